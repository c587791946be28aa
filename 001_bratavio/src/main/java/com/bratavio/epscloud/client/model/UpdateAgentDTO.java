/*
 * Represents an update agent as a MongoDB document extending EpsBaseDTO, with short JSON keys,
 * longer stored names, and null fields left out of the JSON. Besides plain accessors,
 * mergeDBStatusList folds a stored per-platform status list into the one received from the client.
 * It expects statusList to hold the client's entries and its argument to hold the stored ones.
 * Afterwards statusList holds the combined result.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.model.ServedClientGuidDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateAgentDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;
	
	@JsonProperty("url")
	@Field("siteUrl")
	private String siteUrl;
	
	@JsonProperty("stl")
	@Field("statusList")
	private List<UpdateAgentStatus> statusList;
	
	@JsonProperty("rbl")
	@Field("rollbackList")
	private List<UpdateAgentRollBack> rollbackList;
	
	@JsonProperty("sett")
	@Field("settings")
	private UpdateAgentSettings settings;
	
	@JsonProperty("dwpth")
	@Field("downloadPath")
	private String downloadPath;
	
	@JsonProperty("svclguids")
	@Field("servedClientGuids")
	private List<ServedClientGuidDTO> servedClientGuids;

	public String getSiteUrl() {
		return siteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public List<UpdateAgentStatus> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<UpdateAgentStatus> statusList) {
		this.statusList = statusList;
	}

	/**
	 * Matches entries by platformId. Client entries replace stored entries with the same id at the
	 * same position, and unmatched client entries go to the end. Example: stored [p1:a, p2:b] and
	 * client [p2:c, p3:d] give [p1:a, p2:c, p3:d].
	 */
	public void mergeDBStatusList(List<UpdateAgentStatus> statusListInDB) {
		
		/*
		 *  there was no status list in client DTO. 
		 *  use the list from database
		 */
		if (null == statusList) {
			// The stored list is adopted by reference and stays null if the argument was null.
			statusList = statusListInDB;
			return;
		} 
		
		/* 
		 * start from the database list and replace or append
		 * the client's status for each platform.
		 */
		List<UpdateAgentStatus> mergedList = new ArrayList<>(statusListInDB); 
		
		/* Iterate list with each status per platform */
		Iterator<UpdateAgentStatus> clientIterator = statusList.iterator(); 
		
		int i;
		// The stored list was copied before this loop, so replacements never change the caller's
		// list. A null argument fails at that copy with a NullPointerException.
		while (clientIterator.hasNext()) {
			
			UpdateAgentStatus clientUAStatus = clientIterator.next(); 
			
			for( i=0; i<mergedList.size(); i++) { 
				
				UpdateAgentStatus dbUAStatus = mergedList.get(i);
				
				if( dbUAStatus.getPlatformId() == clientUAStatus.getPlatformId()) {
					// Removing and then inserting at i keeps both the stored order and the list
					// size unchanged.
					mergedList.remove(i);
					mergedList.add(i, clientUAStatus);
					break;
				}
			}
			
			// After a break, i is below the size, so only an unmatched client entry is appended.
			// With stored [p1] and client p3, the loop ends at i = 1, which equals the size, and
			// p3 is added. A repeated client platformId replaces the entry its earlier twin
			// placed.
			if(mergedList.size() == i) {
				mergedList.add(clientUAStatus);
			}
		}
		
		statusList = mergedList;
	}	
	
	public List<UpdateAgentRollBack> getRollbackList() {
		return rollbackList;
	}

	public void setRollbackList(List<UpdateAgentRollBack> rollbackList) {
		this.rollbackList = rollbackList;
	}

	public UpdateAgentSettings getSettings() {
		return settings;
	}

	public void setSettings(UpdateAgentSettings settings) {
		this.settings = settings;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public List<ServedClientGuidDTO> getServedClientGuids() {
		return servedClientGuids;
	}

	public void setServedClientGuids(List<ServedClientGuidDTO> servedClientGuids) {
		this.servedClientGuids = servedClientGuids;
	}	
}
