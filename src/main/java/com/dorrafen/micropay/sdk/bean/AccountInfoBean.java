/*
 * Holds a buyer's account id, user name and mobile number.
 */
package com.dorrafen.micropay.sdk.bean;

public class AccountInfoBean extends BaseBean {
    public String buyerId;
    public String userName;
    public String mobile;
}
