/*
 * Drives the tackpictures activity under Robolectric. The camera shadow hands every takePicture
 * the current `jpeg` bytes and reports zoom support, and @Before registers a back and a front
 * camera and zeroes the screen's static counter and camera choice. Each test opens the screen,
 * plays the preview surface's creation by hand, clicks buttons and idles the main looper so posted
 * work runs, then checks saved files, image views, camera parameters and toasts. The send helpers
 * fill the static payment fields, queue a positive answer for each dialog the OK button raises,
 * and wait for the progress dialog to end so the result box can be read. Because jpeg, parameters
 * and the tackpictures and payment statics are shared, each test relies on the @Before reset.
 */
package com.caldelix.aloo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** The camera screen: Robolectric's camera, with real JPEG bytes and zoom from the shadow below; the stand-in back end for the ID request. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TackPicturesTest.JpegCamera.class)
public class TackPicturesTest {
	/**
	 * The bytes every shutter hands back: a 64x48 image for each test, replaced mid-test by a
	 * 32x24 one to show that a later shot overwrites file 1.
	 */
	static byte[] jpeg;
	/**
	 * Holds the Parameters last returned to the screen, so the assertions read the flash mode,
	 * preview size and zoom the screen set on it.
	 */
	static Camera.Parameters parameters;

	/** The device's camera: hands takePicture a real JPEG, and supports zoom. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Adds zoom with a maximum of 30; cameraControls expects seekbar progress 50 to give zoom
		 * 15, half of this maximum.
		 */
		@Implementation
		protected Camera.Parameters getParameters() {
			parameters = super.getParameters();
			// The keys are set only when max-zoom is absent, so a later call keeps the zoom values
			// already there.
			if (parameters.get("max-zoom") == null) {
				parameters.set("zoom-supported", "true");
				parameters.set("max-zoom", "30");
			}
			return parameters;
		}

		/**
		 * Skips the shutter and raw callbacks and calls the JPEG callback at once with the current
		 * bytes and a null Camera, so one click plus an idle completes a shot.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
			jpegCallback.onPictureTaken(jpeg, null);
		}
	}

	private tackpictures screen;

	@Before
	public void cameras() throws Exception {
		// Registers camera ids 0 and 1 with facing 0 and 1, which are back and front in
		// Camera.CameraInfo. The screen opens id 0 by default, and changecamera has a front camera
		// to switch to.
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
		jpeg = jpeg(64, 48);
		// These statics outlive a single test in the same JVM. Without zeroing them, shots from an
		// earlier test would carry into the file numbering that later tests check.
		tackpictures._picturecount = 0;
		tackpictures._usefrontcamera = false;
	}

	/**
	 * Encodes a blank black RGB image of the given size through ImageIO. This gives real JPEG
	 * bytes that an ImageView can decode, and a different size gives different bytes.
	 */
	private static byte[] jpeg(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	/** Opens the screen with the camera permission granted and plays the preview surface's creation. */
	private void openWithCamera() {
		// Granted before opening. refusedPermissionToasts instead opens without the grant and
		// answers the permission request itself.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		screen = Screens.open(tackpictures.class);
		surfaceCreated();
	}

	private void surfaceCreated() {
		// Idling first lets the screen's posted setup add the SurfaceView, which is then taken as
		// panel1's last child.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup panel = screen.findViewById(R.id.panel1);
		SurfaceView surface = (SurfaceView) panel.getChildAt(panel.getChildCount() - 1);
		// Robolectric's fake holder never creates a surface on its own, so each registered
		// callback gets surfaceCreated by hand. Without this, the screen's surface callbacks never
		// run.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(surface.getHolder());
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
		// Idles after each click so that anything the click posted to the main looper has run
		// before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * With no size chosen, the preview is 320x240, and btnok stays hidden before any picture
	 * exists.
	 */
	@Test
	public void opensTheCameraInPanel1WithTheSmallestPreview() {
		openWithCamera();
		assertTrue(((ViewGroup) screen.findViewById(R.id.panel1)).getChildAt(0) instanceof SurfaceView);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(320, parameters.getPreviewSize().width);
		assertEquals(240, parameters.getPreviewSize().height);
		assertEquals(View.GONE, screen.findViewById(R.id.btnok).getVisibility());
		// LS_sim: the image row ends at the full width
		View last = screen.findViewById(R.id.imageview3);
		assertEquals(((View) last.getParent()).getWidth(), last.getRight());
	}

	@Test
	public void refusedPermissionToasts() {
		screen = Screens.open(tackpictures.class);
		shadowOf(Looper.getMainLooper()).idle();
		// Opened without the grant, the screen asks for CAMERA alone. The request is then answered
		// by hand with DENIED, which must give a toast and leave panel1 with no camera view.
		ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
		screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("يجب ان تمنح صلاحية استخدام الكاميرا للتطبيق", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) screen.findViewById(R.id.panel1)).getChildCount());
	}

