/*
 * Robolectric tests of MenuActivity, the three-tab start screen. They cover its tabs, the
 * recordWindow extra that picks the first tab shown, the folders and screen width it sets up, and
 * the exit prompt that the back key opens, with its three buttons. start and pressBack are
 * helpers; TabScreensTest opens tabs through start as well.
 */
package com.fenlavan.firework0828.menu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenlavan.firework0828.R;
import com.fenlavan.firework0828.activity.HDWAlreadyDownLoadActivity;
import com.fenlavan.firework0828.activity.HDWCategoryActivity;
import com.fenlavan.firework0828.activity.HDWDisplayActivity;
import com.fenlavan.firework0828.activity.TabScreensTest;
import com.fenlavan.firework0828.utils.AppConstants;
import com.fenlavan.firework0828.utils.InitAp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/**
	 * A null recordWindow leaves the extra out, so the default tab 0 is shown.
	 */
	public static MenuActivity start(Integer recordWindow) {
		Intent intent = new Intent();
		if (recordWindow != null)
			intent.putExtra("recordWindow", recordWindow);
		return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
	}

	@Test
	public void opensThreeTabsInOrderAndSetsUpTheApp() {
		MenuActivity activity = start(null);
		TabHost tabHost = activity.getTabHost();
		String[] titles = { "Display", "Category", "Download" };
		int[] icons = { R.drawable.home_press, R.drawable.category_press, R.drawable.download_press };
		Class<?>[] targets = { HDWDisplayActivity.class, HDWCategoryActivity.class, HDWAlreadyDownLoadActivity.class };
		for (int i = 0; i < 3; i++) {
			// Tabs are tagged by their position written as text.
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag("" + i);
			View indicator = shadowOf(spec).getIndicatorAsView();
			assertEquals(titles[i], ((TextView) indicator.findViewById(R.id.tab_item_text)).getText().toString());
			ImageView icon = indicator.findViewById(R.id.tab_item_icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertEquals(targets[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		assertEquals("0", shadowOf(tabHost).getCurrentTabSpec().getTag());
		// recordWindow 2 makes the Download tab the current one.
		assertEquals("2", shadowOf(start(2).getTabHost()).getCurrentTabSpec().getTag());
		// Setup creates the cache, download and thumbnail folders and records the screen width in
		// both AppConstants and InitAp.
		assertTrue(new File(AppConstants.TEMP_DIR).isDirectory());
		assertTrue(new File(AppConstants.DOWNLOAD_DIR).isDirectory());
		assertTrue(new File(AppConstants.IMAGES_TEMP).isDirectory());
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, AppConstants.SCREEN_WIDTH);
		assertEquals(width, InitAp.iScreenWidth);
	}

	static AlertDialog pressBack(MenuActivity activity) {
		// The back key must be consumed and must leave an AlertDialog showing.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void exitPromptConfirmDeletesTempFilesAndFinishes() throws Exception {
		MenuActivity activity = start(null);
		File cached = new File(AppConstants.TEMP_DIR, "night_001.jpg");
		assertTrue(cached.createNewFile());
		// The neutral button deletes the cache in the background, showing a progress dialog as the
		// second dialog after the prompt, then finishes. TEMP_DIR ends up empty.
		pressBack(activity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TabScreensTest.finishThreads();
		assertEquals(activity.getString(R.string.info_now_delete_cache_progress_dialog_msg),
				shadowOf((ProgressDialog) ShadowDialog.getShownDialogs().get(1)).getMessage());
		assertTrue(activity.isFinishing());
		assertEquals(0, new File(AppConstants.TEMP_DIR).list().length);
	}

	@Test
	public void exitPromptExitOpensTheStoreAndCancelStays() {
		MenuActivity activity = start(null);
		// The negative button cancels and keeps the activity. The positive button starts a market
		// details intent and finishes.
		pressBack(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		pressBack(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.fenlavan.yeexm", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}
}
