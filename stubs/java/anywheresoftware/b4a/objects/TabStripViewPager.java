/* Stand-in for B4A's TabStripViewPager: a row of tabs above the pages; touching a tab shows its page. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * In this stub, pages change only when a tab is touched, and the tab colours are fixed. B4A's
 * TabStripViewPager also lets the user swipe between pages.
 */
public class TabStripViewPager extends ViewWrapper<TabStripViewPager.Strip> {
	private static final int TAB_HEIGHT = 48;
	private int current;

	/** The view in the layout file: the tabs' row and, under it, the pages. */
	public static class Strip extends LinearLayout {
		final LinearLayout tabs;
		final BALayout pages;

		public Strip(Context context, AttributeSet attrs) {
			super(context, attrs);
			setOrientation(VERTICAL);
			tabs = new LinearLayout(context);
			pages = new BALayout(context);
			addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, Common.DipToCurrent(TAB_HEIGHT)));
			addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	/** Adds a tab with this title and a page that holds this layout. */
	public void LoadLayout(String layout, CharSequence title) throws Exception {
		Strip strip = getObject();
		int width = getWidth(), height = getHeight() - Common.DipToCurrent(TAB_HEIGHT);
		final int index = strip.tabs.getChildCount();
		BALayout page = new BALayout(strip.getContext());
		strip.pages.addView(page, new BALayout.LayoutParams(0, 0, width, height));
		LayoutBuilder.loadLayout(page, layout, ba, width, height);
		TextView tab = new TextView(strip.getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextColor(Color.WHITE);
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				select(index);
			}
		});
		strip.tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		show(current);
	}

	private void show(int index) {
		current = index;
		Strip strip = getObject();
		for (int i = 0; i < strip.pages.getChildCount(); i++) {
			strip.pages.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
			strip.tabs.getChildAt(i).setBackgroundColor(i == index ? 0xFF00796B : 0xFF455A64);
		}
	}

	private void select(int index) {
		show(index);
		ba.raiseEvent(getObject(), eventName + "_pageselected", index);
	}
}