	@Test
	public void noCameraToasts() {
		// Clearing the camera infos leaves nothing to open even with permission granted, so the
		// screen's attempt to open a camera fails and it toasts.
		ShadowCamera.clearCameraInfo();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		screen = Screens.open(tackpictures.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("لا يمكن فتح الكاميرا", ShadowToast.getTextOfLatestToast());
	}

	private byte[] saved(int n) throws Exception {
		// Picture n is stored as n.jpg in the app's files directory.
		return Files.readAllBytes(new File(screen.getFilesDir(), n + ".jpg").toPath());
	}

	private void takeThree() {
		for (int i = 0; i < 3; i++)
			click(R.id.btntakepicture);
	}

	@Test
	public void takesThreePicturesThenStartsOver() throws Exception {
		openWithCamera();
		takeThree();
		int[] views = {R.id.imageview1, R.id.imageview2, R.id.imageview3};
		for (int n = 1; n <= 3; n++) {
			assertArrayEquals(jpeg, saved(n));
			assertNotNull(((ImageView) screen.findViewById(views[n - 1])).getDrawable());
		}
		// The toast gives the size in kilobytes as Common.Round of length / 1000.0; for example, a
		// length of 1234 bytes shows as 1.
		assertEquals("تم اخذ الصورة\nحجمها: " + Common.Round(jpeg.length / 1000.0) + " ك", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnok).getVisibility());
		// A fourth shot with new bytes must land in 1.jpg, so the count wraps after three.
		jpeg = jpeg(32, 24);
		click(R.id.btntakepicture);
		assertArrayEquals(jpeg, saved(1));
	}

