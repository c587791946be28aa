/*
 * Declares the persistence operations for upgrade metadata: upgradation records keyed by version
 * type and platform, the single server-upgrade record with its download status, and server
 * information with its list of served client GUIDs. UpgradationDAO combines this interface with
 * the generic BaseDAO, and UpgradationDAOImpl supplies the MongoDB implementation. The long
 * returned by most mutators is a count or status whose meaning differs per method.
 */
package com.bratavio.epscloud.upgradation.dao;

import com.bratavio.epscloud.common.model.ServedClientGuidDTO;
import com.bratavio.epscloud.upgradation.constant.EnumDownloadStatus;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.ServerUpgradeDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.simple.parser.ParseException;

public interface UpgradationCustomDAO extends CustomDAO<UpgradationDTO> {
  /**
   * 
   * @param versionType
   * @return {@link List}
   */
  List<UpgradationDTO> getUpgradationDTOList(byte versionType);

  /**
   * 
   * @param upgradationInfo
   * @return long
   */
  long saveUpgradeInformation(UpgradationDTO upgradationInfo);

  boolean saveServerInformation(ServerInformationDTO serverInformationDTO);

  ServerInformationDTO getServerInformation(String EPSVersion);

  ServerUpgradeDTO getServerUpdateInfo(String tenantId);

  long saveServerUpgradeInfo(ServerUpgradeDTO serverUpgradeInfo) throws JSONException, IOException, ParseException;

  /**
   * Sets the download status on the record with the given version; if no record matches, nothing
   * changes.
   */
  void updateServerUpgradeDTO(String version, EnumDownloadStatus downloadingFile);

  long removeServerUpgradeInfo(ServerUpgradeDTO serverUpgradeInfo);

  ServerInformationDTO getServerInformation();

  long deleteServerUpgradeInfo();

  long removeGuidEntryFromServer(Date deleteTs);

  long addServedClientGuidsOnServer(ServedClientGuidDTO servedClientGuid);

  long removeServedClientGuidFromServer(String servedClientGuid);

  ServerInformationDTO getServerInfByServedClientGuid();

  long removeServedClntGuidFrmSrvrAfterAVAckn(String servedClientGuid);

  List<UpgradationDTO> getUpgradationByTypeAndPlatform(byte type, byte platformId);

}
