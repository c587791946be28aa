/*
 * Holds a long date and an int of check flags. Both start at zero and are plain get/set values.
 */
package com.bratavio.epscloud.client.model;

public class QhDateTime {
		
	private long date;
	
	private int  checkFlags;

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getCheckFlags() {
		return checkFlags;
	}

	public void setCheckFlags(int checkFlags) {
		this.checkFlags = checkFlags;
	}
}
