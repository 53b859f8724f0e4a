/*
 * Decodes a channel-list response, where the data array becomes a list of Category entries with
 * each field bound to its own JSON key. The list starts empty, so a response that omits data still
 * gives an iterable list. Category defines value equality and a matching hashCode over the same
 * nine fields. Two entries decoded separately can therefore be compared or deduplicated in
 * hash-based collections.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道对应json对象
 */
public class CategoryBean extends ResponseBase {
	
	@SerializedName("data")
	public List<Category> data = new ArrayList<Category>();
	
	public static class Category {
		@SerializedName("categoryId")
		public String categoryId;
		@SerializedName("categoryName")
		public String categoryName;
		@SerializedName("categoryDescribe")
		public String categoryDescribe;
		@SerializedName("categorySort")
		public long categorySort;
		@SerializedName("categoryStatus")
		public String categoryStatus;
		@SerializedName("creationDate")
		public String creationDate;
		@SerializedName("displayType")
		public String displayType;
		@SerializedName("subContentType")
		public String subContentType;
		@SerializedName("categoryPicturePath")
		public String categoryPicturePath;

		/**
		 * Uses the 31-multiplier fold: starting from 1, each field in turn computes result =
		 * 31*result + h, and a null string adds 0. For example, if only categoryId is non-null
		 * with hash h (categorySort 0 adds 0), the result is 31^9 + 31^7*h, wrapping on int
		 * overflow.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime
					* result
					+ ((categoryDescribe == null) ? 0 : categoryDescribe
							.hashCode());
			result = prime * result
					+ ((categoryId == null) ? 0 : categoryId.hashCode());
			result = prime * result
					+ ((categoryName == null) ? 0 : categoryName.hashCode());
			result = prime
					* result
					+ ((categoryPicturePath == null) ? 0
							: categoryPicturePath.hashCode());
			// Folds the long to an int by XOR-ing its high and low 32-bit halves, so categorySort
			// 1 contributes 1.
			result = prime * result
					+ (int)(categorySort ^ (categorySort >>> 32));
			result = prime * result
					+ ((categoryStatus == null) ? 0 : categoryStatus.hashCode());
			result = prime * result
					+ ((creationDate == null) ? 0 : creationDate.hashCode());
			result = prime * result
					+ ((displayType == null) ? 0 : displayType.hashCode());
			result = prime * result
					+ ((subContentType == null) ? 0 : subContentType.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Requires an exact class match rather than instanceof, so a subclass instance never
			// equals a plain Category and equals stays symmetric.
			if (getClass() != obj.getClass())
				return false;
			Category other = (Category) obj;
			// Every string field follows the same pattern: two nulls match, null against non-null
			// fails, and otherwise String.equals decides.
			if (categoryDescribe == null) {
				if (other.categoryDescribe != null)
					return false;
			} else if (!categoryDescribe.equals(other.categoryDescribe))
				return false;
			if (categoryId == null) {
				if (other.categoryId != null)
					return false;
			} else if (!categoryId.equals(other.categoryId))
				return false;
			if (categoryName == null) {
				if (other.categoryName != null)
					return false;
			} else if (!categoryName.equals(other.categoryName))
				return false;
			if (categoryPicturePath == null) {
				if (other.categoryPicturePath != null)
					return false;
			} else if (!categoryPicturePath.equals(other.categoryPicturePath))
				return false;
			if (categorySort != other.categorySort)
				return false;
			if (categoryStatus == null) {
				if (other.categoryStatus != null)
					return false;
			} else if (!categoryStatus.equals(other.categoryStatus))
				return false;
			if (creationDate == null) {
				if (other.creationDate != null)
					return false;
			} else if (!creationDate.equals(other.creationDate))
				return false;
			if (displayType == null) {
				if (other.displayType != null)
					return false;
			} else if (!displayType.equals(other.displayType))
				return false;
			if (subContentType == null) {
				if (other.subContentType != null)
					return false;
			} else if (!subContentType.equals(other.subContentType))
				return false;
			return true;
		}
	}
}
