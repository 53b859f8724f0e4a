/*
 * Carries a single value, last_update_date, as a raw string under an underscore-style name.
 */
package com.jalmefen.guangxivideo.bean;

public class AdParamBean {
    public String last_update_date;	//最后更新时间
}
