/*
 * Paging parameters exchanged with the server: page size, current page index and total count,
 * under PageSize, PageIndex and TotalCount.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BasePage implements Serializable{

	private static final long serialVersionUID = 1L;
	
	// 分页参数
	/**
	 * 每页数量
	 */
	@JSONField(name = "PageSize")
	public int pageSize;
	/**
	 * 当前页
	 */
	@JSONField(name = "PageIndex")
	public int pageIndex;
	/**
	 * 总数量
	 */
	@JSONField(name = "TotalCount")
	public int totalCount;
}
