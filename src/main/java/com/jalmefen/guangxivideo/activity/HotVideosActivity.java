/*
 * Sets up the hot-videos grid screen and builds a list of five string maps, each holding an image
 * index, a colour and a description.
 */
package com.jalmefen.guangxivideo.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.SubjectGridViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * <p>Title: HotVideosActivity.java</p>
 * <p>Description: 热门视频</p>
 */
public class HotVideosActivity extends BaseActivity{
	private GridView gridview;
	private SubjectGridViewAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_videos_layout);

		gridview = (GridView) findViewById(R.id.ui_hot_videos_gridview);

		// 添加介绍列表项
		List<HashMap<String, String>> arr = 
				new ArrayList<HashMap<String, String>>();
		// Each map holds the loop index as its "img" value, "0" to "4", with the same grey colour
		// and description in all five.
		for (int i = 0; i < 5; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("img", "" + i);
			map.put("color", "#cccccc");//color
			map.put("desc", "分类一");
			arr.add(map);
		}

	
		
	}
}
