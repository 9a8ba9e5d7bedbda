/*
 * Lists the pictures found in AppConstants.DOWNLOAD_DIR. onCreate shows an empty list at once. A
 * background thread then reads the folder through ImageServices, and
 * HDWDisplayActivity.refreshHandler hands the result to the adapter on the main thread.
 */
package com.fenlavan.firework0828.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.fenlavan.firework0828.R;
import com.fenlavan.firework0828.adapter.MyAsyncAdapter;
import com.fenlavan.firework0828.utils.AppConstants;
import com.fenlavan.firework0828.utils.ImageServices;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;

/**
 * The pictures in DOWNLOAD_DIR, each with its thumbnail and its file's name.
 */
public class HDWAlreadyDownLoadActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		final MyAsyncAdapter adapter = new MyAsyncAdapter(this, new LinkedList<Map<String, Object>>(), R.layout.item,
				new String[] { "pic", "name" }, new int[] { R.id.item_image, R.id.item_text }, listView);
		listView.setAdapter(adapter);
		setContentView(listView);
		// Made here on the main thread so that its messages are handled there, not on the loader
		// thread.
		final Handler handler = HDWDisplayActivity.refreshHandler(adapter);

		new Thread() {
			public void run() {
				LinkedList<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
				try {
					list.addAll(ImageServices.getImageFromCacheDir(AppConstants.DOWNLOAD_DIR));
				} catch (IOException e) {
					e.printStackTrace();
				}
				handler.sendMessage(handler.obtainMessage(0, list));
			}
		}.start();
	}
}
