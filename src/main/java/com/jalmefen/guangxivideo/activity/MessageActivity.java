/*
 * Screen that lists system messages. onCreate wires the views and the adapter, shows a waiting
 * dialog and calls request with MESSAGE_CODE. That code ties the request to the doInBackground,
 * onSuccess and onFailure overrides, and any other code is passed to the superclass. The nested
 * adapter replaces its rows with each result and binds title, content and creation date through a
 * view holder.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.api.SystemInfoApi;
import com.jalmefen.guangxivideo.bean.TvMessage;
import com.jalmefen.guangxivideo.bean.TvMessageResult;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.sd.core.network.http.HttpException;

import java.util.List;

/**
 * 系统消息列表
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that marks this screen's message fetch apart from codes the superclass handles.
	 */
	private static final int MESSAGE_CODE = 10040;

	private ListView mListView;
	private MessageAdapter mAdapter;
	private SystemInfoApi mSystemInfoApi;
	private CommonDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_layout);
		ImageButton backArrow = (ImageButton) findViewById(R.id.back_arrow);
		backArrow.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.ui_message_listview);
		// ListView shows tv_message whenever the adapter has no rows, including before the first
		// result and after an empty one.
		mListView.setEmptyView(findViewById(R.id.tv_message));
		mAdapter = new MessageAdapter(this);
		mListView.setAdapter(mAdapter);

		mSystemInfoApi = new SystemInfoApi(mContext);
		// The dialog is shown before the request and closed in onSuccess for MESSAGE_CODE or in
		// onFailure.
		dialog = new CommonDialog(this);
		dialog.show();
		request(MESSAGE_CODE);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
			case MESSAGE_CODE:
				return mSystemInfoApi.getSystemInfo(""); // 全部消息（服务端返回晚于该时间的消息）
			default:
				return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case MESSAGE_CODE:
				// Dismissed before the result is checked, so a null result still hides the dialog.
				dialog.dismiss();
				TvMessageResult bean = (TvMessageResult) result;
				// A null result or null data leaves the current rows unchanged.
				if (bean != null && bean.getData() != null) {
					mAdapter.setDataSource(bean.getData());
				}
				break;
			default:
				super.onSuccess(requestCode, result);
				break;
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// Runs for every request code, so the dialog is closed whichever request failed.
		dialog.dismiss();
		super.onFailure(requestCode, state, result);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_arrow) {
			finish();
		}
	}

	/**
	 * Static nested class, so it holds no implicit reference to the enclosing activity. Rows come
	 * from the base class's dataSet.
	 */
	private static class MessageAdapter extends com.jalmefen.guangxivideo.adapter.BaseAdapter<TvMessage> {

		MessageAdapter(Context context) {
			super(context);
		}

		/**
		 * Replaces the rows rather than appending, then redraws.
		 */
		void setDataSource(List<TvMessage> data) {
			removeAll();
			addData(data);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and looks up the three text views only for a new row. A recycled row reuses
			// the holder stored in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.message_listview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView.findViewById(R.id.ui_message_item_title);
				viewHolder.desc = (TextView) convertView.findViewById(R.id.ui_message_item_desc);
				viewHolder.time = (TextView) convertView.findViewById(R.id.ui_message_item_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// position indexes dataSet directly, so it must be below getCount.
			TvMessage message = dataSet.get(position);
			viewHolder.title.setText(message.title);
			viewHolder.desc.setText(message.content);
			viewHolder.time.setText(message.creationDate);
			return convertView;
		}

		static class ViewHolder {
			TextView title;
			TextView desc;
			TextView time;
		}
	}
}
