/*
 * Dimension values kept as strings with their unit suffix, so a reader must split the number from
 * the unit before converting to pixels.
 */
package com.dorrafen.micropay.sdk.res;

public class sdk_dimens {
    /**
     * In Android, "dip" and "dp" name the same density-independent unit, so "40dip" and "40dp"
     * give equal sizes.
     */
    public static final String slidingmenu_offset = "60.0dip";
    public static final String shadow_width = "15.0dip";

    public static final String title_h = "40dip";
    public static final String banner_h = "40dp";
    public static final String min_label_width = "80dp";

    public static final String activity_vertical_margin = "16dp";
    public static final String activity_horizontal_margin = "16dp";


    /**
     * The sp values scale with the user's font size setting, unlike the dp values.
     */
    public static final String title_txt_size = "20.5sp";
    public static final String default_txt_size = "16sp";//默认的textview，字体大小
    public static final String default_edit_text_size = "16sp"; //默认输入框文字的大小

    public static final String title_back_w = "24dp";
    public static final String title_back_h = "20dp";

    public static final String addbank_input_left_padding = "0dp";

    public static final String main_scan_btn_text_size = "12.5sp";

    public static final String left_menu_txt_size = "15sp";

    public static final String bank_item_bankname_size = "20sp";

    public static final String bank_item_other_size = "18sp";

    public static final String checkbox_leftpadding = "23dp";

}
