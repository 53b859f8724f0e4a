/*
 * Shows the installed version on an about screen and, when its button is pressed, asks the server
 * for the latest version and offers to download it. onClick issues
 * request(Constant.MSG_GET_VERSION_INFO). doInBackground answers that code with the server call,
 * and onSuccess receives the reply under the same code and compares the returned version name with
 * the installed one. A differing, non-empty name brings up a confirmation dialog whose OK starts
 * UpdateService with the version name and download path as extras. Otherwise a toast says the app
 * is already up to date.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.BaseApplication;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.api.SystemManageInfoApi;
import com.jalmefen.guangxivideo.bean.TvVersionInfo;
import com.jalmefen.guangxivideo.bean.TvVersionInfoResult;
import com.jalmefen.guangxivideo.service.UpdateService;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.TimeUtils;
import com.jalmefen.guangxivideo.utils.Utility;
import com.jalmefen.guangxivideo.view.AppDialog;
import com.sd.core.network.http.HttpException;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView mTvVersion;
    /**
     * Holds the installed version name after onCreate, then is overwritten with the server's
     * version name once a version reply arrives.
     */
    private String versionName;
    /**
     * Download path from the latest server reply; set in onSuccess and passed to UpdateService as
     * the updateUrl extra.
     */
    private String updateUrl;
    private SystemManageInfoApi mSystemManageInfoApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        mContext = this;

        versionName = Utility.getVerName(mContext, this.getPackageName());
        mTvVersion = (TextView) findViewById(R.id.ui_about_version);
        // Appends the version name to whatever label text the layout already gives the TextView,
        // instead of replacing it.
        mTvVersion.setText(mTvVersion.getText() + versionName);
        ImageButton reback = (ImageButton) findViewById(R.id.back_arrow);
        Button btnBack = (Button) findViewById(R.id.ui_about_btn);
        reback.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        mSystemManageInfoApi = new SystemManageInfoApi(mContext);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case Constant.MSG_GET_VERSION_INFO:
                // The request parameter is the current local time, formatted as text with the
                // yyyy-MM-dd_HH:mm:ss pattern.
                return mSystemManageInfoApi.getVersionInfo(TimeUtils.getDateFromLong("yyyy-MM-dd_HH:mm:ss", System.currentTimeMillis()));
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case Constant.MSG_GET_VERSION_INFO:
                final TvVersionInfoResult bean = (TvVersionInfoResult) result;
                // A null reply, or one without data, ends in the else branch and shows the same
                // up-to-date toast.
                if (bean != null && bean.getData() != null) {
                    TvVersionInfo info = bean.getData();

                    //版本比较
                    String currentVersion = Utility.getVerName(BaseApplication.mApplication, BaseApplication
                            .mApplication.getPackageName());

                    updateUrl = info.getUpdatePath();
                    versionName = info.getVersionName();

                    // Plain string equality decides, so any difference in the names leads to the
                    // update dialog; an empty name on either side counts as up to date. For
                    // example, installed "1.2" against server "1.3" shows the dialog, while "1.2"
                    // against "1.2" shows the toast.
                    if (currentVersion.equals(versionName) ||
                            TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(versionName)) {
                        Toast.makeText(mContext, R.string.already_newest_version, Toast.LENGTH_SHORT).show();
                        return;
                    }


                    final AppDialog updateTipsDialog = new AppDialog(mContext);
                    updateTipsDialog.setOnItemClickListener(new AppDialog.OnItemClickListener() {
                        @Override
                        public void itemClick(int type) {
                            if (type == AppDialog.TYPE_ITEM_OK) {
                                // Re-reads the path and name from the captured reply at click
                                // time, so the extras match the reply this dialog was built for.
                                TvVersionInfo tvVersionInfo = bean.getData();
                                updateUrl = tvVersionInfo.getUpdatePath();
                                versionName = tvVersionInfo.getVersionName();
                                Intent intent = new Intent(mContext, UpdateService.class);
                                intent.putExtra("versionName", versionName);
                                intent.putExtra("updateUrl", updateUrl);
                                mContext.startService(intent);
                            }
                        }
                    });
                    updateTipsDialog.show(mContext.getString(R.string.update), mContext.getString(R.string
                            .update_tips));
                    // Only this path falls through to super.onSuccess after the switch; both toast
                    // paths return before reaching it.
                    break;
                } else {
                    Toast.makeText(mContext, R.string.already_newest_version, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                break;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Failures are left entirely to the base class handling.
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.ui_about_btn:
                // Each press starts a new version lookup; nothing here prevents repeated presses
                // from sending several requests.
                request(Constant.MSG_GET_VERSION_INFO);
                break;
        }
    }
}
