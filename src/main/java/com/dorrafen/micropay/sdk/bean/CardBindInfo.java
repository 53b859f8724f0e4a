package com.dorrafen.micropay.sdk.bean;

/**
 * 用户的银行卡信息
 */
public class CardBindInfo extends BaseBean {
    public String cardType;//银行卡种类
    public String bankName;//银行简码
    /**
     * Kept as a string so long card numbers keep every digit.
     */
    public String bankAccountNo;//银行卡号
    public String mobileNo;//手机号
}
