/*
 * Backs a list of programs, each row showing a picture, name, title, creation date and a shop
 * icon. Callers fill it through setDataSource or addItems, both of which redraw the list. getView
 * binds rows by reusing recycled views through a ViewHolder kept in the view's tag. A tap on the
 * shop icon checks connectivity and, when the program has a product path, opens WebActivity with
 * that path.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.WebActivity;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.utils.CheckNetworkState;
import com.jalmefen.guangxivideo.utils.TimeUtils;
import com.jalmefen.guangxivideo.view.CustomImageView;
import com.sd.core.utils.NToast;

import java.util.ArrayList;
import java.util.List;

public class SubjectListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives.
     */
    private List<ProgramBean.Program> dataSource;

    public SubjectListViewAdapter (Context context) {
        mContext = context;
        dataSource = new ArrayList<>();
    }

    public void setDataSource(List<ProgramBean.Program> dataSource) {
        // The list is kept by reference rather than copied, so later addItems and deleteAllItems
        // calls change the caller's list as well.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void addItems(List<ProgramBean.Program> items){
        dataSource.addAll(items);
        notifyDataSetChanged();
    }

    public void deleteAllItems(){
        // Unlike addItems, this does not call notifyDataSetChanged.
        dataSource.clear();
    }
    public List<ProgramBean.Program> getDataSource() {
        return dataSource;
    }
    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available. The layout is inflated once, and
        // its child views are looked up and cached in a ViewHolder stored as the tag, so recycled
        // rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_listview_item, null);
            holder = new ViewHolder();
            holder.item_image = (CustomImageView) convertView.findViewById(R.id.item_image);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            holder.item_subtitle = (TextView) convertView.findViewById(R.id.item_subtitle);
            holder.item_date = (TextView) convertView.findViewById(R.id.item_date);
            holder.item_shop_icon = (ImageView) convertView.findViewById(R.id.item_shop_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_image.setImageHttpUrl(dataSource.get(position).programPicturePath);
        holder.item_title.setText(dataSource.get(position).programName);
        holder.item_subtitle.setText(dataSource.get(position).programTitle);
        // The creation date string is passed to TimeUtils with the yyyy-MM-dd pattern before it is
        // shown.
        holder.item_date.setText(TimeUtils.getDateFromString("yyyy-MM-dd", dataSource.get(position).creationDateStr));
        final String buyUrl = dataSource.get(position).productPath;
        // Visibility is set in both branches because a recycled row may still carry the icon state
        // of another program.
        if(TextUtils.isEmpty(buyUrl)){
            holder.item_shop_icon.setVisibility(View.GONE);
        }else{
            holder.item_shop_icon.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the one from the row's previous binding, so each tap uses the
        // buyUrl captured for this position.
        holder.item_shop_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the URL, so with no network the connection toast
                // appears whatever the product path holds.
                if(CheckNetworkState.checkNetworkState(mContext)) {
                    if(TextUtils.isEmpty(buyUrl)) {
                        NToast.shortToast(mContext, mContext.getString(R.string.shopping_url_not));
                    }else {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        // The product path is sent under the product_path extra key.
                        intent.putExtra("product_path", buyUrl);
                        mContext.startActivity(intent);
                    }
                }else{
                    NToast.shortToast(mContext, mContext.getString(R.string.check_connection));
                }
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        CustomImageView item_image;
        TextView item_title;
        TextView item_subtitle;
        TextView item_date;
        ImageView item_shop_icon;
    }
}
