/*
 * Runs report searches on the reporting screen against a back end reached over the network. It
 * checks the sales and purchases tables, the totals, the pie legend and the error boxes. search
 * sets the user and password in payment's globals, picks a December range with both date pickers,
 * presses search, and waits until the third dialog shown has closed.
 */
package com.caldelix.aloo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Report search against the stand-in back end (run-with-standin.sh starts it). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private reporting screen;

	private void pick(int picker, int day) {
		((ViewGroup) screen.findViewById(picker)).getChildAt(0).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 11 is December, as DatePicker months are 0-based.
		dialog.getDatePicker().updateDate(2026, 11, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling delivers the picker's _closed event before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Searches user / password from December first to last; answers the error box when one is expected, returning its title and text. */
	private String[] search(String password, int first, int last, boolean box) throws Exception {
		screen = Screens.open(reporting.class);
		payment._app_unm = "agent1";
		payment._app_pss = password;
		pick(R.id.anotherdatepicker1, first);
		pick(R.id.anotherdatepicker2, last);
		screen.findViewById(R.id.btnsearch).performClick();
		if (box)
			Screens.answer(DialogInterface.BUTTON_POSITIVE);
		// The two date pickers are dialogs 0 and 1, so index 2 is the first dialog the search
		// opens.
		Screens.idleUntil(() -> !ShadowDialog.getShownDialogs().get(2).isShowing());
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// It returns null when no box is expected.
		return box ? new String[] {shown.getTitle().toString(), shown.getMessage().toString()} : null;
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void searchFillsTablesTotalsAndPie() throws Exception {
		search("secret1", 1, 15, false);
		List<String> sales = Screens.texts(screen.findViewById(R.id.paneltable));
		assertEquals(Arrays.asList("التاريخ", "الخدمة", "الرقم", "المبلغ",
				"2026-12-01", "recharge", "777111222", "2000", "2026-12-03", "internet", "733444555", "12500",
				"2026-12-09", "recharge", "771234567", "1000", "2026-12-15", "bills", "770000111", "3250"), sales);
		assertEquals(Arrays.asList("المبلغ", "التاريخ", "100,000", "2026-12-02", "25,000", "2026-12-10"),
				Screens.texts(screen.findViewById(R.id.paneltable2)));
		// The sales amounts add up to 2000 + 12500 + 1000 + 3250 = 18750, shown with a grouping
		// comma.
		assertEquals("مبيعات:  18,750", text(R.id.lblsales));
		assertEquals("مشتروات:  125,000", text(R.id.lblpurchase));
		// 125,000 of purchases minus 18,750 of sales gives 106250, shown without grouping.
		assertEquals("الرصيد:  106250", text(R.id.lbltotal));
		ViewGroup chart = screen.findViewById(R.id.panelchart);
		assertTrue(chart.getBackground() != null);
		ImageView legend = (ImageView) chart.getChildAt(0);
		// one legend line (20 dip) per service: recharge, internet, bills
		assertEquals(3 * 20 + 10, legend.getLayoutParams().height);
		// the search button shows again for the next search
		assertTrue(screen.findViewById(R.id.btnsearch).isShown());
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		assertEquals(Arrays.asList("خطأ", "error: wrong user name or password"), Arrays.asList(search("nope", 1, 15, true)));
		// The balance keeps its opening zero when the search fails.
		assertEquals("الرصيد:  0", text(R.id.lbltotal));
	}

	@Test
	public void answerWithoutFourSectionsShowsItAsAnError() throws Exception {
		// no sales on the second: the empty last section leaves three
		assertEquals(Arrays.asList("خطأ", "](100,000;2026-12-02](0;100,000;100,000]"), Arrays.asList(search("secret1", 2, 2, true)));
	}

	@Test
	public void failedConnectionShowsItsError() throws Throwable {
		Screens.withStandInStopped(() -> {
			// With the back end stopped the connection fails, and the exception's text becomes the
			// box message.
			String[] box = search("secret1", 1, 15, true);
			assertEquals("خطأ", box[0]);
			assertTrue(box[1], box[1].contains("Connection refused"));
		});
	}
}
