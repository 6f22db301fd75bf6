/* Stand-in for the Facebook SDK's base dialog listener (com.facebook.android.BaseDialogListener): logs failures. */
package com.facebook.android;

import android.util.Log;

public abstract class BaseDialogListener implements Facebook.DialogListener {

	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", e.getMessage(), e);
	}

	public void onCancel() {
	}
}
