package com.draviria.technews.pojo.network;

/**
 * The news feed's answer: whether an issue was found, and that issue.
 */
public class NewsFeedJson {

	private boolean success;
	private News news;

	public boolean isSuccess() {
		return success;
	}

	public News getNews() {
		return news;
	}
}
