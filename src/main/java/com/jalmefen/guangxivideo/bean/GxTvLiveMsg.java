package com.jalmefen.guangxivideo.bean;

/**
 * 广西台直播信息
 */
public class GxTvLiveMsg {
}
