/*
 * Checks the reporting screen as it opens: the tab titles, the zero totals, the placement of the
 * first page and its pickers, today's date in the picker, and switching tabs. The second test
 * drives the first date picker through a confirmed pick and then a cancel, receiving <name>_closed
 * through WaitFor as a resumable sub.
 */
package com.caldelix.aloo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
	/**
	 * Shared with LayoutsTest: views placed by the designer carry BALayout parameters.
	 */
	static BALayout.LayoutParams box(View v) {
		return (BALayout.LayoutParams) v.getLayoutParams();
	}

	@Test
	public void opensWithFourTabsPlacedPagesAndZeroTotals() {
		reporting screen = Screens.open(reporting.class);
		ViewGroup strip = screen.findViewById(R.id.tabstrip1);
		// The strip's first child holds the tab titles and its second the pages, in the same
		// order.
		ViewGroup tabs = (ViewGroup) strip.getChildAt(0), pages = (ViewGroup) strip.getChildAt(1);
		String[] titles = {"التاريخ", "المبيعات", "المشتروات", "التحليل"};
		for (int i = 0; i < 4; i++)
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		assertEquals("مبيعات:  0", ((TextView) screen.findViewById(R.id.lblsales)).getText().toString());
		assertEquals("مشتروات:  0", ((TextView) screen.findViewById(R.id.lblpurchase)).getText().toString());
		assertEquals("الرصيد:  0", ((TextView) screen.findViewById(R.id.lbltotal)).getText().toString());
		// LS_rptpage1: the pickers span 5% to 95% of the page; label1 ends where picker 1 ends, at its bottom
		int width = pages.getWidth();
		BALayout.LayoutParams picker = box(screen.findViewById(R.id.anotherdatepicker1)), label = box(screen.findViewById(R.id.label1));
		// E.g. a 480 px page gives left 24 and width 432.
		assertEquals((int) (0.05 * width), picker.left);
		assertEquals((int) (0.95 * width - 0.05 * width), picker.width);
		assertEquals(picker.left + picker.width - label.width, label.left);
		assertEquals(picker.top + picker.height - label.height, label.top);
		assertEquals(width, box(screen.findViewById(R.id.paneltable2)).width);
		long now = DateTime.getNow();
		assertEquals(String.format("%d-%02d-%02d", DateTime.GetYear(now), DateTime.GetMonth(now), DateTime.GetDayOfMonth(now)),
				((TextView) ((ViewGroup) screen.findViewById(R.id.anotherdatepicker1)).getChildAt(0)).getText().toString());
		// The tab click is handled through the main looper, which must be idled before the pages
		// change.
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, pages.getChildAt(2).getVisibility());
		// Hidden pages are GONE, not just invisible.
		assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
		assertTrue(screen.findViewById(R.id.paneltable2).isShown());
	}

	@Test
	public void datePickerShowsTodayPicksAndCancels() throws Exception {
		reporting screen = Screens.open(reporting.class);
		anotherdatepicker picker = screen._anotherdatepicker1;
		// A one-element array, so the anonymous resume can store the result.
		Object[][] got = new Object[1][];
		for (boolean cancel : new boolean[] {false, true}) {
			// WaitFor resumes only once, so it is registered again for each round.
			Common.WaitFor("anotherdatepicker1_closed", reporting.processBA, new BA.ResumableSub() {
				public void resume(BA ba, Object[] result) {
					got[0] = result;
				}
			}, picker);
			((ViewGroup) screen.findViewById(R.id.anotherdatepicker1)).getChildAt(0).performClick();
			DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePicker months are 0-based. The first round picks December 1 and confirms; the
			// second sets May 1 but cancels, so the date stays December 1.
			dialog.getDatePicker().updateDate(2026, cancel ? 4 : 11, 1);
			dialog.getButton(cancel ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// result[0] is the cancelled flag and result[1] the picker's date.
			assertEquals(cancel, got[0][0]);
			assertEquals(picker._getdate(), got[0][1]);
			assertEquals(12, DateTime.GetMonth(picker._getdate()));
			assertEquals(1, DateTime.GetDayOfMonth(picker._getdate()));
		}
		assertEquals("2026-12-01", ((TextView) ((ViewGroup) screen.findViewById(R.id.anotherdatepicker1)).getChildAt(0)).getText().toString());
	}
}
