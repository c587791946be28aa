/*
 * Codes YouTube filter kinds as bytes 0 to 2, narrowing the int constructor argument with a byte
 * cast.
 */
package com.bratavio.epscloud.reports.constant;

public enum EnumYouTubeFilterType {
	
	YOUTUBE_FILTER_CATEGORY(0),
	YOUTUBE_FILTER_CHANNEL(1),
	YOUTUBE_FILTER_PUBLISHER(2);
	
	public byte getFilterType() {
		return this.filterType;
	}
	
	private byte filterType;
	EnumYouTubeFilterType(int i) {
		this.filterType = (byte) i;
	}
}
