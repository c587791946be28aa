/*
 * Binds settings under the qh.platform.quartz.scheduler prefix and turns them into a
 * java.util.Properties that QuartzJobScheduler passes to StdSchedulerFactory.initialize.
 * getQuartzProperties copies ten required values and the write-concern pair into fixed Quartz
 * keys, but only when all ten required values are non-empty. Otherwise it logs an error and
 * returns null, and the scheduler then does not start at all.
 */
package com.bratavio.platform.quartz.config;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.util.StringUtils;

@ConfigurationProperties("qh.platform.quartz.scheduler")
public class  QuartzProperties {

	private static final QHLogger LOGGER = QHLoggerFactory
			.getLogger(QuartzProperties.class);

	/**
	 * Keys that getQuartzProperties writes into the Properties. Each one pairs with a bound field,
	 * so the key names Quartz reads are set here, not in the application configuration.
	 */
	private static final String QUARTZ_SCHEDULER_INSTANCE_NAME = "quartz.scheduler.instanceName";
	private static final String QUARTZ_SCHEDULER_INSTANCE_ID = "org.quartz.scheduler.instanceId";
	private static final String QUARTZ_SCHEDULER_INSTANCE_ID_GENERATOR_CLASS = "org.quartz.scheduler.instanceIdGenerator.class";
	private static final String QUARTZ_SCHEDULER_JOB_STORE_CLASS = "org.quartz.jobStore.class";
	private static final String QUARTZ_SCHEDULER_JOB_STORE_MONGO_URI = "org.quartz.jobStore.mongoUri";
	private static final String QUARTZ_SCHEDULER_JOB_STORE_DB_NAME = "org.quartz.jobStore.dbName";
	private static final String QUARTZ_SCHEDULER_JOB_STORE_COLLECTION_PREFIX = "org.quartz.jobStore.collectionPrefix";
	private static final String QUARTZ_SCHEDULER_THREAD_POOL_THREAD_COUNT = "org.quartz.threadPool.threadCount";
	private static final String QUARTZ_SCHEDULER_SKIP_UPADTE_CHECK = "org.quartz.scheduler.skipUpdateCheck";
	private static final String QUARTZ_SCHEDULER_CLUSTER_ON = "org.quartz.jobStore.isClustered";
	private static final String QUARTZ_SCHEDULER_WRITE_CONCERN_TIMEOUT_IN_MILLIS = "org.quartz.jobStore.mongoOptionWriteConcernTimeoutMillis";
	private static final String QUARTZ_SCHEDULER_WRITE_CONCERN = "org.quartz.jobStore.mongoOptionWriteConcernW";

	private String instanceName;
	
	private String instanceId;
	
	private String instanceIdGeneratorClass;
	
	private String jobStoreClass;
	
	private String jobStoreMongoUri;
	
	private String jobStoreAddresses;
	
	private String jobStoreDbName;
	
	private String jobStoreCollectionPrefix;
	
	/**
	 * Kept as text like the other settings because java.util.Properties stores strings; Quartz
	 * parses the number itself, e.g. "10" for ten worker threads.
	 */
	private String threadPoolThreadCount;
	
	private String skipUpdateCheck;
	
	private String isClustered;
	
	/**
	 * The annotation holds a literal rather than a ${...} placeholder, so Spring injects exactly
	 * this string. That is why this field, unlike the ten checked below, has a value without any
	 * configuration.
	 */
	@Value("acknowledged")
	private String writeConcern;
	
	/**
	 * Literal default in milliseconds, matching the TimeoutMillis key it is written under.
	 */
	@Value("10000")
	private String writeConcernTimeout;
	
