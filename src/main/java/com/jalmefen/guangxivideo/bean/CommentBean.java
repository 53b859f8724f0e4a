/*
 * Decodes a comment-list response: data is an object holding the comments array and totalNum. Both
 * are initialized, so a response without comments still yields an empty list. totalNum is kept as
 * a string.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论对应json对象
 */
public class CommentBean extends ResponseBase {

    @SerializedName("data")
    public Comments data = new Comments();
    
    public static class Comments {
        public List<Comment> comments = new ArrayList<CommentBean.Comments.Comment>();
        public String totalNum;
        
        public static class Comment {
            @SerializedName("commentId")
            public String commentId;
            @SerializedName("creationDate")
            public String creationDate;
            @SerializedName("userName")
            public String userName;
            @SerializedName("userId")
            public String userId;
            @SerializedName("comments")
            public String comments;
            @SerializedName("videoId")
            public String videoId;
        }
    }
}
