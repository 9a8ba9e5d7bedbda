package com.fenlavan.firework0828.utils;

import java.io.File;

public class ImageUrlMethod {
	public static String getImageName(String imageUrl){
		String imageName;
		if(imageUrl.startsWith("http://") || imageUrl.startsWith("https://")){
			String[] arrStr  = imageUrl.split("/");
			imageName = arrStr[arrStr.length-2]+"_"+arrStr[arrStr.length-1];
		}else{
			imageName = imageUrl;
		}
		return imageName;
		
	}
	
	public static String getImageCachePath(String imageUrl){
		// Only .jpg URLs map into TEMP_DIR; any other input returns the bare name.
		if(imageUrl.endsWith(".jpg")){
			return AppConstants.TEMP_DIR+File.separator+getImageName(imageUrl);
		}else{
			return getImageName(imageUrl);
		}
	}
}
