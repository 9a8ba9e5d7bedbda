/*
 * Settings shared across the app: a fixed host and index file name, folder paths left empty until
 * CreateOrFindCacheDir.init sets them, and default screen sizes that MenuActivity overwrites.
 */
package com.fenlavan.firework0828.utils;

public class AppConstants {
	public static final float DISPLAY_IMAGE_QUOTIENT = 1.6F;
	public static final String HDW_HOST = "http://www.wallpapers.example/wpSW_lib/";
	public static final String INDEX_XML = "index1.xml";
	public static String PACKAGE_CACHE_DIR = "";
	public static String APP_HOME_DIR="wallpapersz";
	public static String BUILD_IN_IMAGE_DIR = "";
	public static String DOWNLOAD_DIR = "";
	public static String TEMP_DIR = "";
	public static String IMAGES_TEMP = "";
	public static int SCREEN_WIDTH = 480 ;
	public static int SCREEN_HEIGHT = 800;
}
