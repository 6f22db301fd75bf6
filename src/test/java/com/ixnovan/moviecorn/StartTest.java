/*
 * Checks startup against the stub server. Online, the splash finishes and starts the tab host;
 * offline, it shows an Oops! alert. The tab host's first tab is the movie list and its second is
 * the theaters page.
 */
package com.ixnovan.moviecorn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

public class StartTest extends StubTest {

	@Test
	public void splashOpensTabsWhenOnline() throws Exception {
		Loadpage page = Robolectric.buildActivity(Loadpage.class).setup().get();
		waitFor(() -> page.isFinishing());
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(TabHostActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashShowsOopsWhenOffline() {
		// The server is stopped before setup, so the splash finds no connection from the start.
		StubServer.stop();
		Robolectric.buildActivity(Loadpage.class).setup();
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Oops!", shadowOf(alert).getTitle());
	}

	@Test
	public void tabsHostListAndTheaters() throws Exception {
		TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		TabHost host = tabs.getTabHost();
		assertEquals("Top Movies", ((TabHostActivity.MyView) host.getTabWidget().getChildAt(0)).tv.getText());
		assertEquals("Theaters Near You", ((TabHostActivity.MyView) host.getTabWidget().getChildAt(1)).tv.getText());
		assertEquals(LatestMovieIndex.class, tabs.getCurrentActivity().getClass());
		// Switching to the second tab makes the theaters activity current.
		host.setCurrentTab(1);
		assertEquals(WebViewDemo.class, tabs.getCurrentActivity().getClass());
	}
}
