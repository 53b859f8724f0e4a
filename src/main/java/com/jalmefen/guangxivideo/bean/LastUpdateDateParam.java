/*
 * Holds only last_update_date as a raw string, the same layout as AdParamBean.
 */
package com.jalmefen.guangxivideo.bean;

public class LastUpdateDateParam {

    public String last_update_date;
}
