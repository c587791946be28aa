/*
 * Declares the sandbox data operations beyond the generic CustomDAO ones: filtered and paged
 * report reads, report inserts and updates, config and access token storage, and status polling
 * support. Filters arrive as Spring Data MongoDB Criteria, so the query is already built before it
 * reaches these methods.
 */
package com.bratavio.epscloud.reports.filesandbox.dao;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxClientRegistrationResponse;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxConfigSettingsDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxGetStatusSubResponse;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxResponse;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface FilesandboxCustomDAO extends CustomDAO<FilesandboxDTO> {

	/**
	 * Paging and sorting are passed as separate PageRequest and Sort values next to the Criteria;
	 * isCountRequired lets a caller ask for the total count only when it needs one.
	 */
	public RecordsDTO<FilesandboxDTO> getFilesandboxReports(Criteria reportFilterCriteria, PageRequest pageRequest,
			Sort filesandboxSort, boolean isCountRequired);

	public long getFilesandboxReportCount();

	public void insertFilesandboxReports(FilesandboxDTO dto);

	/**
	 * These update methods return a long, such as an affected count, rather than the updated
	 * records.
	 */
	public long updateFilesandboxReports(FilesandboxResponse filesandboxResponse);

	public long updateFilesandboxConfigData(FilesandboxClientRegistrationResponse clientRegistrationResponse);

	public long updateFilesandboxAcessToken(String accessToken);

	public FilesandboxConfigSettingsDTO getFilesandboxConfigSettings();

	/**
	 * Gives back only request id strings, which pair with updateGetStatusData for refreshing each
	 * pending entry.
	 */
	public List<String> getPendingRequestIDs();

	public long updateGetStatusData(FilesandboxGetStatusSubResponse filesandboxGetStatusSubResponse);

}
