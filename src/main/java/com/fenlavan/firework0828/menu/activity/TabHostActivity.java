/*
 * Base for a tab screen. onCreate first calls the subclass's prepare(), then builds one tab per
 * position from the abstract callbacks. Each tab gets an inflated tab_item_view as its indicator
 * and the callback's Intent as its content.
 */
package com.fenlavan.firework0828.menu.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenlavan.firework0828.R;

/**
 * Tab screen: after prepare(), one tab per position below getTabItemCount(), its indicator filled
 * by setTabItemView and its content the activity of getTabItemIntent.
 */
public abstract class TabHostActivity extends TabActivity {

	private TabHost mTabHost;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any tab callback, so a subclass can set up here the data its callbacks read.
		prepare();
		mTabHost = getTabHost();
		for (int i = 0; i < getTabItemCount(); i++) {
			// Inflated anew for each tab, because one view can't be the indicator of two tabs.
			View view = getLayoutInflater().inflate(R.layout.tab_item_view, null);
			setTabItemView(view, (ImageView) view.findViewById(R.id.tab_item_icon),
					(TextView) view.findViewById(R.id.tab_item_text), i);
			// The tab's tag is getTabItemId(i), which setCurrentTab-style lookups and tests use to
			// find the tab.
			mTabHost.addTab(mTabHost.newTabSpec(getTabItemId(i)).setIndicator(view)
					.setContent(getTabItemIntent(i)));
		}
	}

	/**
	 * Valid only after onCreate, which is where mTabHost is set.
	 */
	protected void setCurrentTab(int index) {
		mTabHost.setCurrentTab(index);
	}

	protected abstract void prepare();

	protected abstract String getTabItemId(int position);

	protected abstract void setTabItemView(View view, ImageView image, TextView text, int position);

	protected abstract Intent getTabItemIntent(int position);

	protected abstract int getTabItemCount();
}
