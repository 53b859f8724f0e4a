/*
 * Mutable holder for one download task's details, state and progress, read and written through
 * public fields. FileService picks state 0 as pending and treats 1 as finished.
 */
package com.jalmefen.guangxivideo.download;

import java.util.HashMap;
import java.util.Map;

public class DownloadBean {
    public String programId;
    public String videoId;
    public String anthologyType;
    public String downloadName;
    public String downloadSubTitle;
    public String downloadPic;
    public String downloadPlayUrl;
    public String downloadDate;
    public int downloadState;
    public int downloadLength;

    public Map<Integer, Integer> threads = new HashMap<Integer, Integer>();//下载线程类
    public int length;//下载文件大小
    public String savePath;//存放路径
}
