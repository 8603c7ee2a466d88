/*
 * Loads each layout into a 480 x 800 panel hosted by the reporting screen and checks where its
 * designer script placed the views. It reads left, top, width and height from their BALayout
 * parameters. Each expected value is worked out from the script's rules, often from another view's
 * box, so the checks hold whatever heights the views get.
 */
package com.caldelix.aloo;

import static com.caldelix.aloo.ReportingTest.box;
import static org.junit.Assert.assertEquals;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The designer scripts of the layouts whose screens are outside this source, loaded at 480 x 800 (scale 1). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
	private BALayout load(String layout) throws Exception {
		// The reporting screen only supplies an activity and its BA; the layout goes into a fresh
		// panel, so its percentages and anchors resolve against 480 x 800.
		reporting screen = Screens.open(reporting.class);
		BALayout panel = new BALayout(screen);
		// Placed at 0,0 at full size, so the panel's coordinates are the numbers asserted below.
		screen.layout.addView(panel, new BALayout.LayoutParams(0, 0, 480, 800));
		((ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), panel)).LoadLayout(layout, screen.activityBA);
		return panel;
	}

	private static BALayout.LayoutParams at(View root, int id) {
		return box(root.findViewById(id));
	}

	@Test
	public void saro5() throws Exception {
		BALayout p = load("saro5");
		// Three buttons, 80 px apart.
		assertEquals(125, at(p, R.id.button1).left);
		assertEquals(205, at(p, R.id.button2).left);
		assertEquals(285, at(p, R.id.button3).left);
		assertEquals(at(p, R.id.button2).top + 75, at(p, R.id.button55).top);
		BALayout.LayoutParams ballbl = at(p, R.id.ballbl), list = at(p, R.id.listviewym);
		assertEquals(ballbl.top + ballbl.height, list.top);
		assertEquals(at(p, R.id.buttonx).top, list.top + list.height);
		assertEquals(at(p, R.id.numberlbl).top + 5, at(p, R.id.buttonsearchuser).top);
		assertEquals(800 - at(p, R.id.buttoncancel).height - 10, at(p, R.id.buttonok).top);
	}

	@Test
	public void main() throws Exception {
		BALayout p = load("main");
		BALayout.LayoutParams web = at(p, R.id.btnweb), password = at(p, R.id.txtpassword), user = at(p, R.id.txtusername);
		assertEquals(800 - 10 - web.height, web.top);
		assertEquals(web.top, at(p, R.id.btnlogin).top);
		// Left at 5% and right at 50% of 480 give 240 - 24 = 216.
		assertEquals((int) (0.5 * 480 - 0.05 * 480), web.width);
		assertEquals(web.top - 10 - password.height, password.top);
		assertEquals(password.top - 5 - user.height, user.top);
		assertEquals(at(p, R.id.button7).top + 75, at(p, R.id.buttonlogo).top);
		assertEquals(800 - 45 - at(p, R.id.buttonok).height, at(p, R.id.buttonok).top);
	}

	@Test
	public void profilelayout() throws Exception {
		BALayout p = load("profilelayout");
		// panel1 is as tall as the screen is wide, 480, and button4 starts where it ends; button5
		// fills the 320 px left below.
		assertEquals(480, at(p, R.id.panel1).height);
		assertEquals(480, at(p, R.id.button4).top);
		assertEquals(320, at(p, R.id.button5).height);
		assertEquals(at(p, R.id.imageview1).width, at(p, R.id.imageview2).height);
		BALayout.LayoutParams b3 = at(p, R.id.button3);
		// button3 sits on the bottom edge and button2 directly above it.
		assertEquals(800 - b3.height, b3.top);
		assertEquals(b3.top - b3.height, at(p, R.id.button2).top);
		assertEquals(at(p, R.id.edittext1).top, at(p, R.id.button1).top);
	}
}
