package com.ixnovan.moviecorn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Runs each test with the stub server up and fresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** The movie list, as the "Top Movies" tab hosts it. */
	static LatestMovieIndex openList() {
		return (LatestMovieIndex) Robolectric.buildActivity(TabHostActivity.class).setup().get().getCurrentActivity();
	}

	/** Row n of the list, once its thumbnail has arrived. */
	static View row(LatestMovieIndex list, int n) throws InterruptedException {
		LatestMovieIndex.StudentListAdapter adapter = (LatestMovieIndex.StudentListAdapter) list.getListAdapter();
		waitFor(() -> adapter.mLoader.getDrawble(n) != null);
		return adapter.getView(n, null, list.getListView());
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
