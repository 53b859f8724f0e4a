/*
 * Lets the user edit a category subscription in two grids: a draggable grid of added categories
 * and a fixed grid of categories still to add. Callers fill them with setAllItems and
 * setRestItems, which convert Category beans into ItemCategory rows. Deleting from the first grid
 * moves the item to the second, and tapping in the second moves it to the first. Each move, swap,
 * long press and click is reported to the MyTopListener, which must be set before the user
 * interacts because it is called without a null check.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.CategoryBean.Category;
import com.jalmefen.guangxivideo.utils.MyTopListener;

import java.util.ArrayList;
import java.util.List;

public class ChiTieView extends RelativeLayout {

	private DragGridView dragGridViewSelected;
	private NonScrollGridView dragGridViewUnSelected;
	private DragGridAdapter dragGridViewSelectedAdapter;
	private DragGridAdapter dragGridViewUnSelectedAdapter;
	private MyTopListener topListener;
	/**
	 * These hold the last lists passed in; the adapters keep their own converted rows.
	 */
	private List<Category> allItems = new ArrayList<Category>();
	private List<Category> restItems = new ArrayList<Category>();
	private Animation mAnimIn;
	private Animation mAnimOut;
	private Context mContext;
	public ChiTieView(Context context) {
		super(context);
		mAnimIn = AnimationUtils.loadAnimation(getContext(), R.anim.up_in);
		mAnimOut = AnimationUtils.loadAnimation(getContext(), R.anim.up_out);
		mContext = context;
		// mContext must already be set here, because initView passes it to both adapters.
		loadView();
	}

	public ChiTieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mAnimIn = AnimationUtils.loadAnimation(getContext(), R.anim.up_in);
		mAnimOut = AnimationUtils.loadAnimation(getContext(), R.anim.up_out);
		loadView();
	}

	public void setTopListener(MyTopListener topListener) {
		this.topListener = topListener;
	}

	/**
	 * Builds one unselected ItemCategory per Category, in list order; an empty input gives an
	 * empty list. The result is an ArrayList, which the setters' casts rely on.
	 */
	public List<ItemCategory> changeCategorysToItemCategory(
			List<Category> categorys) {
		List<ItemCategory> itemCategorys = new ArrayList<ItemCategory>();
		ItemCategory temp = null;
		for (Category category : categorys) {
			temp = new ItemCategory(category.categoryName,
					category.categoryId, category.subContentType, false);
			itemCategorys.add(temp);
		}
		return itemCategorys;
	}

	public void setAllItems(List<Category> items) {
		allItems = items;
		dragGridViewSelectedAdapter
				.setList((ArrayList<ItemCategory>) changeCategorysToItemCategory(allItems));
	}

	public void setRestItems(List<Category> items) {
		restItems = items;
		dragGridViewUnSelectedAdapter
				.setList((ArrayList<ItemCategory>) changeCategorysToItemCategory(restItems));
	}

	public DragGridAdapter getSelectedDragGridAdapter() {
		return dragGridViewSelectedAdapter;
	}

	public DragGridAdapter getUnSelectedDragGridAdapter() {
		return dragGridViewUnSelectedAdapter;
	}

	private void loadView() {
		View whole = View.inflate(getContext(), R.layout.chi_tie_layout, this);
		initView(whole);
	}

	private void initView(View view) {
		// 已添加条目
		dragGridViewSelected = (DragGridView) view
				.findViewById(R.id.ui_home_gridview);
		dragGridViewSelectedAdapter = new DragGridAdapter(mContext);
		dragGridViewSelected.setAdapter(dragGridViewSelectedAdapter);
		dragGridViewSelectedAdapter
				.setListViewItemCheckListener(new DeletePosition() {

					public void onDeletePosition(int position) {
						// The item is read and marked unselected before its position is removed,
						// then appended to the end of the second grid, and the listener gets the
						// old position with both adapters.
						ItemCategory tempItem = (ItemCategory) dragGridViewSelectedAdapter
								.getItem(position);
						tempItem.isSelected = false;
						dragGridViewUnSelectedAdapter
								.addItem(tempItem);
						dragGridViewSelectedAdapter
								.removePosition(position);
						topListener.topOnDeletePosition(position,
								dragGridViewSelectedAdapter,
								dragGridViewUnSelectedAdapter);
					}
				});

		dragGridViewSelectedAdapter.setViewExchange(new ViewExchange() {

			public void exchange(int dragPosition, int dropPosition) {
				topListener.topOnExchange(dragPosition, dropPosition,
						dragGridViewSelectedAdapter);
			}
		});
		dragGridViewSelected.setOnLongClickDown(new DragGridView.onLongClickDown() {

			public void onlongclickdown() {
				int count = dragGridViewSelectedAdapter.getCount();
				// Delete icons are turned on only when at least two items remain, so the last
				// added category cannot be deleted this way.
				if (count > 1) {
					dragGridViewSelectedAdapter.setImgIsVisible(true);
					topListener.onlongclickdown();
				}
			}
		});

		dragGridViewSelected.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// While the delete icons are showing, taps on added items are not forwarded.
				if (!dragGridViewSelectedAdapter.isImgIsVisible())
					topListener.onItemClick(position);
			}
		});

		// 待添加的
		dragGridViewUnSelected = (NonScrollGridView) view
				.findViewById(R.id.not_ui_home_gridview);
		dragGridViewUnSelectedAdapter = new DragGridAdapter(mContext);
		dragGridViewUnSelected.setAdapter(dragGridViewUnSelectedAdapter);
		dragGridViewUnSelected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The item keeps its isSelected value when it moves into the added grid.
				ItemCategory tempItem = (ItemCategory) dragGridViewUnSelectedAdapter
						.getItem(position);
				dragGridViewSelectedAdapter.addItem(tempItem);
				dragGridViewUnSelectedAdapter.removePosition(position);
				topListener.onAddItemClick(tempItem);

			}
		});
	}

	public void animateShow() {
		if (!isVisible()) {
			startAnimation(mAnimIn);
			setVisibility(View.VISIBLE);
		}
	}

	public void animateHide() {
		if (isVisible()) {
			startAnimation(mAnimOut);
			setVisibility(View.GONE);
		}
	}

	public void show() {
		if (!isVisible()) {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses INVISIBLE, unlike animateHide's GONE, so the view keeps its place in the layout.
	 */
	public void hide() {
		if (isVisible()) {
			setVisibility(View.INVISIBLE);
		}
	}

	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}

}
