/*
 * Stand-in for the Facebook SDK's asynchronous runner (com.facebook.android.AsyncFacebookRunner):
 * runs a Facebook request on a background thread and hands the answer to the listener.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.IOException;

public class AsyncFacebookRunner {
	Facebook fb;

	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);
	}

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), listener);
	}

	public void request(Bundle parameters, RequestListener listener) {
		request(null, parameters, listener);
	}

	private void request(final String graphPath, final Bundle parameters, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					listener.onComplete(fb.request(graphPath, parameters, "GET"));
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}
}
