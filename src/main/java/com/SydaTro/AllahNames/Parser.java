/*
 * Loads the names data from an XML resource into shared static lists, then builds one display
 * object per name. The constructor must run parse before fillObjectList, because fillObjectList
 * pairs the three text lists by position and reads nameList's size. Other classes read the results
 * from the static objectList, so each new Parser replaces its contents.
 */
package com.SydaTro.AllahNames;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Parser {

	public static  List<String> nameList = new ArrayList<String>();
	public static  List<String> nameShortDescriptionList = new 
			                            ArrayList<String>();
	public static  List<String> nameFullDescriptionList = new 
			                            ArrayList<String>();
	/**
	 * These flags remember which section tag was opened last, so each later string element can be
	 * sent to the right list.
	 */
	private static boolean inName = false;
	private static boolean inDescription = false;
	private static boolean inMeaning = false;
	public static  List<NamesList.MyData> objectList = new 
			                            ArrayList<NamesList.MyData>();
	
	Parser(Context context){
		parse(context);		
		fillObjectList(context);
	}
	
	/**
	 * Positions are 1-based counters. Index 0 gets counter 1, the label "1. " plus the first name,
	 * the image asset "1.gif" and the media path "1". Images are loaded only for counters below
	 * 100; from 100 on, or when an asset cannot be opened, the bitmap stays null. Each description
	 * list must hold at least nameList.size() entries, or get(i) throws.
	 */
	private void fillObjectList(Context context){
		objectList.clear();
		int counter=1;
		System.out.println("SIZE::" + nameList.size());
		for (int i = 0; i < nameList.size(); i++) {
			Bitmap bm = null;
			if(counter < 100){
				try {
					InputStream image = context.getAssets().open(String.valueOf(
									counter)+  ".gif");
					bm = BitmapFactory.decodeStream(image);
					image.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			objectList.add(new NamesList.MyData(new StringBuilder(String.valueOf(counter))
		                 .append(". ").append(nameList.get(i)).toString(),
		                 nameShortDescriptionList.get(i),bm,
 		                 String.valueOf(counter),
 		                 nameFullDescriptionList.get(i),
 		                 i));
			counter++;
		}
	}// fillObjectList
	
	/**
	 * Walks the pull parser event by event, and only start tags matter. A string element's text
	 * goes to nameList inside Names and to the short list inside Meaning. Otherwise it goes to the
	 * full list, which covers Description and any string before the first section tag.
	 */
	private void parse(Context context) {
		nameList.clear();
		XmlResourceParser parser = context.getResources().getXml(R.xml.data);
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					System.out.println("HHHHHHHHHHH");
				} else if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("Names")) {
						inName = true;
						inDescription  = false;
						inMeaning  = false;
					} else if (parser.getName().equals("Description")){
						inName = false;
						inDescription  = true;
						inMeaning  = false;
					}
					else if (parser.getName().equals("Meaning")){
						inName = false;
						inDescription  = false;
						inMeaning  = true;
					} 
					else if (parser.getName().equals("string")) {
						if(inName){
							String name  = parser.nextText();
						    nameList.add(name);
						    System.out.println("NAME::" + name);
						}
						else if(inMeaning){
							String shortDesc = parser.nextText();
						    nameShortDescriptionList.add(shortDesc);
						}
						else{
							String fullDesc = parser.nextText();
							nameFullDescriptionList.add(fullDesc);
						}
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {

		}
		parser.close();
	}// parse
}//Parser
