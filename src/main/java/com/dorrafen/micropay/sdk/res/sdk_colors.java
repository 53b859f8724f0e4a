/*
 * ARGB color constants for the SDK's views, written as 0xAARRGGBB ints so they can be passed
 * directly to Android color setters.
 */
package com.dorrafen.micropay.sdk.res;

public class sdk_colors {
	/**
	 * Alpha byte 00 makes this fully transparent, whatever the RGB bytes are.
	 */
	public static final int transparent = 0x00000000;//透明色

	public static final int Red = 0xFFFF0000;

	/**
	 * Alpha EE (238 of 255) leaves this blue slightly translucent, unlike the opaque FF entries.
	 */
	public static final int blue = 0xEE0000C6;

	public static final int Gray = 0xFFCCCCCC;

	public static final int white = 0xffffffff;// 白色

	public static final int black = 0xff000000;// 黑色

	/**
	 * Differs from Gray only in letter case; the two hold different grays, CCCCCC and 808080.
	 */
	public static final int gray = 0xff808080;// 灰色

	public static final int title_text_color = 0xFFFFFFFF;// 顶部标题文字颜色

	public static final int title_bg_color = 0xFF30353A;// 顶部标题背景颜色

	public static final int addbank_bg_color = 0xFFEEECEB;// 添加银行卡界面,背景颜色

	public static final int yellow_txt_color = 0xFFFA5800;

	public static final int input_txt_color = 0xFF8A8A8A;// 输入框文字颜色

	public static final int hint_color = 0xFFB2B2B2;// 提示文字颜色


	public static final int green_txt_color = 0xFF1ABC9C;

}
