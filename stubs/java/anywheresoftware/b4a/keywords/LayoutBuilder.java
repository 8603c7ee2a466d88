/* Stand-in for B4A's LayoutBuilder: loads a layout file, runs its designer script and binds its views to the module. */
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;
	private static int layoutWidth, layoutHeight;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<View> vw;

		public ViewWrapperAndAnchor(ViewWrapper<View> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** The designer's auto-scale: each view's left, top, width and height grow by 1 + rate * ((width + height) / (750 * density) - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		// This stub scales only each view's place and size. B4A's AutoScaleAll also scales the
		// text size of views that show text.
		double f = 1 + scaleRate * ((layoutWidth + layoutHeight) / (750 * BALayout.getDeviceScale()) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<View> vw = v.vw;
			vw.setLeft((int) (vw.getLeft() * f));
			vw.setTop((int) (vw.getTop() * f));
			vw.setWidth((int) (vw.getWidth() * f));
			vw.setHeight((int) (vw.getHeight() * f));
		}
	}

	/** Inflates res/layout/name.xml into parent, runs LS_name and binds each view to the module's field and subs. */
	public static void loadLayout(ViewGroup parent, String name, BA ba, int width, int height) throws Exception {
		Context context = parent.getContext();
		Resources res = context.getResources();
		// This stub inflates an Android XML layout from res/layout. B4A instead loads the
		// designer's .bal file from the assets folder.
		ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(res.getIdentifier(name, "layout", BA.packageName), null);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			root.removeViewAt(0);
			parent.addView(v, lp);
			ViewWrapper<View> vw = new ViewWrapper<View>();
			vw.setObject(v);
			views.put(res.getResourceEntryName(v.getId()), new ViewWrapperAndAnchor(vw));
		}
		layoutWidth = width;
		layoutHeight = height;
		Class.forName(BA.packageName + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, BALayout.getDeviceScale());
		for (String viewName : views.keySet())
			bind(ba, viewName, views.get(viewName).vw.getObject());
	}

	@SuppressWarnings("unchecked")
	private static void bind(final BA ba, final String name, View view) throws Exception {
		Object module = ba.activity;
		Field field = null;
		try {
			field = module.getClass().getField("_" + name);
		} catch (NoSuchFieldException e) {
			// the module does not name this view
		}
		Object target = field == null ? null : field.get(module);
		if (target instanceof ViewWrapper) {
			((ViewWrapper<View>) target).bind(ba, name, view);
		} else if (target != null) {
			// a custom view class: the layout's view is its base
			target.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(target, ba, module.getClass(), name);
			PanelWrapper base = new PanelWrapper();
			base.setObject((BALayout) view);
			LabelWrapper label = new LabelWrapper();
			label.setObject(new TextView(view.getContext()));
			// In this stub the custom view gets an empty props map and a plain new label. B4A
			// fills both from the designer's settings.
			Map props = new Map();
			props.Initialize();
			target.getClass().getMethod("_designercreateview", PanelWrapper.class, LabelWrapper.class, Map.class).invoke(target, base, label, props);
		}
		if (ba.subExists(name + "_click")) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, name + "_click");
				}
			});
		}
		if (view instanceof SeekBar && ba.subExists(name + "_valuechanged")) {
			((SeekBar) view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					ba.raiseEvent(seekBar, name + "_valuechanged", progress, fromUser);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
		}
	}
}
