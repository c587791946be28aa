/*
 * Upserts each reported machine that the DAO does not find protected, stamping it with the batch's
 * enumerated time, and deletes the stored record of any reported machine that is now protected.
 * Each batch ends with a purge of records not updated for 180 days. Every tenantId-taking method
 * except saveMachineInfo sets that tenant in RequestInfoHolder before any DAO or BaseServiceImpl
 * call.
 */
package com.bratavio.epscloud.actioncommand.service.impl;

import com.bratavio.epscloud.actioncommand.dao.UnprotectedClientsDAO;
import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.actioncommand.model.UnprotectedClientsDTO;
import com.bratavio.epscloud.actioncommand.service.UnprotectedClientsService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Service for storing, listing and purging unprotected client machine information
 * 
 */

@Service
@EnableMongoAuditing
public class UnprotectedClientsServiceImpl extends BaseServiceImpl<MachineInfoDTO>
		implements UnprotectedClientsService<MachineInfoDTO> {

	@Autowired
	UnprotectedClientsDAO<MachineInfoDTO> unprotectedClientsDAO;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UnprotectedClientsServiceImpl.class);

	@Override
	public int saveUnprotectedClients(UnprotectedClientsDTO unprotectedClients, String tenantId) throws QHPlatformException {
		
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);	
		
		int recordsAddedCount = 0;
		
		// getMachineInfoDTOList must be non-null; an empty list saves nothing but still runs the
		// purge.
		for (MachineInfoDTO machineInfo : unprotectedClients.getMachineInfoDTOList()) {
			
			// The stored record is looked up before the protection check because both branches use
			// it.
			MachineInfoDTO machineInfoLocal = unprotectedClientsDAO.findMachineInfo(machineInfo);	
			
			
			if (!unprotectedClientsDAO.isProtected(machineInfo)) {
				
				machineInfo.setEnumeratedTime(unprotectedClients.getEnumeratedTime());
				
				if (machineInfoLocal != null) {
					// Copying the stored id makes update overwrite the existing record instead of
					// adding a second one.
					machineInfo.setId(machineInfoLocal.getId());
					update(machineInfo);
				} else
					save(machineInfo);
				
				// Inserts and updates both count: for three machines where one is protected, one
				// is already stored and one is new, the result is 2.
				recordsAddedCount++;
			}
			else {
				
				if (machineInfoLocal != null)
					delete(machineInfoLocal);
			}
				
				
		}
		
		// The purge's deleted count is discarded, so the return value covers only this batch.
		deleteOlderUnprotectedClients(180, tenantId);	
		
		return recordsAddedCount;
	}

	@Override
	public SaveResponseDTO saveMachineInfo(MachineInfoDTO machineInfo, String tenantId) throws QHPlatformException {

		// tenantId is not applied here, so save runs with whatever tenant RequestInfoHolder
		// already holds.
		return save(machineInfo);
	}

	@Override
	public List<MachineInfoDTO> getMachineInfoList(PagableSortable pagableSortable, String tenantId) throws QHEPSException {
		
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);

		List<MachineInfoDTO> machineInfoList = unprotectedClientsDAO.get(getPageRequest(pagableSortable),
				getSort(pagableSortable));
		
		// Only a null list raises NO_RECORD_FOUND; an empty list is returned as it is.
		if(null == machineInfoList) {
			
			QHLOGGER.error("No unprotected clients found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		return machineInfoList;
	}

	@Override
	public long getMachineInfoCount(String tenantId) {
		
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);

		return unprotectedClientsDAO.getMachineInfoCount();
	}
	
	@Override
	public void deleteUnprotectedClientsOnClientInstallation(String endpointName, String domainName) {
		
		// No tenant is set here, so the delete runs under the tenant already in RequestInfoHolder.
		Criteria criteria = new Criteria();

		criteria.and("computerName").is(endpointName);
		criteria.and("domainName").is(domainName);

		unprotectedClientsDAO.deleteUnprotectedClients(criteria);
	}
	
	@Override
	public long deleteOlderUnprotectedClients(int days, String tenantId) {
		
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		
		long startDateInMillis = 0;		
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

		Criteria criteria = new Criteria();
		
		// The cast to long comes before the multiplications so that they do not overflow int: 180
		// days is 15,552,000,000 ms, beyond int's 2,147,483,647.
		startDateInMillis = cal.getTimeInMillis() - ((long)days * 24 * 60 * 60 * 1000);
		// The comparison is strictly less than, so a record updated exactly at the cutoff is kept.
		criteria.and("updatedTs").lt(new Date(startDateInMillis));	
		
		QHLOGGER.info("Exit");

		return unprotectedClientsDAO.deleteUnprotectedClients(criteria).getDeletedCount();
	}
}
