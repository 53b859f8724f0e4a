/*
 * Zero animation ids make the volume area fade in and out through ViewAnimControl.
 */
package com.jalmefen.guangxivideo.utils;

import android.widget.RelativeLayout;

/**
 * 播放器音量控制区域：淡入/淡出
 */
public class VolumeControlProxy extends ViewAnimControl
{
    public VolumeControlProxy(RelativeLayout volumeLayout)
    {
        super(volumeLayout, 0, 0);
    }
}
