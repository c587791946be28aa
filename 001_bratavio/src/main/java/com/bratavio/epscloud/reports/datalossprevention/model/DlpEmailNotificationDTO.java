/*
 * Carries the details of one DLP incident as plain Strings, with the same key in JSON and MongoDB
 * for each field. No field is indexed, checked or formatted here. NON_NULL leaves unset fields out
 * of JSON, so a consumer must handle any of them being absent.
 */
package com.bratavio.epscloud.reports.datalossprevention.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The DLP incident a notification mail tells about: where it happened, through which channel, what
 * matched and the action taken.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpEmailNotificationDTO {

	/**
	 * Kept as a String; no address format is checked.
	 */
	@JsonProperty("ipAddress")
	@Field("ipAddress")
	private String ipAddress;

	@JsonProperty("domainName")
	@Field("domainName")
	private String domainName;

	@JsonProperty("source")
	@Field("source")
	private String source;

	/**
	 * Free text; the values are not limited here.
	 */
	@JsonProperty("actionTaken")
	@Field("actionTaken")
	private String actionTaken;

	@JsonProperty("channel")
	@Field("channel")
	private String channel;

	/**
	 * channel and channelDetail are set independently, and either may be null.
	 */
	@JsonProperty("channelDetail")
	@Field("channelDetail")
	private String channelDetail;

	@JsonProperty("contentType")
	@Field("contentType")
	private String contentType;

	/**
	 * Holds what matched as a String, possibly null.
	 */
	@JsonProperty("matchedItem")
	@Field("matchedItem")
	private String matchedItem;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getActionTaken() {
		return actionTaken;
	}

	public void setActionTaken(String actionTaken) {
		this.actionTaken = actionTaken;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannelDetail() {
		return channelDetail;
	}

	public void setChannelDetail(String channelDetail) {
		this.channelDetail = channelDetail;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getMatchedItem() {
		return matchedItem;
	}

	public void setMatchedItem(String matchedItem) {
		this.matchedItem = matchedItem;
	}
}
