/*
 * Keeps an in-memory count of running export jobs per key in a static map, so every instance of
 * the service shares the same counts. A key's entry is removed when its count drops to zero, so an
 * absent key and a zero count mean the same thing to every reader. Null keys are ignored by every
 * method, reading as zero or false.
 */
package com.bratavio.platform.service.export.service.impl;

import com.bratavio.platform.service.export.service.ExportJobCounterService;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

@Service
public class ExportJobCounterServiceImpl implements ExportJobCounterService {
	
	/**
	 * Static, so the counts outlive any single bean instance and are shared by all of them.
	 */
	private static ConcurrentHashMap<String, Integer> jobCounterHashMap = new ConcurrentHashMap<String, Integer>();
	
	@Override
	public synchronized void incrRunningJobs(String key) {
		if(null == key) {
			return;
		}
		Integer count = jobCounterHashMap.get(key);
		// A missing key, or one holding zero or less, restarts at 1.
		if(count != null && count > 0) {
			count = jobCounterHashMap.get(key) + 1;
			jobCounterHashMap.put(key, count);
		}
		else {
			count = 1;
			jobCounterHashMap.put(key, count);
		}
	}
	
	@Override
	public synchronized void decrRunningJobs(String key) {
		if(null == key) {
			return;
		}
		Integer count = jobCounterHashMap.get(key);
		// Decrementing an absent or zero key does nothing, so counts never go below zero.
		if(count != null && count > 0) {
			count = count - 1;
			if(count == 0) {
				jobCounterHashMap.remove(key);
			}
			else {
				jobCounterHashMap.put(key, count);
			}
		}
		
	}

	@Override
	public Integer getRunningJobs(String key) {
		if(null == key) {
			return 0;
		}
		Integer count = jobCounterHashMap.get(key);
		return (count != null
				? count
				: 0);
	}
	
	@Override
	public int getAllRunningJobs() {
		// Sums every key's count; an entry removed between the iterator yielding its key and the
		// lookup returns null and is skipped.
		Iterator<String> itr = jobCounterHashMap.keySet().iterator();
		int count = 0;
		synchronized (jobCounterHashMap) {
			while(itr.hasNext()) {
				Integer value = jobCounterHashMap.get(itr.next());
				if(value != null) {
					count += value;
				}
			}
		}
		return count;
	}
	
	@Override
	public synchronized boolean stillRemainingJobs(String key) {
		if(null == key) {
			return false;
		}
		Integer count = jobCounterHashMap.get(key);
		// True for any non-zero count; absent keys read as false.
		if(count != null && count != 0) {
			return true;
		}
		else {
			return false;
		}
	}
}
