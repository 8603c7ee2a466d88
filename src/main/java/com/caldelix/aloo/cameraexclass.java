/*
 * Opens one device camera through the android.hardware.Camera API and shows its preview on a
 * SurfaceView that fills the given panel. _initialize picks the camera and adds the surface.
 * <event>_ready(true) comes once the surface exists and the preview is bound, and only after that
 * can _startpreview run. Settings are edited on a cached Camera.Parameters copy and reach the
 * camera only through _applysettings. _takepicture hands the JPEG bytes to <event>_picturetaken,
 * and _release frees the camera and removes the surface.
 */
package com.caldelix.aloo;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileOutputStream;

/** The camera in a panel: its preview, settings and pictures; raises <event>_ready(success) and <event>_picturetaken(data). */
public class cameraexclass {
private BA ba;
/**
 * After _initialize it tells which way the opened camera faces; this can differ from the request
 * when only the other facing exists.
 */
public boolean useFrontCamera = false;
public String _eventname = "";
private Camera _camera;
private Camera.Parameters _parameters;
private SurfaceView _surface;
public static class _camerasize{
public boolean IsInitialized;
public int Width;
public int Height;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
}
}
/**
 * True once _initialize has run, even when no camera opened.
 */
public boolean IsInitialized() {
return ba != null;
}
/**
 * Returns the index of the first camera whose facing matches, or -1; e.g. with a back camera at 0
 * and a front camera at 1, _findcamera(true) gives 1.
 */
private static int  _findcamera(boolean _front) {
Camera.CameraInfo _info = new Camera.CameraInfo();
for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
	Camera.getCameraInfo(i, _info);
	if ((_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == _front)
		return i;
}
return -1;
}
// opens the camera facing that way, or the other one when none does
public String  _initialize(BA _ba,PanelWrapper _panel,boolean _frontcamera,Object _module,String _eventname) throws Exception{
ba = _ba;
this._eventname = _eventname.toLowerCase(BA.cul);
useFrontCamera = _frontcamera;
int _id = _findcamera(useFrontCamera);
if (_id < 0) {
	useFrontCamera = !useFrontCamera;
	_id = _findcamera(useFrontCamera);
}
try {
	// A RuntimeException from Camera.open and the case of no camera at all both lead to
	// _ready(false).
	_camera = _id < 0 ? null : Camera.open(_id);
} catch (RuntimeException e) {
	_camera = null;
}
if (_camera == null) {
	ba.raiseEventFromDifferentThread(this, null, 0, this._eventname + "_ready", false, new Object[] {false});
	return "";
}
// Later getters read this copy, so they report settings that were set but not yet applied.
_parameters = _camera.getParameters();
_surface = new SurfaceView(ba.context);
_surface.getHolder().addCallback(new SurfaceHolder.Callback() {
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			_camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			BA.LogError(e.toString());
		}
		// Raised even when binding the preview failed; that failure only goes to the log.
		ba.raiseEvent2(cameraexclass.this, true, cameraexclass.this._eventname + "_ready", false, true);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
});
// The surface takes the panel's size at this moment; a later resize of the panel does not reach
// it.
_panel.AddView(_surface,0,0,_panel.getWidth(),_panel.getHeight());
return "";
}
public String  _release() throws Exception{
// Stops the preview before releasing. A second call finds the camera null and the surface
// detached, so it does nothing.
if (_camera != null) {
	_camera.stopPreview();
	_camera.release();
	_camera = null;
}
if (_surface != null && _surface.getParent() != null)
	((ViewGroup) _surface.getParent()).removeView(_surface);
return "";
}
public String  _setorientation(int _degrees) throws Exception{
_camera.setDisplayOrientation(_degrees);
return "";
}
public String  _startpreview() throws Exception{
_camera.startPreview();
return "";
}
public String  _restartpreview() throws Exception{
_camera.stopPreview();
_camera.startPreview();
return "";
}
public String  _applysettings() throws Exception{
// Pushes every change made since _initialize or the last _resetflashcycle at once, e.g. a _setzoom
// and a _setflash together.
_camera.setParameters(_parameters);
return "";
}
private static _camerasize  _tosize(Camera.Size _s) {
_camerasize _size = new _camerasize();
_size.Initialize();
_size.Width = _s.width;
_size.Height = _s.height;
return _size;
}
public _camerasize[]  _getsupportedsizes() throws Exception{
java.util.List<Camera.Size> _list = _parameters.getSupportedPreviewSizes();
_camerasize[] _sizes = new _camerasize[_list.size()];
for (int i = 0; i < _sizes.length; i++)
	_sizes[i] = _tosize(_list.get(i));
return _sizes;
}
public _camerasize  _getpreviewsize() throws Exception{
return _tosize(_parameters.getPreviewSize());
}
public String  _setpreviewsize(int _width,int _height) throws Exception{
_parameters.setPreviewSize(_width, _height);
return "";
}
// an uninitialized List when the camera gives none
private static List  _tolist(java.util.List<String> _values) {
List _l = new List();
if (_values != null)
	_l.setObject(new java.util.ArrayList<Object>(_values));
return _l;
}
public List  _geteffectlist() throws Exception{
return _tolist(_parameters.getSupportedColorEffects());
}
public String  _getcurrenteffect() throws Exception{
return _parameters.getColorEffect();
}
public String  _seteffect(String _effect) throws Exception{
_parameters.setColorEffect(_effect);
return "";
}
public List  _getflashlist() throws Exception{
return _tolist(_parameters.getSupportedFlashModes());
}
public String  _getcurrentflash() throws Exception{
return _parameters.getFlashMode();
}
public String  _setflash(String _flash) throws Exception{
_parameters.setFlashMode(_flash);
return "";
}
// reads the camera's parameters afresh, so that the cycle starts from the mode the camera has
public String  _resetflashcycle() throws Exception{
_parameters = _camera.getParameters();
return "";
}
public String  _autofocus() throws Exception{
// With no callback, the focus result is not reported.
_camera.autoFocus(null);
return "";
}
public boolean  _iszoomsupported() throws Exception{
return _parameters.isZoomSupported();
}
public int  _getmaxzoom() throws Exception{
return _parameters.getMaxZoom();
}
public String  _setzoom(int _zoom) throws Exception{
_parameters.setZoom(_zoom);
return "";
}
public String  _takepicture() throws Exception{
// Only the JPEG callback is given. The camera stops the preview while it takes the picture, so
// _startpreview or _restartpreview must run before the next shot.
_camera.takePicture(null, null, new Camera.PictureCallback() {
	public void onPictureTaken(byte[] data, Camera camera) {
		ba.raiseEvent2(cameraexclass.this, true, _eventname + "_picturetaken", false, data);
	}
});
return "";
}
public String  _saveimage(byte[] _data,String _dir,String _filename) throws Exception{
// Overwrites any file of the same name; the stream is closed even when the write fails.
try (FileOutputStream _out = new FileOutputStream(new java.io.File(_dir, _filename))) {
	_out.write(_data);
}
return "";
}
}
