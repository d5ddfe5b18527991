/*
 * Tests Parser.parseLatestNews on XML held in memory. One feed has a full HEADLINE, a lowercase
 * headline and a Title outside any headline; a truncated feed must throw.
 */
package com.draviria.technews.parsing;

import static org.junit.Assert.assertEquals;

import com.draviria.technews.pojo.LatestNewsHeadline;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ParserTest {

	private static ArrayList<LatestNewsHeadline> parse(String xml) {
		return Parser.parseLatestNews(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void feedBecomesHeadlinesAndKeepsTheIssueDate() {
		// The stray Title before the first HEADLINE yields no item. The lowercase headline and
		// title still yield one, so tag names are matched regardless of case.
		ArrayList<LatestNewsHeadline> items = parse("<NEWS><ISSUEDATE> 01-17-2024 </ISSUEDATE><Title>Dropped</Title>"
				+ "<HEADLINE><Title> One </Title><Pub>Paper</Pub><PubDate>1/16/24</PubDate><Author>Ann</Author>"
				+ "<Author2>Bo</Author2><Author3>Cy</Author3><WebAddress>https://www.example.com/1</WebAddress>"
				+ "<AbstractID>7</AbstractID><AbstractText> Text &amp; more </AbstractText><Sequence>1</Sequence>"
				+ "<Groupword>G</Groupword></HEADLINE>"
				+ "<headline><title>Two</title></headline></NEWS>");
		// issueDate is a static on RssHandler, trimmed, and it holds the value from the most
		// recent parse.
		assertEquals("01-17-2024", Parser.RssHandler.issueDate);
		assertEquals(2, items.size());
		LatestNewsHeadline one = items.get(0);
		assertEquals("One", one.getTitle());
		assertEquals("Paper", one.getPub());
		assertEquals("1/16/24", one.getPubDate());
		assertEquals("Ann Bo Cy", one.getAuthor() + " " + one.getAuthor2() + " " + one.getAuthor3());
		assertEquals("https://www.example.com/1", one.getWebAddress());
		assertEquals("7", one.getAbstractId());
		// Title is trimmed but AbstractText keeps its spaces, with &amp; decoded to &.
		assertEquals(" Text & more ", one.getAbstractText());
		assertEquals("1", one.getSequence());
		assertEquals("G", one.getGroupWord());
		assertEquals("Two", items.get(1).getTitle());
	}

	@Test(expected = RuntimeException.class)
	public void malformedXmlIsRethrown() {
		// The document ends with HEADLINE and NEWS still open, and the parse error comes out as a
		// RuntimeException instead of a list.
		parse("<NEWS><HEADLINE>");
	}
}
