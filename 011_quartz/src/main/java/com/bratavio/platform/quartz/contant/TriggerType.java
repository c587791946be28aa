/*
 * Trigger kinds that QuartzJobScheduler switches on when building or rebuilding triggers.
 */
package com.bratavio.platform.quartz.contant;

public enum TriggerType {

	CRON,FIXDATE,DATERANGE,INTERVAL;
	
}
