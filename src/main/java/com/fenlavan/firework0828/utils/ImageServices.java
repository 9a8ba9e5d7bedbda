/*
 * Lists the images in a folder for display. getImageFromCacheDir calls getImageMap for each entry
 * name and keeps each non-null map. getImageMap returns the source path, name, thumbnail path and
 * height-to-width ratio. It makes a half-screen-width JPEG thumbnail in IMAGES_TEMP on first use
 * and reads the ratio from that thumbnail afterwards.
 */
package com.fenlavan.firework0828.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageServices { 
	public static List<Map<String, Object>> getImageFromCacheDir(String cacheDir) throws IOException{
		File imageFileCache = new File(cacheDir);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if(imageFileCache.exists()){
			// Entries that don't decode as an image (folders, other files) are skipped.
			String[] fileNames = imageFileCache.list();
			for(String n: fileNames){
				Map<String, Object> map = getImageMap(n,cacheDir);
				if(map != null){
					list.add(map);
				}
			}
			
		}
		return list;

	}
	/**
	 * Returns path, name, pic (the thumbnail path, "<name>sm" in IMAGES_TEMP) and quotient (height
	 * divided by width), or null when the file doesn't decode as an image. The thumbnail is made
	 * once and then reused.
	 */
	public static Map<String, Object> getImageMap(String imageName,String cacheFilePath) throws IOException{
		float quotientWH;
		File srcFile = new File(cacheFilePath+"/"+imageName);
		File imageTempFile = new File(AppConstants.IMAGES_TEMP+"/"+imageName+"sm");
		// The ratio is read from the thumbnail, which keeps the source's proportions apart from
		// rounding.
		if(imageTempFile.exists()){
			Drawable d  =Drawable.createFromPath(AppConstants.IMAGES_TEMP+"/"+imageName+"sm");
			int picHeight = d.getIntrinsicHeight();
			int picWidth = d.getIntrinsicWidth();
			quotientWH = (float)picHeight/(float)picWidth;
	    }else{
			Bitmap data = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
			if(data == null){
				return null;
			}
			int imgWidth = data.getWidth();
			int imgHeight = data.getHeight();
			// With a screen width of 480 and a 960x1200 image: quotient 0.5, ratio 1.25, so the
			// thumbnail is 240 wide and (int)(1200*0.5)/2 = 300 tall.
			float quotient = (float)AppConstants.SCREEN_WIDTH/(float)imgWidth;  
			quotientWH = (float)imgHeight/(float)imgWidth; 
			data =Bitmap.createScaledBitmap(data,  AppConstants.SCREEN_WIDTH/2,(int)(imgHeight*quotient)/2, true);
			FileOutputStream fileOutputStream = 
				 new FileOutputStream(AppConstants.IMAGES_TEMP+"/"+imageName+"sm");  
			// Quality 100 keeps the thumbnail at the highest JPEG quality; the file is named
			// "<name>sm" whatever the source format is.
			data.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			
		}
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("path", srcFile.getAbsolutePath());
		map.put("name", imageName);
		map.put("pic", AppConstants.IMAGES_TEMP+"/"+imageName+"sm");
		map.put("quotient", quotientWH);
		return map;
	}

}
