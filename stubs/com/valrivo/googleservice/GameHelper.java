package com.valrivo.googleservice;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Play Games sign-in helper: the sign-in service is not here, so setup tells
 * its listener that sign-in failed.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private boolean debugLog;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setup(GameHelperListener listener) {
		if (debugLog) {
			Log.d("GameHelper", "Sign-in service not available");
		}
		listener.onSignInFailed();
	}
}
