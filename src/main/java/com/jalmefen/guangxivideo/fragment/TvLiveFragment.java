/*
 * Plays one live TV channel and lists its programme schedule, marking the programme now on air.
 * onCreateView sizes the video area to 16:9 portrait, then after one second shows a dialog and
 * requests the channel groups. onSuccess finds the channel with a fixed name in the first group,
 * starts its HLS stream and requests that channel's schedule, which it stores in list. A
 * java.util.Timer, started once, filters list every second on its own thread into refreshlist and
 * posts to handler, which updates the video title and the adapter. Orientation changes resize the
 * video area and hide or show the host activity's chrome.
 */
package com.jalmefen.guangxivideo.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.FragmentTagActivity;
import com.jalmefen.guangxivideo.adapter.BroadcasePage1ListViewAdapter;
import com.jalmefen.guangxivideo.api.TvLiveApi;
import com.jalmefen.guangxivideo.bean.Channel;
import com.jalmefen.guangxivideo.bean.GetAllChannelGroupResponse;
import com.jalmefen.guangxivideo.bean.GetCurrentChannelResponse;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.utils.StringUtil;
import com.jalmefen.guangxivideo.videoplayer.video.ChangeOrientationListener;
import com.jalmefen.guangxivideo.videoplayer.video.SEVideoLayout;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.sd.core.network.http.HttpException;
import com.sd.one.widget.pulltorefresh.PullToRefreshBase;
import com.sd.one.widget.pulltorefresh.PullToRefreshScrollView;

