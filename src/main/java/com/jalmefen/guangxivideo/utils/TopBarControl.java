/*
 * Shows and hides the main top bar with the up_in and up_out animations through ViewAnimControl.
 */
package com.jalmefen.guangxivideo.utils;

import android.widget.RelativeLayout;

import com.jalmefen.guangxivideo.R;

/**
 * 主界面顶部栏：从上方滑入/滑出
 */
public class TopBarControl extends ViewAnimControl
{
    public TopBarControl(RelativeLayout topBar)
    {
        super(topBar, R.anim.up_in, R.anim.up_out);
    }
}
