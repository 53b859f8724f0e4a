package com.dorrafen.micropay.sdk.bean;

import java.io.Serializable;

/**
 * 签约信息
 */
public class SigningCardInfoBean implements Serializable {

    /**
     * Fixed so that saved or sent instances still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = -791940346134060779L;

    public String userId;// 查询出来的id
    public String seqId;// 交易流水号
    public String payId;// 签约时的支付id
    /**
     * Card data such as cvv2 is serialized with the object, because no field is transient.
     */
    public String cvv2;// 信用卡的cvv2
    public String validDate;// 信用卡的有效期
    public String cardType;// 签约类型 CREDIT表示信用卡，DEBIT表示借记卡
    public String bankForShort;// 银行简写
    public String accountNo;// 银行卡号
    public String mobileNo;// 银行绑定的手机号
    public String certType;// 银行签署的证件证明
    public String certNo;// 证件号
    public String fullName;// 持卡人
    public String amount;// 充值的金额
    public String signApplyEnum;// 签约 WAITSMS 需要验证码 WAITPAIR
    // 直接绑定此签约信息
    public String partnerId;// 签约的商家id
    public String verifyCode;// 验证码
    public String bankName;// 银行名字
}
