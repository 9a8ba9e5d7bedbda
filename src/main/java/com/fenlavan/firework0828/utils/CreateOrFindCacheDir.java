/*
 * Chooses a base cache folder and creates it with four subfolders (buildinimage, download, temp,
 * image_temp), storing each path in AppConstants. When external storage is mounted the base is the
 * external root plus "wallpapersz" and the package name, for example
 * <external>/wallpapersz/<package>. Otherwise it is the app's internal cache folder. Folders that
 * already exist are left as they are.
 */
package com.fenlavan.firework0828.utils;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class CreateOrFindCacheDir {
	public static void init(Application app){
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        AppConstants.PACKAGE_CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() +
	        		File.separator+AppConstants.APP_HOME_DIR+File.separator+app.getPackageName();
	    } else {
	        AppConstants.PACKAGE_CACHE_DIR = app.getCacheDir().getAbsolutePath();
	    }
	    // Subfolder paths depend on PACKAGE_CACHE_DIR, so they are built only after the base is
	    // chosen.
	    AppConstants.BUILD_IN_IMAGE_DIR = AppConstants.PACKAGE_CACHE_DIR + File.separator+"buildinimage";
	    AppConstants.DOWNLOAD_DIR = AppConstants.PACKAGE_CACHE_DIR +"/"+"download";
	    AppConstants.TEMP_DIR = AppConstants.PACKAGE_CACHE_DIR +"/"+"temp";
	    AppConstants.IMAGES_TEMP = AppConstants.PACKAGE_CACHE_DIR +"/"+"image_temp";
	    File pckCacheDir = new File(AppConstants.PACKAGE_CACHE_DIR);
	    if(!pckCacheDir.exists()) pckCacheDir.mkdirs();
	    File buildInImageDir = new File(AppConstants.BUILD_IN_IMAGE_DIR);
	    if(!buildInImageDir.exists()) buildInImageDir.mkdirs();
	    File downloadDir = new File(AppConstants.DOWNLOAD_DIR);
	    if(!downloadDir.exists()) downloadDir.mkdirs();
	    File tempDir = new File(AppConstants.TEMP_DIR);
	    if(!tempDir.exists()) tempDir.mkdirs();
	    File imageTempDir = new File(AppConstants.IMAGES_TEMP);
	    if(!imageTempDir.exists()) imageTempDir.mkdirs();
	}
}
