/* Stand-in for Firebase Remote Config (not served by the registries here): defaults per namespace, and "remote" values fetched
 * from the file that the JVM setting remoteconfig.file names, instead of Firebase's back end. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
	public static final String DEFAULT_NAMESPACE = "configns:firebase";
	public static final int LAST_FETCH_STATUS_SUCCESS = -1;
	public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
	public static final int LAST_FETCH_STATUS_FAILURE = 1;
	public static final int VALUE_SOURCE_STATIC = 0;
	public static final int VALUE_SOURCE_DEFAULT = 1;
	public static final int VALUE_SOURCE_REMOTE = 2;
	private static FirebaseRemoteConfig instance;

	private final Map<String, Map<String, String>> defaults = new HashMap<String, Map<String, String>>();
	private Map<String, String> active = new HashMap<String, String>();
	private Map<String, String> fetched;
	private long lastSuccess = -1;
	private int lastStatus = LAST_FETCH_STATUS_NO_FETCH_YET;
	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null)
			instance = new FirebaseRemoteConfig();
		return instance;
	}

	public void setDefaults(Map<String, Object> values) {
		setDefaults(values, DEFAULT_NAMESPACE);
	}

	public void setDefaults(Map<String, Object> values, String namespace) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, Object> e : values.entrySet())
			map.put(e.getKey(), e.getValue() instanceof byte[] ? new String((byte[]) e.getValue(), StandardCharsets.UTF_8) : String.valueOf(e.getValue()));
		defaults.put(namespace, map);
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
	}

	public FirebaseRemoteConfigInfo getInfo() {
		return new FirebaseRemoteConfigInfo(lastSuccess, lastStatus, settings);
	}

	/** Reads the remote values, unless the last successful read is less than cacheExpirationSeconds old. */
	public Task<Void> fetch(long cacheExpirationSeconds) {
		long now = System.currentTimeMillis();
		if (lastSuccess >= 0 && now - lastSuccess < cacheExpirationSeconds * 1000)
			return new Task<Void>(null);
		// This stub reads the file on the calling thread, so the returned Task has already
		// finished. Firebase fetches over the network in the background and completes its Task
		// later.
		String file = System.getProperty("remoteconfig.file", "");
		Properties values = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			values.load(in);
		} catch (IOException e) {
			lastStatus = LAST_FETCH_STATUS_FAILURE;
			return new Task<Void>(e);
		}
		fetched = new HashMap<String, String>();
		for (String key : values.stringPropertyNames())
			fetched.put(key, values.getProperty(key));
		lastSuccess = now;
		lastStatus = LAST_FETCH_STATUS_SUCCESS;
		return new Task<Void>(null);
	}

	/** Makes the fetched values the active ones; false when nothing new was fetched. */
	public boolean activateFetched() {
		if (fetched == null)
			return false;
		active = fetched;
		fetched = null;
		return true;
	}

	public FirebaseRemoteConfigValue getValue(String key) {
		return getValue(key, DEFAULT_NAMESPACE);
	}

	public FirebaseRemoteConfigValue getValue(String key, String namespace) {
		if (namespace.equals(DEFAULT_NAMESPACE) && active.containsKey(key))
			return new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE);
		Map<String, String> map = defaults.get(namespace);
		if (map != null && map.containsKey(key))
			return new FirebaseRemoteConfigValue(map.get(key), VALUE_SOURCE_DEFAULT);
		return new FirebaseRemoteConfigValue(null, VALUE_SOURCE_STATIC);
	}

	public String getString(String key) {
		return getValue(key).asString();
	}

	public String getString(String key, String namespace) {
		return getValue(key, namespace).asString();
	}

	public long getLong(String key) {
		return getValue(key).asLong();
	}

	public long getLong(String key, String namespace) {
		return getValue(key, namespace).asLong();
	}

	public double getDouble(String key) {
		return getValue(key).asDouble();
	}

	public double getDouble(String key, String namespace) {
		return getValue(key, namespace).asDouble();
	}

	public boolean getBoolean(String key) {
		return getValue(key).asBoolean();
	}

	public boolean getBoolean(String key, String namespace) {
		return getValue(key, namespace).asBoolean();
	}

	public byte[] getByteArray(String key) {
		return getValue(key).asByteArray();
	}

	public byte[] getByteArray(String key, String namespace) {
		return getValue(key, namespace).asByteArray();
	}
}
