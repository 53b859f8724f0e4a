/*
 * Plain holder for one category row in the subscription grids: its name, id, content subtype, and
 * whether it is drawn as selected.
 */
package com.jalmefen.guangxivideo.view;

public class ItemCategory {

	public String categoryName;
	public String categoryId;
	public String subContentType;
	public boolean isSelected;

	public ItemCategory(String categoryName, String categoryId,
			String subContentType, boolean isSelected) {
		this.categoryName = categoryName;
		this.categoryId = categoryId;
		this.subContentType = subContentType;
		this.isSelected = isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

}
