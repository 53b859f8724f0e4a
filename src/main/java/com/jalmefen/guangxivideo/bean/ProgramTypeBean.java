/*
 * Decodes data as a nested array, where each inner list is one group of ProgramBean.Program
 * entries. The outer list starts empty.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProgramTypeBean extends ResponseBase {
    
    @SerializedName("data")
    public List<List<ProgramBean.Program>> data = new ArrayList<List<ProgramBean.Program>>();
}
