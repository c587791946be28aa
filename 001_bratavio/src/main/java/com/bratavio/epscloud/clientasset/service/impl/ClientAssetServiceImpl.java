/*
 * Keeps each endpoint's stored inventory record in step with scans sent by its agent, and turns
 * the changes into asset-management report entries. updateClientAssetStatus is the write entry
 * point: when a stored record exists, updateClientAssetInfo merges the scan into it, using the
 * section report builders and the list-merging helpers, which all append to one shared report
 * list. That list is then inserted through the asset-management service and, if tenant settings
 * allow, forwarded to the SIEM server. When no record exists, the scan is checked for completeness
 * and saved as it is. Reads go through getClientAssetByClientGuid, which masks the operating
 * system product key before returning it.
 */
package com.bratavio.epscloud.clientasset.service.impl;

import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.epscloud.admin.siemintegration.service.SiemSettingService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientasset.dao.ClientAssetDAO;
import com.bratavio.epscloud.clientasset.model.AdapterDTO;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.model.ClientUserDTO;
import com.bratavio.epscloud.clientasset.model.EnumAdapterType;
import com.bratavio.epscloud.clientasset.model.NetworkAdapterDTO;
import com.bratavio.epscloud.clientasset.model.PrinterDTO;
import com.bratavio.epscloud.clientasset.model.UsbMassStorageDeviceDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.epscloud.configuration.assetmanagement.model.AssetManagementConfigDTO;
import com.bratavio.epscloud.configuration.assetmanagement.service.AssetManagementConfigService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportBiosDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportMotherBoardDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportProcessorDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportUsbMassStorageDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.EnumAssetId;
import com.bratavio.epscloud.reports.assetmgmnt.service.AssetMgmntService;
import com.bratavio.epscloud.reports.filters.constant.EnumReportCategoryModuleId;
import com.bratavio.epscloud.siem.integration.service.SiemReportsSyncService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service that holds no state of its own beyond its injected collaborators. Each of its
 * four public methods stores the tenant id in RequestInfoHolder before calling the DAO, whose
 * methods here take no tenant argument.
 */
