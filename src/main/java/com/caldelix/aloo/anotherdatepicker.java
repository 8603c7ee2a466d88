/*
 * Shows a date as yyyy-MM-dd text in a tinted label that fills the host panel, and opens a
 * DatePickerDialog when the label is tapped. _initialize must run before _designercreateview,
 * because the first text needs _mdate and the dialog needs ba. Confirming a day stores it at local
 * midnight, redraws the label and raises <event>_closed(false, date). Cancelling raises
 * <event>_closed(true, date) and leaves the date unchanged.
 */
package com.caldelix.aloo;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.Calendar;
import java.util.Locale;

/** A custom view that shows a date (today at first) and opens Android's date picker when touched; raises <event>_closed(cancelled, date). */
public class anotherdatepicker {
private BA ba;
public Object _mcallback = null;
public String _meventname = "";
/**
 * Milliseconds since the epoch, as DateTime uses them; only _initialize and a confirmed pick
 * change it.
 */
public long _mdate = 0L;
public PanelWrapper _mbase = null;
public LabelWrapper _lbldate = null;
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = _ba;
_mcallback = _callback;
_meventname = _eventname;
_mdate = DateTime.getNow();
return "";
}
public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
_mbase = _base;
_lbldate = _lbl;
_lbldate.getObject().setGravity(Gravity.CENTER);
_lbldate.getObject().setTextColor(0xFF000000);
_lbldate.getObject().setBackgroundColor(0xFFB2DFDB);
_mbase.AddView(_lbldate.getObject(),0,0,-1,-1);
_lbldate.getObject().setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		_show();
	}
});
_showdate();
return "";
}
public long  _getdate() throws Exception{
return _mdate;
}
private void  _showdate() {
// Locale.US keeps the digits ASCII whatever the device language; the month is 1-based here, so
// December prints as 12.
_lbldate.setText(String.format(Locale.US, "%d-%02d-%02d", DateTime.GetYear(_mdate), DateTime.GetMonth(_mdate), DateTime.GetDayOfMonth(_mdate)));
}
private void  _show() {
// DateTime months run 1 to 12 and DatePicker months 0 to 11, hence the minus one on the opening
// month. onDateSet gets the 0-based month back, which Calendar.set also takes, so December arrives
// as 11 and _getdate then reports month 12.
DatePickerDialog _dialog = new DatePickerDialog(ba.activity, new DatePickerDialog.OnDateSetListener() {
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time of day, so the stored value is midnight with zero
		// milliseconds in the default time zone.
		c.clear();
		c.set(year, month, day);
		_mdate = c.getTimeInMillis();
		_showdate();
		ba.raiseEvent(anotherdatepicker.this, _meventname + "_closed", Common.False, _mdate);
	}
}, DateTime.GetYear(_mdate), DateTime.GetMonth(_mdate) - 1, DateTime.GetDayOfMonth(_mdate));
// The dialog's negative button cancels it, so that button and any other cancel both end up here.
_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	public void onCancel(DialogInterface d) {
		ba.raiseEvent(anotherdatepicker.this, _meventname + "_closed", Common.True, _mdate);
	}
});
_dialog.show();
}
}
