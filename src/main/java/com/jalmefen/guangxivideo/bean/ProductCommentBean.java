/*
 * Decodes product reviews: data holds the review list, good_review, medium_review, bad_review and
 * avg_score, all as strings. No @SerializedName is used, so JSON keys must match the snake_case
 * field names as written.
 */
package com.jalmefen.guangxivideo.bean;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentBean extends ResponseBase {
	
	public CommentCount data = new CommentCount();
	
	public static class CommentCount {
		public List<ProductComment> comments = new ArrayList<ProductComment>();
		public String good_review;
		public String medium_review;
		public String bad_review;
		public String avg_score;//平均分
		public static class ProductComment {
			public String buyer_id;
			public String evaluate_score;
			public String geval_addtime;
			public String geval_content;
			public String reply;
			public String reply_time;
		}
	}
	
}
