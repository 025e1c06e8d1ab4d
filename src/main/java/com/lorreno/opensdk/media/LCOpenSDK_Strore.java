/*
 * Keeps one process-wide LCOpenSDK_Strore holding a key string and an initAhServiceSuccess flag,
 * both plain fields with getters and setters.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_Strore {
	private boolean initAhServiceSuccess = false;
	private String key;

	public static LCOpenSDK_Strore getInstance() {
		return SingtonInstance.getInstance();
	}

	private LCOpenSDK_Strore() {

	}

	public String getKey() {
		return key;
	}

	public boolean isInitAhServiceSuccess() {
		return initAhServiceSuccess;
	}

	public void setInitAhServiceSuccess(boolean initAhServiceSuccess) {
		this.initAhServiceSuccess = initAhServiceSuccess;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * The JVM creates INSTANCE once, when this holder class is first initialized, and the first
	 * getInstance call triggers that.
	 */
	public static class SingtonInstance {
		private static final LCOpenSDK_Strore INSTANCE = new LCOpenSDK_Strore();

		private SingtonInstance() {

		}

		public static LCOpenSDK_Strore getInstance() {
			return INSTANCE;
		}
	}
}
