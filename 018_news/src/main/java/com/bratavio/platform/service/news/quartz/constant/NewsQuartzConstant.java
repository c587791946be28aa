package com.bratavio.platform.service.news.quartz.constant;

/**
 * This class holds all the constants required for news quartz service.
 *
 */
public class NewsQuartzConstant {

    /**
     * Job, group and trigger names must match exactly between scheduling and deletion, leading
     * spaces included.
     */
    public static final String QH_NEWS_QUARTZ_JOB_GROUP_NAME = " NewsQuartzService";

    public static final String QH_NEWS_QUARTZ_JOB_FETCH_FEED_UPDATES_JOB_NAME = "UpdateNewsDetailsJob";

    public static final String QH_NEWS_QUARTZ_JOB_FETCH_FEED_UPDATES_TRIGGER_NAME = " UpdateFeedDetailsTrigger";

    public static final String QH_NEWS_FEED_URL = "feedUrl";
}
