package com.mimetix.yellowjacket.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.StyleRes;

/**
 * Custom Utility class to select a dialog theme based on version
 */

public class DialogHelper
{
	/**
	 * Returns the dialog theme based on API version
	 */
	@TargetApi (Build.VERSION_CODES.LOLLIPOP)
	@StyleRes
	public static int dialogTheme()
	{
		int dialog = 0;

		// 21 is LOLLIPOP, matching @TargetApi; older devices fall back to the Holo dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			dialog = android.R.style.Theme_Material_Dialog;
		}
		else
		{
			dialog = android.R.style.Theme_Holo_Dialog;
		}

		return dialog;
	}
}
