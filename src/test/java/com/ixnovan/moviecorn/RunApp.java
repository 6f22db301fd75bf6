/*
 * Starts the app from the splash screen as a user would, and prints what each screen shows instead
 * of asserting it: the splash text, each tab's label, and every Top Movies row with its title and
 * star image name. It waits for the splash to finish, then builds the tab host from the intent the
 * splash recorded.
 */
package com.ixnovan.moviecorn;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's run command: starts the app from Loadpage and prints what each screen shows. */
public class RunApp extends StubTest {

	@Test
	public void run() throws Exception {
		Loadpage splash = Robolectric.buildActivity(Loadpage.class).setup().get();
		// The splash text is read from the content view's first child.
		System.out.println("Loadpage shows: " + ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText());
		waitFor(() -> splash.isFinishing());
		TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		TabWidget widget = tabs.getTabWidget();
		for (int i = 0; i < widget.getTabCount(); i++) {
			System.out.println("Tab " + i + ": " + ((TabHostActivity.MyView) widget.getChildTabViewAt(i)).tv.getText());
		}
		LatestMovieIndex list = (LatestMovieIndex) tabs.getCurrentActivity();
		System.out.println("Top Movies (English), with the login button saying " + ((TextView) list.findViewById(R.id.login)).getText() + ":");
		for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
			View row = row(list, i);
			// The star image's resource id is turned into its entry name, such as img4, for
			// printing.
			int stars = shadowOf(row.findViewById(R.id.starrating).getBackground()).getCreatedFromResId();
			System.out.println("  " + ((TextView) row.findViewById(R.id.stuname)).getText() + "  [thumbnail shown, stars "
					+ list.getResources().getResourceEntryName(stars) + "]  [Tweet] [Recommend] [Comment]");
		}
	}
}
