/*
 * Records that a user has viewed a news item, as a userId and newsId pair in the news_for_user
 * collection. The class is marked @GlobalDb.
 */
package com.bratavio.platform.service.news.dto;

import com.bratavio.platform.mongo.driver.annotation.GlobalDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Links a user to a news item the user has viewed: one document per user and news id. News linked
 * to a user is returned as read by getRecentNews.
 */
@Document(collection = "news_for_user")
@GlobalDb
public class NewsForUser extends MongoDTO {

	private static final long serialVersionUID = -4622093398417105519L;

	@Field("userId")
	private String userId;

	@Field("newsId")
	private String newsId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
}
