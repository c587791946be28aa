package com.bratavio.platform.common.util;

import java.util.ArrayList;

/**
 * This util class is utilized by other components to escape NoSQL special characters from search terms.
 */
public class NoSQLEscapeUtil{

	private static ArrayList<String> specialCharsList = new ArrayList<String>();
	
	private NoSQLEscapeUtil(){
		
	}
	
	static{
	
		specialCharsList.add(";");
		// The entries are regular expressions for replaceAll, so metacharacters are
		// backslash-escaped; ";" needs no escape.
		specialCharsList.add("\\{");
		specialCharsList.add("\\}");
		specialCharsList.add("\\(");
		specialCharsList.add("\\)");
		specialCharsList.add("\\|");
		specialCharsList.add("\\$");
		
	}
	
	public static String escapSpecialChars(String text){

		for(String splChar : specialCharsList){
			// Matching characters are removed rather than escaped.
			text = text.replaceAll(splChar, "");
		}
		return text;
	}
}
