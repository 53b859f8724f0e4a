/*
 * Response carrying one AdImageInfo under the data key. Its only constructor takes an AdImageInfo,
 * so code creating one must pass a value, which may be null.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @Description:广告返回结果
 */

public class LoginAdImageResult extends ResponseBase{

    @SerializedName("data")
    private  AdImageInfo data;

    public LoginAdImageResult(AdImageInfo info){
        data = info;
    }
    public void setData(AdImageInfo info){
        this.data = info;
    }

    public AdImageInfo getData(){
        return data;
    }

}
