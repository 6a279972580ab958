/*
 * Two parallel arrays pair each bank abbreviation with its expansion by index. Both must keep the
 * same length and order.
 */
package com.bellania.medicalword.model;

public final class Constants {
	public static final String TAG = Constants.class.getPackage().getName();

/**
 * Repeated codes such as AAVS map to spelling variants.
 */
public static final String bankshort_code_array[]={
		 "15K",	
			"A&L",	
			"AA",	
			"AAVS",	
			"AAVS",	
			"ABA",	
			"ABCP",	
			"ABL",	
			"ABM",	
			"ABM"
	};

	public static final String bankfull_mean_array[]={
			"Fifteen thousand",
			"Assets and Liabilities",
			"Agricultural Assistant",
			"Automatic Add Value Service",
			"Automatic Add-Value Service",
			"American Bankers Association",
			"Asset-Backed Commercial Paper",
			"Allied Bank Limited",
			"Assistant Branch Manager",
			"Automated Banking Machine"
	};
}
