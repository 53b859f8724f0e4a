/*
 * Holds static ResLoader.Selector definitions, each built from two image names, one state
 * attribute array and an empty array.
 */
package com.dorrafen.micropay.sdk.res;

import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * 状态选择器(JarResourceHandler按名称反射读取)：图片名与对应状态
 */
public class sdk_selector {

	/**
	 * Renaming this field changes the name it is found under.
	 */
	public static ResLoader.Selector sdk_checkbox_selector = new ResLoader.Selector(
			new String[] { "sdk_check_2x", "sdk_check_x" },
			new int[] { android.R.attr.state_checked }, new int[] {});

	public static ResLoader.Selector sdk_smscode_btn_selector = new ResLoader.Selector(
			new String[] { "sdk_change_btn_down_2x", "sdk_change_btn_2x" },
			new int[] { android.R.attr.state_pressed }, new int[] {});
}
