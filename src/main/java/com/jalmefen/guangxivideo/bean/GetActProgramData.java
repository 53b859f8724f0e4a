/*
 * Same shape as the ActInfo holder, but with ActProgram entries. The field is still named actList
 * and is null until assigned.
 */
package com.jalmefen.guangxivideo.bean;

import com.sd.one.model.base.BaseModel;

import java.util.List;

public class GetActProgramData extends BaseModel {


    private static final long serialVersionUID = -9121146326237917185L;
    public List<ActProgram> actList;

    public List <ActProgram> getActList () {
        return actList;
    }

    public void setActList (List <ActProgram> actList) {
        this.actList = actList;
    }
}
