/*
 * Stores and selects pending action commands per client in MongoDB. insertClientActions walks the
 * requested client GUIDs and loads each client's command document through
 * checkForExistingClientAction. It hands the new command to addClientActionCommands, which maps
 * the numeric id to an enum and, for scan and tune-up commands, has insertPayload copy the first
 * stored settings document into the command before the client document is saved.
 * getCompatibleClientListForAction builds a per-action Criteria over client documents, using
 * getCriteriaForPlatformFilterIdsAndFilterUpgrade for upgrades, and returns matching clients with
 * only their GUID fetched.
 */
package com.bratavio.epscloud.actioncommand.dao.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.MongoCollection;
import com.bratavio.epscloud.actioncommand.constant.ClientActionCommandConstant;
import com.bratavio.epscloud.actioncommand.constant.EnumClientActionCommandID;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.actioncommand.constant.EnumWindowsOSType;
import com.bratavio.epscloud.actioncommand.dao.ClientActionCustomDAO;
import com.bratavio.epscloud.actioncommand.model.ActionCommandDTO;
import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.model.Settings;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class ClientActionDAOImpl extends CustomDAOImpl<ClientActionCommandDTO> implements
		ClientActionCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientActionDAOImpl.class);

	public ClientActionDAOImpl() {
		super();
	}

	/**
	 * Method checkForExistingClientAction.
	 * @param clientGuid String
	 * @return ClientActionCommandDTO
	 */
	@Override
	public ClientActionCommandDTO checkForExistingClientAction(String clientGuid) {
		QHLOGGER.info("Entry");
		// findOne returns the first document for this clientGuid or null when the client has no
		// command document yet; insertClientActions treats null as the signal to create a new one.
		Query query = Query.query(Criteria.where("clientGuid").is(clientGuid));
		ClientActionCommandDTO tempClientAction = mongoTemplate.findOne(query, ClientActionCommandDTO.class);
		return tempClientAction;
	}
	
	/**
	 * Loads the first settings document of the given collection and sets it as
	 * the payload of the command; without settings type or collection the payload is cleared.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void insertPayload(ActionCommandDTO actionCommandDTO, Class typeOfSettings, String typeOfCollection) throws QHEPSException {

		QHLOGGER.info("Entry");
		Settings settings = null;
		Document objectSettings = null;
		MongoCollection<Document> collection = null;
		Map <String,Object> mapSettings = null;
		// Unknown properties are ignored so stored fields that the target settings class lacks
		// don't fail the conversion below.
		ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		if (null != typeOfSettings && null != typeOfCollection) {

			try {

					collection = mongoTemplate.getCollection(typeOfCollection);
					// Only the first document the collection returns is used as the settings
					// source; an empty collection is rejected just below.
					objectSettings = collection.find().first();
					if (null == objectSettings) {
						QHLOGGER.error("insertPayload: no settings document in " + typeOfCollection);
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}
					// The id is read before the bookkeeping keys are removed, because it is put
					// back below as a string under "id" while _id, _class and the timestamps are
					// kept out of the conversion.
					Serializable id = (Serializable) objectSettings.get("_id");
					objectSettings.remove("_id");
					objectSettings.remove("_class");
					objectSettings.remove("createdTs");
					objectSettings.remove("updatedTs");

					// The document is read as JSON into a generic map so Jackson can bind it to the
					// requested settings class by field name; stored names that the class doesn't
					// know are skipped, and the id is what the payload's DBRef keeps. Any parse or
					// mapping failure below is reported to the caller as invalid input.
					mapSettings = mapper.readValue(objectSettings.toJson(), Map.class);
					mapSettings.put("id", id.toString());

					settings = (Settings) mapper.convertValue(mapSettings, typeOfSettings);
					actionCommandDTO.setPayload(settings);

			} catch (JsonParseException e) {
				QHLOGGER.error("insertPayload(1): "+e);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				
			} catch (JsonMappingException e) {
				QHLOGGER.error("insertPayload(2): "+e);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				
			} catch (IllegalArgumentException e) {
				QHLOGGER.error("insertPayload(3): "+e);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				
			} catch (IOException e) {
				QHLOGGER.error("insertPayload(4): "+e);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				
			}
			
		}
		
		else{
			// A null settings type or collection name leaves the command with no payload at all,
			// clearing any earlier one.
			actionCommandDTO.setPayload(null);
		}
	}
	
	/**
	 * This method inserts ClientAction for specified Client GUID otherwise insert cmd in
	 * ClientActionCommand document
	 * @param actionCommandRequest
	 * @return int number of saved client actions
	 * @throws QHEPSException
	 */
	@Override
	public int insertClientActions(ActionCommandRequestDTO actionCommandRequest) throws QHEPSException {
		QHLOGGER.info("Entry");
		String clientGuid = null;
		List<String> clientGUIDList = actionCommandRequest.getClientGUIDs();
		if (null != clientGUIDList) {
			if (!clientGUIDList.isEmpty()) {
				int noOfSavedActions = 0;
				for (Iterator<String> itr = clientGUIDList.iterator(); itr
						.hasNext();) {
					// Reset for every GUID so a duplicate found for one client doesn't cause the
					// next client to be skipped.
					boolean isCmdPresent = false;
					clientGuid = itr.next();
					ClientActionCommandDTO clientActionCommand = checkForExistingClientAction(clientGuid);
					if (null != clientActionCommand) {
						for (Iterator<ActionCommandDTO> itrCmd = clientActionCommand
								.getCmd().iterator(); itrCmd.hasNext();) {
							// Duplicate check by command id: a client that already has this
							// command gets nothing added, nothing saved and is not counted, e.g.
							// three GUIDs where one already holds the command returns 2.
							if (itrCmd.next().getCmdId() == actionCommandRequest
									.getCmdId()) {
								isCmdPresent = true;
								break;
							}
						}
						if (isCmdPresent) {
							continue;
						}
					} else {
						// No stored document yet, so a new one is started for this GUID and filled
						// by addClientActionCommands.
						clientActionCommand = new ClientActionCommandDTO();
						clientActionCommand.setClientGuid(clientGuid);
					}

					clientActionCommand = addClientActionCommands(actionCommandRequest, clientActionCommand);
					// Each client is saved as soon as it is built; if a later GUID throws, for
					// example because no settings document exists, the earlier saves stay in place
					// and no count is returned.
					mongoTemplate.save(clientActionCommand);
					noOfSavedActions++;
				}
				return noOfSavedActions;
			} else {
				// Null and empty GUID lists are both rejected with the same invalid-input error.
				QHLOGGER.error("Client guid list is empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		} else {
			QHLOGGER.error("Client guid list is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * Method addClientActionCommands.
	 * @param actionCommandRequest ActionCommandRequestDTO
	 * @param clientActionCommand ClientActionCommandDTO
	 * @throws QHEPSException
	 * @return ClientActionCommandDTO
	 */
	private ClientActionCommandDTO addClientActionCommands(
	ActionCommandRequestDTO actionCommandRequest,
			ClientActionCommandDTO clientActionCommand) throws QHEPSException {
		QHLOGGER.debug("Entry");
		ActionCommandDTO actionCommand = new ActionCommandDTO();
		EnumClientActionCommandID enumCommandId;
		try {
			// find reports an unknown command id by throwing ArrayIndexOutOfBoundsException, which
			// is turned into the invalid-input error here.
			enumCommandId = EnumClientActionCommandID.find(actionCommandRequest.getCmdId());
		} catch (ArrayIndexOutOfBoundsException e) {
			QHLOGGER.error("addClientActionCommands: "+e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
			
			actionCommand.setCmdId(actionCommandRequest.getCmdId());
			// A fresh GUID is generated for each command, so the same command id added to several
			// clients gets a distinct command GUID on each.
			actionCommand.setCommandGuid(CommonUtils.generateGuid());

			// Only four command ids are accepted: scan and tune-up carry a settings payload,
			// update and remote uninstall carry none, and any other enum value throws before the
			// command is attached.
			switch(enumCommandId){
			
			case ACTION_COMMAND_REQUEST_SCAN_SETTINGS_COMMAND_ID:

			insertPayload(actionCommand, OnDemandScanSettingsDTO.class, "onDemandScanSettings");
			break;
			
			case ACTION_COMMAND_REQUEST_TUNEUP_SETTINGS_COMMAND_ID:

			insertPayload(actionCommand, OnDemandTuneupSettingsDTO.class, "onDemandTuneupSettings");
			break;

			case ACTION_COMMAND_REQUEST_UPDATE_SETTINGS_COMMAND_ID:

			case ACTION_COMMAND_REQUEST_REMOTE_UNINSTALL_COMMAND_ID:

			// Do Nothing because there is no Settings to send for these command ID
			break;

			default:
			QHLOGGER.error("Invalid command id");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

			/* DTO populated and added to the command array of clientActionCommandDTO */
			if (null == clientActionCommand.getCmd()
					|| clientActionCommand.getCmd().isEmpty()) {
				clientActionCommand.setCmd(new ArrayList<ActionCommandDTO>());
			}
			clientActionCommand.getCmd().add(actionCommand);

		return clientActionCommand;
	}

	/**
	 * This method deletes ClientActions from ClientActionCommand document as per
	 * client guid
	 * 
	 * @param clientGuid
	 *            - String representing id of the Client
	 * @return void
	 */
	@Override
	public void deleteCommandByClientGuid(String clientGuid)
	{
		QHLOGGER.info("Entry");

		Query query = Query.query(Criteria.where("clientGuid").is(clientGuid));
		// Removes every command document with this clientGuid, not only the first one.
		mongoTemplate.remove(query, ClientActionCommandDTO.class);
	}
	
	/**
	 * This method will return compatible clients as per action and List of GUID
	 * 
	 * @param iActionID
	 *            - An integer representing action id
	 * @param clientGUIDList
	 *            List of Strings
	 * @param clientPlatformIdVersionMap
	 *            Map of platform id to client version used for upgradation
	 * @throws QHEPSException
	 * @return List<ClientDTO>
	 */
	@Override
	public List<ClientDTO> getCompatibleClientListForAction(int iActionID,
			List<String> clientGUIDList, Map<Integer,Long> clientPlatformIdVersionMap )
			throws QHEPSException {

		QHLOGGER.info("Entry");
		
		QHLOGGER.info("Action:"+iActionID);
		QHLOGGER.info("GuidList:"+clientGUIDList);
		
		List<ClientDTO> compatibleClientList = null;

		// valueOf gives null for an unknown action id, and then the method returns null rather
		// than an empty list, so callers must handle a null result.
		CSPerformActionId clientPerformActionId = CSPerformActionId.valueOf(iActionID);
		
		if(null==clientPerformActionId)
		{
			QHLOGGER.error("Invalid action:"+iActionID+"Exit.");
			return compatibleClientList;
		}

		QHLOGGER.info("Action Id:"+clientPerformActionId);
		
		
		// Each case adds its conditions to this one Criteria; the GUID and isRemoved filters added
		// after the switch apply to every case that doesn't return or throw.
		Criteria criteria = new Criteria();
		switch (clientPerformActionId) {
		case CS_PERFORM_ACTION_ID_DAR_SCAN:
		case CS_PERFORM_ACTION_ID_STOP_DAR_SCAN:
			
			// DAR scans require an AV section, a DLP license flag of 1 and a Windows or Mac
			// platform, the platform choice being an $or nested inside $and.
			criteria.and("clientAV").exists(true);
			criteria.and("clientAgent.isDlpLicense").is(1);
			Criteria orCriteria = new Criteria();
			orCriteria.orOperator(Criteria.where("clientOs.platformId").is(Integer.valueOf(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()))
					,Criteria.where("clientOs.platformId").is(Integer.valueOf(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId())));
			criteria.andOperator(orCriteria);
			break;

		case CS_PERFORM_ACTION_ID_VIRUS_SCAN:
		case CS_PERFORM_ACTION_ID_STOP_VIRUS_SCAN:
			criteria.and("clientAV").exists(true);
			break;

		case CS_PERFORM_ACTION_ID_TUNEUP:
		case CS_PERFORM_ACTION_ID_STOP_TUNEUP:

			criteria.and("clientAV").exists(true);
			criteria.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());
			// Tune-up also excludes Windows OS ids found in the server type list from
			// ClientActionCommandConstant.
			criteria.and("clientOs.osId").nin(ClientActionCommandConstant.getWindowsServerTypeList());
			break;

		case CS_PERFORM_ACTION_ID_APPLICATION_CONTROL_SCAN:
		case CS_PERFORM_ACTION_ID_STOP_APPLICATION_CONTROL_SCAN:
			criteria.and("clientAV").exists(true);
			criteria.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());

			break;

		case CS_PERFORM_ACTION_ID_ENUM_NETWORK:
			criteria.and("clientAgent").exists(true);

			criteria.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());

			break;

		case CS_PERFORM_ACTION_ID_UPDATE:
			Criteria orCriteria1 = new Criteria();
			criteria.and("clientAV").exists(true);
			criteria.andOperator(orCriteria1);
			break;

		case CS_PERFORM_ACTION_ID_ASSIGN_UPDATE_AGENT_ROLE:
			criteria.and("clientAV").exists(true);
			// Assigning the update-agent role only picks Windows clients at or above the Vista OS
			// id that have no updateAgent field; revoking below mirrors this with the field
			// required.
			criteria.and("updateAgent").exists(false);
			criteria.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());
			criteria.and("clientOs.osId").gte(EnumWindowsOSType.OS_TYPE_WINDOWS_VISTA_ID.getId());

			break;

		case CS_PERFORM_ACTION_ID_REVOKE_UPDATE_AGENT_ROLE:
			criteria.and("clientAV").exists(true);
			criteria.and("updateAgent").exists(true);
			criteria.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());
			criteria.and("clientOs.osId").gte(EnumWindowsOSType.OS_TYPE_WINDOWS_VISTA_ID.getId());

			break;

		case CS_PERFORM_ACTION_ID_ASSIGN_DLP:
			criteria.and("clientAV").exists(true);
			// Assigning DLP picks AV clients on Windows or Mac whose license flag is 0, while
			// revoking only needs the flag at 1.
			criteria.and("clientAgent.isDlpLicense").is(0);
			Criteria orCriteriaForDLP = new Criteria();
			orCriteriaForDLP.orOperator(Criteria.where("clientOs.platformId").is(Integer.valueOf(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()))
					,Criteria.where("clientOs.platformId").is(Integer.valueOf(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId())));
			criteria.andOperator(orCriteriaForDLP);
			break;
		case CS_PERFORM_ACTION_ID_REVOKE_DLP:
			criteria.and("clientAgent.isDlpLicense").is(1);
			break;
		case CS_PERFORM_ACTION_ID_UPGRADATION:
			
			// With an empty version map no platform has a target version, so null is returned
			// without querying.
			if(clientPlatformIdVersionMap.isEmpty())
				return compatibleClientList;
			criteria.and("clientAgent").exists(true);
			criteria.andOperator(getCriteriaForPlatformFilterIdsAndFilterUpgrade(clientPlatformIdVersionMap));
			
			
			break;

		case CS_PERFORM_ACTION_ID_PATCH_SCAN:
		case CS_PERFORM_ACTION_ID_STOP_PATCH_SCAN:
			criteria.and("clientAV").exists(true);
			criteria.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());

			break;

		case CS_PERFORM_ACTION_ID_REMOTE_UNINSTALL_CLIENT:
		case CS_PERFORM_ACTION_ID_STOP_REMOTE_UNINSTALL_CLIENT:
			// Remote uninstall and its stop action are limited to clients whose clientType is 1.
			criteria.and("clientAgent.clientType").is(1);
			break;

		case CS_PERFORM_ACTION_ID_UA_UPDATE_NOW:
		case CS_PERFORM_ACTION_ID_UA_ROLLBACK:
			// These actions add no conditions, so only the GUID and not-removed filters below
			// apply.
			break;

		default:
			QHLOGGER.error("No client filtered..");
			// Every other action is rejected with NO_CLIENT_FILTERED instead of matching all
			// listed clients.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_CLIENT_FILTERED);
		}
		
		criteria.and("clientGuid").in(clientGUIDList);
		criteria.and("clientAgent.isRemoved").is(0);
		
		Query query = Query.query(criteria);
		// Only clientGuid, plus the _id MongoDB returns by default, is fetched, so the other
		// fields of the returned ClientDTOs stay unset.
		query.fields().include("clientGuid");
		compatibleClientList = mongoTemplate.find(query, ClientDTO.class);
		
		return compatibleClientList;		
		
	}

	/**
	 * Builds an OR criteria matching clients of each platform in the map whose
	 * client version is lower than the mapped version.
	 */
	private Criteria getCriteriaForPlatformFilterIdsAndFilterUpgrade(
			Map<Integer,Long> clientPlatformIdVersionMap) {

		Criteria criteria =  new Criteria();		

		// A null or empty map gives an empty Criteria with no conditions.
		if(clientPlatformIdVersionMap==null || clientPlatformIdVersionMap.isEmpty()==true)
			return criteria;

		Criteria criteria_upgrade_win=null;
		Criteria criteria_upgrade_mac=null;
		Criteria criteria_upgrade_linux = null;
		// Each platform present in the map gets its own branch requiring that platform id and an
		// lclientVersion strictly below the mapped version, e.g. {Windows: 500, Linux: 300}
		// matches Windows clients below 500 or Linux clients below 300, and a client already at
		// 500 is left out.
		if(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) !=null){
			criteria_upgrade_win=new Criteria();
			criteria_upgrade_win.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId());
			criteria_upgrade_win.and("clientAgent.lclientVersion").lt(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()));
		}
		if(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId())!=null){
			criteria_upgrade_mac=new Criteria();
			criteria_upgrade_mac.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId());	  
			criteria_upgrade_mac.and("clientAgent.lclientVersion").lt(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()));
			// Mac branches also require clientOs.osVersion to match this regular expression, so a
			// Mac client whose version string fails it is never selected for upgrade.
			criteria_upgrade_mac.and("clientOs.osVersion").regex("((10\\.[^7,8])|(10\\.[0-9][0-9]+)|([1-9][1-9]\\.[0-9]+))\\.[0-9]+$");
			
		} 
		
		if(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId())!=null){
			criteria_upgrade_linux=new Criteria();
			criteria_upgrade_linux.and("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId());	  
			criteria_upgrade_linux.and("clientAgent.lclientVersion").lt(clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()));		
		}
		
		List<Criteria> listCriteria = new ArrayList<Criteria>();
		if(null!=criteria_upgrade_win)
		{
			listCriteria.add(criteria_upgrade_win);
		}
		if(null!=criteria_upgrade_mac)
		{
			listCriteria.add(criteria_upgrade_mac);
		}
		
		if(null!=criteria_upgrade_linux)
		{
			listCriteria.add(criteria_upgrade_linux);
		}
		// A fresh Criteria holds only the $or of the branches built above, added in Windows, Mac,
		// Linux order.
		criteria = new Criteria();
		criteria.orOperator(listCriteria.toArray(new Criteria[] {})); 
		return criteria;
	}
}
