/*
 * Stand-in for the Facebook SDK's login button (com.facebook.android.LoginButton): a plain button
 * that says whether one is signed in, and signs in or out on a click.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.io.IOException;

public class LoginButton extends Button {
	private Facebook mFb;
	private String[] mPermissions;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(final Facebook fb, final String[] permissions) {
		mFb = fb;
		mPermissions = permissions;
		show();
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mFb.isSessionValid()) {
					SessionEvents.onLogoutBegin();
					try {
						// Logs out on the click's own thread, where the SDK's sample button hands
						// the logout to AsyncFacebookRunner.
						mFb.logout(getContext());
					} catch (IOException e) {
					}
					SessionStore.clear(getContext());
					SessionEvents.onLogoutFinish();
				} else {
					mFb.authorize((Activity) getContext(), mPermissions, new BaseDialogListener() {
						public void onComplete(Bundle values) {
							SessionStore.save(mFb, getContext());
							SessionEvents.onLoginSuccess();
						}

						public void onFacebookError(FacebookError e) {
							SessionEvents.onLoginError(e.getMessage());
						}
					});
				}
				show();
			}
		});
	}

	private void show() {
		setText(mFb.isSessionValid() ? "Log out" : "Log in");
	}
}
