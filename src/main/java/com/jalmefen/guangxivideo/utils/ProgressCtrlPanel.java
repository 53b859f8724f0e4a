/*
 * A plain RelativeLayout subtype with only the inflation constructor, so it can be declared in XML
 * layouts.
 */
package com.jalmefen.guangxivideo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 底部控制栏（布局中声明），由 ProgressCtrlProxy 控制显示/隐藏
 */
public class ProgressCtrlPanel extends RelativeLayout
{
    public ProgressCtrlPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
