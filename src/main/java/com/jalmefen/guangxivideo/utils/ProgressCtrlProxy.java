/*
 * Shows and hides the bottom control panel with the down_in and down_out animations through
 * ViewAnimControl.
 */
package com.jalmefen.guangxivideo.utils;

import com.jalmefen.guangxivideo.R;

/**
 * 底部控制栏（ProgressCtrlPanel）：从下方滑入/滑出
 */
public class ProgressCtrlProxy extends ViewAnimControl
{
    public ProgressCtrlProxy(ProgressCtrlPanel panel)
    {
        super(panel, R.anim.down_in, R.anim.down_out);
    }
}
