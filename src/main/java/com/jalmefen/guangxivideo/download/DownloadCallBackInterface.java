/*
 * Callbacks a download component can report through: task added, per-url success, failure and
 * progress, a boolean flag, storage figures, and start, stop and finish.
 */
package com.jalmefen.guangxivideo.download;

public interface DownloadCallBackInterface {
    void onAdd(String current_down, Boolean isSuccess);

    void onSuccess(String url, String filePath);

    void onFailure(String url, String error);

    void onLoading(String url, int bytesWritten, int totalSize);

    void onBackNetFlag(boolean flag);

    void onStorageBack(String rootPath, int bytesWritten, int totalSize);

    void onDownStart();

    void onDownStop();

    void onDownFinish(String downloadVideoId);
}
