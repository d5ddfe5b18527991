package com.draviria.technews.pojo.network;

import java.util.List;

/**
 * One issue of the news feed: its date, as dd-MM-yyyy, and its headlines.
 */
public class News {

	private String issueDate;
	private List<Headline> headlines;

	public String getIssueDate() {
		return issueDate;
	}

	public List<Headline> getHeadlines() {
		return headlines;
	}
}
