/*
 * Maps a news item to the news collection in MongoDB and also serves as its JSON form.
 * FeedParser.extractFeedData fills title, article, url, publishedOn, feedUrl and a FEED newsType
 * from a feed; the other fields are set by other callers. Spring Data auditing fills the creation
 * and update timestamps when auditing is enabled, and isUnRead starts as true on every new
 * instance.
 */
package com.bratavio.platform.service.news.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.GlobalDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.news.constant.NewsType;
import com.bratavio.platform.validator.annotation.QHNotEmpty;

import java.util.Date;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "news")
@GlobalDb
public class NewsDTO extends MongoDTO {

	private static final long serialVersionUID = 4741503038136672973L;

	@Field("title")
	private String title;

	@Field("article")
	private String article;

	@Field("url")
	private String url;
	
	/**
	 * The address the item was fetched from; getUpdatedFeedData reads it back to fetch the same
	 * feed again.
	 */
	@Field("feedUrl")
	private String feedUrl;

	/**
	 * Stored as binary in the document; the getter and setter pass the same array reference
	 * through without copying it.
	 */
	@Field("icon")
	private byte[] icon;

	@Field("publishedOn")
	private Date publishedOn;

	@Field("updatedOn")
	private Date updatedOn;

	/**
	 * Checked by the QHNotEmpty validator wherever validation runs; FeedParser.extractFeedData
	 * sets it to FEED only after a successful fetch.
	 */
	@QHNotEmpty
	@Field("newsType")
	private NewsType newsType;
	
	/**
	 * Filled by Spring Data auditing on the first save when auditing is enabled; updatedTs below
	 * is refreshed the same way on each save.
	 */
	@CreatedDate
	@Field("createdTs")
	private Date createdTs;
	
	@LastModifiedDate
	@Field("updatedTs")
	private Date updatedTs;
	
	@Field("expiry")
	private Date expiry;
	
	@Field("messageId")
	private Integer messageId;
	
	@Field("newsURL")
	private String newsURL;
	
	@Field("priority")
	private Integer priority;
	
	@Field("displayInCountry")
	private String displayInCountry;
	
	/**
	 * Has no Field annotation, so Spring Data maps it under its own name. READ_ONLY makes Jackson
	 * write it out but ignore it in incoming JSON, so a request body cannot change it.
	 */
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
    private Boolean isUnRead = true;

	public Date getExpiry() {
		return expiry;
	}

	public void setExpiry(Date expiry) {
		this.expiry = expiry;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public String getDisplayInCountry() {
		return displayInCountry;
	}

	public void setDisplayInCountry(String displayInCountry) {
		this.displayInCountry = displayInCountry;
	}

	public Date getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Date updatedTs) {
		this.updatedTs = updatedTs;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getIcon() {
		return icon;
	}

	public void setIcon(byte[] icon) {
		this.icon = icon;
	}

	public Date getPublishedOn() {
		return publishedOn;
	}

	public void setPublishedOn(Date publishedOn) {
		this.publishedOn = publishedOn;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public NewsType getNewsType() {
		return newsType;
	}

	public void setNewsType(NewsType newsType) {
		this.newsType = newsType;
	}

	public String getFeedUrl() {
		return feedUrl;
	}

	public void setFeedUrl(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	public Date getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Date createdTs) {
		this.createdTs = createdTs;
	}

	public Integer getMessageId() {
		return messageId;
	}

	public void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}

	public String getNewsURL() {
		return newsURL;
	}

	public void setNewsURL(String newsURL) {
		this.newsURL = newsURL;
	}

	public Boolean getIsUnRead() {
		return isUnRead;
	}

	public void setIsUnRead(Boolean isUnRead) {
		this.isUnRead = isUnRead;
	}

	@Override
	public String toString() {
		// Leaves out feedUrl, icon, newsType and isUnRead; null fields print as null.
		return "NewsDTO [title=" + title + ", article=" + article + ", url=" + url
				+ ", publishedOn=" + publishedOn + ", updatedOn=" + updatedOn
				+ ", createdTs=" + createdTs + ", updatedTs=" + updatedTs
				+ ", expiry=" + expiry + ", messageId=" + messageId
				+ ", newsURL=" + newsURL + ", priority=" + priority
				+ ", displayInCountry=" + displayInCountry + "]";
	}

}
