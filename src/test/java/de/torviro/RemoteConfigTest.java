/*
 * Tests FirebaseRemoteConfigWrapper against a remote read from the file named by the
 * remoteconfig.file system property. @Before builds a BA over this class, so the completion event
 * reaches _rc_onfetchcomplete, and gives a fresh wrapper the defaults welcome, max_items and
 * only_default. It also restores the property. fetch() clears the recorded result, starts the
 * fetch, idles the main looper so the event is delivered, and returns what the sub recorded.
 */
package de.torviro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wrapper over the Remote Config stand-in; this class is the module whose sub receives onfetchcomplete. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
	private static final String FILE = System.getProperty("remoteconfig.file");
	/**
	 * Boxed so that null means no event arrived. Because fetch() unboxes it, a missing event fails
	 * with a NullPointerException rather than passing.
	 */
	static Boolean fetched;
	private FirebaseRemoteConfigWrapper config;

	public static void _rc_onfetchcomplete(boolean success) {
		fetched = success;
	}

	private static Map map(Object... keysAndValues) {
		Map m = new Map();
		m.Initialize();
		// Reads keys and values in pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last key.
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	@Before
	public void initialize() {
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.caldelix.aloo", getClass().getName());
		ba.loadHtSubs(getClass());
		config = new FirebaseRemoteConfigWrapper();
		config.Initialize(ba, "RC");
		config.Defaults(map("welcome", "hi", "max_items", 5, "only_default", "d"));
		System.setProperty("remoteconfig.file", FILE);
	}

	private boolean fetch(int cacheExpirationSeconds) {
		fetched = null;
		config.fetch(cacheExpirationSeconds);
		shadowOf(Looper.getMainLooper()).idle();
		return fetched;
	}

	@Test
	public void fetchAndActivateReachTheModulesSub() {
		assertTrue(fetch(0));
		assertTrue(config.activateFetched());
		assertEquals("hello from remote", config.getString("welcome"));
		assertEquals(FirebaseRemoteConfigWrapper.VALUE_SOURCE_REMOTE, config.getValue("welcome").getSource());
		assertEquals(12, config.getLong("max_items"));
		assertEquals(0.75, config.getDouble("ratio"), 0);
		assertTrue(config.getBoolean("beta"));
		// A key missing from the remote file falls back to its default. A key in neither place
		// gives the static defaults, with source VALUE_SOURCE_STATIC.
		assertEquals("d", config.getString("only_default"));
		assertEquals(FirebaseRemoteConfigWrapper.VALUE_SOURCE_DEFAULT, config.getValue("only_default").getSource());
		assertEquals(FirebaseRemoteConfigWrapper.DEFAULT_VALUE_FOR_STRING, config.getString("missing"));
		assertEquals(FirebaseRemoteConfigWrapper.DEFAULT_VALUE_FOR_LONG, config.getLong("missing"));
		assertEquals(FirebaseRemoteConfigWrapper.VALUE_SOURCE_STATIC, config.getValue("missing").getSource());
		assertEquals(FirebaseRemoteConfigWrapper.LAST_FETCH_STATUS_SUCCESS, config.getInfo().getLastFetchStatus());
	}

	@Test
	public void failedFetchKeepsTheValuesAndACachedFetchDoesNotRead() {
		assertTrue(fetch(0));
		config.activateFetched();
		System.setProperty("remoteconfig.file", FILE + ".missing");
		// The order matters. With the file gone, a fetch within the 3600 s expiry still succeeds
		// from the cache, and only an expiry of 0 reaches the missing file and fails. Activation
		// then has nothing new, and the value activated earlier stays.
		assertTrue("within the expiry the file is not read", fetch(3600));
		assertFalse(fetch(0));
		assertFalse(config.activateFetched());
		assertEquals("hello from remote", config.getString("welcome"));
		assertEquals(FirebaseRemoteConfigWrapper.LAST_FETCH_STATUS_FAILURE, config.getInfo().getLastFetchStatus());
	}

	@Test
	public void namespacesHaveTheirOwnDefaults() {
		config.setDefaults2(map("welcome", "salam", "level", 3, "bytes", "ab"), "ns");
		assertEquals("salam", config.getString2("welcome", "ns"));
		assertEquals(3, config.getLong2("level", "ns"));
		assertArrayEquals("ab".getBytes(), config.getByteArray2("bytes", "ns"));
		// Defaults set under ns do not reach the default namespace, so level reads 0 there; an
		// absent boolean reads false.
		assertEquals(0, config.getLong("level"));
		assertFalse(config.getBoolean2("absent", "ns"));
	}
}
