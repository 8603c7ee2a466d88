/*
 * Runs a report screen on the BA runtime. The Activity lifecycle callbacks forward into processBA
 * events, and the static underscore methods are the handlers those events reach. Creation waits
 * until the root layout has a real size, then builds activityBA, runs the globals and raises
 * activity_create, which loads a tabbed layout with two table panels, three totals labels and a
 * chart panel. The search button starts a resumable sub that posts the two picked dates, waits for
 * the HTTP job, splits the reply into four sections and fills the tables, the labels and a pie
 * chart. Static mostCurrent points at the live instance, and every handler reaches its views
 * through it.
 */
package com.caldelix.aloo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class reporting extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Delayed runnables and handlers compare
	 * against it, so work meant for a replaced or paused instance is dropped.
	 */
	public static reporting mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of this process has been raised; that event
	 * receives it as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing so the next onCreate can finish it; the weak
     * reference never keeps a dead Activity alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null means the handler lookup has not run yet; the answer is cached on the first key event
     * and reused after that.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is static, so it is built once per process with its sub table loaded from this
		// class, and every later creation reuses it.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "com.caldelix.aloo", "com.caldelix.aloo.reporting");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
				Activity p = previousOne.get();
				if (p != null && p != this) {
                    BA.LogInfo("Killing previous instance (reporting).");
					p.finish();
				}
		}
        // Events stay paused until afterFirstLayout has finished creation and raised resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the activityBA of any earlier instance; afterFirstLayout sets a new one for this
		// instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the helper returns true, the layout wait starts here after 5 ms; when it returns
        // false, wl is not posted from this method.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, pins its layout params to the
	 * measured size, and then continues creation exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// The width stays 0 until the first layout pass; continuing earlier would size the
			// percentage-based views against zero.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current during the layout wait; only the current one
        // carries on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.caldelix.aloo", "com.caldelix.aloo.reporting");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.caldelix.aloo.reporting", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before the activity globals and activity_create run.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (reporting) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can pause or replace this instance, and in that case resume is not
		// raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (reporting) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Invoked by reflection so that menu items added during activity_create appear on
				// the action bar.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists,
            // and onOptionsItemSelected raises that handler.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
         // A hook that returns true takes over menu creation, and the collected items are then not
         // added.
         if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
             return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A click raises the item's event name in lower case with _click appended, for example
			// "Refresh" raises "refresh_click", with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}  
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 

}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}

		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Used as the event target class when the search sub initializes its tables and its httpjob.
     */
    public static Class<?> getObject() {
		return reporting.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 on, Back is consumed at once and handled on the next handler pass. Other
			// keys are handled directly and fall through to the default handling when the handler
			// does not consume them.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. False on Back finishes the activity, and
			// false on any other key leaves it to the system.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule as keypress: only an explicit false passes the key on to the default
			// handling.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Creation never reached afterFirstLayout, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (reporting) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is still alive is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Posted from onResume. The weak reference and the mostCurrent check drop the resume if this
      * activity paused or was replaced before the message ran.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            reporting current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (reporting) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the two codes; the intent itself goes to
        // processBA.onActivityResult.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// Raises one permission event per entry, pairing permissions[i] with whether
			// grantResults[i] equals PERMISSION_GRANTED.
			Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}
	public static void initializeProcessGlobals() {
		try {
	        // Process globals live in the package's main class and are called by reflection; any
	        // lookup or call failure becomes a RuntimeException and stops creation.
	        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public Common __c = null;
/**
 * The view wrappers below are replaced with fresh instances in _globals, which runs before
 * activity_create.
 */
public anotherdatepicker _anotherdatepicker1 = null;
public anotherdatepicker _anotherdatepicker2 = null;
public List _datepickers = null;
public TabStripViewPager _tabstrip1 = null;
public PanelWrapper _panel2 = null;
public LabelWrapper _lblsales = null;
public LabelWrapper _lblpurchase = null;
public LabelWrapper _lbltotal = null;
public PanelWrapper _paneltable = null;
public PanelWrapper _paneltable2 = null;
public PanelWrapper _panelchart = null;
public ButtonWrapper _btnsearch = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public payment _payment = null;
public tackpictures _tackpictures = null;
public idactivity _idactivity = null;
public charts _charts = null;
public multipartpost _multipartpost = null;
public firebasemessaging _firebasemessaging = null;
public gf _gf = null;
public httputils2service _httputils2service = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the root layout and then four page layouts into the tab strip with their tab titles; the
// panels, labels and button used by the search come from these layouts.
mostCurrent._activity.LoadLayout("rpt",mostCurrent.activityBA);
mostCurrent._tabstrip1.LoadLayout("rptpage1",BA.ObjectToCharSequence("التاريخ"));
mostCurrent._tabstrip1.LoadLayout("rptpage2",BA.ObjectToCharSequence("المبيعات"));
mostCurrent._tabstrip1.LoadLayout("rptpage3",BA.ObjectToCharSequence("المشتروات"));
mostCurrent._tabstrip1.LoadLayout("rptchart",BA.ObjectToCharSequence("التحليل"));
// Gathers both pickers into one list.
mostCurrent._datepickers = Common.ArrayToList(new Object[]{mostCurrent._anotherdatepicker1,mostCurrent._anotherdatepicker2});
// Every label starts at zero until a search fills it.
mostCurrent._lblsales.setText(BA.ObjectToCharSequence("مبيعات:  0"));
mostCurrent._lblpurchase.setText(BA.ObjectToCharSequence("مشتروات:  0"));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("الرصيد:  0"));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _anotherdatepicker1_closed(boolean _cancelled,long _selecteddate) throws Exception{
if (Common.Not(_cancelled)) { 
DateTime.GetYear(_selecteddate);
DateTime.GetMonth(_selecteddate);
DateTime.GetDayOfMonth(_selecteddate);
 };
return "";
}
public static void  _btnsearch_click() throws Exception{
// Runs until its WaitFor and resumes later, so this method returns before the reply arrives;
// parent is null, and the steps reach views only through reporting.mostCurrent.
ResumableSub_btnsearch_Click rsub = new ResumableSub_btnsearch_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each case runs one step and sets the next state. The while loop keeps stepping until a step
 * returns to wait or state becomes -1, and the For loops are unrolled into step and limit
 * counters.
 */
public static class ResumableSub_btnsearch_Click extends BA.ResumableSub {
public ResumableSub_btnsearch_Click(reporting parent) {
this.parent = parent;
}
reporting parent;
/**
 * Step and limit pairs for the section loop and the three row loops; each step is always 1.
 */
int stepSections;
int limitSections;
int stepRows1;
int limitRows1;
int stepRows2;
int limitRows2;
int stepTotals;
int limitTotals;
int stepChart;
int limitChart;
table _table1 = null;
table _table2 = null;
httpjob _job1 = null;
String _d1 = "";
String _d2 = "";
/**
 * _job is the finished job handed over by WaitFor, while _job1 is the request this sub sent.
 */
httpjob _job = null;
String _rslt = "";
String[] _sections = null;
int _i = 0;
String[] _rows = null;
int _ii = 0;
String[] _fields = null;
String _cleaned = "";
charts._piedata _pd = null;
CanvasWrapper.BitmapWrapper _legend = null;
ImageViewWrapper _imageview1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Hiding the button blocks a second search while this one runs; state 86 shows it again on every
// exit path.
reporting.mostCurrent._btnsearch.setVisible(false);
reporting.mostCurrent._lblsales.setText(BA.ObjectToCharSequence("مبيعات:  0"));
reporting.mostCurrent._lblpurchase.setText(BA.ObjectToCharSequence("مشتروات:  0"));
reporting.mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("الرصيد:  0"));
// Each search builds new tables inside the two panels, each filling 100% of its panel's width and
// height.
_table1 = new table();
_table1._initialize(reporting.mostCurrent.activityBA,reporting.getObject(),"Table1",4);
_table1._addtoactivity((ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) reporting.mostCurrent._paneltable.getObject()),0,Common.DipToCurrent(0),Common.PerXToCurrent(100.0F,reporting.mostCurrent.activityBA),Common.PerYToCurrent(100.0F,reporting.mostCurrent.activityBA));
_table1._setheader(new String[]{"التاريخ","الخدمة","الرقم","المبلغ"});
_table1._headerheight = Common.DipToCurrent(40);
_table2 = new table();
_table2._initialize(reporting.mostCurrent.activityBA,reporting.getObject(),"Table2",2);
_table2._addtoactivity((ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) reporting.mostCurrent._paneltable2.getObject()),0,Common.DipToCurrent(0),Common.PerXToCurrent(100.0F,reporting.mostCurrent.activityBA),Common.PerYToCurrent(100.0F,reporting.mostCurrent.activityBA));
_table2._setheader(new String[]{"المبلغ","التاريخ"});
_table2._headerheight = Common.DipToCurrent(40);
Common.ProgressDialogShow(reporting.mostCurrent.activityBA,BA.ObjectToCharSequence("يرجى الانتظار ..."));
_job1 = new httpjob();
_job1._initialize(reporting.processBA,"job1",reporting.getObject());
// dates are sent as year-month-day
_d1 = BA.NumberToString(DateTime.GetYear(reporting.mostCurrent._anotherdatepicker1._getdate()))+"-"+BA.NumberToString(DateTime.GetMonth(reporting.mostCurrent._anotherdatepicker1._getdate()))+"-"+BA.NumberToString(DateTime.GetDayOfMonth(reporting.mostCurrent._anotherdatepicker1._getdate()));
// NumberToString adds no zero padding, so month 3 and day 5 end in "-3-5", not "-03-05".
_d2 = BA.NumberToString(DateTime.GetYear(reporting.mostCurrent._anotherdatepicker2._getdate()))+"-"+BA.NumberToString(DateTime.GetMonth(reporting.mostCurrent._anotherdatepicker2._getdate()))+"-"+BA.NumberToString(DateTime.GetDayOfMonth(reporting.mostCurrent._anotherdatepicker2._getdate()));
// Sends unm, the hash from buildAuthHash as pss, and both dates as form fields.
_job1._poststring("https://reports.example:4889/mobile/mtrx1.aspx","unm="+payment._app_unm+"&pss="+reporting.buildAuthHash()+"&d1="+_d1+"&d2="+_d2);
// Registers for the jobdone event of _job1 and then returns; the next resume enters state 87 with
// the finished job in result[0].
Common.WaitFor("jobdone", reporting.processBA, this, _job1);
this.state = 87;
return;

