/*
 * Response whose data key decodes into a list of TvMessage. The list is private, starts null, and
 * is reached through getData and setData.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description:TvMessage返回结果
 */

public class TvMessageResult extends ResponseBase{

	@SerializedName("data")
    private List<TvMessage>  data;


    public void setData(List<TvMessage> data){
        this.data = data;
    }
    public List<TvMessage> getData(){
        return data;
    }

}
