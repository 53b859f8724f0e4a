/*
 * Response wrapping a NewVideo list. The no-arg constructor starts with an empty list; the list
 * constructor stores the caller's list as given.
 */
package com.jalmefen.guangxivideo.bean;

import java.util.ArrayList;
import java.util.List;

public class NewVideoBean extends ResponseBase {
	public List<NewVideo> data = new ArrayList<NewVideo>();
	public NewVideoBean(){}
	public NewVideoBean(List<NewVideo> data){
		this.data = data;
	}
	public List<NewVideo> getData() {
		return data;
	}
	public void setData(List<NewVideo> data) {
		this.data = data;
	}


	
}
