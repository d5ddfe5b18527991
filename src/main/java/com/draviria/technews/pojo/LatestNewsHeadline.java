/*
 * Holds one headline as eleven plain String fields. They are filled either one by one through the
 * setters or all at once from a feed Headline by fromNewsFeed. fromNewsFeed copies every field and
 * returns the same object, so the copy can be chained onto the constructor. Being Serializable
 * with a fixed serialVersionUID, a list of these can be put in an Intent extra and read back on
 * the next screen.
 */
package com.draviria.technews.pojo;

import com.draviria.technews.pojo.network.Headline;

import java.io.Serializable;

/**
 * One headline of an issue as the screens show and the database stores it. It travels between
 * screens in an Intent extra, so it is Serializable.
 */
public class LatestNewsHeadline implements Serializable {

	/**
	 * Kept fixed so that serialization does not derive an ID from the class's shape. Changing it
	 * makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field stays null until it is set. fromNewsFeed overwrites all of them, copying a null
	 * across when the feed headline has one.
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

	/**
	 * Copies the fields of a headline read from the news feed into this one, and returns this.
	 */
	public LatestNewsHeadline fromNewsFeed(Headline headline) {
		// A null headline throws NullPointerException here, before any field has changed.
		abstractId = headline.getAbstractId();
		title = headline.getTitle();
		pub = headline.getPub();
		pubDate = headline.getPubDate();
		author = headline.getAuthor();
		author2 = headline.getAuthor2();
		author3 = headline.getAuthor3();
		webAddress = headline.getWebAddress();
		abstractText = headline.getAbstractText();
		sequence = headline.getSequence();
		groupWord = headline.getGroupWord();
		// Returning this lets a caller write new LatestNewsHeadline().fromNewsFeed(h) as one
		// expression.
		return this;
	}

	public String getAbstractId() {
		return abstractId;
	}

	public void setAbstractId(String abstractId) {
		this.abstractId = abstractId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPub() {
		return pub;
	}

	public void setPub(String pub) {
		this.pub = pub;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor2() {
		return author2;
	}

	public void setAuthor2(String author2) {
		this.author2 = author2;
	}

	public String getAuthor3() {
		return author3;
	}

	public void setAuthor3(String author3) {
		this.author3 = author3;
	}

	public String getWebAddress() {
		return webAddress;
	}

	public void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}

	public String getAbstractText() {
		return abstractText;
	}

	public void setAbstractText(String abstractText) {
		this.abstractText = abstractText;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getGroupWord() {
		return groupWord;
	}

	public void setGroupWord(String groupWord) {
		this.groupWord = groupWord;
	}
}
