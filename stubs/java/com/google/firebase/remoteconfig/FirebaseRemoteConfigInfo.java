/* Stand-in for Firebase Remote Config (not served by the registries here): what is known of the last fetch. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
	private final long fetchTimeMillis;
	private final int lastFetchStatus;
	private final FirebaseRemoteConfigSettings settings;

	FirebaseRemoteConfigInfo(long fetchTimeMillis, int lastFetchStatus, FirebaseRemoteConfigSettings settings) {
		this.fetchTimeMillis = fetchTimeMillis;
		this.lastFetchStatus = lastFetchStatus;
		this.settings = settings;
	}

	/** When the last successful fetch happened, or -1 before any. */
	public long getFetchTimeMillis() {
		return fetchTimeMillis;
	}

	/** One of FirebaseRemoteConfig's LAST_FETCH_STATUS_* values. */
	public int getLastFetchStatus() {
		return lastFetchStatus;
	}

	public FirebaseRemoteConfigSettings getConfigSettings() {
		return settings;
	}
}
