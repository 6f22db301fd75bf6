/*
 * Shows a splash screen with a title-bar spinner, then checks connectivity by fetching a web page
 * synchronously inside onCreate. When the fetch fails, it shows a non-cancelable dialog whose OK
 * button ends the process. Otherwise a background thread waits about 2.6 seconds and then replaces
 * this screen with TabHostActivity.
 */
package com.ixnovan.moviecorn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public class Loadpage extends Activity {
	private boolean mToggleIntermediate = false;

	/**
	 * Returns true only if opening the connection and reading its content both complete. Any
	 * IOException, including an unknown host, prints a stack trace and yields false.
	 */
	public static boolean isInternetReachable() {
		boolean reachable = false;
		try {
			URL url = new URL("http://www.google.com");
			HttpURLConnection urlConnect = (HttpURLConnection) url.openConnection();
			urlConnect.getContent();
			urlConnect.disconnect();
			// if connected
			reachable = true;
		} catch (UnknownHostException e) {
			// when host unreachable
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return reachable;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.loadimage);
		// The flag starts false, so after this call and the flip below, the spinner is visible.
		setProgressBarIndeterminateVisibility(mToggleIntermediate);
		mToggleIntermediate = !mToggleIntermediate;
		setProgressBarIndeterminateVisibility(mToggleIntermediate);
		// x becomes -1 only when offline, which skips the delayed navigation below.
		int x = 0;
		if (!isInternetReachable()) {
			x = -1;
			AlertDialog.Builder alt = new AlertDialog.Builder(this);
			alt.setMessage("MovieCorn requires internet connection. Please check your connection and try again!").setCancelable(
					false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});

			AlertDialog alert = alt.create();

			alert.setTitle("Oops!");

			alert.show();
		}
		if (x != -1) {
			Thread t = new Thread() {
				int wait = 0;

				@Override
				public void run() {
					try {
						super.run();
						// wait rises by 50 per 130 ms sleep, so the loop runs 20 times, about 2600
						// ms in all.
						while (wait < 1000) {
							sleep(130);
							wait += 50;
						}
					} catch (Exception e) {

					} finally {
						// Because this is in finally, navigation happens even if the sleep is
						// interrupted, and finish drops the splash from the back stack.
						Intent in = new Intent(Loadpage.this, TabHostActivity.class);

						startActivity(in);
						finish();
					}
				}
			};
			t.start();
		}
	}
}
