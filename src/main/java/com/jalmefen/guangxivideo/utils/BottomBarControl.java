/*
 * Shows and hides the given LinearLayout panel behind the IViewInterface methods, optionally with
 * the down_in and down_out animations loaded from the panel's own context. Each method checks
 * isVisible first, so repeated show or hide calls do nothing.
 */
package com.jalmefen.guangxivideo.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.videoplayer.video.IViewInterface;

public class BottomBarControl implements IViewInterface
{
    
    private static final String TAG = "BottomBarControl";

    private Context               mContext;
    private LinearLayout          mProgressCtrlPanel;
    private Animation             mAnimIn;
    private Animation             mAnimOut;

    public BottomBarControl(LinearLayout progress)
    {
        // The panel is required because both the context and the animations come from it.
        if (progress == null)
            throw new IllegalArgumentException("object can't be null !");
        mProgressCtrlPanel = progress;
        mContext = progress.getContext();
        init();
    }

    private void init()
    {
        mAnimIn = AnimationUtils.loadAnimation(mContext, R.anim.down_in);
        mAnimOut = AnimationUtils.loadAnimation(mContext, R.anim.down_out);
    }

    @Override
    public void animateShow()
    {
        if (!isVisible())
        {
            // The panel is made visible before the in-animation starts, so the animation plays on
            // a visible view.
            show();
            mProgressCtrlPanel.startAnimation(mAnimIn);
        }
    }

    @Override
    public void animateHide()
    {
        if (isVisible())
        {
            mProgressCtrlPanel.startAnimation(mAnimOut);
            // Visibility becomes GONE right away, so isVisible reports false while the
            // out-animation is still running.
            mProgressCtrlPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void show()
    {
        if (!isVisible())
        {
            mProgressCtrlPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide()
    {
        if (isVisible())
        {
            mProgressCtrlPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisible()
    {
        return mProgressCtrlPanel.getVisibility() == View.VISIBLE;
    }
    
    public int getHeight()
    {
        // Returns the laid-out height, which is 0 before the first layout pass.
        return mProgressCtrlPanel.getHeight();
    }
}
