/*
 * Holds the news job settings bound from properties prefixed qh.platform.news: a cron expression,
 * the path of the news data file, and the path of a file used to identify changes. Each field
 * starts from a literal default given through @Value, and setters let binding replace it.
 */
package com.bratavio.platform.service.news.config;

import org.hibernate.validator.constraints.NotEmpty;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("qh.platform.news")
public class NewsProperties {

	/**
	 * Spring six-field cron with seconds first, so this fires at 00:00:00 every day.
	 */
	public static final String CRON_EXP = "0 0 0 * * ?";

	public static final String NEWS_PATH = "/etc/epscloud/news/ennews.nws";

    public static final String FILE_IDE_PATH = "/etc/epscloud/news/msg32.htm";

	@NotEmpty
	@Value(value = NewsProperties.CRON_EXP)
	private String cronExpression;

	@NotEmpty
	@Value(value = NewsProperties.NEWS_PATH)
	private String newsFilePath;

	@NotEmpty
	@Value(value = NewsProperties.FILE_IDE_PATH)
	private String fileChangesIdentifierFilePath;

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getNewsFilePath() {
		return newsFilePath;
	}

	public void setNewsFilePath(String newsFilePath) {
		this.newsFilePath = newsFilePath;
	}

    public String getFileChangesIdentifierFilePath() {
        return fileChangesIdentifierFilePath;
    }

    public void setFileChangesIdentifierFilePath(String fileChangesIdentifierFilePath) {
        this.fileChangesIdentifierFilePath = fileChangesIdentifierFilePath;
    }
}
