/*
 * Builds an in-memory index of every service pack record when the bean starts, and again on each
 * later call of updateServicePackInformation. For each client version there are three maps, one
 * each for Windows, Mac and Linux, keyed by locale and holding the record for that locale. The
 * build sets the request tenant to "global" and reads all records through the DAO. It groups them
 * with a nested scan of the list, then exposes the result through getters. A failed rebuild puts
 * back the maps of the last build.
 */
package com.bratavio.epscloud.servicepack.service;

import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.servicepack.dao.ServicePackDAO;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.service.impl.ServicePackServiceImpl;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServicePackInformation {

	@Autowired
	private ServicePackDAO<ServicePackDTO> servicePackDAO;

	/**
	 * The logger is created for ServicePackServiceImpl, so entries from this class show up under
	 * that name.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ServicePackServiceImpl.class);

	/**
	 * The outer key is the client version exactly as stored on the first record of its group, and
	 * the inner key is the locale.
	 */
	private Map<String, Map<String, ServicePackDTO>> winServicePackInfo;

	private Map<String, Map<String, ServicePackDTO>> macServicePackInfo;

	private Map<String, Map<String, ServicePackDTO>> linuxServicePackInfo;

	/**
	 * Despite its general name, this getter and setter pair reads and replaces the Windows map.
	 */
	public Map<String, Map<String, ServicePackDTO>> getServicePackInfo() {
		return winServicePackInfo;
	}

	public void setServicePackInfo(Map<String, Map<String, ServicePackDTO>> servicePackInfo) {
		this.winServicePackInfo = servicePackInfo;
	}

	public Map<String, Map<String, ServicePackDTO>> getMacServicePackInfo() {
		return macServicePackInfo;
	}

	public void setMacServicePackInfo(Map<String, Map<String, ServicePackDTO>> macServicePackInfo) {
		this.macServicePackInfo = macServicePackInfo;
	}

	public Map<String, Map<String, ServicePackDTO>> getLinuxServicePackInfo() {
		return linuxServicePackInfo;
	}

	public void setLinuxServicePackInfo(Map<String, Map<String, ServicePackDTO>> linuxServicePackInfo) {
		this.linuxServicePackInfo = linuxServicePackInfo;
	}

	@PostConstruct
	public void updateServicePackInformation() {
		QHLOGGER.info("Entry");

		// Nothing in this method sets the tenant back afterwards.
		RequestInfoHolder.setTenantId("global");
		// The maps are created before the try, so the debug logs after the catch never see null. A
		// failure puts back the maps of the previous build; with none yet, they stay empty or
		// partly filled.
		Map<String, Map<String, ServicePackDTO>> previousWinServicePackInfo = winServicePackInfo;
		Map<String, Map<String, ServicePackDTO>> previousMacServicePackInfo = macServicePackInfo;
		Map<String, Map<String, ServicePackDTO>> previousLinuxServicePackInfo = linuxServicePackInfo;
		winServicePackInfo = new HashMap<>();
		macServicePackInfo = new HashMap<>();
		linuxServicePackInfo = new HashMap<>();

		try {

			// With a null or empty list, the three new maps stay empty and only an info line is
			// logged.
			List<ServicePackDTO> allSPRecordsList = servicePackDAO.getAllServicePacks();
			if (null != allSPRecordsList && !allSPRecordsList.isEmpty()) { 
				for (ServicePackDTO servicePack : allSPRecordsList) {
					// A version is built only once. The three puts below always add it, even with
					// an empty inner map, and that is what makes this lookup see it. For example,
					// records "1.0" Windows "en" and "1.0" Mac "en" build the group on the first
					// record and skip it on the second. The lookup is exact but the grouping
					// ignores case, so "A1" and "a1" each build their own group holding both
					// records.
					if (null == winServicePackInfo.get(servicePack.getClientVersion())
							&& null == macServicePackInfo.get(servicePack.getClientVersion())) {
						Map<String, ServicePackDTO> mapWindowsLocalewiseSPURLs = new HashMap<>();
						Map<String, ServicePackDTO> mapMacLocalewiseSPURLs = new HashMap<>();
						Map<String, ServicePackDTO> mapLinuxLocalewiseSPURLs = new HashMap<>();
						// Each distinct version rescans the whole list, so the work grows with
						// versions times records.
						for (ServicePackDTO servicePack2 : allSPRecordsList) {
							// A record with a null client version throws here, which goes to the
							// catch below.
							if (servicePack.getClientVersion().equalsIgnoreCase(servicePack2.getClientVersion())) {
								if (servicePack2
										.getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) {
									mapWindowsLocalewiseSPURLs.put(servicePack2.getServicePackLocale(),
											servicePack2);
								} else if (servicePack2
										.getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) {
									mapMacLocalewiseSPURLs.put(servicePack2.getServicePackLocale(), servicePack2);
								} else if (servicePack2
										.getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID
												.getId()) {
									mapLinuxLocalewiseSPURLs.put(servicePack2.getServicePackLocale(), servicePack2);
								}
							}
						}
						// The same version key goes into all three maps, so a platform with no
						// records for it gets an empty map, not a missing key.
						winServicePackInfo.put(servicePack.getClientVersion(), mapWindowsLocalewiseSPURLs);
						macServicePackInfo.put(servicePack.getClientVersion(), mapMacLocalewiseSPURLs);
						linuxServicePackInfo.put(servicePack.getClientVersion(), mapLinuxLocalewiseSPURLs);
					}else {
						QHLOGGER.debug("Entries already present for version:"+servicePack.getClientVersion()+", skipping iteration");
					}
				}
			}else {
				QHLOGGER.info("No service pack available.");
			}
		} catch (Exception exception) {
			// Any failure is logged as an error and the maps of the previous build, if any, are
			// kept instead of partly filled ones.
			QHLOGGER.error("updateServicePackInformation failed." + exception);
			if (null != previousWinServicePackInfo) {
				winServicePackInfo = previousWinServicePackInfo;
				macServicePackInfo = previousMacServicePackInfo;
				linuxServicePackInfo = previousLinuxServicePackInfo;
			}
		}
		// These lines print every record through ServicePackDTO.toString, so their size grows with
		// the collection.
		QHLOGGER.debug("Windows Service Pack info : " + winServicePackInfo.toString());
		QHLOGGER.debug("MAC Service Pack info : " + macServicePackInfo.toString());
		QHLOGGER.debug("Linux Service Pack info : " + linuxServicePackInfo.toString());

		QHLOGGER.info("Exit");
	}

}
