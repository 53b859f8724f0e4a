/*
 * Shows a favorites screen: a ListView backed by a StorageGridViewAdapter over five entries built
 * in onCreate, a title from the text_my_favorites string, and a back arrow that finishes the
 * activity.
 */
package com.jalmefen.guangxivideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.StorageGridViewAdapter;
import com.jalmefen.guangxivideo.view.GridViewItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StorageActivity extends BaseActivity{
	private StorageGridViewAdapter adapter;
	private ListView listview;
	private TextView historyTitle;
	private ImageButton backArrow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storage_layout);
		historyTitle = (TextView) findViewById(R.id.text_title);
		listview = (ListView) findViewById(R.id.listview);
		List<HashMap<String,String>> arr = new ArrayList<HashMap<String,String>>();
		// Each of the five maps holds the keys img, title, subtitle and desc; img and subtitle
		// carry the loop index, so entry 2 has img "2".
		for(int i=0;i<5;i++){
			HashMap<String ,String> map = new HashMap<String, String>();
			map.put("img",""+i);
			map.put("title","1小时");
			map.put("subtitle","疯狂E时代"+i);
			map.put("desc","专题栏目");
			arr.add(map);
		}
		
		adapter = new StorageGridViewAdapter(getApplicationContext(),arr);
		adapter.setGridViewItemListener(new GridViewItemListener() {
			
			@Override
			public void onItemClick(View v, int position, Object data) {
				// The cast assumes the adapter hands back the row's map as data; a click on row 3
				// toasts "type3" followed by that row's subtitle.
				HashMap<String ,String> map = (HashMap<String, String>) data;
				Toast.makeText(getApplicationContext(), "type"+position+" "+map.get("subtitle"), Toast.LENGTH_SHORT).show();
			}
		});
		listview.setAdapter(adapter);
		historyTitle.setText(getString(R.string.text_my_favorites));
		backArrow = (ImageButton) findViewById(R.id.back_arrow);
		backArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


}
