package com.jalmefen.guangxivideo.bean;

/**
 * 直播节目单信息
 */
public class TvVideoMenuMsg {
}
