/*
 * Declares the baseline operations offered on top of the generic BaseService for BaselineDTO.
 * These cover adding, paged and sorted listing, reading, updating, duplicating and deleting
 * baselines, plus reading and clearing stored failed actions. Each operation is scoped by a tenant
 * id, a user name or a locale. Adding, deleting, updating and duplicating report an Integer rather
 * than the saved object.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.RpFailedBaselineActionDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.io.IOException;
import java.util.List;
import java.util.zip.DataFormatException;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public interface BaselineService<T extends BaselineDTO> extends BaseService<BaselineDTO> {

	/**
	 * Receives the baseline twice, as a raw JSON string and as a DTO, together with the tenant id.
	 */
	public Integer addBaseline(String baseLineAsJsonStr, BaselineDTO baselineObjDTO, String tenantId)
			throws QHEPSException, IOException, DataFormatException, QHPlatformException;

	public RecordsDTO<BaselineDTO> getBaselineInfoList(PagableSortable dto, String userName, boolean flags);

	/**
	 * Takes both the ids and the DTOs of the baselines to remove, so callers must pass both.
	 */
	public Integer deleteBaseline(List<String> baselineIds, List<BaselineDTO> baselinesToDelete, String userName)
			throws QHEPSException, QHPlatformException, JsonProcessingException;

	public BaselineDTO getBaselineJsonById(String baselineId, String tenantId, String locale)
			throws QHEPSException, IOException;

	public List<BaselineDTO> getAllBaseline(String tenantId);

	/**
	 * Returns the baseline content as raw bytes, looked up by bguid rather than by baseline id.
	 */
	public byte[] getBaselineJsonBytesByBguid(String bguid, String sysGeneratedUserName)
			throws QHEPSException, IOException;

	public Integer updateBaseline(String fileData, String bguid, String baselineInfo, String comments, String userName)
			throws QHEPSException, QHPlatformException, JsonProcessingException;

	/**
	 * Checks a title against a list the caller has already loaded instead of querying for one.
	 */
	public boolean validateTitle(List<BaselineDTO> existingBaselineList, String title, String locale);

	public Integer duplicateBaseline(BaselineDTO baselineDTO, String userName) throws QHPlatformException;

	public List<BaselineDTO> getBaselineByIds(List<String> baselineIds, String locale);
	
	/**
	 * Returns RpFailedBaselineActionDTO records, the same type the asynchronous sender builds when
	 * a remote call fails.
	 */
	public List<RpFailedBaselineActionDTO> getAllFailedCommands(String tenantId);
	
	/**
	 * The caller builds the Mongo Criteria that selects which failed records are removed.
	 */
	public void deleteFailedCommands(Criteria failedCommandCriteria,String tenantId);
}
