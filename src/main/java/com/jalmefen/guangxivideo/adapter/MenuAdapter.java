/*
 * Binds ActInfo items from the inherited dataSet into menu_video_item rows. Each row shows the
 * title, a description cut to 50 characters, and an image loaded through the shared Universal
 * Image Loader instance.
 */
package com.jalmefen.guangxivideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.ActInfo;
import com.jalmefen.guangxivideo.view.CustomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MenuAdapter extends BaseAdapter<ActInfo>{
	/**
	 * This field is overwritten on every getView call and is only used within that call; each row
	 * keeps its own holder in its view tag.
	 */
	private ViewHolder holder;
	public MenuAdapter(Context context) {
		super(context);
	}
    
    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.menu_video_item, null);
            holder.image = (CustomImageView)convertView.findViewById(R.id.ui_home_item_image); 
            holder.name = (TextView)convertView.findViewById(R.id.ui_home_item_name);
            holder.title = (TextView)convertView.findViewById(R.id.ui_home_item_title);
            holder.item_date = (TextView)convertView.findViewById(R.id.item_date);
            // The date view is hidden once, at inflation. Recycled views keep both their tag and
            // this visibility, so it stays hidden for every row.
            holder.item_date.setVisibility(View.GONE);
            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder)convertView.getTag();
		}
       
        ActInfo data = dataSet.get(position);
        String desc=data.getActDesc();
        // A 60-character description becomes its first 50 characters plus "...", 53 in all; null,
        // empty or descriptions of 50 characters or fewer are shown unchanged.
        if(!TextUtils.isEmpty(desc)&&desc.length()>50){
        	desc=  desc.substring(0, 50)+"...";
        }
        holder.name.setText(data.getActTitle());
        holder.title.setText(desc);
        // The ImageLoader singleton must be initialised with a configuration before the first row
        // is bound.
        ImageLoader.getInstance().displayImage(data.getActImgUrl(), holder.image);
        return convertView;
    }
    class ViewHolder {
    	CustomImageView image;
    	TextView name;
    	TextView title;
    	TextView item_date;
	}
    
}
