/* Stand-in for the Facebook SDK's base request listener (com.facebook.android.BaseRequestListener): logs failures. */
package com.facebook.android;

import android.util.Log;

import java.io.IOException;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	public void onIOException(IOException e) {
		Log.e("Facebook", e.getMessage(), e);
	}
}
