/*
 * Carries one public string, the trade number of an order.
 */
package com.dorrafen.micropay.sdk.bean;

public class OrderBean extends BaseBean {
    public String tradeNo;
}
