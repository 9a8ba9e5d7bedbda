/*
 * Runs the app end to end under Robolectric with native graphics. It starts WallpaperHost,
 * launches MenuActivity on the tab given by -Dtab and, if -Ddownloads is set, fills DOWNLOAD_DIR
 * from it. It then prints every tab's title and target activity, opens the current tab, and prints
 * each row with whether its picture loaded.
 */
package com.fenlavan.firework0828;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenlavan.firework0828.activity.TabScreensTest;
import com.fenlavan.firework0828.adapter.MyAsyncAdapter;
import com.fenlavan.firework0828.menu.activity.MenuActivity;
import com.fenlavan.firework0828.stubs.WallpaperHost;
import com.fenlavan.firework0828.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * The start, with Robolectric as the Android host; run by the README's start command. It starts
 * the wallpaper host stand-in, launches MenuActivity with recordWindow = -Dtab, prints the tabs,
 * opens the current tab's activity from its intent as the TabHost would and prints its rows.
 * -Ddownloads=DIR first copies that folder's files into DOWNLOAD_DIR.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		WallpaperHost.start();
		// Integer.getInteger reads the system property "tab" and falls back to 0, the first tab.
		Intent intent = new Intent().putExtra("recordWindow", Integer.getInteger("tab", 0));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
		String downloads = System.getProperty("downloads");
		// The copy comes after setup, which creates DOWNLOAD_DIR, and before the tab is opened, so
		// the Download tab sees the files. Without -Ddownloads nothing is copied.
		for (File file : downloads == null ? new File[0] : new File(downloads).listFiles()) {
			Files.copy(file.toPath(), new File(AppConstants.DOWNLOAD_DIR, file.getName()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		ShadowTabHost tabs = shadowOf(menu.getTabHost());
		// MenuActivity's three tabs are tagged "0" to "2".
		for (int i = 0; i < 3; i++) {
			TabHost.TabSpec spec = tabs.getSpecByTag("" + i);
			TextView title = shadowOf(spec).getIndicatorAsView().findViewById(R.id.tab_item_text);
			System.out.println("tab " + i + ": " + title.getText() + " -> "
					+ shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		TabHost.TabSpec current = tabs.getCurrentTabSpec();
		System.out.println("showing tab " + current.getTag());
		AbsListView view = TabScreensTest.open(shadowOf(current).getContentAsIntent());
		MyAsyncAdapter adapter = (MyAsyncAdapter) view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Binding every row starts its picture load, and finishThreads below waits for those
			// loads.
			adapter.getView(i, null, view);
		}
		TabScreensTest.finishThreads();
		System.out.println(adapter.getCount() + " rows");
		for (int i = 0; i < adapter.getCount(); i++) {
			Map<String, Object> row = adapter.getItem(i);
			// A second getView binds the row again, now after the loads. A drawable still made
			// from R.drawable.loading means the picture never arrived.
			ImageView image = adapter.getView(i, null, view).findViewById(R.id.item_image);
			boolean arrived = shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.loading;
			// Rows from the host carry "url", while rows from the download folder carry "pic".
			System.out.println(row.get("name") + "  " + (row.containsKey("url") ? row.get("url") : row.get("pic"))
					+ "  picture " + (arrived ? "arrived" : "missing"));
		}
	}
}
