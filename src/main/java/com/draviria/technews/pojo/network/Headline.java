/*
 * Carries one headline as read from the feed's JSON, in eleven String fields. The fields have
 * getters but no setters, so only code that writes private fields directly, such as reflection,
 * can fill them. LatestNewsHeadline.fromNewsFeed copies them out.
 */
package com.draviria.technews.pojo.network;

/**
 * One headline of the news feed, as the JSON gives it.
 */
public class Headline {

	/**
	 * A field absent from the JSON stays null.
	 */
	private String abstractId;
	private String title;
	private String pub;
	private String pubDate;
	private String author;
	private String author2;
	private String author3;
	private String webAddress;
	private String abstractText;
	private String sequence;
	private String groupWord;

	public String getAbstractId() {
		return abstractId;
	}

	public String getTitle() {
		return title;
	}

	public String getPub() {
		return pub;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthor2() {
		return author2;
	}

	public String getAuthor3() {
		return author3;
	}

	public String getWebAddress() {
		return webAddress;
	}

	public String getAbstractText() {
		return abstractText;
	}

	public String getSequence() {
		return sequence;
	}

	public String getGroupWord() {
		return groupWord;
	}
}
