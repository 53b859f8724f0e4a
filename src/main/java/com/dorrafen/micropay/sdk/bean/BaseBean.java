/*
 * Serializable holder for the two reply fields that gateway responses share, exposed both as
 * public fields and as getters.
 */
package com.dorrafen.micropay.sdk.bean;

import java.io.Serializable;

/**
 * 网关应答的公共字段
 */
public class BaseBean implements Serializable {

    public String resultCode;
    public String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
