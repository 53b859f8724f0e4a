package com.jalmefen.guangxivideo.bean;

/**
 * 系统消息
 */
public class TvMessage {
}
