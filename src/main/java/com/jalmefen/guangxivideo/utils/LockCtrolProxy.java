/*
 * Passes zero for both animations, so the lock checkbox fades in and out.
 */
package com.jalmefen.guangxivideo.utils;

import android.widget.CheckBox;

/**
 * 播放器锁屏按钮：淡入/淡出
 */
public class LockCtrolProxy extends ViewAnimControl
{
    public LockCtrolProxy(CheckBox lockButton)
    {
        super(lockButton, 0, 0);
    }
}
