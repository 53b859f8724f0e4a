/*
 * Wraps one non-null view and switches it between VISIBLE and GONE, either instantly or with an in
 * or out animation loaded once in the constructor. Resource id 0 selects a 300 ms alpha fade, 0 to
 * 1 for in and 1 to 0 for out. animateShow and animateHide do nothing when the view is already in
 * the requested state, so repeated calls do not restart the animation.
 */
package com.jalmefen.guangxivideo.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalmefen.guangxivideo.videoplayer.video.IViewInterface;

/**
 * 控制一个 View 带动画地显示/隐藏（同 BottomBarControl），
 * 动画资源为 0 时用淡入淡出
 */
public class ViewAnimControl implements IViewInterface
{
    private View      mView;
    private Animation mAnimIn;
    private Animation mAnimOut;

    public ViewAnimControl(View view, int animInRes, int animOutRes)
    {
        if (view == null)
            throw new IllegalArgumentException("object can't be null !");
        mView = view;
        mAnimIn = loadAnimation(animInRes, 0f, 1f);
        mAnimOut = loadAnimation(animOutRes, 1f, 0f);
    }

    private Animation loadAnimation(int res, float fromAlpha, float toAlpha)
    {
        if (res != 0)
            return AnimationUtils.loadAnimation(mView.getContext(), res);
        Animation anim = new AlphaAnimation(fromAlpha, toAlpha);
        anim.setDuration(300);
        return anim;
    }

    @Override
    public void animateShow()
    {
        if (!isVisible())
        {
            // The view is made visible before the in-animation starts, because an animation on a
            // GONE view is not drawn.
            show();
            mView.startAnimation(mAnimIn);
        }
    }

    @Override
    public void animateHide()
    {
        if (isVisible())
        {
            mView.startAnimation(mAnimOut);
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show()
    {
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide()
    {
        mView.setVisibility(View.GONE);
    }

    @Override
    public boolean isVisible()
    {
        return mView.getVisibility() == View.VISIBLE;
    }
}
