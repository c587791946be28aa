/*
 * Declares the upgrade service contract. It stores and reads UpgradationDTO records and the
 * ServerInformationDTO that is returned without arguments. It has methods named for downloading,
 * pausing, resuming, retrying, cancelling and installing a server upgrade, and for keeping
 * served-client GUIDs on the server record. Most methods declare checked platform, IO or
 * JSON-parsing exceptions that callers must handle; the GUID and type-and-platform methods near
 * the end declare none.
 */
package com.bratavio.epscloud.upgradation.service;

import com.bratavio.epscloud.common.model.ServedClientGuidDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.upgradation.model.FileDownloadResponseDTO;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.ServerUpgradeDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.simple.parser.ParseException;

public interface UpgradationService<T extends UpgradationDTO> extends BaseService<UpgradationDTO> {
	List<UpgradationDTO> getUpgradationDTOList(byte type) throws QHPlatformException;
	/**
	 * Takes varargs, so callers may pass one id, several ids or an array, and a call with no ids
	 * also compiles.
	 */
	void deleteUpgradationDTOList(String... ids) throws QHPlatformException;
	long saveUpgradeInformation(UpgradationDTO upgradationDTO) throws QHPlatformException;
	boolean saveServerInformation(ServerInformationDTO serverInformationDTO)throws QHPlatformException;
	ServerInformationDTO getServerInformation()throws QHPlatformException;
	String getUpgradePackVersion() throws QHEPSException;
	ServerUpgradeDTO getServerUpgradeInfo(String tenantId) throws QHPlatformException, IOException;
	/**
	 * Declares org.json's JSONException alongside json-simple's ParseException, so callers must
	 * handle exceptions from two JSON libraries.
	 */
	long saveServerUpgradeInfo(
			ServerUpgradeDTO serverUpgradeDTO) throws JSONException, IOException, ParseException;
	/**
	 * Also declares InterruptedException, so callers must catch or rethrow it along with the
	 * platform and IO exceptions.
	 */
	int downloadUpgradePack(String currentVersion, String newVersion) throws QHPlatformException, InterruptedException, IOException;
	int upgradeNewVersion(String currentVersion) throws QHPlatformException, JSONException, IOException, ParseException;
	boolean pauseDownload(String tenantId, String currentVersion) throws QHPlatformException, IOException;
	boolean resumeDownload(String tenantId) throws QHPlatformException, IOException ;
	FileDownloadResponseDTO getFileReadPercentage(String tenantId) throws QHPlatformException;
	long updateServicePackVersion(String tenantId, String spName) throws QHPlatformException;
	boolean tryAgainDownload(String tenantId) throws QHPlatformException, IOException;
	long deletServerUpgradeInfo() throws QHPlatformException;
	boolean cancelDownload(String tenantId) throws QHPlatformException, IOException;
	/**
	 * From here on no checked exceptions are declared, so failures can surface only as unchecked
	 * exceptions or as return values.
	 */
	long removeGuidEntryFromServer(int epsModuleId);

	long addServedClientGuidsOnServer(ServedClientGuidDTO servedClientGuidDTO);

	long removeServedClientGuidFromServer(String servedClientGuid);

	ServerInformationDTO getServerInfByServedClientGuid();

	List<UpgradationDTO> getUpgradationByTypeAndPlatform(byte type, byte platformId);
	long removeAVAckngServedClientGuidFromServer(String servedClientGuid);

}
