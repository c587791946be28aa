/*
 * Inserts migrated clients for one tenant until the tenant's free licences run out, mapping each
 * request onto a new ClientDTO with a resolved group. insertClient sets the tenant in
 * RequestInfoHolder, looks up the default group, and computes free licences as the total minus the
 * clients not removed. It then walks the list, calling createClientDTO and
 * ClientService.insertClient for each client. Duplicates are skipped without being counted, while
 * any other failure stops the loop and returns a failure code, leaving already inserted clients in
 * place.
 */
package com.bratavio.epscloud.migration.client.service.impl;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.ClientOsDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.migration.client.model.ClientAgentMigrationDTO;
import com.bratavio.epscloud.migration.client.model.ClientMigrationRequestDTO;
import com.bratavio.epscloud.migration.client.service.ClientMigrationService;
import com.bratavio.epscloud.migration.group.model.GroupIdMappingDTO;
import com.bratavio.epscloud.migration.group.service.GroupMigrationService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class ClientMigrationServiceImpl implements ClientMigrationService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientMigrationServiceImpl.class);
	@Autowired
	GroupMigrationService<GroupIdMappingDTO> groupMigrationService;

	@Autowired
	ClientService<ClientDTO> clientService;

	@Autowired
	GroupService<GroupDTO> groupService;

	@Autowired
	LicenceInfoService licenseInfoService;

	@Override
	public int insertClient(List<ClientMigrationRequestDTO> clientsJson, String tenantId,
			Map<String, String> groupIdMap) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Set first, because the default-group lookup below passes no tenant id.
		RequestInfoHolder.setTenantId(tenantId);
		
		ClientDTO clientDTO = new ClientDTO();
		ListIterator<ClientMigrationRequestDTO> clientList = clientsJson.listIterator();
		boolean isGroupIdMapEmpty = false;
		// Runs outside the try, so a failure here propagates as an exception instead of becoming
		// the failure code.
		String defaultGroupId = groupService.getdefaultGroup().getId();
		int limit = 0;
		
		try {
			long consumedLicenseCount = clientService.getClientCountNotRemoved(tenantId);
			int totalLicenseCount = licenseInfoService.getLicenceInfo(tenantId).getGeneralLicenceInfo().getLicenceCount();
			// Example: 100 licences with 97 clients leaves 3, so at most 3 new clients are
			// inserted; if the consumed count exceeds the total, the value is negative and nothing
			// is inserted.
			int avaiableLicenseCount = (int) (totalLicenseCount - consumedLicenseCount);

			if (groupIdMap.isEmpty()) {
				isGroupIdMapEmpty = true;
			}
			QHLOGGER.info("Map : "+groupIdMap);
			
			// limit counts only successful inserts, so the loop ends when it reaches the free
			// count or when the list runs out.
			while(avaiableLicenseCount > limit && clientList.hasNext()) {
				ClientMigrationRequestDTO clientMigrationDTO = clientList.next();
				clientDTO = createClientDTO(clientMigrationDTO, groupIdMap, defaultGroupId, isGroupIdMapEmpty);
				
				try {
					clientService.insertClient(clientDTO, tenantId);
				} catch(Exception e) {
					// Duplicates do not consume a licence
					if(("[" + EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD.toString() +"]").equalsIgnoreCase(e.getMessage())) {
						QHLOGGER.info("Duplicated Record :"+clientDTO.getClientGuid());
						continue;
					}
					// Any other exception reaches the outer catch, including a duplicate whose
					// message differs from the error code in square brackets (the match ignores
					// case).
					throw e;
				}
				limit++;
			}
			// Also true when the list ends just as the last free licence is used, or when no
			// licences were free at the start.
			if(avaiableLicenseCount == limit) {
				QHLOGGER.error("All avaliable license consumed");
			}
		} catch(Exception e) {
			QHLOGGER.error("Client migration failed" + e);
			// Callers get a status code instead of the exception.
			return EPSError.QH_ERROR_CLIENT_MIGRATION_FAILED.getErrorCode();
		}
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
		
	}

	private ClientDTO createClientDTO(ClientMigrationRequestDTO clientMigratinDTO,
			Map<String, String> groupIdMap, String defaultGroupId, boolean isGroupIdMapEmpty)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		ClientDTO clientDTO = new ClientDTO();
		ClientAgentDTO clientAgent = new ClientAgentDTO();
		ClientAgentMigrationDTO clientAgentMigrationDTO = clientMigratinDTO.getClientAgent();
		GroupDTO group = new GroupDTO();
		String groupId = groupIdMap.get(clientAgentMigrationDTO.getGroup());
		QHLOGGER.info(groupId);
		// Example: with the map {"5":"g5"}, group "5" gets g5, while group "7", or any group when
		// the map is empty, gets the default; "1" gets the default even if it is mapped.
		if(isGroupIdMapEmpty || null == groupId || clientAgentMigrationDTO.getGroup().equals("1")) {
			group.setId(defaultGroupId);
		} else {
			group.setId(groupId);
		}
		clientAgent.setClientType(clientAgentMigrationDTO.getClientType());
		clientAgent.setClientVersion(clientAgentMigrationDTO.getClientVersion());
		clientAgent.setDomainName(clientAgentMigrationDTO.getDomainName());
		clientAgent.setEndpointName(clientAgentMigrationDTO.getEndpointName());
		clientAgent.setIpAddressFromClient(clientAgentMigrationDTO.getIpAddressFromClient());
		clientAgent.setConnectionTime(clientAgentMigrationDTO.getConnectionTime().getTime());
		clientAgent.setGroup(group);
		clientAgent.setMacID1(clientAgentMigrationDTO.getMacID1());
		clientAgent.setMacID2(clientAgentMigrationDTO.getMacID2());
		clientAgent.setMacID3(clientAgentMigrationDTO.getMacID3());
		clientDTO.setClientGuid(clientMigratinDTO.getClientGuid());
		clientDTO.setClientAgent(clientAgent);
		// A missing OS block is replaced by an empty ClientOsDTO, so the stored client always has
		// one.
		if(null == clientMigratinDTO.getClientOs()) {
			clientDTO.setClientOs(new ClientOsDTO());
		} else {
			clientDTO.setClientOs(clientMigratinDTO.getClientOs());
		}
		QHLOGGER.info("Exit");
		return clientDTO;
	}

}
