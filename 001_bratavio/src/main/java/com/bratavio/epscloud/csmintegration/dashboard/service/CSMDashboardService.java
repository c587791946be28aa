package com.bratavio.epscloud.csmintegration.dashboard.service;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.dashboard.model.DashboardChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.model.DashboardLineChartDataDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import org.springframework.stereotype.Service;

/**
 * Interface for Dashboard services
 * 
 * @param <T>
 */
@Service
public interface CSMDashboardService<T extends DashboardDTO> extends BaseService<DashboardDTO> {

	/**
	 * Gets the line chart data for dashboard
	 * 
	 * @param chartId
	 * @param days
	 *            duration in days
	 * @param timeZoneOffset
	 * @param locale
	 * @param tenantId
	 * @return DashBoardLineChartDataDTO
	 * @throws QHPlatformException
	 * @throws ParseException 
	 */
	public DashboardLineChartDataDTO getLineChartData(int chartId, int days, String timeZoneOffset 
			, Locale locale, String tenantId) throws QHPlatformException, ParseException;
	
	/**
	 * Service used to get Total count of clients for CSM.
	 * 
	 * @param tenantId
	 * @return long value.
	 */
	public long getCount(String tenantId) throws QHEPSException;
	
	/**
	 * Service to return List of DashBoardDataDTO for CSM
	 * 
	 * @return List of pie chart data.
	 * @throws QHPlatformException 
	 * @throws ParseException 
	 */
	public List<DashboardChartDataDTO> getPieChartData(int chartId, int days, String timeZoneOffset,Locale locale,String tenantId) throws QHPlatformException, ParseException;
	
	/** Service used to get Not Protected Client's list along with its licenses for CSM.
	 * 
	 * @param tenantId
	 * @param clientFilter
	 * @param searchColumnId
	 * @param searchText
	 * @param pagableSortable
	 * @return RecordsDTO<ClientDTO>
	 * @throws QHEPSException
	 */
	public RecordsDTO<ClientDTO> getClientDataList(String tenantId, Integer searchColumnId, String searchText,
			List<String> clientFilter, String timeZoneOffset, PagableSortable pagableSortable) throws QHEPSException;
	
	/**
	 * Gets the endpoint counts grouped by days since last connection, for CSM.
	 * 
	 * @param timeZoneOffset
	 * @param locale
	 * @param tenantId
	 * @return List of DashboardChartDataDTO
	 * @throws QHPlatformException 
	 * @throws ParseException 
	 */
	 public List<DashboardChartDataDTO> getLastConnectedEndpointsCount(String timeZoneOffset, Locale locale,
			String tenantId) throws QHPlatformException, ParseException ;

}
