/*
 * Carries url, newsType and newsIds to the news search. It holds no logic and no defaults, so
 * every field starts null.
 */
package com.bratavio.platform.service.news.request;

import com.bratavio.platform.service.news.constant.NewsType;

import java.util.List;

/**
 * Search criteria for news. A field left null adds no filter; newsIds are excluded from the
 * result.
 */
public class NewsSearchRequest {

	private String url;

	private NewsType newsType;

	/**
	 * Kept by reference, so later changes by the caller show up here.
	 */
	private List<String> newsIds;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public NewsType getNewsType() {
		return newsType;
	}

	public void setNewsType(NewsType newsType) {
		this.newsType = newsType;
	}

	public List<String> getNewsIds() {
		return newsIds;
	}

	public void setNewsIds(List<String> newsIds) {
		this.newsIds = newsIds;
	}
}
