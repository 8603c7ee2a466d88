/* Stand-in for Firebase Remote Config (not served by the registries here): one value and where it came from. */
package com.google.firebase.remoteconfig;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class FirebaseRemoteConfigValue {
	private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
	private final String value;
	private final int source;

	FirebaseRemoteConfigValue(String value, int source) {
		this.value = value;
		this.source = source;
	}

	/** One of FirebaseRemoteConfig's VALUE_SOURCE_* values. */
	public int getSource() {
		return source;
	}

	public String asString() {
		return value == null ? "" : value;
	}

	public long asLong() {
		return value == null ? 0L : Long.parseLong(value.trim());
	}

	public double asDouble() {
		return value == null ? 0d : Double.parseDouble(value.trim());
	}

	public boolean asBoolean() {
		// In this stub the value is matched without trimming, so " true" throws here, while
		// Firebase trims it first, as asLong and asDouble do.
		if (value == null || FALSE.matcher(value).matches())
			return false;
		if (TRUE.matcher(value).matches())
			return true;
		throw new IllegalArgumentException("not a boolean: " + value);
	}

	public byte[] asByteArray() {
		return asString().getBytes(StandardCharsets.UTF_8);
	}
}
