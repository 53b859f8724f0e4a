/*
 * Shows the VOD layout and looks up its grid view, then builds a list of five maps keyed img,
 * color and desc in onCreate.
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

public class VODActivity extends BaseActivity{
	private SubjectGridViewAdapter adapter;
	private GridView gridview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_layout);
		gridview = (GridView) findViewById(R.id.ui_vod_gridview);
		List<HashMap<String,String>> arr = new ArrayList<HashMap<String,String>>();
		// img holds the loop index as text, "0" to "4", while color and desc are the same in every
		// entry.
		for(int i=0;i<5;i++){
			HashMap<String ,String> map = new HashMap<String, String>();
			map.put("img",""+i);
			map.put("color","#cccccc");
			map.put("desc","电视剧");
			arr.add(map);
		}
		
	}
}
