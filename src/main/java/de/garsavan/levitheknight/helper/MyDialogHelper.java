/*
 * Computes a dialog width in pixels as 90 percent of the screen width, or of the shorter screen
 * side unless full width is forced.
 */
package de.garsavan.levitheknight.helper;

import android.content.Context;
import android.util.DisplayMetrics;

public class MyDialogHelper
{	
	private static MyDialogHelper instance;
	
	public static MyDialogHelper getInstance()
	{
		if (instance == null)
			instance = new MyDialogHelper();
		
		return instance;
	}
	
    public int getDialogWidth(Context context, boolean forceFullWidth)
    {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;
        
        double dialogWidth;
        
        // On a 2340x1080 landscape screen this picks the height 1080 and returns 972; with
        // forceFullWidth it picks 2340 and returns 2106.
        if (forceFullWidth)
        	dialogWidth = width;
        else if (width > height)
        	dialogWidth = height;
        else 
        	dialogWidth = width;
        
        dialogWidth = dialogWidth * 0.9;
        return (int) dialogWidth;
    }
}
