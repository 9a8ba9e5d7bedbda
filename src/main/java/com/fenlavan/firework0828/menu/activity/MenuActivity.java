/*
 * Sets up the main screen as three tabs (display, category, downloaded), each opening its own
 * activity. prepare fills mItems, and the get and set overrides read it by position, so the
 * position of a tab is its index in that list. Before the superclass setup, onCreate creates the
 * cache folders and stores the screen size in AppConstants and InitAp. It then opens the tab
 * chosen by the "recordWindow" extra. The back key always opens the exit dialog.
 */
package com.fenlavan.firework0828.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavan.firework0828.R;
import com.fenlavan.firework0828.activity.HDWAlreadyDownLoadActivity;
import com.fenlavan.firework0828.activity.HDWCategoryActivity;
import com.fenlavan.firework0828.activity.HDWDisplayActivity;
import com.fenlavan.firework0828.utils.AppConstants;
import com.fenlavan.firework0828.utils.CreateOrFindCacheDir;
import com.fenlavan.firework0828.utils.ExitDialog;
import com.fenlavan.firework0828.utils.InitAp;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends TabHostActivity{
	
	
	List<TabItem> mItems;
	
	@Override
	protected void prepare() {
		TabItem displayTabItem = new TabItem(getString(R.string.tab_display), R.drawable.home_press, R.drawable.tab_bg_selector,new Intent(MenuActivity.this, HDWDisplayActivity.class));
		TabItem categoryTabItem = new TabItem(getString(R.string.tab_category),R.drawable.category_press,R.drawable.tab_bg_selector,new Intent(MenuActivity.this, HDWCategoryActivity.class));
		TabItem downloadTabItem = new TabItem(getString(R.string.tab_download), R.drawable.download_press,R.drawable.tab_bg_selector,new Intent(MenuActivity.this, HDWAlreadyDownLoadActivity.class));

		
		// List order is tab order: 0 display, 1 category, 2 download.
		mItems = new ArrayList<TabItem>();
		mItems.add(displayTabItem);
		mItems.add(categoryTabItem);
		mItems.add(downloadTabItem);
	}

	protected void onCreate(Bundle savedInstanceState) {
		CreateOrFindCacheDir.init(getApplication());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		AppConstants.SCREEN_WIDTH = dm.widthPixels;
		AppConstants.SCREEN_HEIGHT = dm.heightPixels;
		InitAp.setScreen(dm.widthPixels, dm.heightPixels);
		super.onCreate(savedInstanceState);

		// With no "recordWindow" extra, the first (display) tab opens.
		setCurrentTab(getIntent().getIntExtra("recordWindow", 0));
	}

	/**
	 * The back key reaches this screen before the tab's activity, and asks before exiting.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			new ExitDialog(this).showDialog();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected String getTabItemId(int position) {
		// Tab ids are the positions as strings, such as "0" for the display tab.
		return position + "";
	}

	@Override
	protected void setTabItemView(View view, ImageView image, TextView text,int position) {
		view.setBackgroundResource(mItems.get(position).getBg());
		image.setImageResource(mItems.get(position).getIcon());
		text.setText(mItems.get(position).getTitle());
		
	}

	@Override
	protected Intent getTabItemIntent(int position) {
		return mItems.get(position).getIntent();
	}

	@Override
	protected int getTabItemCount() {
		return mItems.size();
	}
	
	
	

}
