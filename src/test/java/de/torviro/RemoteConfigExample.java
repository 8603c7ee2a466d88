/*
 * Builds a BA for this class, whose loadHtSubs picks up _config_onfetchcomplete as the handler for
 * the "config" event prefix, sets three defaults, and starts fetch(3600). Idling the main looper
 * delivers the completion event to that sub. On success the sub activates the fetched values, and
 * in every case it logs each key, including beta, which has no default.
 */
package de.torviro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Example, not a test: a module initializes RemoteConfig, sets defaults and fetches; its onfetchcomplete sub activates and prints. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigExample {
	public static BA processBA;
	public static FirebaseRemoteConfigWrapper _config;

	@Test
	public void run() {
		processBA = new BA(RuntimeEnvironment.getApplication(), null, null, "com.caldelix.aloo", RemoteConfigExample.class.getName());
		processBA.loadHtSubs(RemoteConfigExample.class);
		_config = new FirebaseRemoteConfigWrapper();
		_config.Initialize(processBA, "config");
		Map defaults = new Map();
		defaults.Initialize();
		defaults.Put("welcome", "hello from the app");
		defaults.Put("max_items", 5);
		defaults.Put("color", "teal");
		_config.Defaults(defaults);
		_config.fetch(3600);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void _config_onfetchcomplete(boolean success) {
		if (success)
			_config.activateFetched();
		BA.Log("fetched: " + success + "; welcome = " + _config.getString("welcome") + "; max_items = " + _config.getLong("max_items")
				+ "; color = " + _config.getString("color") + "; beta = " + _config.getBoolean("beta"));
	}
}
