/*
 * Lets the user search videos by keyword. On creation it loads a hot-video list; a typed or tapped
 * keyword is sent as a search whose results replace that list. Network work follows the
 * BaseActivity request cycle: request(code) leads to doInBackground choosing the VideoApi call by
 * code, then onSuccess or onFailure handling the outcome under the same code. The mIsSearch flag,
 * set by the text watcher and by results, decides whether the right-hand button searches or closes
 * the screen. showListView picks which of the two lists is visible.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.SearchHotAdapter;
import com.jalmefen.guangxivideo.adapter.SearchListViewAdapter;
import com.jalmefen.guangxivideo.api.VideoApi;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.utils.CheckNetworkState;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.sd.core.network.http.HttpException;
import com.sd.core.utils.NToast;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = SearchActivity.class.getSimpleName();

    private VideoApi mVideoApi;

    private EditText mEditSearch;//输入框

    private Button mBtnSearch;

    private ImageView mBtnSearchDel;

    /**
     * When true the right-hand button runs a search; when false it finishes the activity. It is
     * flipped by the text watcher, the editor action and a successful search.
     */
    private boolean mIsSearch = true;

    private LinearLayout mLayoutHotView;

    private ListView mListView;

    private ListView mListHotView;

    private CommonDialog dialog;

    /**
     * Current search results, replaced wholesale by each successful keyword search and fed to
     * adapter.
     */
    private List<ProgramBean.Program> mListSearch = new ArrayList<ProgramBean.Program>();

    /**
     * Kept after the first load so the hot list can be put back whenever a search finds nothing or
     * the input is cleared; stays empty if the hot load failed.
     */
    private List<VideoBean.Video> mListHotSearch = new ArrayList<>();

    private SearchListViewAdapter adapter;

    private SearchHotAdapter adapterHot;

    /**
     * Same result handling as the keyword branch of onSuccess, but for a ProgramBean delivered as
     * msg.obj under what == MSG_GET_KEYWORD_VIDEO_LIST.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constant.MSG_GET_KEYWORD_VIDEO_LIST://搜索
                    ProgramBean programBean = (ProgramBean) msg.obj;
                    // A null bean, null data or empty list all count as no result and fall back to
                    // the hot list.
                    if (programBean != null && programBean.data != null && programBean.data.size() > 0) {
                        mBtnSearch.setText("取消");
                        mIsSearch = false;
                        mListSearch = programBean.data;
                        adapter.setDataSource(mListSearch);
                        showListView(true);
                    } else {
                        Toast.makeText(SearchActivity.this, "无此视频，请重新搜索", Toast.LENGTH_SHORT).show();
                        showListView(false);
                        adapterHot.setDataSource(mListHotSearch);
                    }
                    break;
            }
        }
    };

    /**
     * Wires the views and listeners, then starts the hot-video load behind the progress dialog.
     * Both adapters must exist before that request returns, since onSuccess writes into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        mVideoApi = new VideoApi(mContext);
        mEditSearch = (EditText) findViewById(R.id.ui_search_input);
        mBtnSearch = (Button) findViewById(R.id.ui_search_btn);
        mBtnSearchDel = (ImageView) findViewById(R.id.ui_search_delete);
        mBtnSearch.setOnClickListener(this);
        mBtnSearchDel.setOnClickListener(this);
        dialog = new CommonDialog(this);

        mEditSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trimming means whitespace-only input is treated like empty input: the hot list
                // returns and the button turns into a close button.
                if (s.toString().trim().length() > 0) {
                    mBtnSearchDel.setVisibility(View.VISIBLE);
                    mBtnSearch.setText("搜索");
                    mIsSearch = true;
                } else {
                    showListView(false);
                    adapterHot.setDataSource(mListHotSearch);
                    mBtnSearchDel.setVisibility(View.GONE);
                    mBtnSearch.setText("取消");
                    mIsSearch = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, but true is returned for every
                // action, so all editor actions are consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mEditSearch.getText().length() == 0) {
                        NToast.shortToast(mContext, "搜索内容不能为空！");
                    } else {
                        mIsSearch = true;
                        // Routes through onClick so the whitespace and network checks there apply
                        // to keyboard searches too.
                        mBtnSearch.performClick();
                    }
                }
                return true;
            }
        });
        mLayoutHotView = (LinearLayout) findViewById(R.id.ui_search_hot_layout);
        mListHotView = (ListView) findViewById(R.id.ui_search_hot_list);
        mListView = (ListView) findViewById(R.id.ui_search_listview);
        adapter = new SearchListViewAdapter(this);
        adapterHot = new SearchHotAdapter(this);
        mListHotView.setAdapter(adapterHot);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListHotView.setOnItemClickListener(this);

        // 加载热门搜索
        dialog.show();
        // Request code 10003 is the one doInBackground maps to getHotVideos; the dialog shown here
        // is dismissed in onSuccess or onFailure.
        request(10003, true);
    }

    /**
     * Maps each request code to its VideoApi call; an unknown code is passed on to the base class.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 10003:
                return mVideoApi.getHotVideos(1, 10);
            case Constant.MSG_GET_KEYWORD_VIDEO_LIST:
                // The keyword is read from the input when the request runs, trimmed. The arguments
                // 1 and 10 are fixed.
                return mVideoApi.getKeywordVideoList(mEditSearch.getText().toString().trim(), 1, 10);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isFinishing()) {
            dialog.dismiss();
            switch (requestCode) {
                case 10003:
                    final VideoBean searchBean = (VideoBean) result;
                    // On an empty hot result the previous list, empty on first load, is shown
                    // again.
                    if (searchBean != null && searchBean.data != null && searchBean.data.size() > 0) {
                        mListHotSearch = searchBean.data;
                        adapterHot.setDataSource(mListHotSearch);
                        showListView(false);
                    } else {
                        NToast.shortToast(mContext, "加载热门搜索失败");
                        showListView(false);
                        adapterHot.setDataSource(mListHotSearch);
                        return;
                    }
                    break;
                case Constant.MSG_GET_KEYWORD_VIDEO_LIST:
                    final ProgramBean programBean = (ProgramBean) result;
                    if (programBean != null && programBean.data != null && programBean.data.size() > 0) {
                        // A successful search turns the button into a close button, so a second
                        // press leaves the screen instead of repeating the search.
                        mBtnSearch.setText("取消");
                        mIsSearch = false;
                        mListSearch = programBean.data;
                        adapter.setDataSource(mListSearch);
                        showListView(true);
                    } else {
                        NToast.shortToast(mContext, "无此视频，请重新搜索");
                        showListView(false);
                        adapterHot.setDataSource(mListHotSearch);
                        return;
                    }
                    break;
            }
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (!isFinishing()) {
            dialog.dismiss();
        }
        super.onFailure(requestCode, state, result);
    }

    /**
     * 是否显示热门列表还是搜索结果列表
     *
     * @param isShow true 显示搜索结果列表，false 显示热门列表
     */
    private void showListView(boolean isShow) {
        if (isShow) {
            mListView.setVisibility(View.VISIBLE);
            mLayoutHotView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mLayoutHotView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSearch) {
            if (mIsSearch) {
                if (mEditSearch.getText().length() > 0) {
                    if (TextUtils.isEmpty(mEditSearch.getText().toString().trim())) {
                        NToast.shortToast(mContext, "搜索内容不能为空!");
                    } else {
                        if (CheckNetworkState.checkNetworkState(this)) {//检查网络状态
                            // 调搜索接口
                            adapter.setDataSource(new ArrayList());
                            adapter.notifyDataSetChanged();
                            dialog.show();
                            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            // Hides the keyboard so the results list is not covered.
                            imm.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0); //隐藏键盘
                            request(Constant.MSG_GET_KEYWORD_VIDEO_LIST);
                        } else {
                            NToast.shortToast(mContext, "无可用网络，请查看网络！");
                        }
                    }
                } else {
                    showListView(false);
                    mBtnSearch.setText("取消");
                    mIsSearch = true;
                    finish();
                }
            } else {//finish
                finish();
            }
        } else if (v == mBtnSearchDel) {
            // Clearing the text fires the text watcher's empty branch, which restores the hot list
            // and puts the button in close mode.
            mEditSearch.getText().clear();
            mBtnSearchDel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent == mListHotView) {
            mEditSearch.getText().clear();
            // Inserting the name fires the text watcher, so mIsSearch becomes true and the delete
            // icon appears before the request goes out.
            mEditSearch.getText().insert(0, mListHotSearch.get(position).videoName);

            dialog.show();
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0); //隐藏键盘
            // This path calls request directly, without the network check that onClick performs.
            request(Constant.MSG_GET_KEYWORD_VIDEO_LIST);
        } else if (parent == mListView) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("activity_name", "SubjectDetailActivity");
            // Values are read back from the adapter's own data source at the tapped position, so
            // they match what the list shows.
            intent.putExtra("program_id", ((ProgramBean.Program) adapter.getDataSource().get(position)).programId);
            intent.putExtra("anthology_type", ((ProgramBean.Program) adapter.getDataSource().get(position)).anthologyType);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
