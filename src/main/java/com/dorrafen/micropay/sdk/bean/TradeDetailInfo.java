/*
 * Holds one trade's details: its number, name, type and status, the ids and real names of buyer
 * and seller, and amounts.
 */
package com.dorrafen.micropay.sdk.bean;

/**
 * 交易详情
 */
public class TradeDetailInfo extends BaseBean{
    public String tradeNo;
    public String tradeName;
    public String tradeStatus;//TRADE_FINISHED:交易完成，用户已付款，交易关闭；TRADE_SUCCESS：交易成功，用户已付款，可以进行退款；TRADE_CLOSED：交易关闭，用户在规定的期限内没有付款；
    public String tradeType;
    /**
     * The amounts and the rate are doubles, while the identifiers and the status are strings.
     */
    public double tradeAmount;
    public double swapAmount;
    public double rate;
    public String swapCurrency;
    public String buyerId;
    public String sellerId;
    public String sellerRealName;
    public String buyerRealName;
}
