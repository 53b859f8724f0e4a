// Stand-in for the com.sd.one app framework's BaseModel (not served by any registry); written from this project's callers.
package com.sd.one.model.base;

import java.io.Serializable;

/**
 * 实体基类
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public BaseModel() {
	}
}
