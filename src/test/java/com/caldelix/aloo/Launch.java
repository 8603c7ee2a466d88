/*
 * Opens a screen with Screens.open and prints its view tree. Each view gets one line with its
 * resource name, class, text, position in the window, size and visibility, and children are
 * indented by two spaces.
 */
package com.caldelix.aloo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example, not a test: starts the screen that -Dscreen names as the host does and prints its views. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		// The class name comes from the screen system property and defaults to reporting; for any
		// screen other than reporting, Screens.open waits on tackpictures' first layout.
		Activity activity = Screens.open(Class.forName("com.caldelix.aloo." + System.getProperty("screen", "reporting")).asSubclass(Activity.class));
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		// Views without an id print as -.
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		int[] at = new int[2];
		v.getLocationInWindow(at);
		System.out.println(indent + id + " " + v.getClass().getSimpleName() + text + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
				+ (v.getVisibility() == View.VISIBLE ? "" : " hidden") + "]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
