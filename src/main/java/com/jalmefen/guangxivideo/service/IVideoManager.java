package com.jalmefen.guangxivideo.service;

/**
 * 视频服务的管理接口（由服务的 IBinder 实现）
 */
public interface IVideoManager {
}
