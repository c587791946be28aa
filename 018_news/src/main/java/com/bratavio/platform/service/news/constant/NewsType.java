/*
 * Labels news as feed-sourced or manual, each carrying a fixed numeric id.
 */
package com.bratavio.platform.service.news.constant;

public enum NewsType {
	FEED(0),
	MANUAL(1);

	private int newsId;

	private NewsType(int newsId) {
		this.newsId = newsId;
	}

	public static int getNewsId(NewsType requestType) {
		return requestType.newsId;
	}

}
