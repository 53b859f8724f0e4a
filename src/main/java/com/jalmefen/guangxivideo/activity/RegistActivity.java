package com.jalmefen.guangxivideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;

/**
 *
 * @ClassName: RegistActivity
 * @Description: 注册类
 *
 */
public class RegistActivity extends BaseActivity {

    //View点击事件
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are told apart by id; any other id is ignored.
            switch (v.getId()) {
                case R.id.back_arrow:
                    finish();
                    break;
                case R.id.ui_regist_btn:
                    regist();
                    break;
                case R.id.ui_regist_protocal:
                    protocol();
                    break;
                case R.id.ui_regist_copyright:
                    copyright();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.regist_layout);

        // A view's click has an effect only if its id matches a case in viewClick.
        ImageButton reBtn = (ImageButton) findViewById(R.id.back_arrow);
        reBtn.setOnClickListener(viewClick);

        Button registBtn = (Button) findViewById(R.id.ui_regist_btn);
        registBtn.setOnClickListener(viewClick);

        TextView protv = (TextView) findViewById(R.id.ui_regist_protocal);
        TextView copytv = (TextView) findViewById(R.id.ui_regist_copyright);
        protv.setOnClickListener(viewClick);
        copytv.setOnClickListener(viewClick);
    }

    private void regist() {

    }

    private void protocol() {

    }

    private void copyright() {

    }

}
