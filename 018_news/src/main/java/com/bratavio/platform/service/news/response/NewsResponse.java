/*
 * Bundles one page of news with an unread count into the recent-news result.
 */
package com.bratavio.platform.service.news.response;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.service.news.dto.NewsDTO;

import java.util.List;

/**
 * Recent news of a user: one page of news and the count of news the user has not viewed yet.
 */
public class NewsResponse extends BaseDTO {

	private static final long serialVersionUID = 2875418946372410395L;

	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int recentNewsCount;

	private List<NewsDTO> newsDTOs;

	public int getRecentNewsCount() {
		return recentNewsCount;
	}

	public void setRecentNewsCount(int recentNewsCount) {
		this.recentNewsCount = recentNewsCount;
	}

	public List<NewsDTO> getNewsDTOs() {
		return newsDTOs;
	}

	public void setNewsDTOs(List<NewsDTO> newsDTOs) {
		this.newsDTOs = newsDTOs;
	}
}
