/*
 * Drives a screen that shows a camera preview, collects three photos from the camera or the
 * gallery into internal files 1.jpg to 3.jpg, asks the user for the data of a SIM request, and
 * posts the data with the photos as Base64 to a server. The Android lifecycle callbacks forward to
 * the B4A runtime held in processBA. That runtime dispatches events by name to the static
 * underscore methods further down, which reach the live screen through mostCurrent, which is null
 * while the screen is paused. The camera is opened on every resume through a resumable permission
 * routine and released on every pause. The prefix of payment._extratextfive chooses which request
 * is built, and the upload result arrives in _jobdone. _picturecount is shared by the camera and
 * gallery handlers and decides which slot a new image fills.
 */
package com.caldelix.aloo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields hold the process-wide runtime and flags and outlive any single instance. Instance
 * fields belong to the screen currently shown, and the static handlers reach them through
 * mostCurrent.
 */
public class tackpictures extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static handlers dereference it
	 * without checks, so they assume they run between onResume and onPause.
	 */
	public static tackpictures mostCurrent;
	/**
	 * Keeps WaitForLayout from running afterFirstLayout more than once per onCreate; onCreate
	 * resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is then passed as
	 * FirstTime and cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built only by the first onCreate in the process and reused by later instances, so the event
	 * handler table loaded into it is looked up once.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the screen is not finishing, so that a later onCreate can finish that
     * older instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached on the first key press so that subExists is asked once; null means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public Common __c = null;
public PanelWrapper _panel1 = null;
public com.caldelix.aloo.cameraexclass _camera1 = null;
public ImageViewWrapper _imageview1 = null;
public ImageViewWrapper _imageview2 = null;
public ImageViewWrapper _imageview3 = null;
public ButtonWrapper _btnok = null;
public static RuntimePermissions _permissions = null;
/**
 * Which camera to open next. _changecamera_click toggles it, and after opening it is overwritten
 * with the camera class's own useFrontCamera value.
 */
public static boolean _usefrontcamera = false;
/**
 * Number of the last stored picture, from 0 to 3. It chooses the file name n.jpg and the image
 * view, and after 3 the next picture starts again at 1.
 */
public static int _picturecount = 0;
/**
 * Request fields filled by the dialogs of _btnok_click. They are static, but _globals empties them
 * whenever a new instance is created.
 */
public static String _serialnumber = "";
public static String _fullname = "";
public static String _address = "";
public static String _birthdate = "";
public static String _idissuedate = "";
public static String _contractnumber = "";
public static String _phonenumber = "";
/**
 * Base64 text of the three picture files, computed just before the upload.
 */
