/*
 * Carries the account sent when requesting the password-recovery question. The one-argument
 * constructor and setAccount both assign account directly.
 */
package com.jalmefen.guangxivideo.bean;

/**
 * @Description:获取找回密码的问题参数bean
 */
public class GetCodeQuestionParam {


    public GetCodeQuestionParam(String account) {
        this.account = account;
    }
    public GetCodeQuestionParam() {

    }
    public String account;//用户账号


    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