	public Properties getQuartzProperties() {
		// All ten values must pass. Spring's StringUtils.isEmpty treats only null and "" as empty,
		// so " " passes, while a single unset value such as jobStoreDbName makes the whole method
		// return null.
		if (!StringUtils.isEmpty(getInstanceName())
				&& !StringUtils.isEmpty(getInstanceId())
				&& !StringUtils.isEmpty(getInstanceIdGeneratorClass())
				&& !StringUtils.isEmpty(getJobStoreClass())
				&& !StringUtils.isEmpty(getJobStoreMongoUri())
				&& !StringUtils.isEmpty(getJobStoreDbName())
				&& !StringUtils.isEmpty(getJobStoreCollectionPrefix())
				&& !StringUtils.isEmpty(getThreadPoolThreadCount())
				&& !StringUtils.isEmpty(getSkipUpdateCheck())
				&& !StringUtils.isEmpty(getIsClustered())) {

			// Each call builds a new Properties object, so the scheduler, which calls this method
			// twice in a row, gets two equal but separate copies.
			Properties prop = new Properties();
			prop.setProperty(QUARTZ_SCHEDULER_INSTANCE_NAME,
					getInstanceName());
			prop.setProperty(QUARTZ_SCHEDULER_INSTANCE_ID, getInstanceId());
			prop.setProperty(QUARTZ_SCHEDULER_INSTANCE_ID_GENERATOR_CLASS,
					getInstanceIdGeneratorClass());
			prop.setProperty(QUARTZ_SCHEDULER_JOB_STORE_CLASS,
					getJobStoreClass());
			prop.setProperty(QUARTZ_SCHEDULER_JOB_STORE_MONGO_URI,
					getJobStoreMongoUri());
			prop.setProperty(QUARTZ_SCHEDULER_JOB_STORE_DB_NAME,
					getJobStoreDbName());
			prop.setProperty(QUARTZ_SCHEDULER_JOB_STORE_COLLECTION_PREFIX,
					getJobStoreCollectionPrefix());
			prop.setProperty(QUARTZ_SCHEDULER_THREAD_POOL_THREAD_COUNT,
					getThreadPoolThreadCount());
			
			prop.setProperty(QUARTZ_SCHEDULER_SKIP_UPADTE_CHECK,
					getSkipUpdateCheck());

			prop.setProperty(QUARTZ_SCHEDULER_CLUSTER_ON, getIsClustered());
			// The write-concern pair is left out of the check above and depends on the @Value
			// defaults or a bound override.
			prop.setProperty(QUARTZ_SCHEDULER_WRITE_CONCERN_TIMEOUT_IN_MILLIS, getWriteConcernTimeout());
			prop.setProperty(QUARTZ_SCHEDULER_WRITE_CONCERN, getWriteConcern());
			
			return prop;
		} else {
			LOGGER.error("Some of Quartz properties are null");
			// Callers must handle null. QuartzJobScheduler treats it as the signal to create no
			// scheduler, which leaves every later scheduling call with nothing to act on.
			return null;
		}

	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getInstanceIdGeneratorClass() {
		return instanceIdGeneratorClass;
	}

	public void setInstanceIdGeneratorClass(String instanceIdGeneratorClass) {
		this.instanceIdGeneratorClass = instanceIdGeneratorClass;
	}

	public String getJobStoreClass() {
		return jobStoreClass;
	}

	public void setJobStoreClass(String jobStoreClass) {
		this.jobStoreClass = jobStoreClass;
	}

	public String getJobStoreMongoUri() {
		return jobStoreMongoUri;
	}

	public void setJobStoreMongoUri(String jobStoreMongoUri) {
		this.jobStoreMongoUri = jobStoreMongoUri;
	}

	public String getJobStoreAddresses() {
		return jobStoreAddresses;
	}

	public void setJobStoreAddresses(String jobStoreAddresses) {
		this.jobStoreAddresses = jobStoreAddresses;
	}

	public String getJobStoreDbName() {
		return jobStoreDbName;
	}

	public void setJobStoreDbName(String jobStoreDbName) {
		this.jobStoreDbName = jobStoreDbName;
	}

	public String getJobStoreCollectionPrefix() {
		return jobStoreCollectionPrefix;
	}

	public void setJobStoreCollectionPrefix(String jobStoreCollectionPrefix) {
		this.jobStoreCollectionPrefix = jobStoreCollectionPrefix;
	}

	public String getThreadPoolThreadCount() {
		return threadPoolThreadCount;
	}

	public void setThreadPoolThreadCount(String threadPoolThreadCount) {
		this.threadPoolThreadCount = threadPoolThreadCount;
	}

	public String getSkipUpdateCheck() {
		return skipUpdateCheck;
	}

	public void setSkipUpdateCheck(String skipUpdateCheck) {
		this.skipUpdateCheck = skipUpdateCheck;
	}

	public String getIsClustered() {
		return isClustered;
	}

	public void setIsClustered(String isClustered) {
		this.isClustered = isClustered;
	}

	public String getWriteConcern() {
		return writeConcern;
	}

	public void setWriteConcern(String writeConcern) {
		this.writeConcern = writeConcern;
	}

	/**
	 * @return the writeConcernTimeout
	 */
	public String getWriteConcernTimeout() {
		return writeConcernTimeout;
	}

	/**
	 * @param writeConcernTimeout the writeConcernTimeout to set
	 */
	public void setWriteConcernTimeout(String writeConcernTimeout) {
		this.writeConcernTimeout = writeConcernTimeout;
	}

}