import io.vov.vitamio.utils.ScreenResolution;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TvLiveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ScrollView>,ChangeOrientationListener {

    private static final String TAG = TvLiveFragment.class.getSimpleName();

    private CommonDialog dialog;

    /**
     * Request codes passed to request(): doInBackground maps each to an API call and onSuccess
     * branches on it. MSG_GET_TVLIVE_LIST loads the channel groups, MSG_GET_CHANNEL_LIST loads the
     * schedule for channelId.
     */
    private final int MSG_GET_TVLIVE_LIST = 0x90;//广西的channelId
    private final int MSG_GET_CHANNEL_LIST = 0x9b;// 收听和观看节目

    private ListView listview;
    private BroadcasePage1ListViewAdapter adapter1;
    private TextView ui_broadcase_text1;
    private PullToRefreshScrollView refreshScrollView ;

    /**
     * list holds the last schedule from the server; refreshlist is rebuilt on each timer tick with
     * only the airing and upcoming entries, and handler then shows it.
     */
    private List<GetCurrentChannelResponse> list ;
    private List<GetCurrentChannelResponse> refreshlist ;

    private SEVideoLayout seVideoLayout;
    /**
     * Screen size from getWindowWidth, read again before each layout change so both layout methods
     * size against the current resolution.
     */
    private int winWidth;
    private int winHeight;

    /**
     * Set in onSuccess before MSG_GET_CHANNEL_LIST is requested, because doInBackground passes it
     * to GetCurrentChannel for that code.
     */
    private String channelId;
    private String urlVideo;
    private ImageView tv_empty;

    private TvLiveApi mTvLiveApi;

    private Timer timer;

    private FragmentTagActivity mFragmentTagActivity;

    /**
     * Must be called before any configuration change reaches onConfigurationChanged, which calls
     * hide() and show() on this activity without a null check.
     */
    public void setFragmentTagActivity(FragmentTagActivity fragmentTagActivity) {
        this.mFragmentTagActivity = fragmentTagActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tvlive_layout,null);

        listview = (ListView)view.findViewById(R.id.ui_tvlive_listview);
        adapter1= new BroadcasePage1ListViewAdapter(getActivity());
        listview.setAdapter(adapter1);

        // Must run before changeViewPortrait, which derives the video height from winWidth.
        getWindowWidth();
        seVideoLayout = (SEVideoLayout) view.findViewById(R.id.video_layout);
        seVideoLayout.setChangeOrientationListener(this);
        // Marks the bottom bar, top bar and video view as live playback.
        seVideoLayout.getSeVideoBottomBar().setLiveFlag(true);
        seVideoLayout.getSeVideoTopbar().setliveFlag(true);
        seVideoLayout.getSeVideoView1().setLiveFlag(true);
        //先初始化为竖屏
        changeViewPortrait();

        tv_empty = (ImageView)view.findViewById(R.id.tv_empty);
        ui_broadcase_text1 = (TextView)view.findViewById(R.id.ui_broadcase_text1);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.refreshScrollView);
        refreshScrollView.setOnRefreshListener(this);
        mTvLiveApi = new TvLiveApi(mContext);
        //延时加载
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog = new CommonDialog(getActivity());
                dialog.show();
                request(MSG_GET_TVLIVE_LIST);
            }
        }, 1000);
        if (timer == null) { // 视图重建时定时器已在运行（timerTask 只能排一次）
            timer = new Timer();
            // First tick after 1000 ms, then every 1000 ms, so the highlighted programme and the
            // title follow the clock to within about a second.
            timer.schedule(timerTask,1000,1000);
        }
        return view;
    }

    /**
     * Toggles only the video view; INVISIBLE keeps its layout space. The null checks cover calls
     * made before onCreateView has built seVideoLayout.
     */
    public void setHiddenTvLive(boolean hidden){
        if(!hidden){
            if(seVideoLayout != null){
                seVideoLayout.getSeVideoView1().setVisibility(View.VISIBLE);
            }
        }else{
            if(seVideoLayout != null){
                seVideoLayout.getSeVideoView1().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Last value from onHiddenChanged; onResume reads it so a fragment hidden by its host does not
     * restart playback.
     */
    boolean hiddenFlag = false;

    /**
     * Forwards the hidden state to the video layout, pauses playback when hidden and starts it
     * again when shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenFlag = hidden;
        if(seVideoLayout != null){
            seVideoLayout.setHiddenFlag(hidden);
        }
        if(hidden){
            if(seVideoLayout != null){
                if(seVideoLayout.getSeVideoView1().isPlaying()){
                    seVideoLayout.getSeVideoView1().pause();
                }
            }
        }else{
            if(seVideoLayout != null){
                if(!seVideoLayout.getSeVideoView1().isPlaying()){
                    seVideoLayout.getSeVideoView1().start();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        // Pauses only if playing, so pausing an idle player is never requested.
        if(seVideoLayout.getSeVideoView1().isPlaying()){
            Log.i("myFragmet","onPause" + hiddenFlag);
            seVideoLayout.getSeVideoView1().pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts only when stopped and not hidden; a hidden fragment that resumes stays paused
        // until onHiddenChanged(false).
        if(!seVideoLayout.getSeVideoView1().isPlaying() && !hiddenFlag){
            seVideoLayout.getSeVideoView1().start();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler work is cleared and the timer cancelled before the player is released,
        // so no later tick or delayed load touches it.
        handler.removeCallbacksAndMessages(null); // 未到的延时加载不再执行
        if(timer != null){
            timer.cancel();
        }
        seVideoLayout.getSeVideoView1().release(true);
    }

    @Override
    public void setMyBackInterface(MyBackInterface myBackInterface) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-to-refresh repeats the whole chain from the channel groups; the schedule request
        // follows from onSuccess.
        dialog = new CommonDialog(getActivity());
        dialog.show();
        request(MSG_GET_TVLIVE_LIST);
    }

    /**
     * 后台线程获取数据
     */
    @Override
    public Object doInBackground(int what) throws HttpException {
        Object object;
        switch (what){
            case MSG_GET_TVLIVE_LIST:
                object = mTvLiveApi.GetAllChannelGroup();
                break;
            case MSG_GET_CHANNEL_LIST:
                object = mTvLiveApi.GetCurrentChannel(channelId,null);
                break;
            default:
                // Codes not handled here fall through to the base class.
                object = super.doInBackground(what);
                break;
        }
        return object;
    }

    /**
     * Ui线程处理处理消息
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case MSG_GET_TVLIVE_LIST:
                if (result != null) {
                    // Only the first group's channels are searched for the channel name.
                    List<GetAllChannelGroupResponse> channelGroup = (List<GetAllChannelGroupResponse>) result;
                    if (channelGroup != null && channelGroup.size() > 0) {
                        List<Channel> channels = channelGroup.get(0).getChannels();
                        boolean found = false;
                        // The loop does not stop at a match: each channel with that name sets the
                        // fields and sends its own schedule request.
                        for(Channel channel : channels){
                            if("广西综艺频道".equals(channel.getName())){
                                found = true;
                                channelId = channel.getId();
                                channelName = channel.getName();
                                urlVideo = channel.getAddresshlsurl();
                                ui_broadcase_text1.setText(channelName);
                                // A stream already playing is not restarted, so a refresh only
                                // reloads the schedule.
                                if(!seVideoLayout.isPlaying()){
                                    seVideoLayout.startPlay(urlVideo);
                                }
                                //请求频道列表
                                request(MSG_GET_CHANNEL_LIST);
                            }
                        }
                        // Each path that sends no schedule request ends the refresh and closes the
                        // dialog here, otherwise the spinner would stay open.
                        if (!found) { // 没有该频道：不会再请求节目单，在此收起
                            refreshScrollView.onRefreshComplete();
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    } else {
                        refreshScrollView.onRefreshComplete();
                        if (dialog != null)
                            dialog.dismiss();
                    }
                } else {
                    refreshScrollView.onRefreshComplete();
                    if (dialog != null)
                        dialog.dismiss();
                }
                break;

            case MSG_GET_CHANNEL_LIST:
                if (result != null) {
                    // Stored in the field so the timer task filters this list on its next tick.
                    list = (List<GetCurrentChannelResponse>)result;
                    if (list != null && list.size() > 0) {
                        // Shows the full schedule at first; the next timer tick replaces it with
                        // the filtered refreshlist.
                        adapter1.setDataSource(list);
                        listview.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        listview.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    listview.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
                //无论成功或失败都需要关闭对话框
                refreshScrollView.onRefreshComplete();
                if (dialog != null)
                    dialog.dismiss();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failed request, from either step, ends the pull-to-refresh and closes the dialog
        // after the base class handling.
        super.onFailure(requestCode, state, result);
        refreshScrollView.onRefreshComplete();
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * showName is the name of the programme on air, set by the timer; channelName comes from
     * onSuccess and is copied onto each schedule entry.
     */
    private String showName;
    private String channelName;

    //通过定时器刷新频道节目单的当前状态
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Start is inclusive and end exclusive: for 20:00–21:00, at 20:30 the entry is marked
            // high and kept; at 19:30 it is kept as upcoming; at 21:00 exactly it is dropped.
            Long nowTime = System.currentTimeMillis();
            // With no schedule loaded no message is posted, so the views keep their previous
            // state.
            if (list != null && list.size() > 0) {
                refreshlist = new ArrayList<GetCurrentChannelResponse>();
                for (GetCurrentChannelResponse getCurrentChannelResponse : list) {
                    if(nowTime - StringUtil.getFullTime(getCurrentChannelResponse.getStarttime()) >= 0
                            && nowTime - StringUtil.getFullTime(getCurrentChannelResponse.getEndtime()) < 0){
                        getCurrentChannelResponse.setHigh(true);
                        getCurrentChannelResponse.setChannelName(channelName);
                        // If several entries are on air at once, showName ends as the last of them
                        // in list order.
                        showName = getCurrentChannelResponse.getName();
                        refreshlist.add(getCurrentChannelResponse);
                    } else if (nowTime - StringUtil.getFullTime(getCurrentChannelResponse.getStarttime()) < 0) {
                        getCurrentChannelResponse.setChannelName(channelName);
                        getCurrentChannelResponse.setHigh(false);
                        refreshlist.add(getCurrentChannelResponse);
                    }
                }
                // handleMessage ignores the what value; any message triggers a refresh of the
                // views.
                handler.sendEmptyMessage(0);
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg != null){
                // showName is never cleared here, so the title keeps the last airing programme
                // even once nothing matches.
                if(!TextUtils.isEmpty(showName)){
                    seVideoLayout.setCurrentLiveVideoName(showName);
                }

                if (refreshlist != null && refreshlist.size() > 0) {
                    adapter1.setDataSource(refreshlist);
                    tv_empty.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    listview.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void getWindowWidth(){
        // ScreenResolution returns width in first and height in second; it is read again on
        // configuration change so the values match the new orientation.
        Pair<Integer, Integer> res = ScreenResolution.getResolution(getContext());
        winWidth = res.first;
        winHeight = res.second;
    }

    private boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;//是否横竖屏
    }

    private void changeViewLandscape(){
        // The cast requires seVideoLayout's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seVideoLayout.getLayoutParams();
        layoutParams.width = winWidth;
        layoutParams.height = winHeight;
        seVideoLayout.setLayoutParams(layoutParams);
        seVideoLayout.getSeVideoView1().changeVideoLayout(winWidth,winHeight);
    }

    private void changeViewPortrait(){
        // Integer arithmetic truncates: for winWidth 1080, 1080 * 9 / 16 = 9720 / 16 = 607.
        int height = winWidth * 9 / 16; //竖屏默认是16比9
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seVideoLayout.getLayoutParams();
        layoutParams.width = winWidth;
        layoutParams.height = height;
        seVideoLayout.setLayoutParams(layoutParams);
        seVideoLayout.getSeVideoView1().changeVideoLayout(winWidth,height);
    }

    @Override
    public void changeScreenOrientation() {
        // Only requests the opposite orientation; resizing and chrome changes are done in
        // onConfigurationChanged.
        if(isLandscape()){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The resolution is refreshed first so the layout methods use the dimensions of the new
        // orientation.
        getWindowWidth();
        if(isLandscape()){
            // Landscape fills the whole screen, switches the button to the shrink icon, hides the
            // host's chrome and sets the fullscreen flag; portrait undoes each step.
            changeViewLandscape();
            seVideoLayout.getSeVideoBottomBar().getChangeBtn().setBackgroundResource(R.drawable.small_selector);
            mFragmentTagActivity.hide();
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }else{
            changeViewPortrait();
            seVideoLayout.getSeVideoBottomBar().getChangeBtn().setBackgroundResource(R.drawable.full_selector);
            mFragmentTagActivity.show();
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }
}
