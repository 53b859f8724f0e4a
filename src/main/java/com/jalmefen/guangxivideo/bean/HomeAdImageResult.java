/*
 * Response whose data is a list of AdImageInfo; it has no initializer, so getData returns null
 * until the list is set.
 */
package com.jalmefen.guangxivideo.bean;

import java.util.List;

/**
 * @Description:首页广告返回结果
 */

public class HomeAdImageResult extends ResponseBase{

    private List<AdImageInfo>  data;

    public void setData(List<AdImageInfo> data){
        this.data = data;
    }
    public List<AdImageInfo> getData(){
        return data;
    }

}
