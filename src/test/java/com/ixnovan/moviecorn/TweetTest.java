/*
 * Checks the rating tweet end to end: the first row's tweet button must start TwitterOAuth with
 * rating 4 and 120 raters as extras, which fill the message; posting runs Twitter's OAuth round
 * trip through StubServer, which records the status, a second post needs no new callback, and back
 * finishes the activity.
 */
package com.ixnovan.moviecorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class TweetTest extends StubTest {

	@Test
	public void tweetButtonSignsInToTwitterAndPostsTheRating() throws Exception {
		LatestMovieIndex list = openList();
		row(list, 0).findViewById(R.id.Button01).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals("4", intent.getStringExtra("param222"));
		assertEquals("120", intent.getStringExtra("param333"));
		ActivityController<TwitterOAuth> controller = Robolectric.buildActivity(TwitterOAuth.class, intent).setup();
		TwitterOAuth tweet = controller.get();
		String text = ((EditText) tweet.findViewById(R.id.ed)).getText().toString();
		assertEquals("'The Extraordinary Voyage Home' is rated 4/5 by 120 people on MovieCorn", text);

		tweet.findViewById(R.id.btnpost).performClick();
		// The user approves on the authorization page, which sends the browser to the callback.
		Intent page = shadowOf(tweet).getNextStartedActivity();
		HttpURLConnection conn = (HttpURLConnection) new URL(page.getDataString()).openConnection();
		// With redirects off, the stub's 302 from the authorize step stays visible, so its
		// Location header, the callback carrying oauth_token and oauth_verifier, can be read.
		conn.setInstanceFollowRedirects(false);
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(conn.getHeaderField("Location"))));
		assertEquals(text, StubServer.tweets.get(0));
		assertEquals("Your tweet was posted", ShadowToast.getTextOfLatestToast());

		tweet.findViewById(R.id.btnpost).performClick();
		// No callback is delivered this time, so the second status can only reach StubServer with
		// the access token kept from the first round.
		assertEquals(2, StubServer.tweets.size());
		tweet.findViewById(R.id.back).performClick();
		assertTrue(tweet.isFinishing());
	}
}
