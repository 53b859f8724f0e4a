/*
 * Callback the top bar calls when its back button is tapped.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

public interface TopListener {

    void clickBack();
}