public static String _picture1base64 = "";
public static String _picture2base64 = "";
public static String _picture3base64 = "";
public dateutils _dateutils = null;
public com.caldelix.aloo.main _main = null;
public com.caldelix.aloo.starter _starter = null;
public com.caldelix.aloo.payment _payment = null;
public com.caldelix.aloo.reporting _reporting = null;
public com.caldelix.aloo.idactivity _idactivity = null;
public com.caldelix.aloo.charts _charts = null;
public com.caldelix.aloo.multipartpost _multipartpost = null;
public com.caldelix.aloo.firebasemessaging _firebasemessaging = null;
public com.caldelix.aloo.gf _gf = null;
public com.caldelix.aloo.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA and loads the handler table.
        // Later instances instead finish the previous instance still referenced by previousOne,
        // unless that instance is this one.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.caldelix.aloo", "com.caldelix.aloo.tackpictures");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (tackpictures).");
                previous.finish();
            }
        }
        // Events stay marked as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the old weak activity link; afterFirstLayout sets a new one once activityBA
        // exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The layout size is unknown until the view is measured, so WaitForLayout polls until a
        // width exists and then calls afterFirstLayout.
        WaitForLayout waitForLayout = new WaitForLayout();
        // Polling is posted here only when startFromActivity returns true; otherwise waitForLayout
        // is handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    /**
     * Raises create and then resume for this instance. The mostCurrent checks drop the work if
     * another instance has become current in the meantime.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        // Unlike processBA, the activity-level BA is rebuilt for every instance, because it wraps
        // this instance's layout.
        activityBA = new BA(this, layout, processBA, "com.caldelix.aloo", "com.caldelix.aloo.tackpictures");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.caldelix.aloo.tackpictures", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Calls main's process globals through reflection, then resets this screen's fields in
        // _globals. Both happen before activity_create loads the layout and the handlers start
        // touching those fields.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (tackpictures) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because activity_create runs handler code that can replace mostCurrent
        // before resume is raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tackpictures) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The version check keeps older devices from calling invalidateOptionsMenu, and the
        // reflective call makes the menu rebuild with items added during create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are only collected here. They become real menu entries in onCreateOptionsMenu, so
        // items added after the menu exists need a menu rebuild.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A hook that returns true takes over the menu completely. With no collected items the
        // method returns false, and no menu is shown.
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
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
            // Each listener raises <eventname>_click, using the item's event name in lower case.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button is reported as activity_actionbarhomeclick and consumed; all
        // other items go to the platform.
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

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    public static Class<?> getObject() {
        return tackpictures.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On newer devices Back is posted and reported as handled at once, and the keypress
        // handler decides later. If that handler returns false, HandleKeyDelayed finishes the
        // activity itself. Other keys are handled synchronously and reach the platform only when
        // the handler returns false.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // back key is handled after the event, on newer devices
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed handleKey = new HandleKeyDelayed();
                handleKey.kc = keyCode;
                BA.handler.post(handleKey);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // A null result counts the same as true, so the key is consumed.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // started the screen.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance that has completed afterFirstLayout reports pause. The flag
        // passed is isFinishing, which tells the handler whether the screen is closing for good.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (tackpictures) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // From here until onResume the static handlers see mostCurrent as null.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that no later onCreate tries to finish an instance that is already destroyed.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume after onCreate has no activityBA yet and leaves the resume event to
        // afterFirstLayout. Later resumes post ResumeMessage instead.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of started activities go to processBA, which dispatches them to the object that
        // registered the request.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each permission raises its own activity_permissionresult with its name and a granted
        // flag; ResumableSub_InitializeCamera waits for this event. grantResults is read at the
        // same index, so both arrays are assumed to have equal length.
        for (int i = 0; i < permissions.length; i++) {
            Object[] eventArgs = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

/**
 * Finds main by the package name and calls its initializeProcessGlobals. Any failure is wrapped
 * and rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
public static String  _activity_create(boolean _firsttime) throws Exception{
// Only the layout named sim is loaded here. The camera is opened later, by _activity_resume.
mostCurrent._activity.LoadLayout("sim",mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The camera is released on every pause and reopened by _activity_resume through
// _initializecamera, so these two must stay paired.
if (mostCurrent._camera1.IsInitialized()) { 
mostCurrent._camera1._release();
 };
return "";
}
public static String  _activity_resume() throws Exception{
_initializecamera();
return "";
}
public static String  _btneffect_click() throws Exception{
List _l = null;
String _effect = "";
// An uninitialized list means the camera reports no effects.
_l = mostCurrent._camera1._geteffectlist();
if (_l.IsInitialized()==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("التأثيرات غير مدعومة"),Common.False);
 }else {
// next effect in the list, wrapping around
_effect = BA.ObjectToString(_l.Get((_l.IndexOf(mostCurrent._camera1._getcurrenteffect())+1)%_l.getSize()));
mostCurrent._camera1._seteffect(_effect);
Common.ToastMessageShow(BA.ObjectToCharSequence(_effect),Common.False);
mostCurrent._camera1._applysettings();
 };
return "";
}
public static String  _btnflash_click() throws Exception{
List _l = null;
String _flash = "";
mostCurrent._camera1._resetflashcycle();
_l = mostCurrent._camera1._getflashlist();
if (_l.IsInitialized()==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("الفلاش غير مدعوم"),Common.False);
 }else {
// next flash mode in the list, wrapping around
_flash = BA.ObjectToString(_l.Get((_l.IndexOf(mostCurrent._camera1._getcurrentflash())+1)%_l.getSize()));
mostCurrent._camera1._setflash(_flash);
Common.ToastMessageShow(BA.ObjectToCharSequence(_flash),Common.False);
mostCurrent._camera1._applysettings();
 };
return "";
}
public static String  _btnfocus_click() throws Exception{
mostCurrent._camera1._autofocus();
return "";
}
/**
 * The prefix of payment._extratextfive picks the branch. The first branch asks in turn for serial,
 * full name, birth date, ID issue date, address and contract number, stopping at the first
 * cancelled or empty answer. The second branch asks for the lost phone number and then the serial.
 * Earlier answers are offered as defaults, so a second press can continue where the user stopped.
 */
public static String  _btnok_click() throws Exception{
InputDialog _input = null;
InputDialog.DateDialog _d = null;
int _buttonpressed = 0;
String _msg = "";
String _postdata = "";
httpjob _j = null;
if (payment._extratextfive.startsWith("جديد")) { 
_input = new InputDialog();
_input.setInput(mostCurrent._serialnumber);
_input.setInputType(_input.INPUT_TYPE_NUMBERS);
_buttonpressed = _input.Show("الرقم التسلسلي للشريحة او الرقم البرمجي","اكتب","التالي","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_buttonpressed==DialogResponse.POSITIVE && _input.getInput().equals("") == false) { 
mostCurrent._serialnumber = _input.getInput();
_input = new InputDialog();
_input.setInput(mostCurrent._fullname);
_buttonpressed = _input.Show("الاسم الرباعي مع اللقب","اكتب","التالي","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_buttonpressed==DialogResponse.POSITIVE && _input.getInput().equals("") == false) { 
mostCurrent._fullname = _input.getInput();
_d = new InputDialog.DateDialog();
_d.setDateTicks(DateTime.getNow());
_buttonpressed = _d.Show("","اختر تاريخ الميلاد","OK","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_buttonpressed==DialogResponse.POSITIVE) { 
// Day, month and year are joined with dashes, without zero padding.
mostCurrent._birthdate = BA.NumberToString(_d.getDayOfMonth())+"-"+BA.NumberToString(_d.getMonth())+"-"+BA.NumberToString(_d.getYear());
_d = new InputDialog.DateDialog();
_d.setDateTicks(DateTime.getNow());
_buttonpressed = _d.Show("","اختر تاريخ اصدار البطاقة","OK","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_buttonpressed==DialogResponse.POSITIVE) { 
mostCurrent._idissuedate = BA.NumberToString(_d.getDayOfMonth())+"-"+BA.NumberToString(_d.getMonth())+"-"+BA.NumberToString(_d.getYear());
_input = new InputDialog();
_input.setInput(mostCurrent._address);
_buttonpressed = _input.Show("العنوان","اكتب","التالي","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_buttonpressed==DialogResponse.POSITIVE && _input.getInput().equals("") == false) { 
mostCurrent._address = _input.getInput();
_input = new InputDialog();
_input.setInputType(_input.INPUT_TYPE_NUMBERS);
_input.setInput(mostCurrent._contractnumber);
_buttonpressed = _input.Show("رقم العقد","اكتب","موافق","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
// The contract number is the only field that the completeness check below does not require.
if (_buttonpressed==DialogResponse.POSITIVE && _input.getInput().equals("") == false) { 
mostCurrent._contractnumber = _input.getInput();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("رقم العقد غير موجود"),Common.True);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("العنوان غير موجود"),Common.True);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("لم تختر تاريخ اصدار البطاقة"),Common.True);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("لم تختر تاريخ الميلاد"),Common.True);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("الاسم غير موجود"),Common.True);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("الرقم التسلسلي او البرمجي غير موجود"),Common.True);
 };
 }else if(payment._extratextfive.startsWith("بدل")) { 
_input = new InputDialog();
_input.setInputType(_input.INPUT_TYPE_NUMBERS);
_input.setInput(mostCurrent._phonenumber);
_buttonpressed = _input.Show("رقم الجوال المفقود","اكتب","موافق","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_buttonpressed==DialogResponse.POSITIVE && _input.getInput().equals("") == false) { 
mostCurrent._phonenumber = _input.getInput();
_input = new InputDialog();
_input.setInputType(_input.INPUT_TYPE_NUMBERS);
_input.setInput(mostCurrent._serialnumber);
_buttonpressed = _input.Show("الرقم التسلسلي للشريحة او الرقم البرمجي","اكتب","موافق","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_buttonpressed==DialogResponse.POSITIVE && _input.getInput().equals("") == false) { 
mostCurrent._serialnumber = _input.getInput();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("الرقم غير موجود"),Common.True);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("الرقم غير موجود"),Common.True);
 };
 };
// The dialogs above only store answers; this check decides from the stored values whether the
// upload can go ahead.
if (payment._extratextfive.startsWith("جديد")) { 
if (mostCurrent._serialnumber.trim().equals("") || mostCurrent._fullname.trim().equals("") || mostCurrent._address.trim().equals("") || mostCurrent._birthdate.equals("") || mostCurrent._idissuedate.equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("اكمل البيانات"),Common.True);
 }else {
_msg = "رقم الشريحة او البرمجة "+mostCurrent._serialnumber+"\n";
_msg = _msg+"نوع الرقم "+payment._extratextfive+"\n";
_msg = _msg+"\n";
_msg = _msg+"الاسم "+mostCurrent._fullname+"\n";
_msg = _msg+"العنوان "+mostCurrent._address+"\n";
_msg = _msg+"تاريخ الميلاد "+mostCurrent._birthdate+"\n";
_msg = _msg+"تاريخ اصدار البطاقة "+mostCurrent._idissuedate+"\n";
_msg = _msg+"رقم العقد "+mostCurrent._contractnumber;
// The body is form-encoded. Only the name, the address and the pictures are URL-encoded; the other
// values are appended as typed or as held in payment.
_postdata = "unm="+payment._app_unm;
// pss carries the token from _getauthtoken, not the stored password itself.
_postdata = _postdata+"&pss="+_getauthtoken();
_postdata = _postdata+"&numberserial="+mostCurrent._serialnumber;
_postdata = _postdata+"&ptype="+payment._extratexttwo;
_postdata = _postdata+"&psub="+payment._extratextthree;
_postdata = _postdata+"&psim="+payment._extratextfour;
_postdata = _postdata+"&pname="+new StringUtils().EncodeUrl(mostCurrent._fullname,"UTF8");
_postdata = _postdata+"&padd="+new StringUtils().EncodeUrl(mostCurrent._address,"UTF8");
_postdata = _postdata+"&birth="+mostCurrent._birthdate;
_postdata = _postdata+"&idissue="+mostCurrent._idissuedate;
_postdata = _postdata+"&contractid="+mostCurrent._contractnumber;
_buttonpressed = Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("هل انت متأكد من ارسال الصور مع البيانات التالية"),"ارسل","الغاء","",B4AApplication.getIcon().getObject(),mostCurrent.activityBA);
if (_buttonpressed==DialogResponse.POSITIVE) { 
// The progress dialog stays up until _jobdone hides it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("يرجى الانتظار .. جار ارسال البيانات"),Common.False);
// Reads 1.jpg to 3.jpg from the internal directory. _btnok is shown only when _picturecount
// reaches 3, so by then this process has written all three files.
mostCurrent._picture1base64 = _encodepicturebase64(1);
mostCurrent._picture2base64 = _encodepicturebase64(2);
mostCurrent._picture3base64 = _encodepicturebase64(3);
_j = new httpjob();
// Completion is dispatched to _jobdone on this class.
_j._initialize(processBA,"jobupload",tackpictures.getObject());
// x=1 marks this request kind. The Base64 text is URL-encoded because + and / would otherwise be
// misread in a form body.
_j._post("https://app.example:4889/mobile/idsup3.aspx","x=1&"+_postdata+"&f1="+new StringUtils().EncodeUrl(mostCurrent._picture1base64,"UTF8")+"&f2="+new StringUtils().EncodeUrl(mostCurrent._picture2base64,"UTF8")+"&f3="+new StringUtils().EncodeUrl(mostCurrent._picture3base64,"UTF8"));
 };
 };
 }else {
// The second branch also runs when the prefix matched neither case. No dialog was shown then, so
// only values typed earlier count.
if (mostCurrent._serialnumber.trim().equals("") || mostCurrent._phonenumber.equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("اكمل البيانات"),Common.True);
 }else {
_msg = "رقم الشريحة او البرمجة "+mostCurrent._serialnumber+"\n";
_msg = _msg+"نوع الرقم "+payment._extratextfive+"\n";
_msg = _msg+"\n";
_msg = _msg+"رقم الجوال المفقود "+mostCurrent._phonenumber;
_postdata = "unm="+payment._app_unm;
_postdata = _postdata+"&pss="+_getauthtoken();
_postdata = _postdata+"&numberserial="+mostCurrent._serialnumber;
_postdata = _postdata+"&ptype="+payment._extratexttwo;
_postdata = _postdata+"&psub="+payment._extratextthree;
_postdata = _postdata+"&psim="+payment._extratextfour;
_postdata = _postdata+"&mobile="+mostCurrent._phonenumber;
_buttonpressed = Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("هل انت متأكد من ارسال الصور مع البيانات التالية"),"ارسل","الغاء","",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_buttonpressed==DialogResponse.POSITIVE) { 
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("يرجى الانتظار .. جار ارسال البيانات"),Common.False);
mostCurrent._picture1base64 = _encodepicturebase64(1);
mostCurrent._picture2base64 = _encodepicturebase64(2);
mostCurrent._picture3base64 = _encodepicturebase64(3);
_j = new httpjob();
_j._initialize(processBA,"jobupload",tackpictures.getObject());
// x=2 marks this request kind; the body carries mobile instead of the personal fields.
_j._post("https://app.example:4889/mobile/idsup3.aspx","x=2&"+_postdata+"&f1="+new StringUtils().EncodeUrl(mostCurrent._picture1base64,"UTF8")+"&f2="+new StringUtils().EncodeUrl(mostCurrent._picture2base64,"UTF8")+"&f3="+new StringUtils().EncodeUrl(mostCurrent._picture3base64,"UTF8"));
 };
 };
 };
