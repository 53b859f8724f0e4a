/*
 * A layout-declared title bar that implements IViewInterface by passing each call to a
 * ViewAnimControl built on itself with the up_in and up_out animations. Visibility checks and
 * animated show and hide therefore follow that class's rules.
 */
package com.jalmefen.guangxivideo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.videoplayer.video.IViewInterface;

/**
 * 播放器顶部标题栏（布局中声明）：从上方滑入/滑出
 */
public class TitlePanel extends RelativeLayout implements IViewInterface
{
    private ViewAnimControl mControl;

    public TitlePanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The control is created in the constructor, before any of the delegating methods can run.
        mControl = new ViewAnimControl(this, R.anim.up_in, R.anim.up_out);
    }

    @Override
    public void animateShow()
    {
        mControl.animateShow();
    }

    @Override
    public void animateHide()
    {
        mControl.animateHide();
    }

    @Override
    public void show()
    {
        mControl.show();
    }

    @Override
    public void hide()
    {
        mControl.hide();
    }

    @Override
    public boolean isVisible()
    {
        return mControl.isVisible();
    }
}
