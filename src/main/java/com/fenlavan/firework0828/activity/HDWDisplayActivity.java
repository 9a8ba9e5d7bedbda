package com.fenlavan.firework0828.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.widget.GridView;

import com.fenlavan.firework0828.R;
import com.fenlavan.firework0828.adapter.MyAsyncAdapter;
import com.fenlavan.firework0828.utils.AppConstants;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Grid of the wallpapers in the host's index; the String extra "category" keeps only that
 * category's.
 */
public class HDWDisplayActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GridView gridView = new GridView(this);
		gridView.setNumColumns(2);
		final MyAsyncAdapter adapter = new MyAsyncAdapter(this, new LinkedList<Map<String, Object>>(), R.layout.item,
				new String[] { "url" }, new int[] { R.id.item_image }, gridView);
		gridView.setAdapter(adapter);
		setContentView(gridView);
		final Handler handler = refreshHandler(adapter);

		final String category = getIntent().getStringExtra("category");
		new Thread() {
			public void run() {
				LinkedList<Map<String, Object>> list = readIndex();
				Iterator<Map<String, Object>> it = list.iterator();
				while (category != null && it.hasNext()) {
					if (!category.equals(it.next().get("name")))
						it.remove();
				}
				handler.sendMessage(handler.obtainMessage(0, list));
			}
		}.start();
	}

	/**
	 * Hands the list that a loading thread sends to the adapter, on the main thread.
	 */
	static Handler refreshHandler(final MyAsyncAdapter adapter) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				adapter.refresh((LinkedList<Map<String, Object>>) msg.obj);
			}
		};
	}

	/**
	 * Reads HDW_HOST + INDEX_XML: one map per image, with its category under "name" and its full
	 * URL under "url", in the index's order. Empty if the index can't be read.
	 */
	public static LinkedList<Map<String, Object>> readIndex() {
		LinkedList<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
		try {
			InputStream in = new URL(AppConstants.HDW_HOST + AppConstants.INDEX_XML).openStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			String category = null;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("category")) {
					category = parser.getAttributeValue(null, "name");
				} else if (parser.getName().equals("image")) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", category);
					map.put("url", AppConstants.HDW_HOST + parser.getAttributeValue(null, "url"));
					list.add(map);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