return "";
}
/**
 * Finds the current preview size among the supported sizes and moves to the next one. With four
 * sizes and a match at index 3, 4%4 gives 0 and wraps to the first. If nothing matches, the loop
 * ends with _i equal to the length, so (length+1)%length selects the second size.
 */
public static String  _btnpicturesize_click() throws Exception{
cameraexclass._camerasize[] _sizes = null;
cameraexclass._camerasize _currentsize = null;
int _i = 0;
cameraexclass._camerasize _s = null;
_sizes = mostCurrent._camera1._getsupportedsizes();
_currentsize = mostCurrent._camera1._getpreviewsize();
{
final int step3 = 1;
final int limit3 = _sizes.length-1;
_i = 0;
for (;_i <= limit3 ;_i = _i + step3 ) {
if (_sizes[_i].Width==_currentsize.Width && _sizes[_i].Height==_currentsize.Height) { 
 break;
 };
 }
};
// switch to the size after the current one, wrapping around
_i = _i+1;
_s = _sizes[_i%_sizes.length];
mostCurrent._camera1._setpreviewsize(_s.Width,_s.Height);
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_s.Width)+"x"+BA.NumberToString(_s.Height)),Common.False);
mostCurrent._camera1._applysettings();
return "";
}
public static String  _btnselectfromgallery_click() throws Exception{
Phone.ContentChooser _cc = null;
_cc = new Phone.ContentChooser();
// The prefix chooser routes the result to _chooser_result.
_cc.Initialize("chooser");
_cc.Show(processBA,"image/*","اختر صورة");
return "";
}
public static String  _btntakepicture_click() throws Exception{
// The JPEG bytes arrive in _camera1_picturetaken, because the camera was initialized with the
// event prefix Camera1.
mostCurrent._camera1._takepicture();
return "";
}
/**
 * When _picturecount is 3, the next picture resets it to 0 and then to 1, overwriting 1.jpg and
 * the first view. The OK button stays visible once it has been shown.
 */
