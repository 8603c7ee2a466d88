/* Stand-in for B4A's runtime class BA: a module's sub table, event raising, Wait For, logs and conversions. */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Locale cul = Locale.US;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static String packageName;

	@Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Hide { }

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	/** A sub that waits in Wait For: resumed by the next raise of its event. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** Receives the result of an activity started with startActivityForResult. */
	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	private final HashMap<String, Method> htSubs = new HashMap<String, Method>();
	private final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
	private final HashMap<Integer, IOnActivityResult> resultListeners = new HashMap<Integer, IOnActivityResult>();
	private int lastRequestCode;
	private boolean paused;
	private Exception lastException;

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		applicationContext = context.getApplicationContext();
		packageName = applicationContext.getPackageName();
	}

	private BA process() {
		return processBA == null ? this : processBA;
	}

	/** Reads the module's subs: its static methods whose names start with '_'. */
	public void loadHtSubs(Class<?> module) {
		for (Method m : module.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return process().htSubs.containsKey(sub.toLowerCase(cul));
	}

	public void setActivityPaused(boolean value) {
		process().paused = value;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void setLastException(Exception e) {
		process().lastException = e;
	}

	public void waitFor(String event, ResumableSub rs, Object sender) {
		process().waiting.add(new Object[] {event.toLowerCase(cul), sender, rs});
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Resumes the sub that waits for this event (from this sender), or else calls the module's sub of that name. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		BA p = process();
		String name = event.toLowerCase(cul);
		try {
			for (Object[] w : p.waiting) {
				if (w[0].equals(name) && (w[1] == null || w[1] == sender)) {
					p.waiting.remove(w);
					((ResumableSub) w[2]).resume(p, params);
					return null;
				}
			}
			if (p.paused && !allowDuringPause)
				return null;
			Method m = p.htSubs.get(name);
			if (m == null) {
				if (throwErrorIfMissingSub)
					LogInfo("sub not found: " + name);
				return null;
			}
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
			}
		});
	}

	public void startActivityForResult(IOnActivityResult listener, Intent intent) {
		BA p = process();
		int code = ++p.lastRequestCode;
		p.resultListeners.put(code, listener);
		p.sharedProcessBA.activityBA.get().activity.startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		IOnActivityResult listener = process().resultListeners.remove(requestCode);
		if (listener != null)
			listener.ResultArrived(resultCode, intent);
	}

	/**
	 * Writes to standard output in this stub, whereas B4A's Log writes to the Android log.
	 */
	public static void Log(String message) {
		System.out.println(message);
	}

	public static void LogInfo(String message) {
		System.out.println(message);
	}

	public static void LogError(String message) {
		System.err.println(message);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String NumberToString(double value) {
		return value == (long) value ? Long.toString((long) value) : Double.toString(value);
	}
}
