/*
 * Robolectric tests of the Facebook features against the stub server: sign-in and sign-out,
 * commenting, recommending a movie to a friend, and the login prompt when signed out. signedIn
 * clicks the list's login button. comment drives the comment dialog and waits until the stub
 * server has recorded exactly one comment. The tests check the comments and posts the stub server
 * recorded, so they rely on StubTest starting it fresh before every test.
 */
package com.ixnovan.moviecorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.SessionEvents;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

public class FacebookTest extends StubTest {

	static LatestMovieIndex signedIn() {
		LatestMovieIndex list = openList();
		// On a signed-out list the login button signs in and relabels itself Log out.
		list.findViewById(R.id.login).performClick();
		return list;
	}

	/** Comments on row n through its comment button and waits for the comment to arrive. */
	static void comment(LatestMovieIndex list, int n, String text) throws InterruptedException {
		row(list, n).findViewById(R.id.Button03).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The size must be exactly 1, so this helper works only for a test's first comment.
		waitFor(() -> StubServer.comments.size() == 1);
	}

	static void assertLoginDialog() {
		// Reads the newest alert dialog, so it must be called right after the click that opened
		// it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You Have not Logged in.Please Login to FaceBook",
				((TextView) shadowOf(dialog).getView().findViewById(R.id.text)).getText());
	}

	@Test
	public void signInIsKeptAndUsesTheUsersCatalog() throws Exception {
		LatestMovieIndex list = signedIn();
		assertEquals("Log out", ((Button) list.findViewById(R.id.login)).getText());
		list.findViewById(R.id.english).performClick();
		// Reselecting group_item1 after the language click reloads the English list, now signed
		// in.
		shadowOf(list).clickMenuItem(R.id.group_item1);
		row(list, 0).findViewById(R.id.totalonclick).performClick();
		Intent details = shadowOf(list).getNextStartedActivity();
		// Signed in, the extras carry the user's own favourite, rating and want-to-see values
		// instead of the signed-out False.
		assertEquals("True", details.getStringExtra("paramx1"));
		assertEquals("5", details.getStringExtra("paramx2"));
		assertEquals("True", details.getStringExtra("paramx3"));

		// A new list picks up the kept session and starts as Log out. Logging out there means the
		// next new list starts as Log in.
		LatestMovieIndex restarted = openList();
		Button login = (Button) restarted.findViewById(R.id.login);
		assertEquals("Log out", login.getText());
		login.performClick();
		assertEquals("Log in", login.getText());
		assertEquals("Log in", ((Button) openList().findViewById(R.id.login)).getText());
	}

	@Test
	public void signInStandsWhenTheProfileCannotBeFetched() throws Exception {
		// The connection drops right after sign-in, before the list asks for the user's profile.
		SessionEvents.addAuthListener(new SessionEvents.AuthListener() {
			// Stops the server only on the first successful sign-in, so the profile request that
			// follows finds no connection.
			boolean dropped;

			public void onAuthSucceed() {
				if (!dropped) {
					dropped = true;
					StubServer.stop();
				}
			}

			public void onAuthFail(String error) {
			}
		});
		// The button still reads Log out, although the profile fetch failed.
		assertEquals("Log out", ((Button) signedIn().findViewById(R.id.login)).getText());
	}

	@Test
	public void commentAddsToTheMovieAndPublishesAStory() throws Exception {
		comment(signedIn(), 0, "Lovely winter scenes");
		// The comment's xid is the title with its whitespace removed, the key
		// MovieDescription.fetchComments asks for.
		assertEquals("TheExtraordinaryVoyageHome", StubServer.comments.get(0).getString("xid"));
		assertEquals("Lovely winter scenes", StubServer.comments.get(0).getString("text"));
		// Commenting also publishes a story whose attachment names the commented movie's title.
		JSONObject story = StubServer.posts.get(0);
		assertEquals("1001", story.getString("to"));
		assertEquals("Asha Rao  Commented On  'The Extraordinary Voyage Home'  Movie", story.getJSONObject("attachment").getString("name"));
	}

	@Test
	public void signedOutCommentAndRecommendAskForLogin() throws Exception {
		LatestMovieIndex list = openList();
		row(list, 0).findViewById(R.id.Button03).performClick();
		assertLoginDialog();
		row(list, 0).findViewById(R.id.Button02).performClick();
		assertLoginDialog();
		// While signed out, neither button starts an activity.
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void recommendPublishesTheMovieToAFriend() throws Exception {
		LatestMovieIndex list = signedIn();
		row(list, 1).findViewById(R.id.Button02).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		FacebookFriendsListActivity friends = Robolectric.buildActivity(FacebookFriendsListActivity.class, intent).setup().get();
		ListView lv = friends.getListView();
		// The stub server supplies two friends. Clicking the second one's name posts the
		// recommendation addressed to that friend.
		assertEquals(2, lv.getAdapter().getCount());
		View friend = lv.getAdapter().getView(1, null, lv).findViewById(R.id.stuname);
		assertEquals("Meena Iyer", ((TextView) friend).getText());
		friend.performClick();
		JSONObject post = StubServer.posts.get(0);
		assertEquals("1003", post.getString("to"));
		assertEquals("Night Train", post.getJSONObject("attachment").getString("caption"));
		assertEquals("Asha Rao recommended Night Train ", post.getJSONObject("attachment").getString("name"));
		// The close button finishes the friends screen.
		friends.findViewById(R.id.fbclose).performClick();
		assertTrue(friends.isFinishing());
	}
}