public static String  _camera1_picturetaken(byte[] _data) throws Exception{
String _filename = "";
String _dir = "";
// pictures are numbered 1 to 3, then start over
if (_picturecount==3) { 
_picturecount = 0;
 };
_picturecount = _picturecount+1;
if (_picturecount==3) { 
mostCurrent._btnok.setVisible(Common.True);};
_filename = BA.NumberToString(_picturecount)+".jpg";
_dir = File.getDirInternal();
// Saving under the internal directory as n.jpg lets _encodepicturebase64 find each picture by its
// number alone.
mostCurrent._camera1._saveimage(_data,_dir,_filename);
mostCurrent._camera1._restartpreview();
// The size is shown in thousands of bytes, rounded: 245760 bytes gives 246.
Common.ToastMessageShow(BA.ObjectToCharSequence("تم اخذ الصورة\nحجمها: "+BA.NumberToString(Common.Round(File.Size(_dir,_filename)/(double)1000))+" ك"),Common.True);
switch (_picturecount) {
case 1:
// Camera pictures are loaded at full size, while gallery pictures in _chooser_result are resized
// to fit 300 by 600 dip.
mostCurrent._imageview1.setBitmap(Common.LoadBitmap(_dir,_filename).getObject());
mostCurrent._imageview1.setGravity(Gravity.FILL);
 break;
case 2:
mostCurrent._imageview2.setBitmap(Common.LoadBitmap(_dir,_filename).getObject());
mostCurrent._imageview2.setGravity(Gravity.FILL);
 break;
case 3:
mostCurrent._imageview3.setBitmap(Common.LoadBitmap(_dir,_filename).getObject());
mostCurrent._imageview3.setGravity(Gravity.FILL);
 break;
}
return "";
}
public static String  _camera1_ready(boolean _success) throws Exception{
// The preview starts only after a successful open. _choosesmallestpreviewsize runs last, so its
// size replaces any size applied before it.
if (_success) { 
mostCurrent._camera1._setorientation(90);
mostCurrent._camera1._startpreview();
mostCurrent._camera1._applysettings();
mostCurrent._camera1._restartpreview();
_choosesmallestpreviewsize();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("لا يمكن فتح الكاميرا"),Common.True);
 };