@Service
public class ClientAssetServiceImpl extends BaseServiceImpl<ClientAssetDTO>
		implements ClientAssetService<ClientAssetDTO> {

	/**
	 * Reads and saves the stored asset record for an endpoint GUID; both the merged record and
	 * first-time records are written through updateClientAssetStatus.
	 */
	@Autowired
	ClientAssetDAO<ClientAssetDTO> clientAssetDAO;

	/**
	 * Receives the report entries built during a merge through insertAssetMgmntReports; its return
	 * value is what updateClientAssetStatus returns for an existing record.
	 */
	@Autowired
	AssetMgmntService<AssetMgmntDTO> assetMgmntService;

	/**
	 * Resolves the endpoint GUID to its agent record; when no agent is found, the update is
	 * rejected before any asset data is read.
	 */
	@Autowired
	ClientService<ClientDTO> clientService;
	
	/**
	 * Sends the merged report list to the SIEM server, but only when the licence and SIEM setting
	 * checks in updateClientAssetInfo pass.
	 */
	@Autowired
	SiemReportsSyncService siemReportsSyncService;
	
	/**
	 * Supplies the per-tenant SIEM enabled flag and the list of selected event modules used to
	 * decide whether asset reports are forwarded.
	 */
	@Autowired
	private SiemSettingService<SiemSettingsDTO>siemSettingsService;

	/**
	 * Supplies the per-tenant configuration whose osProductKey flag decides whether a decrypted
	 * product key is shown in full.
	 */
	@Autowired
	AssetManagementConfigService<AssetManagementConfigDTO> assetManagementService;
	
	@Lazy
	@Autowired
	private LicenceInfoService licenceInfoService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientAssetServiceImpl.class);

	/**
	 * Returns the stored asset for the GUID, with its product key replaced by the output of
	 * calculateOsProductKey, so the stored form is not returned to the caller. When there is no
	 * record it returns null and only logs an error. A found record is expected to carry operating
	 * system info, because that is read without a null check.
	 */
	@Override
	public ClientAssetDTO getClientAssetByClientGuid(String endpointGuid,String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The tenant must be set before the lookup, since the DAO call receives only the GUID.
		RequestInfoHolder.setTenantId(tenantId);
		ClientAssetDTO clientAsset = clientAssetDAO.getClientAssetByClientGuid(endpointGuid);
		if (null == clientAsset) {
			QHLOGGER.error("No clientAssets for clientguid: " + endpointGuid);
		}else {
			// The key is passed exactly as stored; calculateOsProductKey decides from its length
			// whether it needs decrypting.
			String odProductKey= calculateOsProductKey(clientAsset.getOperatingSystemInfo().getOsProductKey(),tenantId);
			clientAsset.getOperatingSystemInfo().setOsProductKey(odProductKey);
		}
		return clientAsset;
	}
	
	// Masks the product key unless the asset management configuration allows showing it in full.
	private String calculateOsProductKey(String osProductKey,String tenantId) {
		// Each branch below overwrites this initial value, so the method never returns it.
		String newOSProductKey="";
		try {
			// A null key or one shorter than five characters cannot supply a final group, so it
			// becomes the "-" placeholder.
			if(null!=osProductKey && osProductKey.length()>=5) {
				// A value of exactly five characters is treated as the final group in plain form.
				// It is prefixed with the mask without decrypting and without reading the
				// configuration; for example "ABCDE" becomes "XXXXX-XXXXX-XXXXX-XXXXX-ABCDE".
				if(5==osProductKey.length()) {
					newOSProductKey="XXXXX-XXXXX-XXXXX-XXXXX-".concat(osProductKey);
				}else {
					// Longer values are decrypted first, and the last five characters of the plain
					// key are kept for the masked form. For example, a decrypted key
					// "AAAAA-BBBBB-CCCCC-DDDDD-EEEEE" keeps "EEEEE".
					String decryptedProductKey=CommonUtils.decrypt(osProductKey);
					String lastFiveDigit=decryptedProductKey.substring(decryptedProductKey.length() - 5);
					// The configuration is fetched only on this branch, so short or five-character
					// keys never trigger a configuration lookup.
					AssetManagementConfigDTO assetDTO=assetManagementService.getAssetManagement(tenantId);
					// Only a flag value of 1 shows the whole decrypted key; a missing
					// configuration or any other value gives the masked form.
					if(null!=assetDTO && 1==assetDTO.getOsProductKey()) {
						newOSProductKey=decryptedProductKey;
					}else {
						newOSProductKey="XXXXX-XXXXX-XXXXX-XXXXX-".concat(lastFiveDigit);
					}
				}
			}else {
				newOSProductKey="-";
			}
	
		}catch(QHEPSException e) {
			newOSProductKey="-";
		}
		
		
		return newOSProductKey;
	}

	/**
	 * Merges the user entries reported by the client into the stored users and returns the merged
	 * list. When the stored list is not null, it is changed in place and that same list is
	 * returned. Example: stored [alice, bob] and client [{carol, "1"}, {BOB, "2"}] give [alice,
	 * carol]. Carol is mapped to AST3 and appended, and BOB is mapped to AST4 and removes bob,
	 * because names are matched ignoring case.
	 */
	private List<ClientUserDTO> updateAssetUsers(List<ClientUserDTO> usersFromDBList,
			List<ClientUserDTO> usersFromClientList) {
		QHLOGGER.info("Entry");
		// This is an alias, not a copy, so the removals and replacements below affect the caller's
		// stored list.
		List<ClientUserDTO> clientUserList = usersFromDBList;
		if (null == clientUserList) {
			clientUserList = new ArrayList<ClientUserDTO>();
		}
		// A null or empty client list returns the stored list unchanged, or an empty list if the
		// stored list was null.
		if (null != usersFromClientList && !usersFromClientList.isEmpty()) {
			// New users are held here and only appended after the loop. As a result, a later AST4
			// or AST5 entry in the same batch cannot match a user added in this batch, and stored
			// indexes do not shift while the loop runs.
			List<ClientUserDTO> clientUsersLocalList = new ArrayList<>();
			for (int indexFromClient = 0; indexFromClient < usersFromClientList.size(); indexFromClient++) {

				// Client codes are rewritten in place on the client DTO, so the entries that end
				// up in the stored list carry the AST form. A code other than "1", "2" or "3" is
				// left as it is; it is not AST3, so it goes through the matching loop but neither
				// removes nor replaces anything. The action must not be null, because a switch on
				// a null String throws NullPointerException.
				switch (usersFromClientList.get(indexFromClient).getAssetAction()) {
				case "1":
					usersFromClientList.get(indexFromClient).setAssetAction("AST3");
					break;
				case "2":
					usersFromClientList.get(indexFromClient).setAssetAction("AST4");
					break;
				case "3":
					usersFromClientList.get(indexFromClient).setAssetAction("AST5");
					break;
				}

				// User type codes are mapped in the same way. An unknown code is kept unchanged,
				// and a null code throws NullPointerException for the same reason as above.
				switch (usersFromClientList.get(indexFromClient).getUserType()) {
				case "1":
					usersFromClientList.get(indexFromClient).setUserType("UT1");
					break;
				case "2":
					usersFromClientList.get(indexFromClient).setUserType("UT2");
					break;
				case "3":
					usersFromClientList.get(indexFromClient).setUserType("UT3");
					break;
				}

				// Only the first stored user whose name matches, ignoring case, is affected; an
				// AST4 or AST5 entry with no match is dropped without effect.
				if (!"AST3".equalsIgnoreCase(usersFromClientList.get(indexFromClient).getAssetAction())) {
					for (int indexFromDB = 0; indexFromDB < clientUserList.size(); indexFromDB++) {
						if (clientUserList.get(indexFromDB).getUserName()
								.equalsIgnoreCase(usersFromClientList.get(indexFromClient).getUserName())) {
							if ("AST4".equalsIgnoreCase(usersFromClientList.get(indexFromClient).getAssetAction())) {
								// The loop breaks right after the removal, so the shifted indexes
								// of the remaining entries are never visited with a stale
								// position.
								clientUserList.remove(indexFromDB);
							} else if ("AST5".equalsIgnoreCase(usersFromClientList.get(indexFromClient).getAssetAction())) {
								// The whole stored entry is replaced by the client DTO, including
								// its mapped action and type codes.
								clientUserList.set(indexFromDB, usersFromClientList.get(indexFromClient));
							}
							break;
						}
					}
				} else {
					clientUsersLocalList.add(usersFromClientList.get(indexFromClient));
				}
			}
			// New users go to the end of the list, in the order the client sent them.
			if (!clientUsersLocalList.isEmpty()) {
				clientUserList.addAll(clientUsersLocalList);
			}
		}

		return clientUserList;
	}

	/**
	 * Builds a disk report entry that is always marked AST5, using the old and new total sizes it
	 * is given. It does not compare the two values; the caller decides when to build the entry and
	 * passes both sizes from the client's own disk storage data.
	 */
	private AssetMgmntDTO getDiskStorageReport(long totalSizeFromDB, long totalSizeFromClient, String userName,
			Date scanDate) {
		QHLOGGER.debug("Entry");
		AssetMgmntDTO assetMgmntReport = new AssetMgmntDTO();
		AssetReportDetailDTO assetReportDetail = new AssetReportDetailDTO();

		assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_DISK.getAssetId());
		assetMgmntReport.setCategoryId("AST1");
		assetMgmntReport.setAssetActionId("AST5");
		assetReportDetail.setOldValue(totalSizeFromDB);
		assetReportDetail.setNewValue(totalSizeFromClient);
		assetMgmntReport.setDetails(assetReportDetail);
		assetMgmntReport.setUserName(userName);
		assetMgmntReport.setIncidentOn(scanDate);
		assetMgmntReport.setAssetName("lbl-hard-disk");

		return assetMgmntReport;
	}

	/**
	 * Merges the client's USB mass storage entries into the stored list. It uses the same code
	 * mapping and the same append, remove and replace rules as updateAssetUsers. For each client
	 * entry flagged with generateReport 1, it also appends a report entry to
	 * assetMgmntsReportList. The stored list is changed in place when it is not null, and the
	 * returned list is the one the caller stores.
	 */
	private List<UsbMassStorageDeviceDTO> updateUsbMassStorageDevices(
			List<UsbMassStorageDeviceDTO> usbMassStorageDevicesFromDBList, ClientAssetDTO clientAssetInfoFromClient,
			List<AssetMgmntDTO> assetMgmntsReportList) throws QHEPSException {
		QHLOGGER.info("Entry");
		List<UsbMassStorageDeviceDTO> usbMassStorageDeviceList = usbMassStorageDevicesFromDBList;
		if (null == usbMassStorageDeviceList) {
			usbMassStorageDeviceList = new ArrayList<UsbMassStorageDeviceDTO>();
		}
		if (null != clientAssetInfoFromClient.getUsbMassStorageDevices()
				&& !clientAssetInfoFromClient.getUsbMassStorageDevices().isEmpty()) {
			List<UsbMassStorageDeviceDTO> usbMassStorageDevicesLocalList = new ArrayList<>();
			for (int indexFromClient = 0; indexFromClient < clientAssetInfoFromClient.getUsbMassStorageDevices()
					.size(); indexFromClient++) {
				// Set only when a stored device is removed; it is reset to null for each client
				// entry, so the report for one entry never uses a device from an earlier entry.
				UsbMassStorageDeviceDTO usbMassStorageDevice = null;

				switch (clientAssetInfoFromClient.getUsbMassStorageDevices().get(indexFromClient).getAssetAction()) {
				case "1":
					clientAssetInfoFromClient.getUsbMassStorageDevices().get(indexFromClient).setAssetAction("AST3");
					break;
				case "2":
					clientAssetInfoFromClient.getUsbMassStorageDevices().get(indexFromClient).setAssetAction("AST4");
					break;
				case "3":
					clientAssetInfoFromClient.getUsbMassStorageDevices().get(indexFromClient).setAssetAction("AST5");
					break;
				}

				if (!"AST3"
						.equalsIgnoreCase(clientAssetInfoFromClient.getUsbMassStorageDevices().get(indexFromClient).getAssetAction())) {
					for (int indexFromDB = 0; indexFromDB < usbMassStorageDeviceList.size(); indexFromDB++) {
						// A stored device matches only when its serial number is exactly equal,
						// case included, and its vendor id and product id compare equal with ==.
						if (usbMassStorageDeviceList.get(indexFromDB).getSerialNumber().equals(clientAssetInfoFromClient
								.getUsbMassStorageDevices().get(indexFromClient).getSerialNumber())
								&& usbMassStorageDeviceList.get(indexFromDB).getVendorId() == clientAssetInfoFromClient
										.getUsbMassStorageDevices().get(indexFromClient).getVendorId()
								&& usbMassStorageDeviceList.get(indexFromDB).getProductId() == clientAssetInfoFromClient
										.getUsbMassStorageDevices().get(indexFromClient).getProductId()) {
							if ("AST4".equalsIgnoreCase(clientAssetInfoFromClient.getUsbMassStorageDevices()
									.get(indexFromClient).getAssetAction())) {
								// The stored device is captured before it is removed and stamped
								// with AST4. This lets the report show the stored product name,
								// vendor and capacity together with the removal action.
								usbMassStorageDevice = usbMassStorageDeviceList.get(indexFromDB);
								usbMassStorageDevice.setAssetAction(
										clientAssetInfoFromClient.getUsbMassStorageDevices().get(indexFromClient).getAssetAction());
								usbMassStorageDeviceList.remove(indexFromDB);
							} else if ("AST5".equalsIgnoreCase(
									clientAssetInfoFromClient.getUsbMassStorageDevices().get(indexFromClient).getAssetAction())) {
								usbMassStorageDeviceList.set(indexFromDB, clientAssetInfoFromClient
										.getUsbMassStorageDevices().get(indexFromClient));
							}
							break;
						}
					}
				} else {
					usbMassStorageDevicesLocalList
							.add(clientAssetInfoFromClient.getUsbMassStorageDevices().get(indexFromClient));
				}

				// A report is built for each flagged client entry, whether or not a stored match
				// was found. Passing a null report list turns reporting off without affecting the
				// merge.
				if (null != assetMgmntsReportList && 1 == clientAssetInfoFromClient.getUsbMassStorageDevices()
						.get(indexFromClient).getGenerateReport()) {
					AssetMgmntDTO assetMgmntReport = new AssetMgmntDTO();
					AssetReportUsbMassStorageDetailDTO assetReportUsbMassStorageDetail = new AssetReportUsbMassStorageDetailDTO();
					// Example: an AST4 entry that matched reports the stored device's details,
					// while an AST3 entry, an AST5 entry or an unmatched AST4 entry reports the
					// client entry's own details and action.
					if (null == usbMassStorageDevice) {
						usbMassStorageDevice = clientAssetInfoFromClient.getUsbMassStorageDevices().get(indexFromClient);
					}
					assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_USB_MASS_STORAGE.getAssetId());
					assetMgmntReport.setCategoryId("AST1");
					assetMgmntReport.setAssetActionId(usbMassStorageDevice.getAssetAction());
					assetReportUsbMassStorageDetail.setProductName(usbMassStorageDevice.getProductName());
					assetReportUsbMassStorageDetail.setVendorName(usbMassStorageDevice.getVendorName());
					assetReportUsbMassStorageDetail.setStorageCapacity(usbMassStorageDevice.getStorageCapacity());

					assetMgmntReport.setDetails(assetReportUsbMassStorageDetail);
					assetMgmntReport.setUserName(clientAssetInfoFromClient.getUserName());
					assetMgmntReport.setIncidentOn(clientAssetInfoFromClient.getScanDate());
					assetMgmntReport.setAssetName("lbl-usb-storage");

					assetMgmntsReportList.add(assetMgmntReport);

				}

			}
			if (!usbMassStorageDevicesLocalList.isEmpty()) {
				usbMassStorageDeviceList.addAll(usbMassStorageDevicesLocalList);
			}
		}
		return usbMassStorageDeviceList;
	}

	/**
	 * Merges the client's adapter entries into the stored list, using the same code mapping and
	 * the same append, remove and replace rules. Entries match when the name is equal ignoring
	 * case and the type compares equal with ==. The local variable usbMassStorageDevices holds the
	 * adapter list throughout.
	 */
	private List<AdapterDTO> updateAdapters(List<AdapterDTO> adaptersFromDB, ClientAssetDTO clientAssetInfoFromClient,
			List<AssetMgmntDTO> assetMgmntsReportList) {
		QHLOGGER.info("Entry");
		List<AdapterDTO> usbMassStorageDevices = adaptersFromDB;
		if (null == usbMassStorageDevices) {
			usbMassStorageDevices = new ArrayList<AdapterDTO>();
		}
		if (null != clientAssetInfoFromClient.getAdapters()
				&& !clientAssetInfoFromClient.getAdapters().isEmpty()) {
			List<AdapterDTO> adaptersLocalList = new ArrayList<>();
			for (int indexFromClient = 0; indexFromClient < clientAssetInfoFromClient.getAdapters()
					.size(); indexFromClient++) {
				
				switch (clientAssetInfoFromClient.getAdapters().get(indexFromClient).getAssetAction()) {
				case "1":
					clientAssetInfoFromClient.getAdapters().get(indexFromClient).setAssetAction("AST3");
					break;
				case "2":
					clientAssetInfoFromClient.getAdapters().get(indexFromClient).setAssetAction("AST4");
					break;
				case "3":
					clientAssetInfoFromClient.getAdapters().get(indexFromClient).setAssetAction("AST5");
					break;
				}
				
				if (!"AST3".equalsIgnoreCase(
						clientAssetInfoFromClient.getAdapters().get(indexFromClient).getAssetAction())) {
					for (int indexFromDB = 0; indexFromDB < usbMassStorageDevices.size(); indexFromDB++) {
						if (usbMassStorageDevices.get(indexFromDB).getName().equalsIgnoreCase(
								clientAssetInfoFromClient.getAdapters().get(indexFromClient).getName())
								&& usbMassStorageDevices.get(indexFromDB).getType() == clientAssetInfoFromClient
										.getAdapters().get(indexFromClient).getType()) {
							if ("AST4".equalsIgnoreCase(
									clientAssetInfoFromClient.getAdapters().get(indexFromClient).getAssetAction())) {
								usbMassStorageDevices.remove(indexFromDB);
							} else if ("AST5".equalsIgnoreCase(
									clientAssetInfoFromClient.getAdapters().get(indexFromClient).getAssetAction())) {
								usbMassStorageDevices.set(indexFromDB,
										clientAssetInfoFromClient.getAdapters().get(indexFromClient));
							}
							break;
						}
					}
				} else {
					adaptersLocalList.add(clientAssetInfoFromClient.getAdapters().get(indexFromClient));
				}

				// Only optical drive adapters produce report entries. Other adapter types with
				// generateReport set to 1 are still merged but are not reported.
				if (null != assetMgmntsReportList && 1 == clientAssetInfoFromClient.getAdapters()
						.get(indexFromClient).getGenerateReport()
						&& EnumAdapterType.ADAPTER_TYPE_OPTICAL_DRIVE.getAdapterType() == clientAssetInfoFromClient
								.getAdapters().get(indexFromClient).getType()) {
					AssetMgmntDTO assetMgmntReport = new AssetMgmntDTO();
					assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_OPTICAL_DRIVE.getAssetId());
					assetMgmntReport.setCategoryId("AST1");
					assetMgmntReport.setAssetActionId(
							clientAssetInfoFromClient.getAdapters().get(indexFromClient).getAssetAction());
					// The detail here is the adapter name string itself, not a detail DTO, and the
					// same name is used as the asset name.
					assetMgmntReport
							.setDetails(clientAssetInfoFromClient.getAdapters().get(indexFromClient).getName());
					assetMgmntReport.setUserName(clientAssetInfoFromClient.getUserName());
					assetMgmntReport.setIncidentOn(clientAssetInfoFromClient.getScanDate());
					assetMgmntReport
							.setAssetName(clientAssetInfoFromClient.getAdapters().get(indexFromClient).getName());

					assetMgmntsReportList.add(assetMgmntReport);

				}

			}
			if (!adaptersLocalList.isEmpty()) {
				usbMassStorageDevices.addAll(adaptersLocalList);
			}

		}

		return usbMassStorageDevices;
	}

	/**
	 * Merges the client's printer entries into the stored list, using the same code mapping and
	 * the same append, remove and replace rules. A stored printer matches when both its name and
	 * its location are equal ignoring case, so the same name at a different location counts as a
	 * different printer.
	 */
	private List<PrinterDTO> updatePrinters(List<PrinterDTO> printersFromDB, ClientAssetDTO clientAssetInfoFromClient,
			List<AssetMgmntDTO> assetMgmntsReportList) {
		QHLOGGER.info("Entry");
		List<PrinterDTO> printersList = printersFromDB;
		if (null == printersList) {
			printersList = new ArrayList<>();
		}
		if (null != clientAssetInfoFromClient.getPrinters() && !clientAssetInfoFromClient.getPrinters().isEmpty()) {
			// Despite its name, this list holds the new printers (AST3) that are appended after
			// the loop.
			List<PrinterDTO> adaptersLocalList = new ArrayList<>();
			for (int indexFromClient = 0; indexFromClient < clientAssetInfoFromClient.getPrinters()
					.size(); indexFromClient++) {
				
				switch (clientAssetInfoFromClient.getPrinters().get(indexFromClient).getAssetAction()) {
				case "1":
					clientAssetInfoFromClient.getPrinters().get(indexFromClient).setAssetAction("AST3");
					break;
				case "2":
					clientAssetInfoFromClient.getPrinters().get(indexFromClient).setAssetAction("AST4");
					break;
				case "3":
					clientAssetInfoFromClient.getPrinters().get(indexFromClient).setAssetAction("AST5");
					break;
				}
				
				if (!"AST3".equalsIgnoreCase(
						clientAssetInfoFromClient.getPrinters().get(indexFromClient).getAssetAction())) {
					for (int indexFromDB = 0; indexFromDB < printersList.size(); indexFromDB++) {
						if (printersList.get(indexFromDB).getName().equalsIgnoreCase(
								clientAssetInfoFromClient.getPrinters().get(indexFromClient).getName())
								&& printersList.get(indexFromDB).getLocation().equalsIgnoreCase(
										clientAssetInfoFromClient.getPrinters().get(indexFromClient).getLocation())) {
							if ("AST4".equalsIgnoreCase(
									clientAssetInfoFromClient.getPrinters().get(indexFromClient).getAssetAction())) {
								printersList.remove(indexFromDB);
							} else if ("AST5".equalsIgnoreCase(
									clientAssetInfoFromClient.getPrinters().get(indexFromClient).getAssetAction())) {
								printersList.set(indexFromDB,
										clientAssetInfoFromClient.getPrinters().get(indexFromClient));
							}
							break;
						}
					}
				} else {
					adaptersLocalList.add(clientAssetInfoFromClient.getPrinters().get(indexFromClient));
				}

				// Each flagged printer produces an entry whose detail and asset name are both the
				// client entry's printer name, whether or not a stored match was found.
				if (null != assetMgmntsReportList && 1 == clientAssetInfoFromClient.getPrinters()
						.get(indexFromClient).getGenerateReport()) {
					AssetMgmntDTO assetMgmntReport = new AssetMgmntDTO();
					assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_PRINTERS.getAssetId());
					assetMgmntReport.setCategoryId("AST1");
					assetMgmntReport.setAssetActionId(
							clientAssetInfoFromClient.getPrinters().get(indexFromClient).getAssetAction());
					assetMgmntReport.setDetails(clientAssetInfoFromClient.getPrinters().get(indexFromClient).getName());
					assetMgmntReport.setUserName(clientAssetInfoFromClient.getUserName());
					assetMgmntReport.setIncidentOn(clientAssetInfoFromClient.getScanDate());
					assetMgmntReport.setAssetName(clientAssetInfoFromClient.getPrinters().get(indexFromClient).getName());

					assetMgmntsReportList.add(assetMgmntReport);

				}

			}
			if (!adaptersLocalList.isEmpty()) {
				printersList.addAll(adaptersLocalList);
			}
		}
		return printersList;
	}

	/**
	 * Merges the client's network adapter entries into the stored list, using the same code
	 * mapping and the same append, remove and replace rules. A stored adapter matches when both
	 * its name and its MAC address are equal ignoring case.
	 */
	private List<NetworkAdapterDTO> updateNetworkAdapters(List<NetworkAdapterDTO> networkAdaptersFromDB,
			ClientAssetDTO clientAssetInfoFromClient, List<AssetMgmntDTO> assetMgmntsReportList) {
		QHLOGGER.info("Entry");
		List<NetworkAdapterDTO> networkAdaptersList = networkAdaptersFromDB;
		if (null == networkAdaptersList) {
			networkAdaptersList = new ArrayList<>();
		}
		if (null != clientAssetInfoFromClient.getNetworkAdapters()
				&& !clientAssetInfoFromClient.getNetworkAdapters().isEmpty()) {
			List<NetworkAdapterDTO> adaptersLocalList = new ArrayList<>();
			for (int indexFromClient = 0; indexFromClient < clientAssetInfoFromClient.getNetworkAdapters()
					.size(); indexFromClient++) {
				
				switch (clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).getAssetAction()) {
				case "1":
					clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).setAssetAction("AST3");
					break;
				case "2":
					clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).setAssetAction("AST4");
					break;
				case "3":
					clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).setAssetAction("AST5");
					break;
				}
				
				if (!"AST3".equalsIgnoreCase(
						clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).getAssetAction())) {
					for (int indexFromDB = 0; indexFromDB < networkAdaptersList.size(); indexFromDB++) {
						if (networkAdaptersList.get(indexFromDB).getName().equalsIgnoreCase(
								clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).getName())
								&& networkAdaptersList.get(indexFromDB).getMacAddress().equalsIgnoreCase(
										clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient)
												.getMacAddress())) {
							if ("AST4".equalsIgnoreCase(
									clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient)
											.getAssetAction())) {
								networkAdaptersList.remove(indexFromDB);
							} else if ("AST5".equalsIgnoreCase(
									clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).getAssetAction())) {
								networkAdaptersList.set(indexFromDB,
										clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient));
							}
							break;
						}
					}
				} else {
					adaptersLocalList.add(clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient));
				}

				if (null != assetMgmntsReportList && 1 == clientAssetInfoFromClient.getNetworkAdapters()
						.get(indexFromClient).getGenerateReport()) {
					AssetMgmntDTO assetMgmntReport = new AssetMgmntDTO();
					assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_NETWORK_ADAPTERS.getAssetId());
					assetMgmntReport.setCategoryId("AST1");
					assetMgmntReport.setAssetActionId(
							clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).getAssetAction());
					// The client entry's description becomes the detail, and its name becomes the
					// asset name.
					assetMgmntReport.setDetails(
							clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).getDescription());
					assetMgmntReport.setUserName(clientAssetInfoFromClient.getUserName());
					assetMgmntReport.setIncidentOn(clientAssetInfoFromClient.getScanDate());
					assetMgmntReport.setAssetName(
							clientAssetInfoFromClient.getNetworkAdapters().get(indexFromClient).getName());

					assetMgmntsReportList.add(assetMgmntReport);

				}

			}
			if (!adaptersLocalList.isEmpty()) {
				networkAdaptersList.addAll(adaptersLocalList);
			}
		}
		return networkAdaptersList;
	}

	/**
	 * Builds an AST5 BIOS entry whose old values come from the stored record and whose new values
	 * come from the scan. It must run before the stored BIOS info is replaced, or the old and new
	 * values would be the same. The stored record must already have BIOS info, because it is read
	 * without a null check.
	 */
	private AssetMgmntDTO getBiosReport(ClientAssetDTO clientAssetInfoFromDB,
			ClientAssetDTO clientAssetInfoFromClient) {
		QHLOGGER.debug("Entry");
		AssetMgmntDTO assetMgmntReport = new AssetMgmntDTO();
		AssetReportBiosDetailDTO assetReportBiosDetail = new AssetReportBiosDetailDTO();

		assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_BIOS.getAssetId());
		assetMgmntReport.setCategoryId("AST1");
		assetMgmntReport.setAssetActionId("AST5");
		assetReportBiosDetail.setOldDate(clientAssetInfoFromDB.getBiosInfo().getBiosDate());
		assetReportBiosDetail.setOldVersion(clientAssetInfoFromDB.getBiosInfo().getBiosVersion());
		assetReportBiosDetail.setOldManufacturer(clientAssetInfoFromDB.getBiosInfo().getBiosManufacturer());
		assetReportBiosDetail.setNewDate(clientAssetInfoFromClient.getBiosInfo().getBiosDate());
		assetReportBiosDetail.setNewVersion(clientAssetInfoFromClient.getBiosInfo().getBiosVersion());
		assetReportBiosDetail.setNewManufacturer(clientAssetInfoFromClient.getBiosInfo().getBiosManufacturer());
		assetMgmntReport.setDetails(assetReportBiosDetail);
		assetMgmntReport.setUserName(clientAssetInfoFromClient.getUserName());
		assetMgmntReport.setIncidentOn(clientAssetInfoFromClient.getScanDate());
		assetMgmntReport.setAssetName("lbl-bios-version-date");

		return assetMgmntReport;
	}

	/**
	 * Builds an AST5 processor entry from the stored and scanned processor info, with the same
	 * requirements: it must run before replacement, and stored processor info must be present.
	 */
	private AssetMgmntDTO getProcessorReport(ClientAssetDTO clientAssetInfoFromDB,
			ClientAssetDTO clientAssetInfoFromClient) {
		QHLOGGER.debug("Entry");
		AssetMgmntDTO assetMgmntReport = new AssetMgmntDTO();
		AssetReportProcessorDetailDTO assetReportProcessorDetail = new AssetReportProcessorDetailDTO();

		assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_PROCESSOR.getAssetId());
		assetMgmntReport.setCategoryId("AST1");
		assetMgmntReport.setAssetActionId("AST5");
		assetReportProcessorDetail.setOldName(clientAssetInfoFromDB.getProcessorInfo().getProcessorName());
		assetReportProcessorDetail.setOldCoreCount(clientAssetInfoFromDB.getProcessorInfo().getProcessorCoreCount());
		assetReportProcessorDetail
				.setOldManufacturer(clientAssetInfoFromDB.getProcessorInfo().getProcessorManufacturer());
		assetReportProcessorDetail
				.setOldLogicalCoreCount(clientAssetInfoFromDB.getProcessorInfo().getProcessorLogicalCoreCount());
		assetReportProcessorDetail.setNewName(clientAssetInfoFromClient.getProcessorInfo().getProcessorName());
		assetReportProcessorDetail
				.setNewCoreCount(clientAssetInfoFromClient.getProcessorInfo().getProcessorCoreCount());
		assetReportProcessorDetail
				.setNewManufacturer(clientAssetInfoFromClient.getProcessorInfo().getProcessorManufacturer());
		assetReportProcessorDetail.setNewLogicalCoreCount(
				clientAssetInfoFromClient.getProcessorInfo().getProcessorLogicalCoreCount());
		assetMgmntReport.setDetails(assetReportProcessorDetail);
		assetMgmntReport.setUserName(clientAssetInfoFromClient.getUserName());
		assetMgmntReport.setIncidentOn(clientAssetInfoFromClient.getScanDate());
		assetMgmntReport.setAssetName("lbl-processor");

		return assetMgmntReport;
	}

	/**
	 * Builds an AST5 motherboard entry from the stored and scanned name, model, manufacturer and
	 * serial, with the same requirements: it must run before replacement, and stored motherboard
	 * info must be present.
	 */
	private AssetMgmntDTO getMotherBoardReport(ClientAssetDTO clientAssetInfoFromDB,
			ClientAssetDTO clientAssetInfoFromClient) {
		QHLOGGER.debug("Entry");
		AssetMgmntDTO assetMgmntReport = new AssetMgmntDTO();
		AssetReportMotherBoardDetailDTO assetReportMotherBoardDetail = new AssetReportMotherBoardDetailDTO();

		assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_MOTHERBOARD.getAssetId());
		assetMgmntReport.setCategoryId("AST1");
		assetMgmntReport.setAssetActionId("AST5");
		assetReportMotherBoardDetail.setOldName(clientAssetInfoFromDB.getMotherboardInfo().getmBoardName());
		assetReportMotherBoardDetail.setOldModel(clientAssetInfoFromDB.getMotherboardInfo().getmBoardModel());
		assetReportMotherBoardDetail
				.setOldManufacturer(clientAssetInfoFromDB.getMotherboardInfo().getmBoardManufacturer());
		assetReportMotherBoardDetail.setOldSerialNumber(clientAssetInfoFromDB.getMotherboardInfo().getmBoardSerial());
		assetReportMotherBoardDetail.setNewName(clientAssetInfoFromClient.getMotherboardInfo().getmBoardName());
		assetReportMotherBoardDetail.setNewModel(clientAssetInfoFromClient.getMotherboardInfo().getmBoardModel());
		assetReportMotherBoardDetail
				.setNewManufacturer(clientAssetInfoFromClient.getMotherboardInfo().getmBoardManufacturer());
		assetReportMotherBoardDetail.setNewSerialNumber(clientAssetInfoFromClient.getMotherboardInfo().getmBoardSerial());
		assetMgmntReport.setDetails(assetReportMotherBoardDetail);
		assetMgmntReport.setUserName(clientAssetInfoFromClient.getUserName());
		assetMgmntReport.setIncidentOn(clientAssetInfoFromClient.getScanDate());
		assetMgmntReport.setAssetName("lbl-motherbrd");

		return assetMgmntReport;
	}

	/**
	 * Builds an AST5 RAM entry from the physical memory sizes. Unlike the other section builders,
	 * it accepts a missing stored record or stored RAM info, in which case the old value is 0.
	 */
	private AssetMgmntDTO getRamReport(ClientAssetDTO clientAssetInfoFromDB,
			ClientAssetDTO clientAssetInfoFromClient) {
		QHLOGGER.debug("Entry");
		AssetMgmntDTO assetMgmntReport = new AssetMgmntDTO();
		AssetReportDetailDTO assetReportDetail = new AssetReportDetailDTO();

		assetMgmntReport.setAssetId(EnumAssetId.ASSET_ID_RAM.getAssetId());
		assetMgmntReport.setCategoryId("AST1");
		assetMgmntReport.setAssetActionId("AST5");
		if (null !=clientAssetInfoFromDB && null != clientAssetInfoFromDB.getRamInfo()) {
			assetReportDetail.setOldValue(clientAssetInfoFromDB.getRamInfo().getPhysicalMemorySize());
		}else {
			assetReportDetail.setOldValue(0L);
		}
		
		assetReportDetail.setNewValue(clientAssetInfoFromClient.getRamInfo().getPhysicalMemorySize());
		assetMgmntReport.setDetails(assetReportDetail);
		assetMgmntReport.setUserName(clientAssetInfoFromClient.getUserName());
		assetMgmntReport.setIncidentOn(clientAssetInfoFromClient.getScanDate());
		assetMgmntReport.setAssetName("lbl-ram");

		return assetMgmntReport;
	}

	/**
	 * Merges the scan into the stored record in place and returns the count from inserting the
	 * report entries. A null stored record, scan or agent raises the invalid-input error before
	 * anything changes. Each section is replaced only when the scan carries it. Report entries are
	 * added in this order: BIOS, processor, motherboard, RAM, then network adapters, printers,
	 * adapters, USB devices and disk.
	 */
	private int updateClientAssetInfo(ClientAssetDTO clientAssetInfoFromDB, ClientAssetDTO clientAssetInfoFromClient,
			ClientAgentDTO clientAgent,String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		int result = 0;
		if (null == clientAssetInfoFromDB || null == clientAssetInfoFromClient || null == clientAgent) {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		} else {

			// One list is shared by every section builder and list helper, and the whole list is
			// inserted in a single call afterwards.
			List<AssetMgmntDTO> assetMgmntsReportList = new ArrayList<>();

			// The endpoint name always comes from the agent record, not from the scan.
			clientAssetInfoFromDB.setEndpointName(clientAgent.getEndpointName());
			// A null field in the scan keeps the stored value, so a partial scan updates only the
			// parts it contains.
			if (null != clientAssetInfoFromClient.getUserName()) {
				clientAssetInfoFromDB.setUserName(clientAssetInfoFromClient.getUserName());
			}
			if (null != clientAssetInfoFromClient.getScanDate()) {
				clientAssetInfoFromDB.setScanDate(clientAssetInfoFromClient.getScanDate());
			}
			if (null != clientAssetInfoFromClient.getBiosInfo()) {
				// The report is built before the stored BIOS info is replaced, so its old values
				// still come from the stored record.
				if (1 == clientAssetInfoFromClient.getBiosInfo().getGenerateReport()) {
					assetMgmntsReportList.add(getBiosReport(clientAssetInfoFromDB, clientAssetInfoFromClient));
				}

				clientAssetInfoFromDB.setBiosInfo(clientAssetInfoFromClient.getBiosInfo());
			}
			if (null != clientAssetInfoFromClient.getProcessorInfo()) {
				if (1 == clientAssetInfoFromClient.getProcessorInfo().getGenerateReport()) {
					assetMgmntsReportList.add(getProcessorReport(clientAssetInfoFromDB, clientAssetInfoFromClient));
				}
				clientAssetInfoFromDB.setProcessorInfo(clientAssetInfoFromClient.getProcessorInfo());
			}
			if (null != clientAssetInfoFromClient.getMotherboardInfo()) {
				if (1 == clientAssetInfoFromClient.getMotherboardInfo().getGenerateReport()) {
					assetMgmntsReportList.add(getMotherBoardReport(clientAssetInfoFromDB, clientAssetInfoFromClient));
				}
				clientAssetInfoFromDB.setMotherboardInfo(clientAssetInfoFromClient.getMotherboardInfo());
			}
			if (null != clientAssetInfoFromClient.getRamInfo()) {
				if (1 == clientAssetInfoFromClient.getRamInfo().getGenerateReport()) {
					assetMgmntsReportList.add(getRamReport(clientAssetInfoFromDB, clientAssetInfoFromClient));
				}
				clientAssetInfoFromDB.setRamInfo(clientAssetInfoFromClient.getRamInfo());

			}
			// Operating system, system info and power-on and power-off times are replaced without
			// producing report entries.
			if (null != clientAssetInfoFromClient.getOperatingSystemInfo()) {
				clientAssetInfoFromDB.setOperatingSystemInfo(clientAssetInfoFromClient.getOperatingSystemInfo());

			}
			if (null != clientAssetInfoFromClient.getClientSystemInfo()) {
				clientAssetInfoFromDB.setClientSystemInfo(clientAssetInfoFromClient.getClientSystemInfo());
			}
			if (null != clientAssetInfoFromClient.getLastTurnOn()) {
				clientAssetInfoFromDB.setLastTurnOn(clientAssetInfoFromClient.getLastTurnOn());
			}
			if (null != clientAssetInfoFromClient.getLastTurnOff()) {
				clientAssetInfoFromDB.setLastTurnOff(clientAssetInfoFromClient.getLastTurnOff());
			}
			// Each list helper receives the stored list and the scan, and returns the merged list,
			// which is then stored back on the record.
			clientAssetInfoFromDB.setNetworkAdapters(updateNetworkAdapters(clientAssetInfoFromDB.getNetworkAdapters(),
					clientAssetInfoFromClient, assetMgmntsReportList));
			clientAssetInfoFromDB.setPrinters(
					updatePrinters(clientAssetInfoFromDB.getPrinters(), clientAssetInfoFromClient, assetMgmntsReportList));
			clientAssetInfoFromDB
					.setAdapters(updateAdapters(clientAssetInfoFromDB.getAdapters(), clientAssetInfoFromClient, assetMgmntsReportList));
			clientAssetInfoFromDB.setUsbMassStorageDevices(updateUsbMassStorageDevices(
					clientAssetInfoFromDB.getUsbMassStorageDevices(), clientAssetInfoFromClient, assetMgmntsReportList));
			// The disk report takes both of its sizes from the scan's own disk data, so replacing
			// the stored disk info first does not change the entry.
			if (null != clientAssetInfoFromClient.getDiskStorage()) {
				clientAssetInfoFromDB.setDiskStorage(clientAssetInfoFromClient.getDiskStorage());
				QHLOGGER.debug("Disk storage Info : " + clientAssetInfoFromDB.getDiskStorage());
				if (null != assetMgmntsReportList
						&& 1 == clientAssetInfoFromClient.getDiskStorage().getGenerateReport()) {
					assetMgmntsReportList.add(getDiskStorageReport(
							clientAssetInfoFromClient.getDiskStorage().getOldDiskSize(),
							clientAssetInfoFromClient.getDiskStorage().getNewDiskSize(),
							clientAssetInfoFromClient.getUserName(), clientAssetInfoFromClient.getScanDate()));
				}
			}

			// Users are merged last, and no report entries are produced for them.
			clientAssetInfoFromDB
					.setUsers(updateAssetUsers(clientAssetInfoFromDB.getUsers(), clientAssetInfoFromClient.getUsers()));
			// The insert is called even when the list is empty; its result becomes the method's
			// return value.
			result = assetMgmntService.insertAssetMgmntReports(clientAssetInfoFromClient.getEndpontGuid(), clientAgent,
					assetMgmntsReportList,tenantId);
			QHLOGGER.info("result: " + result);
			// Forwarding to the SIEM server is attempted only when at least one report entry was
			// produced.
			if (null != assetMgmntsReportList && !assetMgmntsReportList.isEmpty()) {
				try {
					SiemSettingsDTO siemSettingsDTO =siemSettingsService.getSiemIntegrationSettings(tenantId);
					LicenceInfoDTO dbLicenceInfo = licenceInfoService.getLicenceInfo(tenantId);
					// A missing licence record skips forwarding, as does product edition 3.
					if (null != dbLicenceInfo && 3!=dbLicenceInfo.getGeneralLicenceInfo().getProductEdition()) {
						// The SIEM enabled flag must be 1, and the selected events must include
						// the asset management module id.
						if(1==siemSettingsDTO.IsSiemEnabled().intValue() && siemSettingsDTO.getSiemSelectedEvents().contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_ASSET_MANAGEMENT.getModuleId())) {
							siemReportsSyncService.SendAssetReportsToSiemServer(assetMgmntsReportList, clientAgent, siemSettingsDTO, tenantId);
						}
					}
				} catch (Exception e) {
					// Any exception during forwarding, including a missing settings object, is
					// only logged. The merge and the insert result are kept, and the caller still
					// saves the record.
					QHLOGGER.error("SendAssetReportsToSiemServer() failed" + e.getMessage());
				}
			}

			QHLOGGER.info("Exit");
		}
		return result;
	}

	/**
	 * Maps user type codes "1", "2" and "3" to UT1, UT2 and UT3 on a first-time record, which does
	 * not go through updateAssetUsers. A null record or a null user list leaves it unchanged, and
	 * a null type code throws from the switch.
	 */
	private void updateIdsFromAssetDTO(ClientAssetDTO clientAsset) {
		QHLOGGER.info("Entry");
		if (null != clientAsset && null != clientAsset.getUsers()) {
			for (int index = 0; index < clientAsset.getUsers().size(); index++) {
				switch (clientAsset.getUsers().get(index).getUserType()) {
				case "1":
					clientAsset.getUsers().get(index).setUserType("UT1");
					break;
				case "2":
					clientAsset.getUsers().get(index).setUserType("UT2");
					break;
				case "3":
					clientAsset.getUsers().get(index).setUserType("UT3");
					break;
				}
			}
		}
	}

	/**
	 * A first-time record is accepted only when it is not null and all seven sections are present:
	 * BIOS, disk, processor, motherboard, operating system, RAM and system info. Otherwise the
	 * invalid-input error is raised.
	 */
	private void validateClientAssetDTO(ClientAssetDTO clientAsset) throws QHEPSException {
		boolean isValidDTO = false;

		if (null != clientAsset) {
			if (hardwareInfoConditionCheck(clientAsset) && systemInfoConditionCheck(clientAsset)) {
				isValidDTO = true;
			}

		}
		if (!isValidDTO) {
			QHLOGGER.error("Entry");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * Returns true only when the BIOS, disk storage, processor and motherboard sections are all
	 * present.
	 */
	private boolean hardwareInfoConditionCheck(ClientAssetDTO clientAsset) {
		return null != clientAsset.getBiosInfo() && null != clientAsset.getDiskStorage()
				&& null != clientAsset.getProcessorInfo() && null != clientAsset.getMotherboardInfo();
	}

	/**
	 * Returns true only when the operating system, RAM and client system info sections are all
	 * present.
	 */
	private boolean systemInfoConditionCheck(ClientAssetDTO clientAsset) {
		return null != clientAsset.getOperatingSystemInfo() && null != clientAsset.getRamInfo()
				&& null != clientAsset.getClientSystemInfo();
	}

	/**
	 * Saves a scan for an endpoint, merging it into the stored record when one exists and storing
	 * it as a new record otherwise. It returns the report insert count in the merge case and 0 for
	 * a new record.
	 */
	@Override
	public int updateClientAssetStatus(ClientAssetDTO clientAsset,String tenantId) throws Exception {
		QHLOGGER.info("Entry");
		// A null scan is rejected before the tenant is set or any lookup runs.
		validateClientAssetStatus(clientAsset);
		RequestInfoHolder.setTenantId(tenantId);
		int totalRecordsSaved = 0;
		// An agent record is required on both paths; its absence raises the invalid endpoint GUID
		// error.
		ClientAgentDTO clientAgentDTO = clientService.getClientInfoByGuid(clientAsset.getEndpontGuid(),tenantId);
		if (null == clientAgentDTO) {
			QHLOGGER.error("No clientAgent found for guid: " + clientAsset.getEndpontGuid());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ENDPOINT_GUID);
		} else {
			// The stored record is looked up under the tenant set above; whether it exists decides
			// between merging and a first-time save.
			ClientAssetDTO clientAssetFromDB = clientAssetDAO.getClientAssetByClientGuid(clientAsset.getEndpontGuid());
			if (null != clientAssetFromDB) {
				// The merge happens on the stored object, so the object saved next holds the
				// merged sections and lists.
				totalRecordsSaved = updateClientAssetInfo(clientAssetFromDB, clientAsset, clientAgentDTO,tenantId);
			
				QHLOGGER.debug("Disk storage before updating to DB : " + clientAssetFromDB.getDiskStorage());
				// The stored object, not the scan, is written back, which keeps any sections the
				// scan left out.
				clientAssetDAO.updateClientAssetStatus(clientAssetFromDB);
			} else {
				// A first-time record must be complete; a partial scan is rejected here, and no
				// report entries are produced on this path.
				validateClientAssetDTO(clientAsset);
				// Only user type codes are mapped before saving; asset action codes on the scan's
				// devices and users are stored as received.
				updateIdsFromAssetDTO(clientAsset);
				clientAssetDAO.updateClientAssetStatus(clientAsset);
			}

		}
		return totalRecordsSaved;
	}

	/**
	 * Rejects only a null scan; checking for complete sections is left to validateClientAssetDTO
	 * on the first-time path.
	 */
	private void validateClientAssetStatus(ClientAssetDTO clientAsset) throws QHEPSException {
		QHLOGGER.debug("Entry");
		if (null == clientAsset) {
			QHLOGGER.error("ClientAsset is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

	}

	/**
	 * Counts users for the given endpoint GUIDs. Any failure is logged and returns 0, which
	 * callers cannot tell apart from a real count of zero.
	 */
	@Override
	public int getUsersAccountCount(List<String> clientGuids,String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		try {
			return clientAssetDAO.getUsersCountForClientGuids(clientGuids);

		} catch (Exception e) {
			QHLOGGER.info("Error while fetching user count " + e);
			return 0;
		}

	}

	/**
	 * Sets the tenant and returns the endpoint GUIDs that the DAO reports for it.
	 */
	@Override
	public List<String> getClientGuids(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		return clientAssetDAO.getClientGuids();
	}
}