	@Test
	public void picksAPictureOrToastsWhenNoneIsChosen() throws Exception {
		openWithCamera();
		// The loop first returns RESULT_OK with this Uri, whose bytes must be copied to 1.jpg and
		// shown in imageview1. It then returns RESULT_CANCELED with no data, which must keep that
		// picture and show the last toast.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Makes the content resolver serve the test JPEG for this Uri.
		shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg));
		for (boolean chosen : new boolean[] {true, false}) {
			click(R.id.btnselectfromgallery);
			Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
			shadowOf(screen).receiveResult(chooser, chosen ? Activity.RESULT_OK : Activity.RESULT_CANCELED, chosen ? new Intent().setData(picked) : null);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertArrayEquals(jpeg, saved(1));
		assertNotNull(((ImageView) screen.findViewById(R.id.imageview1)).getDrawable());
		assertEquals("لم تختر صورة", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraControls() {
		openWithCamera();
		// Each flash click moves the mode one step, through on, off and auto in that order.
		for (String mode : new String[] {"on", "off", "auto"}) {
			click(R.id.btnflash);
			assertEquals(mode, parameters.getFlashMode());
		}
		click(R.id.btneffect);
		assertEquals("التأثيرات غير مدعومة", ShadowToast.getTextOfLatestToast());
		// The size button toggles the preview between 640x480 and 320x240, and toasts the new
		// size.
		click(R.id.btnpicturesize);
		assertEquals(640, parameters.getPreviewSize().width);
		assertEquals("640x480", ShadowToast.getTextOfLatestToast());
		click(R.id.btnpicturesize);
		assertEquals(320, parameters.getPreviewSize().width);
		SeekBar zoom = screen.findViewById(R.id.seekbar1);
		// The listener is called directly with fromUser true, as a drag would call it.
		shadowOf(zoom).getOnSeekBarChangeListener().onProgressChanged(zoom, 50, true);
		assertEquals(15, parameters.getZoom());
		click(R.id.btnfocus);
		click(R.id.changecamera);
		// After a camera change, the surface callbacks must be played again before id 1 is the
		// last one opened.
		surfaceCreated();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(tackpictures._usefrontcamera);
	}

	// --- the ID request (the stand-in back end must be up) ---

	private static Consumer<AlertDialog> type(String text) {
		// Finds the dialog's first EditText depth-first and sets its text. find gives null when
		// the dialog has none.
		return d -> find(d.getWindow().getDecorView()).setText(text);
	}

	/**
	 * Depth-first search: v itself if it is an EditText, else the first match among its children
	 * in order, else null. For a view that is not a ViewGroup, the loop ends at once through its
	 * instanceof test.
	 */
	private static EditText find(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = find(((ViewGroup) v).getChildAt(i));
			if (e != null)
				return e;
		}
		return null;
	}

	private static Consumer<AlertDialog> date(int year, int month, int day) {
		// month is 1-based and shifted down because DatePicker months start at 0. date(1990, 5,
		// 17) therefore sets 17 May, which the request sends as birth=17-5-1990. The cast requires
		// the dialog to be a DatePickerDialog.
		return d -> ((DatePickerDialog) d).getDatePicker().updateDate(year, month - 1, day);
	}

	/** Takes three pictures, answers the boxes in turn, then the last box; returns its title and text. */
	@SafeVarargs
	private final String[] send(String lineType, String password, Consumer<AlertDialog>... answers) {
		openWithCamera();
		takeThree();
		// _extratextfive carries the line type, and the type decides which questions follow. The
		// new-line test answers six values and then a box with no input; the replacement tests
		// answer two values and then such a box.
		payment._app_unm = "agent1";
		payment._app_pss = password;
		payment._extratextfive = lineType;
		payment._extratexttwo = "prepaid";
		payment._extratextthree = "voice";
		payment._extratextfour = "4G";
		for (Consumer<AlertDialog> answer : answers)
			Screens.answer(DialogInterface.BUTTON_POSITIVE, answer);
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		screen.findViewById(R.id.btnok).performClick();
		// Runs the looper until the latest dialog is neither a progress dialog nor showing. At
		// that point the request has ended, and its result box has been closed by the last queued
		// positive answer.
		Screens.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && !ShadowDialog.getLatestDialog().isShowing());
		ShadowAlertDialog box = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		return new String[] {box.getTitle().toString(), box.getMessage().toString()};
	}

	/** Sends, checks the success box and the three pictures stored, and returns the folder of the request. */
	@SafeVarargs
	private final Path sent(String lineType, Consumer<AlertDialog>... answers) throws Exception {
		Path requests = Path.of("target/standin-requests");
		// Requests land in numbered folders under this path, so counting them first predicts the
		// new folder's name: 4 existing folders mean the request goes into folder 5.
		long before = Files.exists(requests) ? Files.list(requests).count() : 0;
		assertEquals("تم ارسال طلبك الينا", send(lineType, "secret1", answers)[1]);
		// A successful send must finish the activity, while serverErrorsShowInABox checks that an
		// error leaves it open.
		assertTrue(screen.isFinishing());
		Path folder = requests.resolve(String.valueOf(before + 1));
		// their base64 holds '+', which a form body turns into a space unless it is URL-encoded
		assertTrue(java.util.Base64.getEncoder().encodeToString(saved(1)).contains("+"));
		for (int n = 1; n <= 3; n++)
			assertArrayEquals(saved(n), Files.readAllBytes(folder.resolve("f" + n + ".jpg")));
		return folder;
	}

	private static String fields(Path folder) throws Exception {
		return Files.readString(folder.resolve("fields.txt"));
	}

	@Test
	public void newLineRequestIsSentWithThePictures() throws Exception {
		Consumer<AlertDialog> ok = d -> { };
		String f = fields(sent("جديد مسبق الدفع", type("8967001122"), type("Ali Ahmed Saleh Qasem"), date(1990, 5, 17), date(2015, 3, 2),
				type("Sanaa, Hadda street"), type("5566"), ok));
		// x=1 marks a new-line request. The fields are key=value lines, with dates as
		// day-month-year without padding, so 2 March 2015 becomes idissue=2-3-2015.
		assertTrue(f, f.contains("x=1\n"));
		assertTrue(f, f.contains("numberserial=8967001122\nptype=prepaid\npsub=voice\npsim=4G\npname=Ali Ahmed Saleh Qasem\npadd=Sanaa, Hadda street\n"
				+ "birth=17-5-1990\nidissue=2-3-2015\ncontractid=5566\n"));
	}

	@Test
	public void replacementRequestSendsTheLostNumberAndSerial() throws Exception {
		String f = fields(sent("بدل فاقد", type("777123456"), type("8967002233"), d -> { }));
		// x=2 marks a replacement request. The first typed value is sent as mobile and the second
		// as numberserial, which appears before the line fields.
		assertTrue(f, f.contains("x=2\n"));
		assertTrue(f, f.contains("numberserial=8967002233\nptype=prepaid\npsub=voice\npsim=4G\nmobile=777123456\n"));
	}

	@Test
	public void serverErrorsShowInABox() throws Throwable {
		Consumer<AlertDialog> ok = d -> { };
		// A wrong password gives the error title plus the server's own message and keeps the
		// screen open. With the back end stopped, the same request gives the connection-error text
		// instead.
		assertEquals(Arrays.asList("خطأ . أعد المحاولة", "error: wrong user name or password"),
				Arrays.asList(send("بدل", "wrong", type("777123456"), type("8967002233"), ok)));
		assertFalse(screen.isFinishing());
		Screens.withStandInStopped(() -> assertEquals("حدث خطأ في الاتصال بالسيرفر", send("بدل", "secret1", type("777123456"), type("8967002233"), ok)[1]));
	}

	@Test
	public void incompleteDataIsNotSent() {
		openWithCamera();
		takeThree();
		payment._extratextfive = "جديد";
		// Only one answer is queued, an empty serial. The send must stop there: a toast for the
		// missing serial, then a final toast, the activity still open, and just that one dialog
		// ever shown.
		Screens.answer(DialogInterface.BUTTON_POSITIVE, type(""));
		click(R.id.btnok);
		assertTrue(ShadowToast.showedToast("الرقم التسلسلي او البرمجي غير موجود"));
		assertEquals("اكمل البيانات", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