return "";
}
public static String  _changecamera_click() throws Exception{
// The current camera is released first so that the other one can be opened. _initializecamera then
// overwrites _usefrontcamera with the camera actually opened.
mostCurrent._camera1._release();
_usefrontcamera = Common.Not(_usefrontcamera);
_initializecamera();
return "";
}
/**
 * Shares _picturecount with the camera path, so camera and gallery pictures fill the same three
 * slots in one sequence. The picked file is copied into n.jpg in the internal directory rather
 * than used in place.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
String _newfilename = "";
String _dir1 = "";
if (_success) { 
if (_picturecount==3) { 
_picturecount = 0;
 };
_picturecount = _picturecount+1;
if (_picturecount==3) { 
mostCurrent._btnok.setVisible(Common.True);};
_newfilename = BA.NumberToString(_picturecount)+".jpg";
_dir1 = File.getDirInternal();
// A copy of n.jpg that already exists is replaced, just as a camera picture with the same number
// would replace it.
File.Copy(_dir,_filename,_dir1,_newfilename);
switch (_picturecount) {
case 1:
mostCurrent._imageview1.setBitmap(Common.LoadBitmapResize(_dir1,_newfilename,Common.DipToCurrent(300),Common.DipToCurrent(600),Common.True).getObject());
mostCurrent._imageview1.setGravity(Gravity.FILL);
 break;
case 2:
mostCurrent._imageview2.setBitmap(Common.LoadBitmapResize(_dir1,_newfilename,Common.DipToCurrent(300),Common.DipToCurrent(600),Common.True).getObject());
mostCurrent._imageview2.setGravity(Gravity.FILL);
 break;
case 3:
mostCurrent._imageview3.setBitmap(Common.LoadBitmapResize(_dir1,_newfilename,Common.DipToCurrent(300),Common.DipToCurrent(600),Common.True).getObject());
mostCurrent._imageview3.setGravity(Gravity.FILL);
 break;
}
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("لم تختر صورة"),Common.True);
 };
return "";
}
/**
 * Digests the UTF-8 bytes with MD5 and returns the 16 bytes as 32 hex characters.
 */
