/*
 * Lists the user's watch history, read from the local database through DBTools. The list is
 * reloaded and sorted each time the screen resumes, and a placeholder image and text replace it
 * when there are no entries. Swiping a row shows one delete action, which asks for confirmation,
 * removes that record, and then reloads from the database. The edit button asks once and clears
 * every record. Tapping a row opens the video player with that entry's program, video, picture,
 * name and anthology type.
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
import com.jalmefen.guangxivideo.adapter.HistoryListViewAdapter;
import com.jalmefen.guangxivideo.bean.HistoryBean;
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

/**
 * 
 * <p>
 * Title: HistoryActivity.java
 * </p>
 * <p>
 * Description: 历史记录
 * </p>
 */
public class HistoryActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backArrow;
	private TextView historyTitle;
	private Button checkBox;
	private TextView deleteAll;
	private TextView cancelAll;

	private SwipeMenuListView historyList;
	/**
	 * This list is replaced by the database result on every load, so it does not keep the entries
	 * between calls.
	 */
	private List<HistoryBean> historyBeans = new ArrayList<HistoryBean>();
	private HistoryListViewAdapter adapter;

	private ImageView noResourceImage;
	private TextView noResoureTips;
	private RelativeLayout noResourceLayout;
	private Context mContext;
	private DBTools dbTools;
	private ImageView chooseBackView;
	private String programId, videoId, videoPic;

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
		// Reloading on every resume means entries added while the player was open appear when the
		// user returns.
		findHistorys();
	}
	public void findHistorys() {
		historyBeans = dbTools.getHistoryRecords();
		// A non-empty result is sorted and shown with the edit button. Otherwise the placeholder
		// is shown, and the edit button is hidden so "delete all" cannot be offered on an empty
		// list.
		if (historyBeans.size() > 0 && historyBeans != null) {
			// The order comes from HistoryBean's own compareTo.
			Collections.sort(historyBeans);
			noResourceImage.setVisibility(View.GONE);
			noResourceLayout.setVisibility(View.GONE);
			checkBox.setVisibility(View.VISIBLE);
		} else {
			noResourceImage.setVisibility(View.VISIBLE);
			noResourceImage.setBackgroundResource(R.drawable.no_history);
			noResourceLayout.setVisibility(View.VISIBLE);
			noResoureTips.setText("暂无历史记录");
			checkBox.setVisibility(View.GONE);
		}
		// The adapter is given the new list in both branches, so an empty result also clears the
		// rows on screen.
		adapter.setDataSource(historyBeans);
	}

	private void initView() {
		chooseBackView = (ImageView) findViewById(R.id.choose_back);
		noResourceImage = (ImageView) findViewById(R.id.no_resource_flag);
		noResoureTips = (TextView) findViewById(R.id.no_resource_tips);
		noResourceLayout = (RelativeLayout) findViewById(R.id.no_resource_layout);

		backArrow = (ImageButton) findViewById(R.id.back);
		backArrow.setOnClickListener(this);
		historyTitle = (TextView) findViewById(R.id.history_title);
		historyTitle.setText(R.string.text_watch_history);
		checkBox = (Button) findViewById(R.id.edit_delete);
		checkBox.setOnClickListener(this);
		deleteAll = (TextView) findViewById(R.id.delete_all);
		cancelAll = (TextView) findViewById(R.id.cancel);

		deleteAll.setOnClickListener(this);
		cancelAll.setOnClickListener(this);

		historyList = (SwipeMenuListView) findViewById(R.id.history_list);
		// Built around the still-empty initial list; the real data arrives through setDataSource
		// when onResume runs findHistorys.
		adapter = new HistoryListViewAdapter(getApplicationContext(), historyBeans);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(R.drawable.right_item_delete_btn_selector);
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删 除");
				// set item title size
				openItem.setTitleSize(14);
				// set item title color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		historyList.setMenuCreator(creator);
		historyList
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// The creator adds a single item, so index 0 is the only case; the click
						// only opens a confirmation and deletes nothing yet.
						switch (index) {
						case 0:
							createDeleteDialog(mContext, position);
							break;
						}
					}
				});

		historyList.setAdapter(adapter);

		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row is looked up through the adapter, so the position matches the
						// sorted order shown on screen.
						HistoryBean tempHistoryBean = (HistoryBean) adapter.getItem(position);
						programId = tempHistoryBean.getProgramId();
						videoId = tempHistoryBean.getVideoId();
						videoPic = tempHistoryBean.getHistoryPic();
						Intent intent = new Intent(mContext,VideoPlayerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("program_id", programId);
						intent.putExtra("video_id", videoId);
						// The player receives a fixed caller name together with the entry's
						// fields.
						intent.putExtra("activity_name", "SubjectDetailActivity");
						intent.putExtra("video_pic", videoPic);
						intent.putExtra("resourceName", tempHistoryBean.getHistoryName());
						intent.putExtra("anthology_type", tempHistoryBean.getAnthologyType());
						mContext.startActivity(intent);
					}
				});
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.edit_delete:
			// 弹出一个警告框
			AppAlertDialog alertDialog = new AppAlertDialog(mContext,
					new AppAlertDialog.OnItemClickListener() {
						@Override
						public void itemClick(int type) {
							if (type == AppDialog.TYPE_ITEM_OK) {
								// Only the OK choice deletes; any other result closes the dialog
								// with nothing changed.
								doDeleteAllAction();
							} 
						}
					});
			alertDialog.show();
			break;
		}
	}
	
	/**
	 * 删除所有
	 */
	private void doDeleteAllAction(){
		// The database is cleared first, then the adapter. The placeholder is shown directly
		// instead of reloading, with a different drawable than the one findHistorys uses.
		dbTools.deleteAllRecords();
		//清除适配器
		adapter.deleteAll();
		noResourceImage.setVisibility(View.VISIBLE);
		noResourceImage.setBackgroundResource(R.drawable.no_collect);
		noResourceLayout.setVisibility(View.VISIBLE);
		noResoureTips.setText("暂无历史记录");
		checkBox.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void deleteAndRefresh(int position) {
		HistoryBean tempHistoryBean = (HistoryBean) adapter.getItem(position);
		// The database record is deleted by the entry's name, not its position. Afterwards
		// findHistorys rereads the database, so the list reflects what is stored even if the
		// removal from the adapter differed.
		dbTools.deleteHistoryRecords(tempHistoryBean.getHistoryName());
		adapter.deletePosition(position);
		adapter.notifyDataSetChanged();
		findHistorys();
	}
	
	
	/**
	 * 删除确认对话框
	 * @param mContext
	 * @param position
	 */
	private void createDeleteDialog(Context mContext, final int position) {
		AppDialog deleteTipsDialog = new AppDialog(mContext);
		deleteTipsDialog
				.setOnItemClickListener(new AppDialog.OnItemClickListener() {
					@Override
					public void itemClick(int type) {
						
						if (type == AppDialog.TYPE_ITEM_OK) { // 确定
							deleteAndRefresh(position);
						} 
					}
				});
		deleteTipsDialog.show(mContext.getString(R.string.prompt), mContext
				.getString(R.string.delete_tips));
	}
	
	/**
	 * Converts dp to pixels for the current display and truncates: at density 1.5, 90 dp gives 135
	 * px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
}
