/*
 * Response carrying a list of TvCategoryT under data. The list is private, has no initializer, and
 * is reached through getData and setData.
 */
package com.jalmefen.guangxivideo.bean;

import java.util.List;

/**
 * 频道分类返回对象
 */
public class ProgramCategoryResponse extends ResponseBase {

    private static final long serialVersionUID = -2323430210580503995L;

    private List<TvCategoryT> data;

    public List<TvCategoryT> getData() {
        return data;
    }

    public void setData(List<TvCategoryT> data) {
        this.data = data;
    }
}
