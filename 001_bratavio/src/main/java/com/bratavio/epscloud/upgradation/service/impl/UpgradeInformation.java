/*
 * Builds in-memory upgrade lookup tables at startup and picks the newest upgrade for a locale from
 * one of them. updateUpgradeInformation reads every upgrade record from the DAO once and groups
 * records of the same type and platform. It stores each group as a map from build locale to record
 * under a version key, in six tables split by Windows, Mac and Linux and by major or minor.
 * getLatestUpgradeInformation is then given one of those tables and a locale language, and scans
 * its version keys. The getters hand out the live tables, and a rebuild swaps in new map instances
 * rather than clearing the old ones.
 */
package com.bratavio.epscloud.upgradation.service.impl;

import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.upgradation.constant.EnumVersionType;
import com.bratavio.epscloud.upgradation.dao.UpgradationDAO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.util.CommonUtils;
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
public class UpgradeInformation {
	@Autowired
	private UpgradationDAO<UpgradationDTO> upgradationDAO;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UpgradeInformation.class);

	// Minor upgrade information map
	// key: Client Version, Locale
	// Windows
	private Map<String, Map<String, UpgradationDTO>> minorUpgradeInfo;
	// key: Client Version, Locale
	// Windows
	private Map<String, Map<String, UpgradationDTO>> majorUpgradeInfo;
	// key: Client Version, Locale
	// Mac
	private Map<String, Map<String, UpgradationDTO>> macMajorUpgradeInfo;
	// key: Client Version, Locale
	// Mac
	private Map<String, Map<String, UpgradationDTO>> macMinorUpgradeInfo;
	// key: Client Version, Locale
	// Linux
	private Map<String, Map<String, UpgradationDTO>> linuxMinorUpgradeInfo;
	// key: Client Version, Locale
	// Linux
	private Map<String, Map<String, UpgradationDTO>> linuxMajorUpgradeInfo;

	/**
	 * Returns the live map, not a copy, so changes a caller makes to it show up in later lookups.
	 */
	public Map<String, Map<String, UpgradationDTO>> getLinuxMinorUpgradeInfo() {
		return linuxMinorUpgradeInfo;
	}

	/**
	 * Replaces the table wholesale; a later call to updateUpgradeInformation discards it and
	 * builds a new one.
	 */
	public void setLinuxMinorUpgradeInfo(
			Map<String, Map<String, UpgradationDTO>> linuxMinorUpgradeInfo) {
		this.linuxMinorUpgradeInfo = linuxMinorUpgradeInfo;
	}

	public Map<String, Map<String, UpgradationDTO>> getMinorUpgradeInfo() {
		return minorUpgradeInfo;
	}

	public void setMinorUpgradeInfo(
			Map<String, Map<String, UpgradationDTO>> minorUpgradeInfo) {
		this.minorUpgradeInfo = minorUpgradeInfo;
	}

	public Map<String, Map<String, UpgradationDTO>> getMajorUpgradeInfo() {
		return majorUpgradeInfo;
	}

	public void setMajorUpgradeInfo(
			Map<String, Map<String, UpgradationDTO>> majorUpgradeInfo) {
		this.majorUpgradeInfo = majorUpgradeInfo;
	}

	public Map<String, Map<String, UpgradationDTO>> getMacMajorUpgradeInfo() {
		return macMajorUpgradeInfo;
	}

	public void setMacMajorUpgradeInfo(
			Map<String, Map<String, UpgradationDTO>> macMajorUpgradeInfo) {
		this.macMajorUpgradeInfo = macMajorUpgradeInfo;
	}

	public Map<String, Map<String, UpgradationDTO>> getMacMinorUpgradeInfo() {
		return macMinorUpgradeInfo;
	}

	public void setMacMinorUpgradeInfo(
			Map<String, Map<String, UpgradationDTO>> macMinorUpgradeInfo) {
		this.macMinorUpgradeInfo = macMinorUpgradeInfo;
	}

	/*
	 * Method to initialize in-local memory for minor and major upgrade information
	 */
	@PostConstruct
	public void updateUpgradeInformation() {

		QHLOGGER.info("Entry");

		// Set before the DAO call so that the upgrade query runs under the global tenant id.
		RequestInfoHolder.setTenantId("global");

		// New instances on every call, so a rebuild never mutates maps a caller already holds, and
		// a failed or empty load leaves the tables empty rather than holding earlier data.
		minorUpgradeInfo = new HashMap<String, Map<String, UpgradationDTO>>();
		majorUpgradeInfo = new HashMap<String, Map<String, UpgradationDTO>>();
		macMajorUpgradeInfo = new HashMap<String, Map<String, UpgradationDTO>>();
		macMinorUpgradeInfo = new HashMap<String, Map<String, UpgradationDTO>>();
		linuxMinorUpgradeInfo = new HashMap<String, Map<String, UpgradationDTO>>();
		linuxMajorUpgradeInfo = new HashMap<String, Map<String, UpgradationDTO>>();
		// request for upgrade information
		try {
			// One query fetches records of every version type and platform; the loops below split
			// them.
			List<UpgradationDTO> upgrades = upgradationDAO
					.getUpgradationDTOList((byte) EnumVersionType.ALL
							.getVersionType());

			// With no records the method returns here, leaving all six tables empty and skipping
			// the summary logs at the end.
			if (null == upgrades || true == upgrades.isEmpty()) {
				QHLOGGER.info("No minor upgrade pack is available.");
				return;
			}

			// For each record, the inner loop gathers its group: records with the same type and
			// platform and, for major, the same new version, or, for minor, the same old version,
			// compared ignoring case. E.g. Windows minor rows (old 1.0, en), (old 1.0, fr) and
			// (old 2.0, en) make {en, fr} the group stored under key 1.0. Each member of a group
			// rebuilds and re-stores the same group, so the pass grows with the square of the
			// record count.
			for (UpgradationDTO upgrade : upgrades) {
				// Fresh maps for each outer record; only the one matching this record's type and
				// platform is filled and stored, and the rest are dropped.
				Map<String, UpgradationDTO> mapWinMajorUpgLocalewise = new HashMap<String, UpgradationDTO>();
				Map<String, UpgradationDTO> mapMacMajorUpgLocalewise = new HashMap<String, UpgradationDTO>();
				Map<String, UpgradationDTO> mapWinMinorUpgLocalewise = new HashMap<String, UpgradationDTO>();
				Map<String, UpgradationDTO> mapMacMinorUpgLocalewise = new HashMap<String, UpgradationDTO>();
				Map<String, UpgradationDTO> mapLinuxMinorUpgLocalewise = new HashMap<String, UpgradationDTO>();
				Map<String, UpgradationDTO> mapLinuxMajorUpgLocalewise = new HashMap<String, UpgradationDTO>();

				QHLOGGER.debug("Outer:- Platform Type:"
						+ upgrade.getPlatformId() + ",Version:"
						+ upgrade.getOldVersion() + ",Type:"
						+ upgrade.getType());

				for (UpgradationDTO upgrade2 : upgrades) {
					QHLOGGER.debug("Inner:- Platform Type:"
							+ upgrade2.getPlatformId() + ",Version:"
							+ upgrade2.getOldVersion() + ",Type:"
							+ upgrade2.getType());
					if (upgrade.getType() == upgrade2.getType()
							&& upgrade.getPlatformId() == upgrade2
									.getPlatformId()) {
						// The platform id is used as an index into the enum's values; an id
						// outside that range throws, and the catch below logs it, leaving the
						// tables only partly filled.
						EnumClientOSPlatform enumClientOSPlatform = EnumClientOSPlatform
								.values()[upgrade2.getPlatformId()];

						if (EnumVersionType.MAJOR.getVersionType() == upgrade
								.getType()) {
							if (upgrade
									.getNewVersion()
									.equalsIgnoreCase(upgrade2.getNewVersion())) {
								switch (enumClientOSPlatform) {
								case CLIENT_OS_PLATFORM_WINDOWS_ID:
									if (EnumVersionType.MAJOR.getVersionType() == upgrade2
											.getType()) {
										// Keyed by build locale; if two records in a group share a
										// locale, the one later in the DAO list wins.
										mapWinMajorUpgLocalewise.put(
												upgrade2.getUpgradeBuildLocale(),
												upgrade2);
									}
									break;
								case CLIENT_OS_PLATFORM_MAC_ID:
									mapMacMajorUpgLocalewise.put(
											upgrade2.getUpgradeBuildLocale(),
											upgrade2);
									break;
								// Falls through into default, which only breaks, so the effect is
								// the same as a break here.
								case CLIENT_OS_PLATFORM_LINUX_ID:
									mapLinuxMajorUpgLocalewise.put(
											upgrade2.getUpgradeBuildLocale(),
											upgrade2);
								default:
									break;
								}
							}
						} else if (EnumVersionType.MINOR.getVersionType() == upgrade
								.getType()) {
							if (upgrade
									.getOldVersion()
									.equalsIgnoreCase(upgrade2.getOldVersion())) {
								switch (enumClientOSPlatform) {
								case CLIENT_OS_PLATFORM_WINDOWS_ID:
									mapWinMinorUpgLocalewise.put(
											upgrade2.getUpgradeBuildLocale(),
											upgrade2);
									break;
								case CLIENT_OS_PLATFORM_MAC_ID:
									mapMacMinorUpgLocalewise.put(
											upgrade2.getUpgradeBuildLocale(),
											upgrade2);
									break;
								case CLIENT_OS_PLATFORM_LINUX_ID:
									mapLinuxMinorUpgLocalewise.put(
											upgrade2.getUpgradeBuildLocale(),
											upgrade2);
								default:
									break;
								}
							}
						}
					}
				}

				// Same index lookup, now for the outer record, to choose which table receives its
				// group.
				EnumClientOSPlatform enumClientOSPlatform = EnumClientOSPlatform
						.values()[upgrade.getPlatformId()];

				if (EnumVersionType.MAJOR.getVersionType() == upgrade.getType()) {
					switch (enumClientOSPlatform) {
					case CLIENT_OS_PLATFORM_WINDOWS_ID:
						// Major groups are keyed by the new version they lead to, using this
						// record's exact spelling.
						majorUpgradeInfo.put(upgrade.getNewVersion(),
								mapWinMajorUpgLocalewise);
						break;
					case CLIENT_OS_PLATFORM_MAC_ID:
						macMajorUpgradeInfo.put(upgrade.getNewVersion(),
								mapMacMajorUpgLocalewise);
						break;
					case CLIENT_OS_PLATFORM_LINUX_ID:
						linuxMajorUpgradeInfo.put(upgrade.getNewVersion(),
								mapLinuxMajorUpgLocalewise);
						break;
					default:
						break;
					}
				} else if (EnumVersionType.MINOR.getVersionType() == upgrade
						.getType()) {
					switch (enumClientOSPlatform) {
					case CLIENT_OS_PLATFORM_WINDOWS_ID:
						// Minor groups are keyed by the old version they start from. The key keeps
						// the record's exact case although grouping ignored case, so 1.0A and 1.0a
						// become two keys holding the same group.
						minorUpgradeInfo.put(upgrade.getOldVersion(),
								mapWinMinorUpgLocalewise);
						break;
					case CLIENT_OS_PLATFORM_MAC_ID:
						macMinorUpgradeInfo.put(upgrade.getOldVersion(),
								mapMacMinorUpgLocalewise);
						break;
					case CLIENT_OS_PLATFORM_LINUX_ID:
						linuxMinorUpgradeInfo.put(upgrade.getOldVersion(),
								mapLinuxMinorUpgLocalewise);
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception exception) {
			// Any failure, including from the DAO, is logged at info and swallowed, so bean
			// creation still succeeds and the tables keep whatever was stored before the failure.
			QHLOGGER.info("updateMinorUpgradeInformation failed." + exception);
		}
		// Reached after a full load or a caught failure, but not after the early return for no
		// records.
		QHLOGGER.info("Windows Minor upgradepack : "
				+ minorUpgradeInfo.toString());
		QHLOGGER.debug("Windows Major upgradepack : "
				+ majorUpgradeInfo.toString());
		QHLOGGER.debug("Mac Major upgradepack : "
				+ macMajorUpgradeInfo.toString());
		QHLOGGER.debug("Mac Minor upgradepack : "
				+ macMinorUpgradeInfo.toString());
		QHLOGGER.info("Linux Minor upgradepack : "
				+ linuxMinorUpgradeInfo.toString());
		QHLOGGER.info("Linux Major upgradepack : "
				+ linuxMajorUpgradeInfo.toString());
		QHLOGGER.debug("Exit");
	}

	/*
	 * Method to get latest upgrade information
	 */
	public UpgradationDTO getLatestUpgradeInformation(
			Map<String, Map<String, UpgradationDTO>> mapUpgradeInfo,
			String localeLanguage) {

		QHLOGGER.info("Entry");

		// Versions are compared as numbers from CommonUtils.getClientVersionInLong; starting at 0
		// with the <= below means a version that converts to 0 still counts as a match.
		long latestVersion = 0;
		String latestVersionKey = "";

		// Returns null for a null or empty table or locale, and later for a table that has no
		// entry for this locale under any key.
		if (null == mapUpgradeInfo || true == mapUpgradeInfo.isEmpty()
				|| null == localeLanguage || true == localeLanguage.isEmpty()) {
			QHLOGGER.info("Invalid input.");
			return null;
		}

		// Each key's inner map is checked for the exact locale string, and groups without it are
		// skipped. For a minor table, whose keys are old versions, this yields the record with the
		// highest new version across all the starting versions.
		for (Map.Entry<String, Map<String, UpgradationDTO>> upgradeRecord : mapUpgradeInfo
				.entrySet()) {
			String key = upgradeRecord.getKey();

			UpgradationDTO upgradation = mapUpgradeInfo.get(key).get(
					localeLanguage);
			if (null == upgradation) {
				continue;
			}
			long versionInLong = CommonUtils.getClientVersionInLong(upgradation
					.getNewVersion());
			// With <= a later entry wins a tie, and HashMap iteration order is not fixed, so among
			// equal versions the returned record is not fixed either. E.g. entries converting to 5
			// and 7 select the 7; a second 7 replaces it if iterated later.
			if (latestVersion <= versionInLong) {
				latestVersionKey = key;
				latestVersion = versionInLong;
			}
		}
		if (true == latestVersionKey.isEmpty()) {
			return null;
		}
		QHLOGGER.info("Exit");
		// Looked up again by the chosen key; this is the same record picked in the loop.
		return mapUpgradeInfo.get(latestVersionKey).get(localeLanguage);
	}

	/**
	 * Returns the live Linux major table, keyed by new version, not a copy.
	 */
	public Map<String, Map<String, UpgradationDTO>> getLinuxMajorUpgradeInfo() {
		return linuxMajorUpgradeInfo;
	}

	public void setLinuxMajorUpgradeInfo(
			Map<String, Map<String, UpgradationDTO>> linuxMajorUpgradeInfo) {
		this.linuxMajorUpgradeInfo = linuxMajorUpgradeInfo;
	}

}