case 1:
this.state = 86;
// Three failure exits each show the job's text in a message box: a failed job goes to 85, a reply
// containing "error" to 82, and a wrong section count to 79. All of them meet at 86.
if (_job._success) { 
this.state = 3;
}else {
this.state = 85;
}
break;

case 3:
this.state = 4;
_rslt = _job._getstring();
break;

case 4:
this.state = 83;
if (!_rslt.contains("error")) { 
this.state = 6;
}else {
this.state = 82;
}
break;

case 6:
this.state = 7;
// the response holds four sections separated by ']'
_sections = Regex.Split("]",_rslt);
break;

case 7:
this.state = 80;
// Exactly four sections are required; any other count is treated as an error reply.
if (_sections.length==4) { 
this.state = 9;
}else {
this.state = 79;
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 77;
stepSections = 1;
// _i runs from 0 to 3, tested in state 88 and incremented in state 89; state 13 picks the branch
// for each section.
limitSections = _sections.length-1;
_i = 0;
this.state = 88;
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 76;
switch (_i) {
case 0:
this.state = 15;
break;
case 1:
this.state = 29;
break;
case 2:
this.state = 43;
break;
case 3:
this.state = 57;
break;
default:
break;
}
break;

case 15:
this.state = 16;
_rows = Regex.Split("\\(",_sections[_i]);
break;

case 16:
this.state = 27;
if (_rows.length>0) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 26;
stepRows1 = 1;
// The row loop starts at index 0, which is the text before the first "("; that segment, like any
// other, is used only if it splits into the required number of fields.
limitRows1 = _rows.length-1;
_ii = 0;
this.state = 90;
break;

case 21:
this.state = 22;
_fields = Regex.Split(";",_rows[_ii]);
break;

case 22:
this.state = 25;
// Rows with any other field count are skipped without notice.
if (_fields.length==4) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
// For a row "a;b;c;1,250)", the brackets and comma are removed so the amount cell reads "1250".
_cleaned = _fields[3].replace(")","");
_cleaned = _cleaned.replace(",","");
_cleaned = _cleaned.replace("(","");
_table1._addrow(new String[]{_fields[0],_fields[1],_fields[2],_cleaned});
break;

case 25:
this.state = 91;
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 76;
break;

case 29:
this.state = 30;
_rows = Regex.Split("\\(",_sections[_i]);
break;

case 30:
this.state = 41;
if (_rows.length>0) { 
this.state = 32;
}
break;

case 32:
this.state = 33;
break;

case 33:
this.state = 40;
stepRows2 = 1;
limitRows2 = _rows.length-1;
_ii = 0;
this.state = 92;
break;

case 35:
this.state = 36;
_fields = Regex.Split(";",_rows[_ii]);
break;

case 36:
this.state = 39;
// The second section needs two fields per row; its second field is cleaned the same way and goes
// into Table2.
if (_fields.length==2) { 
this.state = 38;
}
break;

case 38:
this.state = 39;
_cleaned = _fields[1].replace(")","");
_cleaned = _cleaned.replace(",","");
_cleaned = _cleaned.replace("(","");
_table2._addrow(new String[]{_fields[0],_cleaned});
break;

case 39:
this.state = 93;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 76;
break;

case 43:
this.state = 44;
_rows = Regex.Split("\\(",_sections[_i]);
break;

case 44:
this.state = 55;
if (_rows.length>0) { 
this.state = 46;
}
break;

case 46:
this.state = 47;
break;

case 47:
this.state = 54;
stepTotals = 1;
limitTotals = _rows.length-1;
_ii = 0;
this.state = 94;
break;

case 49:
this.state = 50;
_fields = Regex.Split(";",_rows[_ii]);
break;

case 50:
this.state = 53;
// The third section holds the totals; if several rows have three fields, the last one wins because
// each overwrites the labels.
if (_fields.length==3) { 
this.state = 52;
}
break;

case 52:
this.state = 53;
reporting.mostCurrent._lblsales.setText(BA.ObjectToCharSequence("مبيعات:  "+_fields[0]));
reporting.mostCurrent._lblpurchase.setText(BA.ObjectToCharSequence("مشتروات:  "+_fields[1]));
// Only the total is cleaned: ")" is removed here, then "(", "," and "]" from the whole label text.
// Sales and purchase are shown exactly as received.
reporting.mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("الرصيد:  "+_fields[2].replace(")","")));
reporting.mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(reporting.mostCurrent._lbltotal.getText().replace("(","")));
reporting.mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(reporting.mostCurrent._lbltotal.getText().replace(",","")));
reporting.mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(reporting.mostCurrent._lbltotal.getText().replace("]","")));
break;

