/*
 * Decodes a product-list response: data becomes a list of Product entries and starts empty, so a
 * response without data still gives an empty list. Each Product field is bound to the JSON key of
 * the same name.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductBean extends ResponseBase {
	
	@SerializedName("data")
	public List<Product> data = new ArrayList<Product>();
	
	public static class Product {
		@SerializedName("creationDate")
		public String creationDate;
		@SerializedName("videoId")
		public String videoId;
		@SerializedName("productImgPath")
		public String productImgPath;
		@SerializedName("productId")
		public String productId;
		@SerializedName("productName")
		public String productName;
		@SerializedName("productPath")
		public String productPath;
		@SerializedName("productDescribe")
		public String productDescribe;
	}
}
