package com.example.androidmobelcashiersdk;

/**
 * Eagerly created singleton holding one key version string, which is null until setKeyVersion is
 * called.
 */
public class Instance {
	private static Instance instance = new Instance();

	public static Instance getInstance() {
		return instance;
	}

	private Instance() {

	}

	private String mKeyversion;

	public String getKeyVersion() {
		return mKeyversion;
	}

	public void setKeyVersion(String keyVersion) {
		mKeyversion = keyVersion;
	}

}
