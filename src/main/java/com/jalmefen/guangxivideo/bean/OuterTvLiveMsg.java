package com.jalmefen.guangxivideo.bean;

/**
 * 外台直播信息
 */
public class OuterTvLiveMsg {
}
