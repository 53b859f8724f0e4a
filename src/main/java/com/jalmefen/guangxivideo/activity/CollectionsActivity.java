/*
 * Lists the user's saved favorites from the local database in a swipe-menu list, reusing the
 * history layout with a favorites title. findCollects reloads the favorites from DBTools and sorts
 * them on every onResume, then switches between the list and an empty-state image and message.
 * Swiping a row reveals a single delete button that asks for confirmation and removes that
 * favorite by name; the edit button confirms and deletes every favorite. Tapping a row opens
 * VideoPlayerActivity with the program, video, picture, name and anthology type of that favorite.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.CollectListViewAdapter;
import com.jalmefen.guangxivideo.bean.CollectBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.swipeview.SwipeMenu;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuCreator;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuItem;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuListView;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.AppAlertDialog;
import com.jalmefen.guangxivideo.view.AppDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionsActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageButton backArrow;
    private TextView historyTitle;
    private SwipeMenuListView historyList;
    private CollectListViewAdapter adapter;
    /**
     * Starts as an empty list handed to the adapter in initView; findCollects later replaces it
     * with the list read from the database.
     */
    private List<CollectBean> collectBeans = new ArrayList<CollectBean>();
    private Button checkBox;
    private TextView deleteAll, cancelAll;
    private DBTools dbTools;

    /**
     * Details of the last tapped favorite, filled just before the player is started.
     */
    private String programId, videoId, videoPic;
    private ImageView noResourceImage;
    private RelativeLayout noResourceLayout;
    private TextView noResoureTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);
        mContext = this;

        dbTools = new DBTools(mContext);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made while away, such as in the player, show when
        // the user returns.
        findCollects();
    }

    public void findCollects() {
        collectBeans = dbTools.getCollects();
        if (collectBeans.size() > 0 && collectBeans != null) {
            // The order comes from CollectBean's own compareTo.
            Collections.sort(collectBeans);//排序
            noResourceImage.setVisibility(View.GONE);
            noResourceLayout.setVisibility(View.GONE);
            // The edit button is visible only while at least one favorite exists, so delete-all is
            // offered only for a non-empty list.
            checkBox.setVisibility(View.VISIBLE);
        } else {
            noResourceImage.setVisibility(View.VISIBLE);
            noResourceImage.setBackgroundResource(R.drawable.no_collect);
            noResourceLayout.setVisibility(View.VISIBLE);
            noResoureTips.setText("暂无收藏影片");
            checkBox.setVisibility(View.GONE);
        }
        // The adapter gets the new list in both branches, so an empty result also clears the rows.
        adapter.setDataSource(collectBeans);
    }

    private void initView() {
        noResourceImage = (ImageView) findViewById(R.id.no_resource_flag);
        noResoureTips = (TextView) findViewById(R.id.no_resource_tips);
        noResourceLayout = (RelativeLayout) findViewById(R.id.no_resource_layout);

        backArrow = (ImageButton) findViewById(R.id.back);
        backArrow.setOnClickListener(this);
        historyTitle = (TextView) findViewById(R.id.history_title);
        historyTitle.setText(R.string.text_my_favorites);
        checkBox = (Button) findViewById(R.id.edit_delete);
        checkBox.setOnClickListener(this);
        deleteAll = (TextView) findViewById(R.id.delete_all);
        cancelAll = (TextView) findViewById(R.id.cancel);
        deleteAll.setOnClickListener(this);
        cancelAll.setOnClickListener(this);
        historyList = (SwipeMenuListView) findViewById(R.id.history_list);

        adapter = new CollectListViewAdapter(
                getApplicationContext(), collectBeans);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackground(R.drawable.right_item_delete_btn_selector);
                // 90 dp converted to pixels for the screen density; at density 2.0 this is 180 px.
                openItem.setWidth(dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        historyList.setMenuCreator(creator);
        historyList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu,
                                        int index) {
                // Index 0 is the only item the creator adds, the delete button.
                if (index == 0) {
                    createDeleteDialog(mContext, position);
                }
            }
        });
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The tapped row is read back from the adapter, whose items are expected to be
                // CollectBean.
                CollectBean collectBean = (CollectBean) adapter.getItem(position);
                programId = collectBean.getProgramId();
                videoId = collectBean.getVideoId();
                videoPic = collectBean.getCollectPic();
                // 播放视频
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("program_id", programId);
                intent.putExtra("video_id", videoId);
                // The player always receives the fixed value "SubjectDetailActivity" as
                // activity_name when opened from favorites.
                intent.putExtra("activity_name", "SubjectDetailActivity");
                intent.putExtra("video_pic", videoPic);
                intent.putExtra("resourceName", collectBean.getCollectName());
                intent.putExtra("anthology_type", collectBean.getAnthologyType());
                mContext.startActivity(intent);
            }

        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                this.finish();
                break;
            case R.id.edit_delete: {
                // Deleting everything needs a confirmation; only the OK result runs
                // doDeleteAllAction.
                AppAlertDialog alertDialog = new AppAlertDialog(mContext, new AppAlertDialog.OnItemClickListener() {
                    @Override
                    public void itemClick(int type) {
                        if (type == AppDialog.TYPE_ITEM_OK) {
                            doDeleteAllAction();
                        }

                    }
                });
                alertDialog.show();
            }
            break;
        }
    }

    private void doDeleteAllAction() {
        // The database is cleared first, then the adapter, and the empty state is set directly
        // without rereading the database.
        dbTools.deleteAllCollect();
        adapter.deleteAll();
        noResourceImage.setVisibility(View.VISIBLE);
        noResourceImage.setBackgroundResource(R.drawable.no_collect);
        noResourceLayout.setVisibility(View.VISIBLE);
        noResoureTips.setText("暂无收藏影片");
        checkBox.setVisibility(View.GONE);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 创建对话框
     */
    private void createDeleteDialog(Context mContext, final int position) {
        // The row position is captured by the listener; the favorite is looked up only when OK is
        // pressed.
        final AppDialog deleteTipsDialog = new AppDialog(mContext);
        deleteTipsDialog.setOnItemClickListener(new AppDialog.OnItemClickListener() {
            @Override
            public void itemClick(int type) {
                if (type == AppDialog.TYPE_ITEM_OK) {
                    deleteAndRefresh(position);
                }

            }
        });
        deleteTipsDialog.show(mContext.getString(R.string.prompt), mContext.getString(R.string
                .delete_tips));
    }

    public void deleteAndRefresh(int position) {
        CollectBean collectBean = (CollectBean) adapter.getItem(position);
        // Removal from the database is by the favorite's name, so which rows go is decided by
        // DBTools' match on that name.
        dbTools.deleteCollectWithName(collectBean.getCollectName());
        adapter.deletePosition(position);
        adapter.notifyDataSetChanged();
        // After the local removal, findCollects rereads the database and replaces the adapter
        // data, which also shows the empty state when the last favorite is gone.
        findCollects();
    }

    private int dp2px(int dp) {
        // applyDimension returns a float and the cast truncates it, for example 157.5 becomes 157.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
