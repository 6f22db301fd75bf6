/*
 * Robolectric tests of the detail screen and the screens it opens, run against StubTest's stub
 * server. details and comments click through a live screen and then build the next activity from
 * the intent the previous one recorded. Each test therefore follows the same chain of extras as
 * the app. Several checks go through waitFor, because thumbnails and images load on background
 * tasks.
 */
package com.ixnovan.moviecorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailsTest extends StubTest {

	static MovieDescription details(LatestMovieIndex list, int n) throws InterruptedException {
		// row waits for row n's thumbnail first. The click then records the detail intent, which
		// the next line builds into an activity.
		row(list, n).findViewById(R.id.totalonclick).performClick();
		return Robolectric.buildActivity(MovieDescription.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	static MovieComments comments(MovieDescription details) {
		// The click fills fbmoviecomments before it starts the comments screen, so the screen
		// built here sees the comments.
		details.findViewById(R.id.more).performClick();
		return Robolectric.buildActivity(MovieComments.class, shadowOf(details).getNextStartedActivity()).setup().get();
	}

	@Test
	public void rowImageNameAndStarsOpenTheDetails() throws Exception {
		LatestMovieIndex list = openList();
		View row = row(list, 1);
		// All four of these views must start the same detail intent, carrying row 1's title and
		// favourite flag.
		for (int id : new int[] { R.id.totalonclick, R.id.icon, R.id.stuname, R.id.starrating }) {
			row.findViewById(id).performClick();
			Intent intent = shadowOf(list).getNextStartedActivity();
			assertEquals(MovieDescription.class.getName(), intent.getComponent().getClassName());
			assertEquals("Night Train", intent.getStringExtra("param2"));
			assertEquals("False", intent.getStringExtra("paramx1"));
		}
		MovieDescription details = details(list, 0);
		assertEquals("The Extraordinary Voyage Home", ((TextView) details.findViewById(R.id.MovieTitle)).getText());
		assertEquals("A lighthouse keeper sails across the world to bring his daughter home.",
				((TextView) details.findViewById(R.id.MovieDesc)).getText());
		// Row 0's rating extra maps to img4 through MovieDescription.stars.
		assertEquals(R.drawable.img4, shadowOf(details.findViewById(R.id.starrating).getBackground()).getCreatedFromResId());
		assertEquals("Favourite: False", ((TextView) details.findViewById(R.id.favourite)).getText());
		// The icon stays empty until the download's onPostExecute runs on the main looper, which
		// waitFor idles.
		waitFor(() -> ((ImageView) details.findViewById(R.id.MovieIcon)).getDrawable() != null);
	}

	@Test
	public void thumbnailOpensTheFullImage() throws Exception {
		MovieDescription details = details(openList(), 0);
		details.findViewById(R.id.MovieIcon).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals("http://catalog.example/Hollywood/voyage_home.jpg", intent.getStringExtra("movie_thumb"));
		MovieImage image = Robolectric.buildActivity(MovieImage.class, intent).setup().get();
		waitFor(() -> ((ImageView) image.findViewById(R.id.movieimage)).getDrawable() != null);

		// A movie without a thumbnail opens an empty image screen.
		LatestMovieIndex list = openList();
		// In this category the tamil list's row 1 has no thumbnail, which the rest of the test
		// relies on.
		shadowOf(list).clickMenuItem(R.id.group_item2);
		list.findViewById(R.id.tamil).performClick();
		ListView lv = list.getListView();
		// Builds the row straight from the adapter instead of through row, which would wait for a
		// thumbnail that never arrives.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.totalonclick).performClick();
		MovieDescription none = Robolectric.buildActivity(MovieDescription.class, shadowOf(list).getNextStartedActivity()).setup().get();
		none.findViewById(R.id.MovieIcon).performClick();
		MovieImage empty = Robolectric.buildActivity(MovieImage.class, shadowOf(none).getNextStartedActivity()).setup().get();
		// No drawable will appear here, so the image screen counts as ready once its view has a
		// click listener.
		waitFor(() -> empty.findViewById(R.id.movieimage).hasOnClickListeners());
	}

	@Test
	public void commentsShowWhatWasAddedOrNoComments() throws Exception {
		LatestMovieIndex list = FacebookTest.signedIn();
		// Stores one comment for row 0's movie on the stub server.
		FacebookTest.comment(list, 0, "Lovely winter scenes");

		MovieComments comments = comments(details(list, 0));
		assertEquals("1 Comments", ((TextView) comments.findViewById(R.id.MovieComments)).getText());
		LinearLayout shown = (LinearLayout) comments.findViewById(R.id.displaycomments);
		// Each shown comment is a LinearLayout whose second child holds the text.
		assertEquals("Lovely winter scenes", ((TextView) ((LinearLayout) shown.getChildAt(0)).getChildAt(1)).getText());
		assertTrue(((LinearLayout) comments.findViewById(R.id.Bottombar)).getChildAt(0) instanceof AdView);
		// Clicking the movie name finishes the comments screen.
		comments.findViewById(R.id.MovieName).performClick();
		assertTrue(comments.isFinishing());

		// No comment was added for row 1, so its screen reports 0 Comments and shows a single No
		// Comments line.
		MovieComments none = comments(details(list, 1));
		assertEquals("0 Comments", ((TextView) none.findViewById(R.id.MovieComments)).getText());
		assertEquals("No Comments", ((TextView) ((LinearLayout) none.findViewById(R.id.displaycomments)).getChildAt(0)).getText());
	}
}
