package com.fenlavan.firework0828.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.fenlavan.firework0828.R;
import com.fenlavan.firework0828.utils.ImageUrlMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads drawables on a background thread and keeps them behind soft references, keyed by the
 * object passed in: a String URL or path, or an Integer resource id.
 */
public class AsyncImageLoader {
	private Map<Object, SoftReference<Drawable>> imageCache = Collections
			.synchronizedMap(new HashMap<Object, SoftReference<Drawable>>());
	private Context context;

	public AsyncImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Returns the cached drawable at once if it is still held. Otherwise it returns null and later
	 * passes the result to imageCallback through a Handler bound to the calling thread's Looper,
	 * so call this from a thread that has one.
	 */
	public Drawable loadDrawable(final Object imageNameObject, final ImageCallback imageCallback) {

		if (imageCache.containsKey(imageNameObject)) {
			SoftReference<Drawable> softReference = imageCache.get(imageNameObject);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageNameObject);
			}
		};
		new Thread() {
			public void run() {
				Drawable drawable = null;
				if (imageNameObject instanceof String) {
					// One load per cache file at a time: a second request waits, then decodes the file.
					synchronized (ImageUrlMethod.getImageCachePath((String) imageNameObject).intern()) {
						drawable = loadImageFromUrl((String) imageNameObject);
					}
				} else if ((Integer) imageNameObject != 0) {
					drawable = context.getResources().getDrawable((Integer) imageNameObject);
				} else {
					drawable = context.getResources().getDrawable(R.drawable.ic_launcher);
				}
				// A null result still reaches the callback but is not cached, so the next request
				// tries again.
				if (drawable != null) {
					imageCache.put(imageNameObject, new SoftReference<Drawable>(drawable));
				}
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();

		return null;
	}

	/**
	 * Decodes the cached file if it exists. Otherwise it downloads to that path and returns null
	 * on failure, leaving no file behind.
	 */
	public static Drawable loadImageFromUrl(String url) {
		Drawable d = null;
		String path = ImageUrlMethod.getImageCachePath(url);
		File tempFile = new File(path);
		if (tempFile.exists()) {
			d = Drawable.createFromPath(path);
		} else {
			InputStream in = null;
			FileOutputStream out = null;
			boolean downloaded = false;
			try {
				in = new URL(url).openStream();
				out = new FileOutputStream(path);
				byte[] b = new byte[1024];
				int len;
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
				}
				out.flush();
				downloaded = true;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (out != null)
						out.close();
					if (in != null)
						in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Once downloaded, load the image again from the cached file
			if (downloaded) {
				// The file now exists, so this recursive call decodes it and stops.
				return loadImageFromUrl(url);
			}
			// A failed download may have left part of the file; drop it so the next call retries.
			tempFile.delete();
		}
		return d;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, Object imageCallbackObject);
	}
}
