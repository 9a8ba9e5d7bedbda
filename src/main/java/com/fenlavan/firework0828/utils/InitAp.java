/*
 * Sorts the screen into five sizes by its shorter side and sets the title font size for that size.
 * The other font sizes keep their starting values.
 */
package com.fenlavan.firework0828.utils;

public class InitAp {

	public static String TAG	= "DefinitionAdv";
	public static int SCREENTYPE_XXLARGE	= 0;
	public static int SCREENTYPE_XLARGE			= 1;
	public static int SCREENTYPE_LARGE			= 2;
	public static int SCREENTYPE_MIDDLE		= 3;
	public static int SCREENTYPE_SMALL			= 4;
	
	public static int SCREENTYPE_CURRENT = SCREENTYPE_XLARGE;
	
	public static int iScreenWidth = 0;
	public static int iScreenHeight = 0;
	
	public static int iFontTitle		= 32;
	public static int iFontSubTitle	= 28;
	public static int iFontText		= 24;
	public static int iFontButton		= 24;
	public static int iFontSmallButton	= 20;
	
	public static void setScreen(int iScreenW, int iScreenH){
		
		iScreenWidth = iScreenW;
		iScreenHeight = iScreenH;

		// The shorter side decides the size, so both orientations give the same result; for
		// example 720x1280 gives 720, above 640, so XXLARGE (0) with title font 26.
		int iW = Math.min(iScreenW, iScreenH);
		if (iW <= 240) {
			SCREENTYPE_CURRENT = SCREENTYPE_SMALL;
		} else if (iW <= 320) {
			SCREENTYPE_CURRENT = SCREENTYPE_MIDDLE;
		} else if (iW <= 480) {
			SCREENTYPE_CURRENT = SCREENTYPE_LARGE;
		} else if (iW <= 640) {
			SCREENTYPE_CURRENT = SCREENTYPE_XLARGE;
		} else{
			SCREENTYPE_CURRENT = SCREENTYPE_XXLARGE;
		}
		
		setFontSize(SCREENTYPE_CURRENT);

	}
	public static void setFontSize(int ScreenType){

		// Switches on SCREENTYPE_CURRENT, which setScreen has just set; the argument is not read,
		// and any other value leaves iFontTitle unchanged.
		switch (SCREENTYPE_CURRENT) {
		case 0:
			iFontTitle = 26;
			break;
		case 1:

			iFontTitle = 24;
			break;
		case 2:

			iFontTitle = 22;
			break;
		case 3:
			iFontTitle = 20;
			break;
		case 4:
			iFontTitle = 20;
			break;
			
		}
	
	}
}
