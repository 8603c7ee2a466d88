/* Stand-in for B4A's ActivityWrapper: the activity's root BALayout. */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper() {
	}

	public ActivityWrapper(BA ba, String name) {
		bind(ba, name, ba.vg);
	}

	public void reinitializeForShell(BA ba, String name) {
	}

	/**
	 * This stub returns nothing, unlike B4A's LoadLayout, which returns LayoutValues.
	 */
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		LayoutBuilder.loadLayout(getObject(), layoutFile, ba, getWidth(), getHeight());
	}

	public void Finish() {
		ba.activity.finish();
	}
}
