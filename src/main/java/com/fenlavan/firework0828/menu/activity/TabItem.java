package com.fenlavan.firework0828.menu.activity;

import android.content.Intent;

/**
 * One tab: its title, icon and background resources, and the Intent of its activity.
 */
public class TabItem {
	private String title;
	private int icon;
	private int bg;
	private Intent intent;

	public TabItem(String title, int icon, int bg, Intent intent) {
		this.title = title;
		this.icon = icon;
		this.bg = bg;
		this.intent = intent;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public int getBg() {
		return bg;
	}

	public Intent getIntent() {
		return intent;
	}
}
