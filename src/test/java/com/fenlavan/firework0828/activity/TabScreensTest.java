/*
 * Robolectric tests of the three tab screens against WallpaperHost, which is started fresh before
 * each test and stopped after it. Each test opens a tab through MenuActivityTest.start and the
 * tab's content intent. It waits with finishThreads until the background load has been handed to
 * the adapter, then reads the adapter's rows with column. finishThreads and open are also used by
 * the other test classes.
 */
package com.fenlavan.firework0828.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavan.firework0828.R;
import com.fenlavan.firework0828.adapter.MyAsyncAdapter;
import com.fenlavan.firework0828.menu.activity.MenuActivityTest;
import com.fenlavan.firework0828.stubs.WallpaperHost;
import com.fenlavan.firework0828.utils.AppConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {
	static final String HOST = AppConstants.HDW_HOST;

	private HttpServer host;

	@Before
	public void startHost() throws Exception {
		host = WallpaperHost.start();
	}

	@After
	public void stopHost() {
		host.stop(0);
	}

	/** Waits for the app's own background threads, then runs what they handed to the main looper. */
	public static void finishThreads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only the app's own threads are joined, picked by class name (such as its anonymous
			// loader threads), and each is given up to 10 seconds.
			if (thread.getClass().getName().startsWith("com.fenlavan"))
				thread.join(10000);
		}
		// Runs the Handler messages those threads posted, such as refreshHandler's, which refresh
		// the adapters.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the activity of a tab's intent as the TabHost would, and waits for its list. */
	public static AbsListView open(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		// The screens' setContentView makes the list the only child of the content frame.
		AbsListView view = (AbsListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		finishThreads();
		return view;
	}

	static AbsListView openTab(int tab) throws Exception {
		// The tab number is passed as recordWindow, so the wanted tab becomes the current one.
		return open(shadowOf(shadowOf(MenuActivityTest.start(tab).getTabHost()).getCurrentTabSpec()).getContentAsIntent());
	}

	static List<Object> column(AbsListView view, String key) {
		List<Object> values = new ArrayList<Object>();
		for (Map<String, Object> map : ((MyAsyncAdapter) view.getAdapter()).getAllData())
			values.add(map.get(key));
		return values;
	}

	/** The first row's picture replaces the loading placeholder. */
	static void assertPictureArrives(AbsListView view) throws Exception {
		// The view is taken before waiting, so the check is on the load that layout already
		// started.
		ImageView image = view.getChildAt(0).findViewById(R.id.item_image);
		finishThreads();
		assertNotEquals(R.drawable.loading, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void displayShowsEveryWallpaperOfTheIndex() throws Exception {
		AbsListView grid = openTab(0);
		// The index's images in index order, each URL being HOST plus the image's path.
		assertEquals(Arrays.asList(HOST + "night/001.jpg", HOST + "night/002.jpg", HOST + "sky/001.jpg"),
				column(grid, "url"));
		assertPictureArrives(grid);
		// Showing a picture caches it in TEMP_DIR under its folder_file name.
		assertTrue(new File(AppConstants.TEMP_DIR, "night_001.jpg").isFile());
	}

	@Test
	public void displayWithTheHostUnreachableIsEmpty() throws Exception {
		host.stop(0);
		// With the host stopped, readIndex fails and the grid stays empty.
		assertEquals(0, openTab(0).getAdapter().getCount());
	}

	@Test
	public void categoryListsCategoriesAndAClickShowsOnlyThatOne() throws Exception {
		AbsListView list = openTab(1);
		// One row per category, each showing the first image of that category.
		assertEquals(Arrays.asList("Night", "Sky"), column(list, "name"));
		assertEquals(Arrays.asList(HOST + "night/001.jpg", HOST + "sky/001.jpg"), column(list, "url"));
		assertEquals("Sky", ((TextView) list.getChildAt(1).findViewById(R.id.item_text)).getText().toString());
		// Clicking the Sky row starts HDWDisplayActivity with that category, which then keeps only
		// Sky's images.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent started = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(HDWDisplayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Arrays.asList(HOST + "sky/001.jpg"), column(open(started), "url"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void downloadListsThePicturesInTheDownloadFolder() throws Exception {
		// The folder starts empty. After a picture, a text file and a subfolder are added, only
		// the picture is listed.
		assertEquals(0, openTab(2).getAdapter().getCount());
		Files.copy(new File("stubs/wpSW_lib/sky/001.jpg").toPath(), new File(AppConstants.DOWNLOAD_DIR, "sky.jpg").toPath());
		Files.write(new File(AppConstants.DOWNLOAD_DIR, "notes.txt").toPath(), "not a picture".getBytes());
		new File(AppConstants.DOWNLOAD_DIR, "folder").mkdir();
		AbsListView list = openTab(2);
		assertEquals(Arrays.asList("sky.jpg"), column(list, "name"));
		assertEquals("sky.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
		// Listing makes a thumbnail in IMAGES_TEMP, named after the file plus "sm".
		assertTrue(new File(AppConstants.IMAGES_TEMP, "sky.jpgsm").isFile());
		assertPictureArrives(list);
	}
}
