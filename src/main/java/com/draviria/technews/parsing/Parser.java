/*
 * Parses a news-feed XML stream into a list of headlines using a SAX handler. As the parser walks
 * the document, the handler gathers character data in a buffer. A HEADLINE start tag opens a new
 * item, each known child end tag copies the buffered text into that item, and the HEADLINE end tag
 * adds the item to the list. The buffer is cleared after every end tag. An ISSUEDATE element is
 * stored in a static field that all handlers share, and any parse failure reaches the caller as a
 * RuntimeException.
 */
package com.draviria.technews.parsing;

import com.draviria.technews.pojo.LatestNewsHeadline;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML parser class. Use RssHandler to parse the News feed XML
 * chunk from server or file.
 * 
 * 
 */
@Deprecated
public class Parser {

	public static ArrayList<LatestNewsHeadline> parseLatestNews(InputStream inputStream){

		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			// With both features off, the parser does not fetch external general or parameter
			// entities named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The handler matches local names, which only a namespace-aware parser reports.
			factory.setNamespaceAware(true);
			parser = factory.newSAXParser();
			RssHandler handler = new RssHandler();
			parser.parse(inputStream,handler);
			// The stream is closed only after a successful parse; an exception goes straight to
			// the catch.
			inputStream.close();
			return handler.getXmlItems();
		} catch (Exception e) {
			// Every checked exception, from configuration, I/O or SAX, is wrapped unchecked.
			throw new RuntimeException(e);
		}
	}

	/*
	 * SAX handler that collects each HEADLINE element into a LatestNewsHeadline.
	 */
	public static class RssHandler extends DefaultHandler {


		/**
		 * Tag names are compared with equalsIgnoreCase, so the mixed case of these constants does
		 * not matter; "Title" matches TITLE as well.
		 */
		private static final String ISSUE_DATE = "ISSUEDATE";
		private static final String HEADLINE = "HEADLINE";
		private static final String TITLE = "Title";
		private static final String PUB = "Pub";
		private static final String PUB_DATE = "PubDate";
		private static final String AUTHOR = "Author";
		private static final String AUTHOR_2 =  "Author2";
		private static final String AUTHOR_3= "Author3";
		private static final String WEB_ADDRESS = "WebAddress";
		private static final String ABSTRACT_ID = "AbstractID";
		private static final String ABSTRACT_TEXT ="AbstractText";
		private static final String SEQUENCE = "Sequence";
		private static final String GROUP_WORD = "Groupword";

		/**
		 * Created in startDocument, so getXmlItems returns null if no parse has started.
		 */
		private ArrayList<LatestNewsHeadline> itemsList;
		/**
		 * Null until the first HEADLINE starts, so field tags that appear before any headline are
		 * ignored.
		 */
		private LatestNewsHeadline currentItem;

		/**
		 * Holds the text seen since the last end tag, which is the text of the element being
		 * closed.
		 */
		private StringBuilder builder;

		/**
		 * Static, so the last issue date parsed by any handler is visible to all code and stays
		 * empty until an ISSUEDATE element is read.
		 */
		public static String issueDate="";

		public ArrayList<LatestNewsHeadline> getXmlItems() {
			return itemsList;
		}

		public RssHandler() {
			super();
		}

		/*
		 * This method uses StringBuilder object to append character and a
		 * integer start and a integer length.
		 */

		@Override
		public void characters(char[] ch, int start, int length)
		throws SAXException {
			super.characters(ch, start, length);
			// SAX may deliver one element's text in several chunks, so each chunk is appended
			// rather than stored.
			builder.append(ch, start, length);
		}

		/*
		 * This method insert the content of the parsed xml tags into given
		 * elements
		 */

		@Override
		public void endElement(String uri, String localName, String qName)
		throws SAXException {
			super.endElement(uri, localName, qName);
			
			// The issue date is taken whether or not a headline is open.
			if (localName.equalsIgnoreCase(ISSUE_DATE)){
				issueDate=builder.toString().trim();				
			} else if (currentItem != null) {
				if (localName.equalsIgnoreCase(ABSTRACT_ID)) {
					currentItem.setAbstractId(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(TITLE)) {
					currentItem.setTitle(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(PUB)) {
					currentItem.setPub(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(PUB_DATE)) {
					currentItem.setPubDate(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(AUTHOR)) {
					currentItem.setAuthor(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(AUTHOR_2)) {
					currentItem.setAuthor2(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(AUTHOR_3)) {
					currentItem.setAuthor3(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(WEB_ADDRESS)) {
					System.out.println("builder.toString().trim():::::::::web :::::::::::::::::::::::::"+builder.toString().trim());
					currentItem.setWebAddress(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(ABSTRACT_TEXT)) {
					// Unlike the other fields, the abstract is stored without trim, so its
					// surrounding whitespace is kept.
					currentItem.setAbstractText(builder.toString());
				} else if (localName.equalsIgnoreCase(SEQUENCE)) {
					currentItem.setSequence(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(GROUP_WORD)) {
					currentItem.setGroupWord(builder.toString().trim());
				} else if (localName.equalsIgnoreCase(HEADLINE)) {
					// Only the HEADLINE end tag adds an item, so a headline that is never closed
					// is not returned.
					itemsList.add(currentItem);
				}
			}
			/*
			 * Command to clear the string builder
			 */
			builder.setLength(0);

		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// A fresh list and buffer are made for each document, so a reused handler returns only
			// the latest parse.
			itemsList = new ArrayList<LatestNewsHeadline>();
			builder = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// Every HEADLINE start replaces currentItem, so later field tags fill the new item.
			if (localName.equalsIgnoreCase(HEADLINE)) {
				currentItem = new LatestNewsHeadline();
			}
		}

	}

}
