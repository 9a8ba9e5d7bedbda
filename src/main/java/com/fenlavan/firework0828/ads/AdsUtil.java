/*
 * Ad unit ids and CYGG, kept as mutable static strings.
 */
package com.fenlavan.firework0828.ads;

public class AdsUtil {
	public static String str_Ads_ringDownload = "YOUR_AD_UNIT_ID";

	public static String str_Ads_ringCategory = "YOUR_AD_UNIT_ID";

	public static String str_Ads_ringDisplay = "YOUR_AD_UNIT_ID";

	public static String str_Ads_ringSetWP = "YOUR_AD_UNIT_ID";

	public static String CYGG="";
}
