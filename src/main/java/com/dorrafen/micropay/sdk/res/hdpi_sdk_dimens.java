/*
 * Collects layout sizes as Android dimension strings, each a number followed by a unit. The dp and
 * dip units are lengths, and sp is for text sizes that also follow the user's font scale. Because
 * the values are strings, they carry the unit text and must be parsed before they can be used as
 * numbers.
 */
package com.dorrafen.micropay.sdk.res;

/**
 * Most field names are shared with mdpi_sdk_dimens, and most values here are larger, for example
 * title_h is 55dip against 40dip and title_txt_size is 25sp against 20sp. The exception is
 * bank_salltxt_size, at 13sp here against 14sp there. The circle and logo margins exist only in
 * this class.
 */
public class hdpi_sdk_dimens {
    /**
     * 外层标题的高度
     */
    public static final String title_h = "55dip";

    /**
     * 外层标题内返回按钮的宽度
     */
    public static final String title_back_w = "40dp";

    /**
     * 外层标题内返回按钮的高度
     */
    public static final String title_back_h = "40dp";

    /**
     * 外层标题内标题字体的大小
     */
    public static final String title_txt_size = "25sp";

    /**
     * 内容字体的大小
     */
    public static final String default_txt_size = "18sp";

    /**
     * 输入框字体的大小
     */
    public static final String default_edit_text_size = "18sp";

    /**
     * 圆形3的上边距
     */
    public static final String circle3_marginTop = "20dp";

    /**
     * 圆形3的左边距
     */
    public static final String circle3_marginLeft = "20dp";
    
    /**
     * 圆形1的右边距
     */
    public static final String circle1_marginRight = "30dp";

    /**
     * 圆形1的上边距
     */
    public static final String circle1_marginTop = "200dp";

    /**
     * 圆形2的上边距
     */
    public static final String circle2_marginTop = "150dp";

    /**
     * 圆形4的上边距
     */
    public static final String circle4_marginTop = "130dp";

    /**
     * 圆形4的左边距
     */
    public static final String circle4_marginLeft = "90dp";

    /**
     * logo的上边距
     */
    public static final String logo_marginTop = "150dp";

    /**
     * 银行大字体的大小
     */
    public static final String bank_largetxt_size = "20sp";

    /**
     * 银行小字体的大小
     */
    public static final String bank_salltxt_size = "13sp";

    /**
     * 提示字体的大小
     */
    public static final String trip_txt_size = "13sp";

    /**
     * 复选框的左内边距
     */
    public static final String checkbox_leftpadding = "28dp";
    

    /**
     * 订单金额显示字体的大小
     */
    public static final String order_txt_size = "18sp";
}
