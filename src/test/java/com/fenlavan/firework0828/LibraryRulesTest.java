/*
 * Robolectric unit tests of the helper classes: how ImageUrlMethod names and places cached files,
 * how InitAp picks a screen type and title font, how AsyncImageLoader falls back, caches, shares
 * and discards downloads, and how MyAsyncAdapter draws a price row. The tests that load in the
 * background wait with TabScreensTest.finishThreads.
 */
package com.fenlavan.firework0828;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavan.firework0828.activity.TabScreensTest;
import com.fenlavan.firework0828.adapter.AsyncImageLoader;
import com.fenlavan.firework0828.adapter.MyAsyncAdapter;
import com.fenlavan.firework0828.stubs.WallpaperHost;
import com.fenlavan.firework0828.utils.AppConstants;
import com.fenlavan.firework0828.utils.CreateOrFindCacheDir;
import com.fenlavan.firework0828.utils.ImageUrlMethod;
import com.fenlavan.firework0828.utils.InitAp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

	@Test
	public void imageUrlMethodNamesUrlsByFolderAndFileAndMapsOnlyJpgIntoTempDir() {
		// A URL's name joins its last folder and its file with an underscore; a plain file path
		// comes back unchanged.
		assertEquals("night_001.jpg", ImageUrlMethod.getImageName("http://host/lib/night/001.jpg"));
		assertEquals("/sd/night/001.jpg", ImageUrlMethod.getImageName("/sd/night/001.jpg"));
		// getImageCachePath puts that name inside TEMP_DIR for both http and https URLs, while a
		// local path is returned as it is.
		assertEquals(AppConstants.TEMP_DIR + File.separator + "night_001.jpg",
				ImageUrlMethod.getImageCachePath("http://host/lib/night/001.jpg"));
		assertEquals(AppConstants.TEMP_DIR + File.separator + "night_001.jpg",
				ImageUrlMethod.getImageCachePath("https://host/lib/night/001.jpg"));
		assertEquals("/sd/image_temp/001.jpgsm", ImageUrlMethod.getImageCachePath("/sd/image_temp/001.jpgsm"));
	}

	@Test
	public void initApTypesTheScreenByItsShorterSideAtEachEdge() {
		// Values on each side of the 240, 320, 480 and 640 boundaries. 240 is small, 241 and 320
		// are middle, 321 and 480 are large, 481 and 640 are xlarge, and 641 is xxlarge. The
		// matching title fonts are 20, 20, 20, 22, 22, 24, 24, 26.
		int[] sides = { 240, 241, 320, 321, 480, 481, 640, 641 };
		int[] types = { InitAp.SCREENTYPE_SMALL, InitAp.SCREENTYPE_MIDDLE, InitAp.SCREENTYPE_MIDDLE, InitAp.SCREENTYPE_LARGE,
				InitAp.SCREENTYPE_LARGE, InitAp.SCREENTYPE_XLARGE, InitAp.SCREENTYPE_XLARGE, InitAp.SCREENTYPE_XXLARGE };
		int[] titles = { 20, 20, 20, 22, 22, 24, 24, 26 };
		for (int i = 0; i < sides.length; i++) {
			InitAp.setScreen(1000, sides[i]);
			assertEquals(types[i], InitAp.SCREENTYPE_CURRENT);
			assertEquals(titles[i], InitAp.iFontTitle);
			// Swapping width and height gives the same type, so the shorter side decides.
			InitAp.setScreen(sides[i], 1000);
			assertEquals(types[i], InitAp.SCREENTYPE_CURRENT);
		}
	}

	@Test
	public void asyncImageLoaderFallsBackToTheLauncherCachesAndRetriesAFailedDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CreateOrFindCacheDir.init(app);
		AsyncImageLoader loader = new AsyncImageLoader(app);
		final Drawable[] loaded = new Drawable[1];
		AsyncImageLoader.ImageCallback callback = new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, Object imageCallbackObject) {
				loaded[0] = imageDrawable;
			}
		};
		// A key that is not a URL, here 0, yields null at once. The callback then receives the
		// ic_launcher drawable, and the second call returns that same drawable directly from the
		// loader's cache.
		assertNull(loader.loadDrawable(0, callback));
		TabScreensTest.finishThreads();
		assertEquals(R.drawable.ic_launcher, shadowOf(loaded[0]).getCreatedFromResId());
		assertSame(loaded[0], loader.loadDrawable(0, callback));

		String url = AppConstants.HDW_HOST + "sky/001.jpg";
		File cached = new File(ImageUrlMethod.getImageCachePath(url));
		cached.delete();
		// Starting a host and stopping it at once leaves the proxy properties pointing at a closed
		// port, so the download fails. The callback gets null and no cache file is written.
		WallpaperHost.start().stop(0);
		assertNull(loader.loadDrawable(url, callback));
		TabScreensTest.finishThreads();
		assertNull(loaded[0]);
		assertFalse(cached.exists());
		// With a live host the same URL is fetched again, so an earlier failure is not remembered.
		HttpServer host = WallpaperHost.start();
		assertNull(loader.loadDrawable(url, callback));
		TabScreensTest.finishThreads();
		host.stop(0);
		assertTrue(loaded[0] != null && cached.isFile());
	}

	@Test
	public void asyncImageLoaderFetchesAPictureOnceForTwoRowsAndKeepsNoPartOfACutDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CreateOrFindCacheDir.init(app);
		final byte[] jpg = Files.readAllBytes(new File("stubs/wpSW_lib/sky/001.jpg").toPath());
		final AtomicInteger requests = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				requests.incrementAndGet();
				try {
					// The delay keeps the first request open while the second loadDrawable call is
					// made, so the two calls overlap.
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				// Length 0 means a chunked body, sent in two halves. For paths under /cut/, the
				// exchange fails after the first half.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(jpg, 0, jpg.length / 2);
				exchange.getResponseBody().flush();
				if (exchange.getRequestURI().getPath().startsWith("/cut/"))
					throw new IOException("connection dropped");
				exchange.getResponseBody().write(jpg, jpg.length / 2, jpg.length - jpg.length / 2);
				exchange.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		final List<Drawable> loaded = new ArrayList<Drawable>();
		AsyncImageLoader.ImageCallback callback = new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, Object imageCallbackObject) {
				loaded.add(imageDrawable);
			}
		};
		AsyncImageLoader loader = new AsyncImageLoader(app);
		loader.loadDrawable(base + "/whole/a.jpg", callback);
		loader.loadDrawable(base + "/whole/a.jpg", callback);
		TabScreensTest.finishThreads();
		// Two calls for one URL cause a single request but two callbacks, and the cached file
		// holds the whole picture.
		assertEquals(1, requests.get());
		assertTrue(loaded.size() == 2 && loaded.get(0) != null && loaded.get(1) != null);
		assertEquals(jpg.length, new File(AppConstants.TEMP_DIR, "whole_a.jpg").length());
		loader.loadDrawable(base + "/cut/a.jpg", callback);
		TabScreensTest.finishThreads();
		server.stop(0);
		// The cut download reports null to the third callback and leaves no partial cut_a.jpg
		// behind.
		assertNull(loaded.get(2));
		assertFalse(new File(AppConstants.TEMP_DIR, "cut_a.jpg").exists());
	}

	@Test
	public void myAsyncAdapterStrikesThePriceAndShowsLoadingUntilThePictureArrives() {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("price", "$2.00");
		row.put("pic", R.drawable.home_press);
		LinkedList<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
		list.add(row);
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		View view = new MyAsyncAdapter(parent.getContext(), list, R.layout.item, new String[] { "pic", "price" },
				new int[] { R.id.item_image, R.id.item_text }, parent).getView(0, null, parent);
		Spanned price = (Spanned) ((TextView) view.findViewById(R.id.item_text)).getText();
		StrikethroughSpan[] spans = price.getSpans(0, price.length(), StrikethroughSpan.class);
		assertEquals("$2.00", price.toString());
		// The strikethrough covers the whole price text, 0 to 5 for "$2.00".
		assertArrayEquals(new int[] { 0, 5 }, new int[] { price.getSpanStart(spans[0]), price.getSpanEnd(spans[0]) });
		ImageView image = view.findViewById(R.id.item_image);
		// Before its load finishes, the image shows the loading drawable.
		assertEquals(R.drawable.loading, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
