/*
 * Shows the settings screen: three on/off switches and a pair of mutually exclusive play-prompt
 * options, each stored through PreferenceUtils. onCreate reads the stored values to set the
 * in-memory flags and each row's right-hand drawable. onClick flips a flag, swaps the drawable and
 * writes the new value at once, so there is no separate save step.
 */
package com.jalmefen.guangxivideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.utils.PreferenceUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backArrow;

    private TextView titleText;

    private TextView mBtnSetVideoSkip;
    private TextView mBtnSetNotWifi;
    private TextView mBtnSetMessage;
    private TextView mBtnSetPlayPrompt1;
    private TextView mBtnSetPlayPrompt2;

    /**
     * These starting values are overwritten in onCreate; the stored defaults of false there mean a
     * fresh install shows every switch closed.
     */
    private boolean isVideoSkip = true;
    private boolean isSetNotWifi = true;
    private boolean isSetMessage = true;
    private boolean isPlayPrompt1 = true;
    private boolean isPlayPrompt2 = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        mContext = this;

        backArrow = (ImageButton) findViewById(R.id.back_arrow);
        mBtnSetVideoSkip = (TextView) findViewById(R.id.btn_set_video_skip);
        mBtnSetNotWifi = (TextView) findViewById(R.id.btn_set_wifi);
        mBtnSetMessage = (TextView) findViewById(R.id.btn_set_message);
        mBtnSetPlayPrompt1 = (TextView) findViewById(R.id.btn_set_play_prompt1);
        mBtnSetPlayPrompt2 = (TextView) findViewById(R.id.btn_set_play_prompt2);

        backArrow.setOnClickListener(this);
        mBtnSetVideoSkip.setOnClickListener(this);
        mBtnSetNotWifi.setOnClickListener(this);
        mBtnSetMessage.setOnClickListener(this);
        mBtnSetPlayPrompt1.setOnClickListener(this);
        mBtnSetPlayPrompt2.setOnClickListener(this);

        // 开关状态为 true 时 isXxx 为 false，点击时据此切换
        if (PreferenceUtils.getPrefBoolean(this, "set_video_skip", false)) {
            isVideoSkip = false;
            mBtnSetVideoSkip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_open_btn, 0);
        } else {
            isVideoSkip = true;
            mBtnSetVideoSkip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_close_btn, 0);
        }
        if (PreferenceUtils.getPrefBoolean(this, "set_not_wifi", false)) {
            isSetNotWifi = false;
            mBtnSetNotWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_open_btn, 0);
        } else {
            isSetNotWifi = true;
            mBtnSetNotWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_close_btn, 0);
        }
        if (PreferenceUtils.getPrefBoolean(this, "set_receive_message", false)) {
            isSetMessage = false;
            mBtnSetMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_open_btn, 0);
        } else {
            isSetMessage = true;
            mBtnSetMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_close_btn, 0);
        }
        // A missing or zero value checks the first option; any other stored value checks the
        // second.
        if (PreferenceUtils.getPrefInt(this, "set_play_prompt", 0) == 0) {
            mBtnSetPlayPrompt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_clack, 0);
            mBtnSetPlayPrompt2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mBtnSetPlayPrompt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mBtnSetPlayPrompt2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_clack, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id, so each case must match the id used in findViewById.
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            // The two prompt rows act as a radio pair: one shows the check mark and the other has
            // none, and the choice is stored as 0 or 1.
            case R.id.btn_set_play_prompt1:
                mBtnSetPlayPrompt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_clack, 0);
                mBtnSetPlayPrompt2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                PreferenceUtils.setPrefInt(this, "set_play_prompt", 0);
                break;
            case R.id.btn_set_video_skip:
                // Example: stored value false gives isVideoSkip true at start. A click shows the
                // open drawable, stores true and sets the flag to false; the next click reverses
                // all three.
                if (isVideoSkip) {
                    isVideoSkip = false;
                    mBtnSetVideoSkip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_open_btn, 0);
                    PreferenceUtils.setPrefBoolean(this, "set_video_skip", true);
                } else {
                    isVideoSkip = true;
                    mBtnSetVideoSkip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_close_btn, 0);
                    PreferenceUtils.setPrefBoolean(this, "set_video_skip", false);
                }
                break;
            case R.id.btn_set_wifi:
                // Same toggle pattern as the video-skip switch, under the key set_not_wifi.
                if (isSetNotWifi) {
                    isSetNotWifi = false;
                    mBtnSetNotWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_open_btn, 0);
                    PreferenceUtils.setPrefBoolean(this, "set_not_wifi", true);
                } else {
                    isSetNotWifi = true;
                    mBtnSetNotWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_close_btn, 0);
                    PreferenceUtils.setPrefBoolean(this, "set_not_wifi", false);
                }
                break;
            case R.id.btn_set_message:
                // Same toggle pattern under the key set_receive_message.
                if (isSetMessage) {
                    isSetMessage = false;
                    mBtnSetMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_open_btn, 0);
                    PreferenceUtils.setPrefBoolean(this, "set_receive_message", true);
                } else {
                    isSetMessage = true;
                    mBtnSetMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_close_btn, 0);
                    PreferenceUtils.setPrefBoolean(this, "set_receive_message", false);
                }
                break;
            case R.id.btn_set_play_prompt2:
                mBtnSetPlayPrompt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mBtnSetPlayPrompt2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_clack, 0);
                // Stores 1, which onCreate reads back as any non-zero value and shows as the
                // second option.
                PreferenceUtils.setPrefInt(this, "set_play_prompt", 1);
                break;
            default:
                break;
        }
    }
}