case 53:
this.state = 95;
break;

case 54:
this.state = 55;
break;

case 55:
this.state = 76;
break;

case 57:
this.state = 58;
break;

case 58:
this.state = 75;
this.catchState = 74;
this.state = 60;
break;

case 60:
this.state = 61;
this.catchState = 74;
_rows = Regex.Split("\\(",_sections[_i]);
break;

case 61:
this.state = 72;
if (_rows.length>0) { 
this.state = 63;
}
break;

case 63:
this.state = 64;
_pd = new charts._piedata();
_pd.Initialize();
_pd.Target = reporting.mostCurrent._panelchart;
break;

case 64:
this.state = 71;
stepChart = 1;
limitChart = _rows.length-1;
_ii = 0;
this.state = 96;
break;

case 66:
this.state = 67;
_fields = Regex.Split(";",_rows[_ii]);
break;

case 67:
this.state = 70;
if (_fields.length==2) { 
this.state = 69;
}
break;

case 69:
this.state = 70;
_cleaned = _fields[1].replace(")","");
_cleaned = _cleaned.replace(",","");
_cleaned = _cleaned.replace("(","");
// Each slice gets a random opaque colour, so the colours change on every search.
charts._addpieitem(reporting.mostCurrent.activityBA,_pd,_fields[0],(float) Double.parseDouble(_cleaned),Colors.ARGB(255,Common.Rnd(0,255),Common.Rnd(0,255),Common.Rnd(0,255)));
break;

