/*
 * Stand-in for the Facebook SDK's helpers (com.facebook.android.Util): URL encoding, one HTTP
 * call, JSON error answers turned into FacebookError, and a plain alert.
 */
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	public static String encodeUrl(Bundle parameters) {
		StringBuilder sb = new StringBuilder();
		for (String key : parameters.keySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(key, UTF_8)).append('=')
					.append(URLEncoder.encode(String.valueOf(parameters.getString(key)), UTF_8));
		}
		return sb.toString();
	}

	public static Bundle decodeUrl(String s) {
		Bundle params = new Bundle();
		for (String pair : s.trim().split("&")) {
			String[] v = pair.split("=", 2);
			if (v.length == 2) {
				params.putString(URLDecoder.decode(v[0], UTF_8),
						URLDecoder.decode(v[1], UTF_8));
			}
		}
		return params;
	}

	/** Sends the parameters (in the query for GET, as a form for POST) and returns the body. */
	public static String openUrl(String url, String method, Bundle params) throws IOException {
		if (method.equals("GET")) {
			url = url + "?" + encodeUrl(params);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		if (!method.equals("GET")) {
			// The SDK sends POST parameters as a multipart/form-data body; this stub sends a
			// url-encoded form instead.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(encodeUrl(params).getBytes("UTF-8"));
			os.close();
		}
		InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		is.transferTo(out);
		is.close();
		return out.toString("UTF-8");
	}

	/** Parses an answer; an error answer becomes a FacebookError. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").getString("message"));
		}
		// The SDK also throws for error_code or error_reason answers and for a bare false; this
		// stub checks only the error and error_msg keys.
		if (json.has("error_msg")) {
			throw new FacebookError(json.getString("error_msg"));
		}
		return json;
	}

	public static void showAlert(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
	}
}
