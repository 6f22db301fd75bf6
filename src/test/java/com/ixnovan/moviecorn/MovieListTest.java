/*
 * Robolectric tests of the movie list against the stub server. They cover the English rows,
 * switching country and language, the timer-driven refresh, the offline case and searching. title
 * reads a row's title text through StubTest.row, which waits for that row's thumbnail before
 * building its view.
 */
package com.ixnovan.moviecorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class MovieListTest extends StubTest {

	static String title(LatestMovieIndex list, int n) throws InterruptedException {
		return ((TextView) row(list, n).findViewById(R.id.stuname)).getText().toString();
	}

	@Test
	public void listShowsEnglishMoviesWithThumbnailStarsAndCutTitles() throws Exception {
		LatestMovieIndex list = openList();
		assertEquals(3, list.getListView().getAdapter().getCount());
		View row = row(list, 0);
		assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
		// Long titles are cut to 19 characters plus two dots: The Extraordinary Voyage Home
		// becomes The Extraordinary V.. because those 19 characters end at the V.
		assertEquals("The Extraordinary V..", ((TextView) row.findViewById(R.id.stuname)).getText());
		assertEquals(R.drawable.img4, shadowOf(((ImageView) row.findViewById(R.id.starrating)).getBackground()).getCreatedFromResId());
		assertEquals("Night Train", title(list, 1));
		// Row 2's rating gives img0, the first star image.
		assertEquals(R.drawable.img0, shadowOf(row(list, 2).findViewById(R.id.starrating).getBackground()).getCreatedFromResId());

		// The list's repeating timer stops with its screen.
		ActivityController<LatestMovieIndex> closed = Robolectric.buildActivity(LatestMovieIndex.class).setup().destroy();
		// Destroying the screen must leave counter not started.
		assertFalse(shadowOf(closed.get().counter).hasStarted());
	}

	@Test
	public void countryMenuAndLanguageButtonsReloadTheirCategory() throws Exception {
		LatestMovieIndex list = openList();
		list.findViewById(R.id.changecountry).performClick();
		// group_item2 shows the hindi button and hides english. Each language click then reloads
		// the list with that language's movies.
		shadowOf(list).clickMenuItem(R.id.group_item2);
		assertEquals(View.VISIBLE, list.findViewById(R.id.hindi).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.english).getVisibility());
		assertEquals("Monsoon Letters", title(list, 0));
		list.findViewById(R.id.Telugu).performClick();
		assertEquals("River Song", title(list, 0));
		// The chosen language's button switches to its on image.
		assertEquals(R.drawable.telugu_on, shadowOf(list.findViewById(R.id.Telugu).getBackground()).getCreatedFromResId());
		list.findViewById(R.id.malayalam).performClick();
		assertEquals("Backwater Boat", title(list, 0));
		list.findViewById(R.id.tamil).performClick();
		assertEquals("Temple Street", title(list, 0));
		list.findViewById(R.id.hindi).performClick();
		assertEquals("Monsoon Letters", title(list, 0));
		shadowOf(list).clickMenuItem(R.id.group_item1);
		assertEquals(View.VISIBLE, list.findViewById(R.id.english).getVisibility());
		assertEquals(3, list.getListView().getAdapter().getCount());

		// The static refresh reloads the list on screen from its timer.
		LatestMovieIndex.fbrefreshs();
		// invokeFinish fires the timer's finish by hand, which reloads the list. The expected
		// first title is what the stub server returns for that reload.
		shadowOf(list.counter).invokeFinish();
		assertEquals("Backwater Boat", title(list, 0));

		// Without the network a language shows no movies and says why.
		StubServer.stop();
		list.findViewById(R.id.Telugu).performClick();
		assertEquals(0, list.getListView().getAdapter().getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection failed"));
	}

	@Test
	public void searchListsMatchesAndBackReloadsTheLanguage() throws Exception {
		LatestMovieIndex list = openList();
		shadowOf(list).clickMenuItem(R.id.group_item2);
		EditText search = (EditText) list.findViewById(R.id.movie_name);
		// Enter on an empty field only shows a prompt toast.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Please enter movie name which you are looking for", ShadowToast.getTextOfLatestToast());
		search.setText("night train");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Results for:  night train", ((TextView) list.findViewById(R.id.searchformovie)).getText());
		// Search results show the query in the header and hide the language buttons.
		assertEquals(View.GONE, list.findViewById(R.id.hindi).getVisibility());
		assertEquals(1, list.getListView().getAdapter().getCount());
		assertEquals("Night Train", title(list, 0));
		search.setText("100% love");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The match ignores case and accepts a percent sign: 100% love finds 100% Love.
		assertEquals("100% Love", title(list, 0));
		// Back leaves the results, hides the header and reloads the language that was shown before
		// the search.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, list.findViewById(R.id.searchformovie).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.hindi).getVisibility());
		assertEquals("Monsoon Letters", title(list, 0));
	}
}
