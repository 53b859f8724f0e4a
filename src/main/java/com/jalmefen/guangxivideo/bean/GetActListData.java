/*
 * Holds a list of ActInfo entries on BaseModel, reachable through the public actList field or its
 * getter and setter. The list is null until assigned.
 */
package com.jalmefen.guangxivideo.bean;

import com.sd.one.model.base.BaseModel;

import java.util.List;

public class GetActListData extends BaseModel {

    private static final long serialVersionUID = 4863806531044578545L;
    public List <ActInfo> actList;

    public List <ActInfo> getActList () {
        return actList;
    }

    public void setActList (List <ActInfo> actList) {
        this.actList = actList;
    }


}
