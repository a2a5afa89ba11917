/*
 * Plain holder for the author name, text and time of one review comment.
 */
package com.na517.model;

/**
 * 
 * @description 点评详情相关的评论类
 */
public class Comment{
	
	public String name; 
	public String content;
	public String time;

}
