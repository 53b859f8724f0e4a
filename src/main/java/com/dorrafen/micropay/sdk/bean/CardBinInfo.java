package com.dorrafen.micropay.sdk.bean;

public class CardBinInfo extends BaseBean {
    public String bankCode;//银行编码
    public String cardType;//卡类型
    /**
     * Limits are strings, not numbers, so parse them before comparing with an amount.
     */
    public String dailyMaxCount;//日最大次数 默认无限制
    public String dailyMaxAmount;//日最大限额 默认无限制
    public String singleMaxAmount;//单笔最大限额 默认无限制
    public String cardNo;//卡号
    public String bankName;//银行名称
}
