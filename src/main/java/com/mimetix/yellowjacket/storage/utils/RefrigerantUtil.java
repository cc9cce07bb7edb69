/*
 * Checks, ignoring case, whether a refrigerant name is in the automotive list; a null name throws
 * on the first comparison.
 */
package com.mimetix.yellowjacket.storage.utils;

public class RefrigerantUtil
{
	public static String[] AUTOMOTIVE_REFRIGERANTS =
			new String[]{"R-134a", "R1234yf", "R-12", "R-152A", "R-401C", "R-406A", "R-414A", "R-414B",
						 "R-416A", "R-426A"};


	public static boolean isRefrigerantAutomotive(String refrigerant)
	{
		for (String autoRef : AUTOMOTIVE_REFRIGERANTS)
		{
			if (refrigerant.equalsIgnoreCase(autoRef)) return true;
		}

		return false;
	}
}
