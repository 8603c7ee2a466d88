/*
 * Builds a vertical box with a fixed-height header row above a ScrollView of data rows, and places
 * it on an activity. _initialize sets the sizes and _addtoactivity creates the views; _setheader
 * and _addrow can run only after that, since both use those views. Every row has _numberofcolumns
 * cells of equal width: extra values are dropped and missing ones show blank.
 */
package com.caldelix.aloo;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

/** A table: a header row, then a row of cells per AddRow, columns of equal width, rows scrolling under the header. */
public class table {
private BA ba;
public Object _callback = null;
public String _eventname = "";
public int _numberofcolumns = 0;
/**
 * Both heights start at 30 dip. _rowheight applies to each row as it is added; _headerheight
 * applies at _addtoactivity and again at each _addrow.
 */
public int _headerheight = 0;
public int _rowheight = 0;
private LinearLayout _header;
private LinearLayout _rows;
public String  _initialize(BA _ba,Object _callback,String _eventname,int _numberofcolumns) throws Exception{
ba = _ba;
this._callback = _callback;
this._eventname = _eventname;
this._numberofcolumns = _numberofcolumns;
_headerheight = Common.DipToCurrent(30);
_rowheight = Common.DipToCurrent(30);
return "";
}
public String  _addtoactivity(ActivityWrapper _activity,int _left,int _top,int _width,int _height) throws Exception{
LinearLayout box = new LinearLayout(ba.context);
box.setOrientation(LinearLayout.VERTICAL);
_header = new LinearLayout(ba.context);
_rows = new LinearLayout(ba.context);
_rows.setOrientation(LinearLayout.VERTICAL);
ScrollView scroll = new ScrollView(ba.context);
scroll.addView(_rows);
box.addView(_header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, _headerheight));
// Height 0 with weight 1 makes the scroll area take all the height the header leaves.
box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
_activity.AddView(box,_left,_top,_width,_height);
return "";
}
public String  _setheader(String[] _values) throws Exception{
_header.removeAllViews();
// Clears the row first, so a second call replaces the header.
_fillrow(_header,_values,0xFF00796B,0xFFFFFFFF);
return "";
}
public String  _addrow(String[] _values) throws Exception{
// the header takes the height set after SetHeader
_header.getLayoutParams().height = _headerheight;
LinearLayout row = new LinearLayout(ba.context);
// Rows alternate between white and a light tint by their count, so the first row is white and the
// second tinted.
_fillrow(row,_values,_rows.getChildCount() % 2 == 0 ? 0xFFFFFFFF : 0xFFE0F2F1,0xFF000000);
_rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, _rowheight));
return "";
}
private void  _fillrow(LinearLayout _row,String[] _values,int _backcolor,int _textcolor) {
for (int i = 0; i < _numberofcolumns; i++) {
	TextView cell = new TextView(ba.context);
	cell.setText(i < _values.length ? _values[i] : "");
	cell.setGravity(Gravity.CENTER);
	cell.setTextColor(_textcolor);
	cell.setBackgroundColor(_backcolor);
	// Width 0 with weight 1 shares the row equally; e.g. 4 columns in 400 px give 100 px each.
	_row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
}
}
}