public static String  _hashtext(String _txt) throws Exception{
CipherWrapper.MessageDigestWrapper _md = null;
byte[] _bin = null;
ByteConverter _bc = null;
_md = new CipherWrapper.MessageDigestWrapper();
_bin = _txt.getBytes("UTF8");
_bin = _md.GetMessageDigest(_bin,"MD5");
_bc = new ByteConverter();
return _bc.HexFromBytes(_bin);
}
public static String  _getauthtoken() throws Exception{
String _now = "";
// MD5 of user name, password and time stamp, followed by the same time stamp
_now = BA.NumberToString(DateTime.getNow());
// For ticks T the result is hex(MD5(user + password + T)) + "@@" + T. toUpperCase changes only the
// hex letters, since T is all digits.
return (_hashtext(payment._app_unm+payment._app_pss+_now)+"@@"+_now).toUpperCase();
}
/**
 * Runs for each new instance before activity_create. It creates fresh view wrappers and a new
 * camera object and empties every request field, so typed data does not survive re-creation of the
 * screen.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._camera1 = new com.caldelix.aloo.cameraexclass();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._imageview2 = new ImageViewWrapper();
mostCurrent._imageview3 = new ImageViewWrapper();
mostCurrent._btnok = new ButtonWrapper();
mostCurrent._serialnumber = "";
mostCurrent._fullname = "";
mostCurrent._address = "";
mostCurrent._birthdate = "";
mostCurrent._idissuedate = "";
mostCurrent._contractnumber = "";
mostCurrent._phonenumber = "";
mostCurrent._picture1base64 = "";
mostCurrent._picture2base64 = "";
mostCurrent._picture3base64 = "";
return "";
}
/**
 * Reads the whole file n.jpg into one array sized by File.Size cast to int. The read starts at
 * CurrentPosition, which is 0 right after Initialize.
 */
