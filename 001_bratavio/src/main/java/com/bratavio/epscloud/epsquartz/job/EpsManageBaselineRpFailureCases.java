package com.bratavio.epscloud.epsquartz.job;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.RpBaselineRequestDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.RpFailedBaselineActionDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.service.BaselineAsyncService;
import com.bratavio.epscloud.configuration.applicationcontrol.service.BaselineService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.rp.core.common.model.response.RPServerAPIResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;

/**
 * @category Eps cloud cron job to check whether all the failed cases ie delete
 *           and post cases are sent to Rp or not and according to that action
 *           will be taken
 */
@Service
public class EpsManageBaselineRpFailureCases extends AbstractQuartzJob {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageBaselineRpFailureCases.class);

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private BaselineAsyncService baselineAsyncService;

	@Autowired
	private BaselineService<BaselineDTO> baselineService;

	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Only ACTIVE tenants are processed, one after another. A null or empty list returns before
	 * the exit log. An exception escaping one tenant stops the tenants after it.
	 */
	@Override
	protected void performJob(JobDataMap jobDataMap) {

		QHLOGGER.info("Entry");

		List<TenantDTO> tenants = null;
		tenants = tenantOnBoardingEpsService.getAllTenantsbyStatus(TenantStatus.ACTIVE);
		if (null != tenants && !tenants.isEmpty()) {
			for (int index = 0; index < tenants.size(); index++) {
				sendFailedRpCommands(tenants.get(index));
			}
		} else {
			QHLOGGER.info("No tenants found");
			return;
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Splits the tenant's failed entries by HTTP method and sends the DELETE entries before the
	 * POST entries. Entries with any other method are left in the collection. A null httpMethod
	 * throws inside the filters.
	 */
	private void sendFailedRpCommands(TenantDTO tenantDTO) {
		QHLOGGER.info("Entry");

		// Getting All the failed commands entries from the RP failed command
		// collection
		List<RpFailedBaselineActionDTO> failedCommands = baselineService.getAllFailedCommands(tenantDTO.getTenantId());
		// Filtering entries into two categories
		// 1. Filtering all the entries from DB where Http Method is delete
		List<RpFailedBaselineActionDTO> failedDeleteCommands = failedCommands.stream()
				.filter(failedCommand -> failedCommand.getHttpMethod().equals(HttpMethod.DELETE.name()))
				.collect(Collectors.toList());

		// 2. Filtering all the entries from DB where Http Method is post
		List<RpFailedBaselineActionDTO> failedPostCommands = failedCommands.stream()
				.filter(failedCommand -> failedCommand.getHttpMethod().equals(HttpMethod.POST.name()))
				.collect(Collectors.toList());

		// DELETE and POST are handled independently, so a failed DELETE batch does not hold back
		// the POST retries.
		sendDeleteFailedCommands(failedDeleteCommands, tenantDTO.getTenantId());
		sendPostFailedCommands(failedPostCommands, tenantDTO.getTenantId());
		QHLOGGER.info("Exit");
	}

	/**
	 * Every failed DELETE entry of the tenant goes to RP in one batched request of
	 * productGuid/baselineGuid pairs.
	 */
	private void sendDeleteFailedCommands(List<RpFailedBaselineActionDTO> failedDeleteCommands, String tenantId) {
		QHLOGGER.info("Entry");

		List<RpBaselineRequestDTO> listOfDeleteCommands = new ArrayList<>();
		for (RpFailedBaselineActionDTO failedCommand : failedDeleteCommands) {
			// Appending all the commands , productGuid and Baselineguid to the
			// request that is to be sent to RP
			listOfDeleteCommands
					.add(new RpBaselineRequestDTO(failedCommand.getProductGuid(), failedCommand.getBaselineGuid()));
		}
		QHLOGGER.info(listOfDeleteCommands.toString());
		ObjectMapper mapper = new ObjectMapper();
		try {
			// With no DELETE entries, no request is made and nothing is removed.
			if (listOfDeleteCommands.size() > 0) {
				String payload = mapper.writeValueAsString(listOfDeleteCommands);
				RPServerAPIResponse apiResponse = baselineAsyncService
						.restCallToRpServer(epsProperties.getApiTokenUrl() + "/baseline/", payload, HttpMethod.DELETE, tenantId);
				// A failed response keeps every DELETE entry, so the whole batch is resent on the
				// next run.
				if (apiResponse.isActionStatus()) {
					// Entries are to be deleted from DB after all the commands
					// are sent to RP server successfully
					Criteria criteria = Criteria.where("httpMethod").is(HttpMethod.DELETE.name());
					baselineService.deleteFailedCommands(criteria, tenantId);
				}
			}
		} catch (Exception e) {
			// Serialization and REST errors are only logged. The DELETE entries stay for the next
			// run.
			QHLOGGER.error("Error while sending delete command to RP server " + e);
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Each POST entry is uploaded on its own with its baseline JSON. The try sits inside the loop,
	 * so one failing baseline does not stop the rest.
	 */
	private void sendPostFailedCommands(List<RpFailedBaselineActionDTO> failedPostCommands, String tenantId) {
		QHLOGGER.info("Entry");
		// For Post Commands, can't combine cases in list. Baseline json has to
		// be uploaded one by one in RP
		for (RpFailedBaselineActionDTO failedCommand : failedPostCommands) {
			try {
				// Any QHEPSException thrown in this block is taken to mean the baseline file is
				// gone. The entry is then removed so it is not retried on every run.
				byte[] fileContent = baselineService.getBaselineJsonBytesByBguid(failedCommand.getBaselineGuid(), tenantId);
				RpBaselineRequestDTO rpBaselineRequestDTO = new RpBaselineRequestDTO(failedCommand.getProductGuid(),
						new String(fileContent), failedCommand.getBaselineGuid());
				QHLOGGER.info(rpBaselineRequestDTO);
				ObjectMapper objectMapper = new ObjectMapper();
				String payload = objectMapper.writeValueAsString(rpBaselineRequestDTO);
				RPServerAPIResponse apiResponse = baselineAsyncService.restCallToRpServer(
						epsProperties.getApiTokenUrl() + "/baseline/uploadfile", payload, HttpMethod.POST, tenantId);
				// A failed response keeps the entry for the next run.
				if (apiResponse.isActionStatus()) {
					// Removing the failed command where baseline is successfully uploaded to RP
					// server
					deleteFailedCommandByBaselineGuid(failedCommand.getBaselineGuid(), tenantId);
				}
			} catch (QHEPSException e) {
				QHLOGGER.info("File is not present for baselineGuid = "
						+ failedCommand.getBaselineGuid() + " so deleting its entry from failed commands");
				deleteFailedCommandByBaselineGuid(failedCommand.getBaselineGuid(), tenantId);
			} catch (Exception e) {
				QHLOGGER.error("Error while sending delete command to RP server " + e);
			}

		}
		QHLOGGER.info("Exit");

	}

	/**
	 * Matches both POST and the guid, so a DELETE entry with the same baselineGuid is kept.
	 */
	private void deleteFailedCommandByBaselineGuid(String baselineGuid, String tenantId) {
		QHLOGGER.info("Entry");
		// Removing the failed post command entry of the given baseline
		Criteria criteria = new Criteria();
		criteria.and("httpMethod").is(HttpMethod.POST.name());
		criteria.and("baselineGuid").is(baselineGuid);
		baselineService.deleteFailedCommands(criteria, tenantId);
		QHLOGGER.info("Exit");
	}

}
