/*
 * Stand-in for the Facebook sign-in and social service (com.facebook.android.Facebook). It talks
 * to the project's stub server (stubs/java/stubserver) over HTTP: graph calls go to
 * graph.facebook.com, REST calls (method=...) to api.facebook.com. There is no real OAuth:
 * authorize asks the stub server for a session, and dialogs publish at once, without a web page.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	/**
	 * The SDK's addresses use https; these use plain http, which the stub server, listening for
	 * HTTP on port 80, can answer.
	 */
	public static final String GRAPH_BASE_URL = "http://graph.facebook.com/";
	public static final String RESTSERVER_URL = "http://api.facebook.com/restserver.php";

	private String mAccessToken = null;
	private long mAccessExpires = 0;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onCancel();
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		Bundle params = new Bundle();
		params.putString("scope", String.join(",", permissions));
		try {
			Bundle values = Util.decodeUrl(Util.openUrl(GRAPH_BASE_URL + "oauth/access_token", "GET", params));
			if (values.getString("access_token") == null) {
				listener.onFacebookError(new FacebookError("No session handed out"));
				return;
			}
			setAccessToken(values.getString("access_token"));
			setAccessExpiresIn(values.getString("expires"));
			listener.onComplete(values);
		} catch (IOException e) {
			listener.onFacebookError(new FacebookError(e.getMessage()));
		}
	}

	/**
	 * The SDK's logout also clears cookies and asks the REST server to expire the session
	 * (auth.expireSession), returning its answer; this stub only forgets the token and expiry
	 * locally and always returns "true".
	 */
	public String logout(Context context) throws MalformedURLException, IOException {
		setAccessToken(null);
		setAccessExpires(0);
		return "true";
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(Bundle parameters) throws MalformedURLException, IOException {
		return request(null, parameters, "GET");
	}

	public String request(String graphPath, Bundle params, String httpMethod)
			throws MalformedURLException, IOException {
		params.putString("format", "json");
		if (isSessionValid()) {
			params.putString("access_token", getAccessToken());
		}
		String url = graphPath != null ? GRAPH_BASE_URL + graphPath : RESTSERVER_URL;
		return Util.openUrl(url, httpMethod, params);
	}

	/** Publishes at once (action is the REST method) and hands the new post_id to the listener. */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		parameters.putString("method", action);
		try {
			JSONObject json = Util.parseJson(request(null, parameters, "POST"));
			Bundle values = new Bundle();
			values.putString("post_id", json.getString("post_id"));
			listener.onComplete(values);
		} catch (FacebookError e) {
			listener.onFacebookError(e);
		} catch (JSONException e) {
			listener.onFacebookError(new FacebookError(e.getMessage()));
		} catch (IOException e) {
			listener.onFacebookError(new FacebookError(e.getMessage()));
		}
	}

	public boolean isSessionValid() {
		return getAccessToken() != null
				&& (getAccessExpires() == 0 || System.currentTimeMillis() < getAccessExpires());
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public void setAccessExpiresIn(String expiresIn) {
		if (expiresIn != null && !expiresIn.equals("0")) {
			setAccessExpires(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		}
	}
}
