/*
 * Binds each row of a list or grid to one map in a linked list. Each key in `from` is paired by
 * position with a view id in `to`. Text views get the value's text, struck through for the "price"
 * key. Image views get a drawable from AsyncImageLoader: a cached one at once, or a loading
 * picture that the callback replaces later. The callback finds the view again by its tag, so a
 * late image lands only on a row that still shows the same key.
 */
package com.fenlavan.firework0828.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavan.firework0828.R;

import java.util.LinkedList;
import java.util.Map;

public class MyAsyncAdapter extends BaseAdapter {
	private Context context; 

	private LinkedList<Map<String, Object>> list; 

	private int resourceId; 
	private String[] from; 
	private int[] to; 

	private View listOrGridView; 
	LayoutInflater layoutInflater; 

	private AsyncImageLoader asyncImageLoader; 

	/**
	 * Views of the row being bound, taken from the current ViewCache; both fields are overwritten
	 * on every getView call.
	 */
	private View[] view;

	private ViewCache viewCache;

	public MyAsyncAdapter(Context context, LinkedList<Map<String, Object>> list,
			int resourceId, String[] from, int[] to, View listOrGridView) {

		this.context = context;
		this.resourceId = resourceId;
		this.list = list;
		this.from = from;
		this.to = to;
		this.listOrGridView = listOrGridView;
		
		this.asyncImageLoader = new AsyncImageLoader(context);

		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void refresh(LinkedList<Map<String, Object>> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void addItems(LinkedList<Map<String, Object>> list){
		// Appends to the current list but does not call notifyDataSetChanged, unlike refresh.
		this.list.addAll(this.list.size(),list);
	}
	
	public LinkedList<Map<String, Object>> getAllData(){
		return list;
		
	}

	public int getCount() {

		return list.size();
	}

	public Map<String, Object> getItem(int position) {

		return list.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when there is no recycled view; its child lookups are stored
		// in the tag so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = this.layoutInflater.inflate(resourceId, null);
			viewCache = new ViewCache(convertView);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}

		Map<String, Object> itemsData = list.get(position);

		view = viewCache.view;

		for (int i = 0; i < this.from.length; i++) {

			Object object = itemsData.get(this.from[i]);

			if (view[i] instanceof TextView) {
				
				// A "price" value is cast to String and struck through along its whole length; any
				// other value uses toString, so a null value fails here.
				if(from[i].equals("price")){
					SpannableStringBuilder builder = new SpannableStringBuilder((String)object);
					StrikethroughSpan span = new StrikethroughSpan();
					builder.setSpan(span, 0, builder.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					((TextView)view[i]).setText(builder);
				}else{
					((TextView) view[i]).setText(object.toString());
				}
			}
			else if (view[i] instanceof ImageView) {

				ImageView iv = (ImageView) view[i];

				// The value (URL string or resource id) becomes the tag, so the callback below can
				// find this view again.
				iv.setTag(object);

				Drawable cacheImage = asyncImageLoader.loadDrawable(object,
						new AsyncImageLoader.ImageCallback() {

							public void imageLoaded(Drawable imageDrawable,
									Object imageCallbackObject) {

								// The image may arrive after this row has been recycled with
								// another value as its tag; the lookup then finds no view and the
								// image is dropped.
								ImageView imageViewByTag = (ImageView) listOrGridView
										.findViewWithTag(imageCallbackObject);

								if (imageViewByTag != null) {

									imageViewByTag.setImageDrawable(imageDrawable);
								}
							}
						});

				if (iv != null) {
					// Null means nothing usable was cached and a load has started, so the loading
					// picture shows until the callback sets the image.
					if (cacheImage == null) {
						iv.setImageResource(R.drawable.loading);
					} 
					else {
						iv.setImageDrawable(cacheImage);
					}
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the child views of one row in the order of `to`; view[i] is filled from from[i] in
	 * getView.
	 */
	private final class ViewCache {
		public View[] view;
		private View baseView;
		public ViewCache(View baseView) {
			this.baseView = baseView;
			view = new View[to.length];
			
			for (int i = 0; i < view.length; i++) {
				view[i] = baseView.findViewById(to[i]);
			}

		}
	}

}