case 70:
this.state = 97;
break;

case 71:
this.state = 72;
_pd.GapDegrees = 0;
_pd.LegendBackColor = Colors.ARGB(100,100,100,100);
// The pie is drawn into _panelchart through _pd.Target. The returned legend bitmap is added as an
// image 10 dip from the panel's corner, at the bitmap's own size.
_legend = charts._drawpie(reporting.mostCurrent.activityBA,_pd,-1,true);
_imageview1 = new ImageViewWrapper();
_imageview1.Initialize(reporting.mostCurrent.activityBA,"");
_imageview1.SetBackgroundImageNew(_legend.getObject());
reporting.mostCurrent._panelchart.AddView(_imageview1.getObject(),Common.DipToCurrent(10),Common.DipToCurrent(10),_legend.getWidth(),_legend.getHeight());
break;

case 72:
this.state = 75;
break;

case 74:
this.state = 75;
this.catchState = 0;
break;

case 75:
this.state = 76;
this.catchState = 0;
break;

case 76:
this.state = 89;
break;

case 77:
this.state = 80;
break;

case 79:
this.state = 80;
Common.Msgbox(BA.ObjectToCharSequence(_job._getstring()),BA.ObjectToCharSequence("خطأ"),reporting.mostCurrent.activityBA);
break;

