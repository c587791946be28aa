/*
 * Declares the service contract for asset management reports. It stores a batch of asset rows for
 * a client agent, then reads them back by report id or by a GenericReportFilterDTO as a plain
 * list, a count, a RecordsDTO page or localized string rows.
 */
package com.bratavio.epscloud.reports.assetmgmnt.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public interface AssetMgmntService<T extends AssetMgmntDTO> extends BaseService<AssetMgmntDTO>{
	
	public List<AssetMgmntDTO> getAssetMgmntReportsById(String reportId, PagableSortable pagable, String cultureId, String timeZone) throws QHPlatformException;
	
	/**
	 * Takes the batch as a list together with its owning client, and takes the timestamp as a
	 * String rather than a number.
	 */
	public int insertAssetMgmntReports(String clientInfoId, ClientAgentDTO client, List<AssetMgmntDTO> assetReportsDTO, String stringTimeStampInMiliSec) throws QHPlatformException;
	
	public long getAssetMgmntReportsCountByDTO(GenericReportFilterDTO dto, String cultureId, String timeZone) throws QHPlatformException;
	
	/**
	 * Paging comes from pagable, and needFullResult is the extra flag that sets this apart from
	 * the list lookups.
	 */
	public RecordsDTO<AssetMgmntDTO> getReportsRecords(GenericReportFilterDTO tableFilter, PagableSortable pagable, String cultureId, boolean needFullResult, String timeZone) throws QHPlatformException;

	/**
	 * This lookup declares QHEPSException instead of QHPlatformException, so callers must catch a
	 * different type than for its siblings.
	 */
	public List<AssetMgmntDTO> getAssetMgmntReportsByDTO(GenericReportFilterDTO dto, PagableSortable pagable, String cultureId, String timeZone) throws QHEPSException;

	/**
	 * Returns each row as a list of strings and needs a Locale in addition to cultureId and
	 * timeZone.
	 */
	List<List<String>> getLocalizedAssetMgmntReportsByDTO(GenericReportFilterDTO dto, PagableSortable pagable,
			String cultureId, String timeZone, Locale locale) throws QHPlatformException;

	String getAssetDetailsResourceString(AssetMgmntDTO assetReport, Map<String, String> reportViewMap);
	
}
