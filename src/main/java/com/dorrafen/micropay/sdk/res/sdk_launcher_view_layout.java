/*
 * Builds the launch screen's view tree in code. The root is a RelativeLayout with a background
 * drawable, holding four decorative circle images and a logo. Each image is pinned by parent-edge
 * rules, and its offset comes from dimension resources, so moving an image means editing those
 * resources rather than this code. The root is returned unattached, and none of its children hold
 * data for a caller to fill.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

/**
 * Declares no fields; each createView call returns a new, independent tree.
 */
public class sdk_launcher_view_layout {
    public View createView(Context mContext) {
        // In a RelativeLayout the five images may overlap, and later children draw over earlier
        // ones, so the logo added last sits on top of the circles.
        RelativeLayout mRelativeLayout00 = new RelativeLayout(mContext);
        mRelativeLayout00.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_start_bg));
        {
            ImageView mImageView01 = new ImageView(mContext);
            mImageView01.setId(R.id.circle1);
            mImageView01.setImageDrawable(ResLoader.getDrawable(R.drawable.sdk_circle_1));
            android.widget.RelativeLayout.LayoutParams mImageView01_lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Anchored to the top-right corner; circle1_marginTop and circle1_marginRight set its
            // distance from those edges.
            mImageView01_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mImageView01_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mImageView01_lp.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.circle1_marginTop), ResLoader.getDim(R.dimen.circle1_marginRight), ResLoader.getDim(0, "dp"));
            mRelativeLayout00.addView(mImageView01, mImageView01_lp);
        }
        {
            ImageView mImageView02 = new ImageView(mContext);
            mImageView02.setId(R.id.circle2);
            mImageView02.setImageDrawable(ResLoader.getDrawable(R.drawable.sdk_circle_2));
            android.widget.RelativeLayout.LayoutParams mImageView02_lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mImageView02_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // With CENTER_HORIZONTAL and ALIGN_PARENT_TOP, only the top margin moves this circle;
            // its side margins are zero.
            mImageView02_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mImageView02_lp.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.circle2_marginTop), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
            mRelativeLayout00.addView(mImageView02, mImageView02_lp);
        }
        {
            ImageView mImageView03 = new ImageView(mContext);
            mImageView03.setId(R.id.circle3);
            // circle3 reuses the sdk_circle_2 drawable and differs from circle2 only in its
            // top-left anchoring and margins.
            mImageView03.setImageDrawable(ResLoader.getDrawable(R.drawable.sdk_circle_2));
            android.widget.RelativeLayout.LayoutParams mImageView03_lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mImageView03_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mImageView03_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mImageView03_lp.setMargins(ResLoader.getDim(R.dimen.circle3_marginLeft), ResLoader.getDim(R.dimen.circle3_marginTop), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
            mRelativeLayout00.addView(mImageView03, mImageView03_lp);
        }
        {
            ImageView mImageView04 = new ImageView(mContext);
            mImageView04.setId(R.id.circle4);
            mImageView04.setImageDrawable(ResLoader.getDrawable(R.drawable.sdk_circle_3));
            android.widget.RelativeLayout.LayoutParams mImageView04_lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Like circle3, circle4 is anchored top-left, so their two pairs of margins alone
            // decide where each lands relative to the other.
            mImageView04_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mImageView04_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mImageView04_lp.setMargins(ResLoader.getDim(R.dimen.circle4_marginLeft), ResLoader.getDim(R.dimen.circle4_marginTop), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
            mRelativeLayout00.addView(mImageView04, mImageView04_lp);
        }
        {
            ImageView mImageView05 = new ImageView(mContext);
            // The logo has no id, so callers cannot look it up; it is centred horizontally and
            // lowered by logo_marginTop.
            mImageView05.setImageDrawable(ResLoader.getDrawable(R.drawable.sdk_start_logo_normal));
            android.widget.RelativeLayout.LayoutParams mImageView05_lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mImageView05_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mImageView05_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mImageView05_lp.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.logo_marginTop), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
            mRelativeLayout00.addView(mImageView05, mImageView05_lp);
        }

        android.widget.LinearLayout.LayoutParams mRelativeLayout00_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The root is returned without layout params; the parent it is added to supplies its size.
        return mRelativeLayout00;
    }

}
