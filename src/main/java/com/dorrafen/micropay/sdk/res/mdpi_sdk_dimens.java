/*
 * Holds the same kind of constant set as hdpi_sdk_dimens, with smaller dimension strings and some
 * fields found only here: money_txt_size, banner_padding, the mp_ margins and next_btn_h.
 */
package com.dorrafen.micropay.sdk.res;

/**
 * The number in a field name does not always equal its value: mp_10 holds 7dp and mp_20 holds
 * 14dp, and only mp_5 holds 5dp. Fields here and in hdpi_sdk_dimens do not line up one to one, so
 * a size looked up by name may exist in only one of the two classes.
 */
public class mdpi_sdk_dimens {
    /**
     * 外层标题的高度
     */
    public static final String title_h = "40dip";

    /**
     * 外层标题内返回按钮的宽度
     */
    public static final String title_back_w = "20dp";

    /**
     * 外层标题内返回按钮的高度
     */
    public static final String title_back_h = "20dp";

    /**
     * 外层标题内标题字体的大小
     */
    public static final String title_txt_size = "20sp";

    /**
     * 内容字体的大小
     */
    public static final String default_txt_size = "15sp";

    /**
     * 输入框字体的大小
     */
    public static final String default_edit_text_size = "15sp";

    /**
     * 金额显示字体的大小
     */
    public static final String money_txt_size = "20sp";

    /**
     * 订单金额显示字体的大小
     */
    public static final String order_txt_size = "15sp";

    /**
     * 横幅的内边距
     */
    public static final String banner_padding = "10dp";

    /**
     * 边距
     */
    public static final String mp_10 = "7dp";

    /**
     * 边距
     */
    public static final String mp_20 = "14dp";

    /**
     * 边距
     */
    public static final String mp_5 = "5dp";

    /**
     * 下一步按钮的高度
     */
    public static final String next_btn_h = "40dp";
    /**
     * 银行大字体的大小
     */
    public static final String bank_largetxt_size = "18sp";

    /**
     * 银行小字体的大小
     */
    public static final String bank_salltxt_size = "14sp";

    
    /**
     * 复选框的左内边距
     */
    public static final String checkbox_leftpadding = "23dp";
}
