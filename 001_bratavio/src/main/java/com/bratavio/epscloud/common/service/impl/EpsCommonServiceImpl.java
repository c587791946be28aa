/*
 * Resolves client packager sizes from the DAO and builds download and CDN URLs from EpsProperties.
 * Each URL method first checks the deployment type. On-prem gets a fixed location that ignores
 * language. Other deployments append a language suffix, where "ko" becomes "kor" and any other
 * code is used as given. Packager size maps an integer index onto EnumClientPackagerType and reads
 * the matching field of the stored size record.
 */
package com.bratavio.epscloud.common.service.impl;

import com.bratavio.epscloud.common.service.EpsCommonService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.deployment.dao.ClientPackagerDAO;
import com.bratavio.epscloud.deployment.model.ClientPackagerSizeDTO;
import com.bratavio.epscloud.stats.deployment.constant.EnumClientPackagerType;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsCommonServiceImpl implements EpsCommonService {

	@Autowired
	private ClientPackagerDAO clientPackagerDAO;

	@Autowired
	private EpsProperties epsProperties;

	/**
	 * The Constant QHLOGGER.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsCommonServiceImpl.class);

	/**
	 * This function is used to get Client packager size.
	 * 
	 * @param packagerType
	 * @return long
	 *
	 */
	@Override
	public long getClientPackagerSize(int packagerType) {
		// The tenant context is switched to "global" before the DAO call, and nothing here
		// restores it afterwards.
		RequestInfoHolder.setTenantId("global");
		ClientPackagerSizeDTO clientPackagerSize = clientPackagerDAO.getPackagerSize();
		long retVal = 0;

		// packagerType is used as an enum ordinal, so reordering the enum changes which size is
		// returned. A negative value or one at or above the constant count throws
		// ArrayIndexOutOfBoundsException.
		EnumClientPackagerType enumClientPackagerType = EnumClientPackagerType.values()[packagerType];
		switch (enumClientPackagerType) {
		case WINDOWS_EXE_32_WITH_AV:
			retVal = clientPackagerSize.getWindowsWithAVExe32();
			break;
		case WINDOWS_EXE_32_WITHOUT_AV:
			retVal = clientPackagerSize.getWindowsWithoutAVExe32();
			break;
		case WINDOWS_EXE_64_WITH_AV:
			retVal = clientPackagerSize.getWindowsWithAVExe64();
			break;
		case WINDOWS_EXE_64_WITHOUT_AV:
			retVal = clientPackagerSize.getWindowsWithoutAVExe64();
			break;
		case WINDOWS_MSI_32:
			retVal = clientPackagerSize.getWindowsMsi32();
			break;
		case WINDOWS_MSI_64:
			retVal = clientPackagerSize.getWindowsMsi64();
			break;
		case MAC_TAR_WITH_AV:
			retVal = clientPackagerSize.getMacWithAVTar();
			break;
		case MAC_TAR_WITHOUT_AV:
			retVal = clientPackagerSize.getMacWithoutAVTar();
			break;
		case DC_CONFIG_TOOL:
			retVal = clientPackagerSize.getDcConfigToolSize();
			break;
		case DLP_WHITELISTING_TOOL:
			retVal = clientPackagerSize.getDlpToolSize();
			break;
		case APPLICATION_CONTROL_SIGNATURE_MAKER_TOOL:
			retVal = clientPackagerSize.getAppCtrlToolSize();
			break;
		case LINUX_TAR_32:
			retVal = clientPackagerSize.getLinuxTar32();
			break;
		case LINUX_TAR_64:
			retVal = clientPackagerSize.getLinuxTar64();
			break;
		// Any constant without its own case returns 0.
		default:
			break;
		}

		return retVal;
	}
	
	@Override
	public String getLatestClientBuildURL(Locale locale) {
		// Delegates with only the language code, so the Locale's country part is dropped. A null
		// Locale fails here, whereas the String overload handles null.
		return getLatestClientBuildURL(locale.getLanguage());
	}
	
	@Override
	public String getLatestClientBuildURL(String locale) {
		QHLOGGER.info("Entry");
		String buildUrl;
		// The deployment type is compared case-insensitively with ONPREM, so "onprem" also
		// matches. The on-prem result is downloadUrl followed by "/builds/", with no language.
		if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
			buildUrl = new StringBuilder().append(epsProperties.getDownloadUrl()).append("/")
							.append("builds").append("/").toString();
		} else {
			// A null locale gets the "en" suffix. The language is appended with no separator: with
			// packager base B, "ko" gives B + "kor" and "fr" gives B + "fr".
			if (null == locale) {
				buildUrl = new StringBuilder().append(epsProperties.getBuildUrlPackager()).append("en").toString();
			} else {
				switch (locale) {
				case "ko":
					buildUrl = new StringBuilder().append(epsProperties.getBuildUrlPackager()).append("kor").toString();
					break;
				default:
					buildUrl = new StringBuilder().append(epsProperties.getBuildUrlPackager()).append(locale).toString();
				}
			}
		}
		QHLOGGER.info("buildUrl : " + buildUrl);
		QHLOGGER.info("Exit");
		return buildUrl;
	}

	@Override
	public String getClientBuildURL(String clientProductVersion, String locale) {
		QHLOGGER.info("Entry");
		String buildUrl = null;
		// Same on-prem rule as the latest build URL, so clientProductVersion plays no part in this
		// branch.
		if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
			buildUrl = new StringBuilder().append(epsProperties.getDownloadUrl()).append("/")
							.append("builds").append("/").toString();
		} else {
			// Outside on-prem, the base comes from getAvBuildUrls for the given version, and the
			// same suffix rules follow: null gives "en" and "ko" gives "kor".
			if (null == locale) {
				buildUrl = new StringBuilder().append(epsProperties.getAvBuildUrls(clientProductVersion)).append("en").toString();
			} else {
				switch (locale) {
				case "ko":
					buildUrl = new StringBuilder().append(epsProperties.getAvBuildUrls(clientProductVersion)).append("kor").toString();
					break;
				default:
					buildUrl = new StringBuilder().append(epsProperties.getAvBuildUrls(clientProductVersion)).append(locale).toString();
				}
			}
		}
		QHLOGGER.debug("buildUrl : " + buildUrl);
		QHLOGGER.info("Exit");
		return buildUrl;
	}

	@Override
	public String getCdnUrl(Locale locale) {
		QHLOGGER.info("Entry");
		String cdnUrl = null;
		// On-prem returns the CDN server URL unchanged, with no language suffix.
		if (epsProperties.getDeploymentType().equalsIgnoreCase(
				EnumDeploymentType.ONPREM.name())) {
			cdnUrl = epsProperties.getCdnServerUrl();
		} else {
			// Appends the Locale's language, mapping "ko" to "kor". This path has no null check,
			// so a null Locale fails here.
			switch (locale.getLanguage()) {
			case "ko":
				cdnUrl = new StringBuilder().append(epsProperties.getCdnServerUrl()).append("kor").toString();
				break;
			default:
				cdnUrl = new StringBuilder().append(epsProperties.getCdnServerUrl()).append(locale.getLanguage()).toString();
			}
		}
		return cdnUrl;
	}
}
