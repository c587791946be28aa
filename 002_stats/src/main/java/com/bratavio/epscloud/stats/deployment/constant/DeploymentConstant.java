/*
 * Holds the shared string keys and numeric platform codes for deployment statistics. The
 * collection names are chosen by the @Document annotations on the statistics DTOs. The short field
 * keys serve at once as Mongo field names, JSON property names and query criteria keys in
 * DeploymentDAOImpl. Changing a key value renames the stored and serialized field together, so
 * documents written under the old key no longer map onto that field.
 */
package com.bratavio.epscloud.stats.deployment.constant;

public class DeploymentConstant {
	
	/**
	 * The private constructor keeps the class from being instantiated, since it only holds
	 * constants.
	 */
	private DeploymentConstant() {
		
	}
	
	
	
	public static final String DEPLOYMENT_STATISTICS_PACKAGER_COUNT_PER_TENANT_COLLECTION_NAME = "eps_deployment_packager_cnt";
	public static final String DEPLOYMENT_STATISTICS_NOTIFY_INSTALL_PER_DAY_PER_TENANT_COLLECTION_NAME = "eps_deployment_notify_installCnt";
	public static final String DEPLOYMENT_STATISTICS_DOWNLOADS_PER_HOUR_PER_TENANT_COLLECTION_NAME = "eps_deployment_downloads_per_hr_per_Tnt";
	public static final String DEPLOYMENT_STATISTICS_REMOTE_INSTALLATION_PER_TENANT_COLLECTION_NAME = "eps_deployment_remote_installation_per_tnt";
	
	public static final String DEPLOYMENT_STATISTICS_DTO_TENANT_ID = "tid";
	public static final String DEPLOYMENT_STATISTICS_DTO_ACTION = "act";
	public static final String DEPLOYMENT_STATISTICS_DTO_PLATFORM_ID = "pid";
	/**
	 * This key and DEPLOYMENT_STATISTICS_DTO_COUNT below share the value cnt, so both name the
	 * same field in a document.
	 */
	public static final String DEPLOYMENT_STATISTICS_DTO_PACKAGER_COUNT = "cnt";
	public static final String DEPLOYMENT_STATISTICS_DTO_DATE = "dt";
	public static final String DEPLOYMENT_STATISTICS_DTO_PACKAGE_TYPE = "ptp";
	public static final String DEPLOYMENT_STATISTICS_DTO_WINDOWS = "win";
	public static final String DEPLOYMENT_STATISTICS_DTO_MAC = "mac";
	public static final String DEPLOYMENT_STATISTICS_DTO_LINUX = "linux";
	public static final String DEPLOYMENT_STATISTICS_DTO_SIZE = "sz";
	public static final String DEPLOYMENT_STATISTICS_DTO_COUNT = "cnt";
	
	public static final String DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITH_AV_EXE_32 = "wave32";
	public static final String DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITHOUT_AV_EXE_32 = "we32";
	public static final String DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITH_AV_EXE_64 = "wave64";
	public static final String DEPLOYMENT_STATISTICS_DTO_WINDOWS_WITHOUT_AV_EXE_64 = "we64";
	public static final String DEPLOYMENT_STATISTICS_DTO_WINDOWS_MSI_32 = "wm32";
	public static final String DEPLOYMENT_STATISTICS_DTO_WINDOWS_MSI_64 = "wm64";
	public static final String DEPLOYMENT_STATISTICS_DTO_MAC_WITH_AV_TAR = "mavt";
	public static final String DEPLOYMENT_STATISTICS_DTO_MAC_WITHOUT_AV_TAR = "mt";
	public static final String DEPLOYMENT_STATISTICS_DTO_MINIMAL = "mnml";
	public static final String DEPLOYMENT_STATISTICS_DTO_LINUX_TAR_32 = "lin32";
	public static final String DEPLOYMENT_STATISTICS_DTO_LINUX_TAR_64 = "lin64";
	public static final String DEPLOYMENT_STATISTICS_DTO_PLATFORM_SPECIFIC_COUNTS = "pcnt";
	
	/**
	 * These match the ids in EnumOSPlatform: WINDOWS is 1, LINUX is 2 and MAC is 3.
	 */
	public static final int WINDOWS = 1;
	public static final int LINUX = 2;
	public static final int MAC = 3;
}
