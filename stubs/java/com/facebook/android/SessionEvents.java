/* Stand-in for the Facebook SDK's session events (com.facebook.android.SessionEvents): tells listeners of sign-in and sign-out. */
package com.facebook.android;

import java.util.ArrayList;
import java.util.List;

public class SessionEvents {
	private static final List<AuthListener> mAuthListeners = new ArrayList<AuthListener>();
	private static final List<LogoutListener> mLogoutListeners = new ArrayList<LogoutListener>();

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}

	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		mLogoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		// Loops over a copy, so a listener added during the loop gets no call this round and
		// causes no ConcurrentModificationException. The SDK's sample loops over its list directly
		// and also offers remove methods.
		for (AuthListener listener : new ArrayList<AuthListener>(mAuthListeners)) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : new ArrayList<AuthListener>(mAuthListeners)) {
			listener.onAuthFail(error);
		}
	}

	public static void onLogoutBegin() {
		for (LogoutListener listener : new ArrayList<LogoutListener>(mLogoutListeners)) {
			listener.onLogoutBegin();
		}
	}

	public static void onLogoutFinish() {
		for (LogoutListener listener : new ArrayList<LogoutListener>(mLogoutListeners)) {
			listener.onLogoutFinish();
		}
	}
}
