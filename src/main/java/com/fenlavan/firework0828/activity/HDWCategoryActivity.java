/*
 * Lists each category of the wallpaper index once, shown by the picture of its first image. A
 * background thread reads the index via HDWDisplayActivity.readIndex, keeps the first map for each
 * category name and posts the list through refreshHandler. Clicking a row opens HDWDisplayActivity
 * with that row's category under the "category" extra.
 */
package com.fenlavan.firework0828.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlavan.firework0828.R;
import com.fenlavan.firework0828.adapter.MyAsyncAdapter;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * The index's categories, each with its name and first wallpaper; a click shows that category in
 * HDWDisplayActivity.
 */
public class HDWCategoryActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		final MyAsyncAdapter adapter = new MyAsyncAdapter(this, new LinkedList<Map<String, Object>>(), R.layout.item,
				new String[] { "url", "name" }, new int[] { R.id.item_image, R.id.item_text }, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HDWCategoryActivity.this, HDWDisplayActivity.class);
				// A row's "name" is its category, which HDWDisplayActivity uses to drop the images
				// of every other category.
				intent.putExtra("category", (String) adapter.getItem(position).get("name"));
				startActivity(intent);
			}
		});
		setContentView(listView);
		final Handler handler = HDWDisplayActivity.refreshHandler(adapter);

		new Thread() {
			public void run() {
				// The first image of each category stands for it.
				LinkedList<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
				Set<Object> names = new HashSet<Object>();
				for (Map<String, Object> map : HDWDisplayActivity.readIndex()) {
					// Set.add returns false for a name already seen. So for index rows Night,
					// Night, Sky, only the first Night row and the Sky row are kept, in index
					// order.
					if (names.add(map.get("name")))
						list.add(map);
				}
				handler.sendMessage(handler.obtainMessage(0, list));
			}
		}.start();
	}
}
