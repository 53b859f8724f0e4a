package com.jalmefen.guangxivideo.download;

public interface DownloadCallBackInterface {
    void onAdd(String current_down, Boolean isSuccess);

    void onSuccess(String videoId, String objectUrl);

    void onFailure(String videoId, String error);

    void onLoading(String videoId, int down_size, int down_length);

    void onBackNetFlag(boolean flag);

    void onStorateBack(String videoId, int down_size, int down_length);

    void onDownStart();

    void onDownStop();

    void onDownFinish(String downloadVideoId);
}