public static String  _encodepicturebase64(int _picturenumber) throws Exception{
RandomAccessFile _raf = null;
int _length = 0;
byte[] _data = null;
_raf = new RandomAccessFile();
_raf.Initialize(File.getDirInternal(),BA.NumberToString(_picturenumber)+".jpg",Common.False);
_length = (int) (File.Size(File.getDirInternal(),BA.NumberToString(_picturenumber)+".jpg"));
_data = new byte[_length];
_raf.ReadBytes(_data,0,_length,_raf.CurrentPosition);
_raf.Close();
return new StringUtils().EncodeBase64(_data);
}
public static void  _initializecamera() throws Exception{
// Returns at the first wait inside the routine, so the camera is not open yet when this method
// returns.
ResumableSub_InitializeCamera rsub = new ResumableSub_InitializeCamera(null);
rsub.resume(processBA, null);
}
// asks for the camera permission, then initializes the camera
public static class ResumableSub_InitializeCamera extends BA.ResumableSub {
/**
 * parent is null when created from _initializecamera. The routine reaches only static members
 * through it, and Java does not dereference the instance for a static access.
 */
public ResumableSub_InitializeCamera(com.caldelix.aloo.tackpictures parent) {
this.parent = parent;
}
com.caldelix.aloo.tackpictures parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// CheckAndRequest raises activity_permissionresult even when the permission is already granted, so
// the wait below always completes.
parent._permissions.CheckAndRequest(parent.processBA,parent._permissions.PERMISSION_CAMERA);
Common.WaitFor("activity_permissionresult", parent.processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
// result holds the event's arguments: the permission name, then the granted flag.
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 1:
this.state = 6;
if (_result) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// Camera1 is the event prefix, so the camera class's events reach _camera1_ready and
// _camera1_picturetaken.
parent.mostCurrent._camera1._initialize(parent.mostCurrent.activityBA,parent.mostCurrent._panel1,parent._usefrontcamera,parent.getObject(),"Camera1");
parent._usefrontcamera = parent.mostCurrent._camera1.useFrontCamera;
break;

case 5:
this.state = 6;
Common.ToastMessageShow(BA.ObjectToCharSequence("يجب ان تمنح صلاحية استخدام الكاميرا للتطبيق"),Common.True);
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
/**
 * The camera routine receives this event through WaitFor; this handler does nothing itself.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _jobdone(com.caldelix.aloo.httpjob _job) throws Exception{
// Hidden first in every case. A reply starting with success closes the screen, any other reply is
// shown as the error text, and a failed job shows a connection message.
Common.ProgressDialogHide();
if (_job._success) { 
if (_job._getresponse().startsWith("success")) { 
Common.Msgbox(BA.ObjectToCharSequence("تم ارسال طلبك الينا"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 }else {
Common.Msgbox(BA.ObjectToCharSequence(_job._getresponse()),BA.ObjectToCharSequence("خطأ . أعد المحاولة"),mostCurrent.activityBA);
 };
 }else {
Common.Msgbox(BA.ObjectToCharSequence("حدث خطأ في الاتصال بالسيرفر"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
/**
 * Runs once per process, so _picturecount and the camera choice persist across re-creations of the
 * screen, unlike the fields reset in _globals.
 */
public static String  _process_globals() throws Exception{
_permissions = new RuntimePermissions();
_usefrontcamera = Common.False;
_picturecount = 0;
return "";
}
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged && mostCurrent._camera1._iszoomsupported()) { 
// Maps the bar's 0 to 100 range onto 0 to the maximum zoom, with truncation: 50 with a maximum of
// 30 gives 15, and 33 gives 9.9, stored as 9.
mostCurrent._camera1._setzoom((int) (_value/(double)100*mostCurrent._camera1._getmaxzoom()));
mostCurrent._camera1._applysettings();
 };
return "";
}
public static String  _choosesmallestpreviewsize() throws Exception{
cameraexclass._camerasize[] _sizes = null;
int _dist = 0;
int _w = 0;
int _h = 0;
int _currentdist = 0;
_sizes = mostCurrent._camera1._getsupportedsizes();
_dist = 0;
_w = 0;
_h = 0;
// picks the size with the smallest diagonal
for (cameraexclass._camerasize _s : _sizes) {
// Sizes are compared by their diagonal: 640x480 gives 800 and 320x240 gives 400, so 320x240 wins.
// A _dist of 0 marks that no size has been seen yet; with an empty list, _w and _h stay 0.
_currentdist = (int) (Common.Sqrt(Common.Power(_s.Width,2)+Common.Power(_s.Height,2)));
if (_dist==0 || _currentdist<_dist) { 
_dist = _currentdist;
_w = _s.Width;
_h = _s.Height;
 };
 }
mostCurrent._camera1._setpreviewsize(_w,_h);
mostCurrent._camera1._applysettings();
return "";
}

    /**
     * Posted from onResume. If the screen paused or another instance became current before it
     * runs, it does nothing.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            tackpictures current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (tackpictures) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * The key is consumed when the handler returns true or nothing. On a false result only
         * Back is acted on, by finishing the activity.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the sender of the click event.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Re-posts itself every 5 ms until the layout has a width. It then fixes the measured size
     * into the layout params and runs afterFirstLayout once for the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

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
}
