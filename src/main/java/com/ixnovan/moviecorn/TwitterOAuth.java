/*
 * Posts a prefilled tweet about a movie's rating and signs in by OAuth only when no access token
 * is stored. onCreate builds the text and the Twitter client, and installs a stored token if prefs
 * hold one. Post either tweets at once or fetches a request token and opens the authorization
 * page. The callback comes back through onNewIntent, which trades the request token and verifier
 * for an access token, saves it and posts. requestToken carries the state between those two steps.
 */
package com.ixnovan.moviecorn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Tweets a movie's rating from the extras param111 (title), param222 (overall rating) and param333
 * (total ratings). Post signs in by OAuth the first time: the authorization page opens, and its
 * callback (CALLBACK_URL) comes back through onNewIntent. The access token is kept for next time.
 */
public class TwitterOAuth extends Activity {
	public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	public static final String CALLBACK_URL = "moviecorn://twitter";
	Twitter twitter;
	RequestToken requestToken;
	EditText ed;
	SharedPreferences prefs;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.twitter);
		Bundle b = getIntent().getExtras();
		ed = (EditText) findViewById(R.id.ed);
		// With the extras Night Train, 4 and 12 the text reads 'Night Train' is rated 4/5 by 12
		// people on MovieCorn.
		ed.setText("'" + b.getString("param111") + "' is rated " + b.getString("param222") + "/5 by "
				+ b.getString("param333") + " people on MovieCorn");

		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
		prefs = getSharedPreferences("twitter", MODE_PRIVATE);
		// The token key marks a signed-in user; onNewIntent writes secret alongside it.
		if (prefs.contains("token")) {
			twitter.setOAuthAccessToken(new AccessToken(prefs.getString("token", null), prefs.getString("secret", null)));
		}

		findViewById(R.id.btnpost).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (prefs.contains("token")) {
					post();
					return;
				}
				try {
					requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthorizationURL())));
				} catch (TwitterException e) {
					Toast.makeText(TwitterOAuth.this, "Twitter sign-in failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		// Ignores intents that are not the callback, and callbacks that arrive when no request
		// token is pending.
		if (uri == null || !uri.toString().startsWith(CALLBACK_URL) || requestToken == null) {
			return;
		}
		try {
			AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, uri.getQueryParameter("oauth_verifier"));
			// Saved before posting, so a failed tweet still keeps the sign-in for next time.
			prefs.edit().putString("token", accessToken.getToken()).putString("secret", accessToken.getTokenSecret()).commit();
			twitter.setOAuthAccessToken(accessToken);
			post();
		} catch (TwitterException e) {
			Toast.makeText(this, "Twitter sign-in failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	void post() {
		try {
			// Sends the field's current text, so any edits the user made are tweeted. Failures
			// only show a toast.
			twitter.updateStatus(ed.getText().toString());
			Toast.makeText(this, "Your tweet was posted", Toast.LENGTH_LONG).show();
		} catch (TwitterException e) {
			Toast.makeText(this, "Tweet failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
