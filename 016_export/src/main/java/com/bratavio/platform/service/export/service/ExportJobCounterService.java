/*
 * Declares per-key counters for running export jobs: increment, decrement, read, test and total.
 */
package com.bratavio.platform.service.export.service;

public interface ExportJobCounterService {

	void incrRunningJobs(String key);
	
	void decrRunningJobs(String key);
	
	Integer getRunningJobs(String key);
	
	boolean stillRemainingJobs(String key);
	
	int getAllRunningJobs();
}
