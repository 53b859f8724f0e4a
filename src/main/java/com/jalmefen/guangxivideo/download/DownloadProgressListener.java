/*
 * One callback; FileService relays its video id and sizes as a broadcast.
 */
package com.jalmefen.guangxivideo.download;

public interface DownloadProgressListener {
    void onDownloadSize(String videoId, int downLoadSize, int totalSize);//实时获得已下载的数据长度
}
