/*
 * Collects pie slices in a _piedata through _addpieitem and draws them with _drawpie. _drawpie
 * renders a bitmap the size of Target, sets it as Target's background, and can also build a
 * separate legend bitmap with a colored square and the description for each item. Items keep the
 * order they were added in, which is both the clockwise order of the slices and the top-to-bottom
 * order of the legend.
 */
package com.caldelix.aloo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** Pie charts: the slices drawn on the target panel, and a legend bitmap. */
public class charts {
public static class _pieitem{
public boolean IsInitialized;
public String Description;
public float Value;
public int Color;
public void Initialize() {
IsInitialized = true;
Description = "";
Value = 0;
Color = 0;
}
}
public static class _piedata{
public boolean IsInitialized;
public PanelWrapper Target;
public int GapDegrees;
public int LegendBackColor;
public List Items;
public void Initialize() {
IsInitialized = true;
Target = new PanelWrapper();
GapDegrees = 0;
LegendBackColor = 0;
Items = new List();
Items.Initialize();
}
}
public static String  _addpieitem(BA _ba,_piedata _pd,String _description,float _value,int _color) throws Exception{
_pieitem _item = new _pieitem();
_item.Initialize();
_item.Description = _description;
_item.Value = _value;
_item.Color = _color;
_pd.Items.Add(_item);
return "";
}
// one slice per item, its angle in proportion to its value, GapDegrees between slices; returns the legend
public static CanvasWrapper.BitmapWrapper  _drawpie(BA _ba,_piedata _pd,int _backcolor,boolean _createlegend) throws Exception{
int _width = _pd.Target.getWidth();
int _height = _pd.Target.getHeight();
Bitmap _bmp = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
Canvas _canvas = new Canvas(_bmp);
_canvas.drawColor(_backcolor);
Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
float _total = 0;
for (Object o : _pd.Items.getObject())
	_total += ((_pieitem) o).Value;
// The pie is a circle centred in the target, 10 dip inside the shorter side; e.g. a 300 x 200 px
// target at scale 1 gives radius 90 and the oval 60..240 by 10..190.
float _radius = Math.min(_width, _height) / 2f - Common.DipToCurrent(10);
RectF _oval = new RectF(_width / 2f - _radius, _height / 2f - _radius, _width / 2f + _radius, _height / 2f + _radius);
// The gaps come out of the 360 degrees first and the rest is shared by value. E.g. values 1, 1 and
// 2 with GapDegrees 2 give free 354 and sweeps of 88.5, 88.5 and 177, starting at 0, 90.5 and 181.
// drawArc puts 0 at three o'clock, with angles growing clockwise.
float _free = 360 - _pd.GapDegrees * _pd.Items.getSize();
float _start = 0;
for (Object o : _pd.Items.getObject()) {
	_pieitem _item = (_pieitem) o;
	float _sweep = _free * _item.Value / _total;
	_paint.setColor(_item.Color);
	_canvas.drawArc(_oval, _start, _sweep, true, _paint);
	_start += _sweep + _pd.GapDegrees;
}
_pd.Target.SetBackgroundImageNew(_bmp);
CanvasWrapper.BitmapWrapper _legend = new CanvasWrapper.BitmapWrapper();
// Without a legend, the returned wrapper holds no bitmap.
if (_createlegend == false)
	return _legend;
int _line = Common.DipToCurrent(20);
// The legend is 150 dip wide, with 20 dip per item plus 10 dip of margin, so three items give 70
// dip.
Bitmap _lbmp = Bitmap.createBitmap(Common.DipToCurrent(150), _line * _pd.Items.getSize() + Common.DipToCurrent(10), Bitmap.Config.ARGB_8888);
Canvas _lcanvas = new Canvas(_lbmp);
_lcanvas.drawColor(_pd.LegendBackColor);
_paint.setTextSize(Common.DipToCurrent(14));
for (int i = 0; i < _pd.Items.getSize(); i++) {
	_pieitem _item = (_pieitem) _pd.Items.Get(i);
	int _top = Common.DipToCurrent(5) + i * _line;
	_paint.setColor(_item.Color);
	_lcanvas.drawRect(Common.DipToCurrent(5), _top + 3, Common.DipToCurrent(19), _top + _line - 3, _paint);
	_paint.setColor(0xFFFFFFFF);
	// Descriptions are drawn in white on LegendBackColor, with the baseline 5 dip above the bottom
	// of the line.
	_lcanvas.drawText(_item.Description, Common.DipToCurrent(25), _top + _line - Common.DipToCurrent(5), _paint);
}
_legend.setObject(_lbmp);
return _legend;
}
}
