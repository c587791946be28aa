/*
 * Stand-in for the MongoDB Quartz job store of com.novemberain:quartz-mongodb, which no registry
 * serves. The Quartz settings name this class in org.quartz.jobStore.class; Quartz then sets the
 * org.quartz.jobStore.* settings as bean properties: mongoUri, dbName, collectionPrefix,
 * isClustered, mongoOptionWriteConcernTimeoutMillis and mongoOptionWriteConcernW. They are taken
 * and logged. Jobs and triggers are kept in memory by Quartz's own RAMJobStore, so they last as
 * long as the scheduler and are never shared between instances (isClustered() stays false whatever
 * the setting says); each trigger is also written to the collection <collectionPrefix>triggers of
 * dbName at mongoUri (keyName, keyGroup, jobName, cronExpression, nextFireTime), where the
 * program's DAOs look for it, when a MongoDB answers there at start. A cron expression or next fire
 * time that the program changes there is taken into the schedule before the scheduler next looks for
 * triggers to fire, as a store that keeps its triggers in MongoDB would have it.
 */
package com.novemberain.quartz.mongodb;

import com.mongodb.ConnectionString;
import com.mongodb.MongoClientSettings;
import com.mongodb.MongoException;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.ReplaceOptions;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bson.Document;
import org.quartz.CronTrigger;
import org.quartz.JobPersistenceException;
import org.quartz.TriggerKey;
import org.quartz.impl.triggers.CronTriggerImpl;
import org.quartz.simpl.RAMJobStore;
import org.quartz.spi.OperableTrigger;
import org.quartz.spi.TriggerFiredResult;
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
	private MongoCollection<Document> triggers;

	@Override
	public void initialize(ClassLoadHelper loadHelper, SchedulerSignaler signaler) {
		LOG.info("MongoDBJobStore stand-in: jobs of {} / {} (collections '{}*', clustered={}, write concern {} in {} ms)"
				+ " are kept in memory", mongoUri, dbName, collectionPrefix, clustered, writeConcernW,
				writeConcernTimeoutMillis);
		super.initialize(loadHelper, signaler);
		MongoClient client = MongoClients.create(MongoClientSettings.builder().applyConnectionString(new ConnectionString(mongoUri))
				.applyToClusterSettings(cluster -> cluster.serverSelectionTimeout(2, TimeUnit.SECONDS)).build());
		try {
			client.getDatabase(dbName).runCommand(new Document("ping", 1));
			triggers = client.getDatabase(dbName).getCollection(collectionPrefix + "triggers");
		} catch (MongoException e) {
			LOG.warn("MongoDBJobStore stand-in: no MongoDB at {}, triggers are kept in memory only", mongoUri);
			client.close();
		}
	}

	@Override
	public void storeTrigger(OperableTrigger trigger, boolean replaceExisting) throws JobPersistenceException {
		super.storeTrigger(trigger, replaceExisting);
		keep(trigger);
	}

	@Override
	public List<OperableTrigger> acquireNextTriggers(long noLaterThan, int maxCount, long timeWindow) {
		if (triggers != null) {
			for (Document kept : triggers.find()) {
				OperableTrigger trigger = retrieveTrigger(new TriggerKey(kept.getString("keyName"), kept.getString("keyGroup")));
				String cron = kept.getString("cronExpression");
				Date next = kept.getDate("nextFireTime");
				boolean cronChanged = cron != null && trigger instanceof CronTriggerImpl
						&& !cron.equals(((CronTriggerImpl) trigger).getCronExpression());
				if (trigger != null && (cronChanged || (next != null && !next.equals(trigger.getNextFireTime())))) {
					try {
						if (cronChanged) {
							((CronTriggerImpl) trigger).setCronExpression(cron);
						}
						trigger.setNextFireTime(next != null ? next : trigger.getFireTimeAfter(new Date()));
						super.storeTrigger(trigger, true);
					} catch (ParseException | JobPersistenceException e) {
						LOG.warn("MongoDBJobStore stand-in: trigger {} kept as it was: {}", trigger.getKey(), e.getMessage());
					}
				}
			}
		}
		return super.acquireNextTriggers(noLaterThan, maxCount, timeWindow);
	}

	@Override
	public boolean removeTrigger(TriggerKey key) {
		if (triggers != null) {
			triggers.deleteOne(Filters.and(Filters.eq("keyName", key.getName()), Filters.eq("keyGroup", key.getGroup())));
		}
		return super.removeTrigger(key);
	}

	@Override
	public List<TriggerFiredResult> triggersFired(List<OperableTrigger> firedTriggers) {
		List<TriggerFiredResult> results = super.triggersFired(firedTriggers);
		for (OperableTrigger fired : firedTriggers) {
			OperableTrigger stored = retrieveTrigger(fired.getKey());
			if (stored != null) {
				keep(stored);
			}
		}
		return results;
	}

	private void keep(OperableTrigger trigger) {
		if (triggers == null) {
			return;
		}
		Document document = new Document("keyName", trigger.getKey().getName()).append("keyGroup", trigger.getKey().getGroup())
				.append("jobName", trigger.getJobKey().getName()).append("nextFireTime", trigger.getNextFireTime());
		if (trigger instanceof CronTrigger) {
			document.append("cronExpression", ((CronTrigger) trigger).getCronExpression());
		}
		// Only triggers reach MongoDB, in this reduced document. The library's store also writes
		// jobs and calendars to collections of their own, while here they stay in memory. This
		// write uses the collection's default write concern; the configured W and timeout are only
		// logged.
		triggers.replaceOne(Filters.and(Filters.eq("keyName", trigger.getKey().getName()),
				Filters.eq("keyGroup", trigger.getKey().getGroup())), document, new ReplaceOptions().upsert(true));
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
