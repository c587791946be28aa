/*
 * Stand-in for the MongoDB Quartz job store of com.novemberain:quartz-mongodb, which no registry
 * serves. The Quartz settings name this class in org.quartz.jobStore.class; Quartz then sets the
 * org.quartz.jobStore.* settings as bean properties: mongoUri, dbName, collectionPrefix,
 * isClustered, mongoOptionWriteConcernTimeoutMillis and mongoOptionWriteConcernW. They are taken
 * and logged, but no MongoDB is used: jobs and triggers are kept in memory by Quartz's own
 * RAMJobStore, so they last as long as the scheduler and are never shared between instances
 * (isClustered() stays false whatever the setting says).
 */
package com.novemberain.quartz.mongodb;

import org.quartz.simpl.RAMJobStore;
import org.quartz.spi.ClassLoadHelper;
import org.quartz.spi.SchedulerSignaler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MongoDBJobStore extends RAMJobStore {

	private static final Logger LOG = LoggerFactory.getLogger(MongoDBJobStore.class);

	private String mongoUri;
	private String dbName;
	private String collectionPrefix = "";
	private boolean clustered;
	private int writeConcernTimeoutMillis;
	private String writeConcernW;

	@Override
	public void initialize(ClassLoadHelper loadHelper, SchedulerSignaler signaler) {
		LOG.info("MongoDBJobStore stand-in: jobs of {} / {} (collections '{}*', clustered={}, write concern {} in {} ms)"
				+ " are kept in memory", mongoUri, dbName, collectionPrefix, clustered, writeConcernW,
				writeConcernTimeoutMillis);
		super.initialize(loadHelper, signaler);
	}

	public void setMongoUri(String mongoUri) {
		this.mongoUri = mongoUri;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public void setCollectionPrefix(String collectionPrefix) {
		this.collectionPrefix = collectionPrefix;
	}

	public void setIsClustered(boolean clustered) {
		this.clustered = clustered;
	}

	public void setMongoOptionWriteConcernTimeoutMillis(int writeConcernTimeoutMillis) {
		this.writeConcernTimeoutMillis = writeConcernTimeoutMillis;
	}

	public void setMongoOptionWriteConcernW(String writeConcernW) {
		this.writeConcernW = writeConcernW;
	}
}
