package com.jalmefen.guangxivideo.bean;

public class ParamBean {
 
    /**
     * Unset int page fields stay 0, and unset String fields stay null.
     */
    public int page_no;	//int	当前页
    public int page_size;	//int	每页截屏数
    public String category_id;	//频道	栏目频道分类 id
    public String last_update_date;	//最后更新时间
    public String program_id;
    public String keyword;//搜索
    public String user_id;
    public String video_id;
    public String item_id;
    public String act_id;
    public String comments;//评论名称
    public String score;//评分
}