case 80:
this.state = 83;
break;

case 82:
this.state = 83;
Common.Msgbox(BA.ObjectToCharSequence(_job._getstring()),BA.ObjectToCharSequence("خطأ"),reporting.mostCurrent.activityBA);
break;

case 83:
this.state = 86;
break;

case 85:
this.state = 86;
Common.Msgbox(BA.ObjectToCharSequence(_job._getstring()),BA.ObjectToCharSequence("خطأ"),reporting.mostCurrent.activityBA);
break;

case 86:
// Shared exit for every path: it releases the job, hides the progress dialog and shows the button
// again. State -1 ends the loop on the next pass.
this.state = -1;
_job1._release();
Common.ProgressDialogHide();
reporting.mostCurrent._btnsearch.setVisible(true);
break;

case 87:
this.state = 1;
_job = (httpjob) result[0];
break;

case 88:
this.state = 77;
// This generated For test also covers negative steps, although every step here is 1.
if ((stepSections > 0 && _i <= limitSections) || (stepSections < 0 && _i >= limitSections)) this.state = 12;
break;

case 89:
this.state = 88;
_i = _i + stepSections;
break;

case 90:
this.state = 26;
if ((stepRows1 > 0 && _ii <= limitRows1) || (stepRows1 < 0 && _ii >= limitRows1)) this.state = 21;
break;

case 91:
this.state = 90;
_ii = _ii + stepRows1;
break;

case 92:
this.state = 40;
if ((stepRows2 > 0 && _ii <= limitRows2) || (stepRows2 < 0 && _ii >= limitRows2)) this.state = 35;
break;

case 93:
this.state = 92;
_ii = _ii + stepRows2;
break;

case 94:
this.state = 54;
if ((stepTotals > 0 && _ii <= limitTotals) || (stepTotals < 0 && _ii >= limitTotals)) this.state = 49;
break;

case 95:
this.state = 94;
_ii = _ii + stepTotals;
break;

case 96:
this.state = 71;
if ((stepChart > 0 && _ii <= limitChart) || (stepChart < 0 && _ii >= limitChart)) this.state = 66;
break;

case 97:
this.state = 96;
_ii = _ii + stepChart;
break;

default:
break;
}
        } catch (Exception e) {
            // Outside a guarded section the exception propagates; inside one, the machine jumps to
            // the catch state and records the exception.
            if (catchState == 0)
                throw e;
            state = catchState;
            reporting.processBA.setLastException(e);
        }
    }
}
}
public static String  _globals() throws Exception{
// Called through initializeGlobals before activity_create; it gives each view field a new empty
// wrapper.
mostCurrent._anotherdatepicker1 = new anotherdatepicker();
mostCurrent._anotherdatepicker2 = new anotherdatepicker();
mostCurrent._datepickers = new List();
mostCurrent._tabstrip1 = new TabStripViewPager();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._lblsales = new LabelWrapper();
mostCurrent._lblpurchase = new LabelWrapper();
mostCurrent._lbltotal = new LabelWrapper();
mostCurrent._paneltable = new PanelWrapper();
mostCurrent._paneltable2 = new PanelWrapper();
mostCurrent._panelchart = new PanelWrapper();
mostCurrent._btnsearch = new ButtonWrapper();
return "";
}

/**
 * Left empty; the WaitFor in the search sub receives the completed job.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _tabstrip1_pageselected(int _position) throws Exception{
return "";
}
public static String  _webview1_pagefinished(String _url) throws Exception{
return "";
}
public static boolean  _webview1_overrideurl(String _url) throws Exception{
return false;
}
// MD5 of user name, a random number, password, current day and current hour, as hex
public static String buildAuthHash() throws Exception{
 String s="";
 // With user "u", password "p", random 42, day 7 and hour 9, the string hashed is "u42p79".
 s=(payment._app_unm+BA.NumberToString(Common.Rnd(1,100))+payment._app_pss+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+BA.NumberToString(DateTime.GetHour(DateTime.getNow())));
 // Hashes the UTF-8 bytes with MD5 and returns them as hex. Because of the random part, two calls
 // in the same hour usually give different values.
 return new ByteConverter().HexFromBytes(new CipherWrapper.MessageDigestWrapper().GetMessageDigest(s.getBytes("UTF8"),"MD5"));
}
}
