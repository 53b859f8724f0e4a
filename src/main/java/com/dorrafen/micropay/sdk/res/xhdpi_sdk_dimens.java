/*
 * Holds dimension strings for xhdpi screens as named constants. Each value is a number with a unit
 * suffix. "dip" and "dp" are the same Android unit, and sizes meant for text use "sp".
 */
package com.dorrafen.micropay.sdk.res;

public class xhdpi_sdk_dimens {
	public static final String title_h = "55dip";
	public static final String title_back_w = "30dp";
	public static final String title_back_h = "30dp";

	public static final String default_txt_size = "16sp";
	public static final String title_txt_size = "25sp";
	public static final String default_edit_text_size = "16sp";

	/**
	 * mp_5 is defined in this table only; the xxhdpi table has no entry of that name.
	 */
	public static final String mp_5 = "5dp";
	public static final String mp_10 = "9dp";
	public static final String mp_20 = "18dp";

	public static final String next_btn_h = "40dp";
	public static final String trip_txt_size = "14sp";
	public static final String order_txt_size = "16sp";
	public static final String money_txt_size = "24sp";
	
	public static final String banner_padding = "15dp";
	public static final String checkbox_leftpadding = "23dp";
	
	/**
	 * Large and small bank-name text sizes.
	 */
	public static final String bank_largetxt_size = "23sp";
	public static final String bank_salltxt_size = "17sp";
}
