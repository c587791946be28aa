/*
 * Holds each deployment setting in a plain field that Spring Boot fills at startup. Each key after
 * the qh.epscloud prefix is matched to a setter by relaxed names, so on-prem-tenant-id and
 * onPremTenantId reach the same field. Other code reads values through the getters, and no method
 * does more than store or return a field. A missing key leaves the Java default: null for text,
 * lists and the Boolean, 0 for numbers, false for booleans. Only the build-address map starts
 * non-null. The setters are public, so a value set at run time is seen by every reader of the
 * bean.
 */
package com.bratavio.epscloud.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Settings of the EPS program, bound from qh.epscloud.* of epscloudapi.properties through the
 * setters below (registered by EpsAutoConfiguration).
 */
@ConfigurationProperties("qh.epscloud")
public class EpsProperties {

	// deployment
	private String deploymentType;
	/**
	 * Primitive booleans read false when their key is missing, so onprem, localDebugging and the
	 * create and save switches below are off unless the file turns them on. Spring's
	 * string-to-boolean conversion accepts true, on, yes and 1 for true, and false, off, no and 0
	 * for false. Any other text fails binding and stops startup; it does not quietly read as
	 * false.
	 */
	private boolean onprem;
	/**
	 * The one wrapper Boolean among the switches, so it has three states: true, false, and null
	 * when the key is missing. getUnauth returns that null unchanged. A caller that unboxes it, as
	 * in if (props.getUnauth()), throws NullPointerException, whereas
	 * Boolean.TRUE.equals(props.getUnauth()) reads a missing key as false.
	 */
	private Boolean unauth;
	private boolean localDebugging;
	private String onPremTenantId;
	/**
	 * A text setting is null when its key is missing. It is an empty string when the key is
	 * present with nothing after the equals sign, so a reader that tests only for null still sees
	 * "" for a blank entry. Nothing in this class trims, checks or rewrites the text it stores.
	 */
	private String onPremTenantCode;
	private String onPremDefaultUserEmail;
	private String onpremEmailDefault;
	private String applicationId;
	private String appName;
	private String productName;
	/**
	 * The product version, OS name and both language settings are unparsed text, passed to readers
	 * as written. Nothing here checks a version format or a language code.
	 */
	private String epsngVersion;
	private String osName;
	private String osLang;
	private String qLang;
	/**
	 * These switches, like saveConsent and updateEpsStatsConfiguration after them, are independent
	 * booleans. Turning on createDefaultAppctrlcategory does not turn on createDefaultDatabase,
	 * and nothing here makes one depend on another.
	 */
	private boolean createDefaultDatabase;
	private boolean createDefaultAppctrlcategory;
	private boolean customApiInfo;
	private boolean saveConsent;
	private boolean updateEpsStatsConfiguration;
	/**
	 * A list binds either from one comma-separated value or from indexed keys such as
	 * eps-statistics[0] and eps-statistics[1]. With neither present it stays null, not empty, so a
	 * for-each over the getter's result throws NullPointerException. The getter returns the stored
	 * list itself rather than a copy, so a caller that adds or removes entries changes the list
	 * for every later reader. The same holds for every List field below.
	 */
	private List<String> epsStatistics;
	/**
	 * Numbers read 0 when their key is missing, and 0 can also be a real value. A reader therefore
	 * cannot tell an unset time zone id or time-out from one set to 0. The units of the two
	 * time-outs are not fixed here, and the numbers reach their readers as written.
	 */
	private int defaultTimeZoneId;
	private int defaultTimeOut;
	private int requestConnectionTimeout;

	// this program
	private String appUrl;
	/**
	 * Addresses are kept exactly as written, with no trailing slash added or removed. Code that
	 * appends a path to appUrl or uiUrl gets a doubled or missing slash depending on how the value
	 * ends in the file.
	 */
	private String uiUrl;

	// sign-in (CAS/OIDC) token issuer
	private String casLoginUrl;
	/**
	 * A second address held apart from casLoginUrl. Neither is derived from the other, so each key
	 * must be set on its own.
	 */
	private String sessionCasUrl;

	// communication server
	private String csServerBaseUrl;
	/**
	 * The policy and roaming push addresses are complete keys of their own beside csServerBaseUrl.
	 * This class does not build them from the base, so changing the base does not change them.
	 */
	private String csPolicyApiUrl;
	private String roamingClientsCSPushdataUrl;
	private String commServerUrl;
	/**
	 * The communication server is described in parts: a base address, a port, an application name
	 * and one path per service. Nothing here joins them into a full address. The port is a plain
	 * int that reads 0 when its key is missing, and nothing limits it to 1 through 65535, so a
	 * wrong value passes binding unnoticed.
	 */
	private int commServerPortNo;
	private String commServerAppName;
	private String commServerServiceApiClient;
	private String commServerServiceApiGeneral;
	private String commServerServiceApiNetworkEnum;
	private String commServerServiceApiPolicy;
	private String commServerServiceApiReport;
	/**
	 * Held as a separate address rather than as a path under commServerUrl, so changing the server
	 * base leaves it unchanged.
	 */
	private String csADSync;

	// Kafka-producer REST bridge
	private String kafkaProducerBaseUrl;
	/**
	 * The Kafka bridge base, the session address and the outbreak address are independent keys.
	 * Changing one does not change the others, and each is null when unset.
	 */
	private String sessionInvalidateUrl;
	private String msspVirusOutbreak;
	/**
	 * Its accessors keep the lower-case x, as getxApiKeyForEDR and setxApiKeyForEDR, and callers
	 * must use them as spelled. Like the other key fields in this class, it is held as plain text
	 * and returned unchanged, with no decoding here.
	 */
	private String xApiKeyForEDR;

	// activation/licence server
	private String okgActivationApi;
	private String okgValidatePkApi;
	/**
	 * Cloud and on-prem endpoints sit side by side in this group, each under its own key. Nothing
	 * in this class picks between them by the onprem flag, so the caller chooses which getter to
	 * use, and both keys can be set at once.
	 */
	private String okgActivationOnpremApi;
	private String okgReactivationOnpremApi;
	private String okgValidateKeyOnpremApi;
	private String okgTelemetryOnpremApi;
	private String okgStatisticsApi;
	private String licenseSynchApi;
	private String licenseSynchOnpremApi;
	private String deactivateLicenseApi;
	/**
	 * Key material such as this one and the telemetry consumer key and secret is stored as the
	 * plain text the binder provides. The class keeps Object's toString, so printing the bean
	 * shows only its class name and hash code, not these values.
	 */
	private String cryptActKey;
	private String telemetryAuthConsumerKey;
	private String telemetryAuthConsumerSecret;

	// CSM / onboarding server
	private String csmApiUrl;
	private String onboardServiceUrl;

	// file sandbox
	private String fileSandboxingClientRegistrationURL;
	/**
	 * The sandbox group holds separate addresses for registration, credentials, access token,
	 * infrastructure and status, plus two keys and three identifying strings. Each is read on its
	 * own, and an unset one is null.
	 */
	private String fileSandboxingGetCredentialsURL;
	private String fileSandboxingAccessTokenURL;
	private String fileSandboxingInfraAPI;
	private String fileSandboxGetStatusAPI;
	private String fileSandboxingClientRegistrationSecretKey;
	private String fileSandboxInfraEncryptionKey;
	private String fileSandboxingClientType;
	private String fileSandboxingProductID;
	private String fileSandboxingPublisher;
	/**
	 * Kept as text even though it names a size, so binding accepts any value, including one that
	 * is not a number, and the size unit is not fixed here. A reader must parse it and handle
	 * NumberFormatException. The same applies to maxBaselineFileSizeLimit,
	 * migrationRetentionPeriodInDays, ethSearchesRetentionDuration and
	 * roamingTimeIntervalInMinutes.
	 */
	private String fileSandboxMaxAllowedFileSize;
	/**
	 * Null when the key is missing, which is not the same as an empty list. Entries are stored as
	 * written, with no change of case and no leading dot added or removed.
	 */
	private List<String> fileSandboxSupportedFileTypes;

	// CDN / download
	private String cdnServerUrl;
	/**
	 * The download, CDN and packager build addresses are separate keys. getAvBuildUrls never falls
	 * back to buildUrlPackager or downloadUrl when a version has no entry of its own.
	 */
	private String downloadUrl;
	private String buildUrlPackager;
	/**
	 * The only field with a starting value. Because it begins as an empty HashMap, getAvBuildUrls
	 * returns null rather than throwing, either before binding or when no av-build-urls keys
	 * exist. Each key after av-build-urls becomes a map key: qh.epscloud.av-build-urls.v2=address
	 * makes getAvBuildUrls("v2") return that address. A version with no entry also returns null,
	 * as does a null argument when the map has no null key, so callers must check the result
	 * before use.
	 */
	private Map<String, String> avBuildUrls = new HashMap<>();
	private String latestVdbDateUrl;
	private String emailSeqriteLogoUrl;
	private String seqriteLabUrl;

	// GDPR
	private String gdprBaseUrl;

	// roaming platform server
	private String apiTokenUrl;
	/**
	 * The roaming server's product endpoint is split into host, port and context path, and nothing
	 * here joins them. The two int intervals read 0 when unset, while roamingTimeIntervalInMinutes
	 * is text. The first two bind only if numeric; the last accepts any text.
	 */
	private String roamingPlatformServerBaseUrl;
	private String rpProductEndpointHost;
	private int rpProductEndpointPort;
	private String rpProductEndpointContextPath;
	private int rpHBInterval;
	private int fetchRPCfgInterval;
	private String roamingTimeIntervalInMinutes;

	// proxy exceptions
	private String singleServerIP;
	/**
	 * The proxy exception entries are text and are not parsed as addresses here, so a malformed
	 * entry binds without error.
	 */
	private String distributedServerIP;

	// files
	private String clientPackagerPath;
	/**
	 * Paths are stored as written. Nothing here checks that a directory exists or adds a
	 * separator, so a reader joining a file name onto one must supply the separator itself.
	 */
	private String clientPackagerPathOnPrem;
	private String commonPackagesPath;
	private String defaultExportPathCloud;
	private String emailTempFolderForAttachment;
	private String migrationUnzipPath;
	private List<String> migrationFilenameList;
	private String migrationRetentionPeriodInDays;
	private List<String> buildsAndToolsNameList;
	/**
	 * The two build and tool lists are bound separately. Nothing here keeps them the same length
	 * or in matching order, so a reader that pairs entries by index needs both lists written with
	 * matching positions, or it throws IndexOutOfBoundsException on the shorter one.
	 */
	private List<String> buildsAndToolsNameListS3Location;
	private String defaultInstallationPath;
	private String defaultMacInstallationPath;

	// clients
	private String clientPackagerVersion;
	/**
	 * The heartbeat intervals read 0 when their keys are missing. The default, commercial and
	 * trial values are independent, and none is derived from another here.
	 */
	private int clientDefaultHeartbeatInterval;
	private int heartbeatIntervalCommercial;
	private int heartbeatIntervalTrial;
	private List<String> clientVersionsForServicePack;
	private List<String> clientVersionsForUpgradePack;
	/**
	 * Version settings are text, both in the per-system lists and in the latest and minimum
	 * strings. Compared as text they order by character, so "10.0".compareTo("9.0") is negative
	 * and 10.0 would sort below 9.0. A reader that ranks versions must split them into numbers
	 * first. List.contains matches whole strings exactly, so 5.1 and 5.1.0 count as different
	 * entries.
	 */
	private List<String> compliantVersionsForWindows;
	private List<String> compliantVersionsForMac;
	private List<String> compliantVersionsForLinux;
	/**
	 * Nothing here requires the latest version to appear in the matching compliant list, or the
	 * minimum to be below the latest. Each key is bound on its own.
	 */
	private String latestClientVersionForWindows;
	private String latestClientVersionForMac;
	private String latestClientVersionForLinux;
	private String minSupportedClientVersionForWindows;
	private String minSupportedClientVersionForMac;
	private String minSupportedClientVersionForLinux;
	/**
	 * The name is kept as written. It is an int that reads 0 when its key is missing.
	 */
	private int timePrdInSecToRmClGuidFrSer;
	private int deletePackagersOlderThanMinutes;
	private int clientSpecificCmdsRetentionPeriod;

	// limits
	private int activationLinkExpiry;
	/**
	 * Limits mix long and int types. A long field accepts values up to 9223372036854775807, but an
	 * int field fails binding above 2147483647. For example, 3000000000 binds to maxLimitUser but
	 * stops startup if given for bulkOperationsBatchSize. Every limit reads 0 when its key is
	 * missing, which a reader sees as a limit of zero.
	 */
	private long appCtrlCustAppMaxLimit;
	private int bulkOperationsBatchSize;
	/**
	 * If a reader divides by this value, a missing key gives 0 and int division throws
	 * ArithmeticException. Nothing here rejects 0 or a negative number.
	 */
	private int divideByValueForBaseline;
	private int maxDefaultBaselineLimit;
	private int maxLicenseCountForDefaultBaselineLimit;
	private String maxBaselineFileSizeLimit;
	private long maxCsvFileSizeEthSearch;
	private long maxLimitAutomatedEthSearch;
	private long maxLimitBulkEthSearch;
	/**
	 * The blocked-search expiry is an int, while the retention duration beside it is text. Only
	 * the first is checked as a number when the file is bound.
	 */
	private int ethBlockedSearchExpiry;
	private String ethSearchesRetentionDuration;
	private int famExtExclusionMaxLimit;
	private int famFolderExclusionMaxLimit;
	private int famTopUsersMaxLimit;
	private long maxLimitClientPackager;
	/**
	 * The group, policy, user and dictionary limits are longs. A negative value binds as written,
	 * and nothing here rejects it.
	 */
	private long maxLimitGroup;
	private long maxLimitPolicy;
	private long maxLimitUser;
	private long maxLimitUserDefinedDictionary;
	private int maxLimitRebootRequiredEmail;
	private int maxLimitRecordsInEmail;
	/**
	 * Held as plain text from the properties and returned unchanged. Nothing in this class uses it
	 * to decode other values.
	 */
	private String propertiesDataEncKey;

	// e-mail
	private List<String> defaultEmailIds;
	/**
	 * The default address list is null when its key is missing, not empty. The two single
	 * addresses are plain text with no format check.
	 */
	private String emailDartDemoRequest;
	private String emailForMonthlyJob;

	// licence periods (days)
	private int trialGracePeriod;
	/**
	 * Each licence kind has three day counts, for grace, overstay and trash, and all twelve read 0
	 * when their keys are missing. Nothing here requires the three counts of a kind to rise in
	 * order or to be positive, so a reader that combines them gets whatever the file gives.
	 */
	private int trialOverStayPeriod;
	private int trialTrashPeriod;
	private int prepaidGracePeriod;
	private int prepaidOverStayPeriod;
	private int prepaidTrashPeriod;
	private int postpaidGracePeriod;
	private int postpaidOverStayPeriod;
	private int postpaidTrashPeriod;
	private int subscriptionGracePeriod;
	private int subscriptionOverStayPeriod;
	private int subscriptionTrashPeriod;

	// Quartz jobs (second minute hour day month weekday)
	private String quartzActionLogsCronExpression;
	/**
	 * Each expression is kept as text. Binding never checks its syntax, so a malformed expression
	 * starts up fine and shows its error only in the code that parses it, and a missing key leaves
	 * null. Two names differ from the rest, quartzDynamicBuildsAndToolsUpdate and
	 * quartzUpgradeAndServicePackCronJobExpression. Their keys follow those names, so renaming
	 * either also changes the key the file must use.
	 */
	private String quartzCheckServerCloneCronExpression;
	private String quartzCheckServerUpdatesCronExpression;
	private String quartzClientActionFailCasesCronExpression;
	private String quartzDeactivateLicenseKeysCronExpression;
	private String quartzDynamicBuildsAndToolsUpdate;
	private String quartzEpsActivityLogsCronExpression;
	private String quartzEpsDashboardAlertsCronExpression;
	private String quartzEpsDashboardNotificationsCronExpression;
	private String quartzEpsDeleteExportOutputFilesCronExpression;
	private String quartzEpsDeletePackagersOlderThanMinutesCronExpression;
	private String quartzEpsGetNewsFromToolCronExpression;
	private String quartzEpsStatisticsCronExpression;
	private String quartzEtfHashesCronExpression;
	private String quartzEthSearchesCronExpression;
	private String quartzFailedBaselineCronExpression;
	private String quartzGdprCronExpression;
	private String quartzLicenseCronExpression;
	private String quartzMonthlyReportCronExpression;
	private String quartzMsspFailCasesCronExpression;
	private String quartzNotificationCronExpression;
	private String quartzReportsCronExpression;
	private String quartzTelemetryCronExpression;
	private String quartzUpgradeAndServicePackCronJobExpression;
	private String quartzWeeklyReportCronExpression;

	/**
	 * Each accessor below only stores or returns its field, with no default, no trimming and no
	 * copy. At startup the binder calls the setter for each key it finds and skips the setters
	 * whose keys are absent, which is why missing settings keep their Java defaults.
	 */
	public String getDeploymentType() { return deploymentType; }
	public void setDeploymentType(String deploymentType) { this.deploymentType = deploymentType; }
	public boolean isOnprem() { return onprem; }
	public void setOnprem(boolean onprem) { this.onprem = onprem; }
	/**
	 * Returns Boolean rather than boolean, so its accessor is named get instead of is, and the
	 * result may be null.
	 */
	public Boolean getUnauth() { return unauth; }
	public void setUnauth(Boolean unauth) { this.unauth = unauth; }
	public boolean isLocalDebugging() { return localDebugging; }
	public void setLocalDebugging(boolean localDebugging) { this.localDebugging = localDebugging; }
	public String getOnPremTenantId() { return onPremTenantId; }
	public void setOnPremTenantId(String onPremTenantId) { this.onPremTenantId = onPremTenantId; }
	public String getOnPremTenantCode() { return onPremTenantCode; }
	public void setOnPremTenantCode(String onPremTenantCode) { this.onPremTenantCode = onPremTenantCode; }
	public String getOnPremDefaultUserEmail() { return onPremDefaultUserEmail; }
	public void setOnPremDefaultUserEmail(String onPremDefaultUserEmail) { this.onPremDefaultUserEmail = onPremDefaultUserEmail; }
	public String getOnpremEmailDefault() { return onpremEmailDefault; }
	public void setOnpremEmailDefault(String onpremEmailDefault) { this.onpremEmailDefault = onpremEmailDefault; }
	public String getApplicationId() { return applicationId; }
	public void setApplicationId(String applicationId) { this.applicationId = applicationId; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getEpsngVersion() { return epsngVersion; }
	public void setEpsngVersion(String epsngVersion) { this.epsngVersion = epsngVersion; }
	public String getOsName() { return osName; }
	public void setOsName(String osName) { this.osName = osName; }
	public String getOsLang() { return osLang; }
	public void setOsLang(String osLang) { this.osLang = osLang; }
	/**
	 * The accessors for qLang are named getQLang and setQLang, with an upper-case Q. Callers use
	 * them as spelled.
	 */
	public String getQLang() { return qLang; }
	public void setQLang(String qLang) { this.qLang = qLang; }
	public boolean isCreateDefaultDatabase() { return createDefaultDatabase; }
	public void setCreateDefaultDatabase(boolean createDefaultDatabase) { this.createDefaultDatabase = createDefaultDatabase; }
	public boolean isCreateDefaultAppctrlcategory() { return createDefaultAppctrlcategory; }
	public void setCreateDefaultAppctrlcategory(boolean createDefaultAppctrlcategory) { this.createDefaultAppctrlcategory = createDefaultAppctrlcategory; }
	public boolean isCustomApiInfo() { return customApiInfo; }
	public void setCustomApiInfo(boolean customApiInfo) { this.customApiInfo = customApiInfo; }
	public boolean isSaveConsent() { return saveConsent; }
	public void setSaveConsent(boolean saveConsent) { this.saveConsent = saveConsent; }
	public boolean isUpdateEpsStatsConfiguration() { return updateEpsStatsConfiguration; }
	public void setUpdateEpsStatsConfiguration(boolean updateEpsStatsConfiguration) { this.updateEpsStatsConfiguration = updateEpsStatsConfiguration; }
	public List<String> getEpsStatistics() { return epsStatistics; }
	public void setEpsStatistics(List<String> epsStatistics) { this.epsStatistics = epsStatistics; }
	public int getDefaultTimeZoneId() { return defaultTimeZoneId; }
	public void setDefaultTimeZoneId(int defaultTimeZoneId) { this.defaultTimeZoneId = defaultTimeZoneId; }
	public int getDefaultTimeOut() { return defaultTimeOut; }
	public void setDefaultTimeOut(int defaultTimeOut) { this.defaultTimeOut = defaultTimeOut; }
	public int getRequestConnectionTimeout() { return requestConnectionTimeout; }
	public void setRequestConnectionTimeout(int requestConnectionTimeout) { this.requestConnectionTimeout = requestConnectionTimeout; }
	public String getAppUrl() { return appUrl; }
	public void setAppUrl(String appUrl) { this.appUrl = appUrl; }
	public String getUiUrl() { return uiUrl; }
	public void setUiUrl(String uiUrl) { this.uiUrl = uiUrl; }
	public String getCasLoginUrl() { return casLoginUrl; }
	public void setCasLoginUrl(String casLoginUrl) { this.casLoginUrl = casLoginUrl; }
	public String getSessionCasUrl() { return sessionCasUrl; }
	public void setSessionCasUrl(String sessionCasUrl) { this.sessionCasUrl = sessionCasUrl; }
	public String getCsServerBaseUrl() { return csServerBaseUrl; }
	public void setCsServerBaseUrl(String csServerBaseUrl) { this.csServerBaseUrl = csServerBaseUrl; }
	public String getCsPolicyApiUrl() { return csPolicyApiUrl; }
	public void setCsPolicyApiUrl(String csPolicyApiUrl) { this.csPolicyApiUrl = csPolicyApiUrl; }
	public String getRoamingClientsCSPushdataUrl() { return roamingClientsCSPushdataUrl; }
	public void setRoamingClientsCSPushdataUrl(String roamingClientsCSPushdataUrl) { this.roamingClientsCSPushdataUrl = roamingClientsCSPushdataUrl; }
	public String getCommServerUrl() { return commServerUrl; }
	public void setCommServerUrl(String commServerUrl) { this.commServerUrl = commServerUrl; }
	public int getCommServerPortNo() { return commServerPortNo; }
	public void setCommServerPortNo(int commServerPortNo) { this.commServerPortNo = commServerPortNo; }
	public String getCommServerAppName() { return commServerAppName; }
	public void setCommServerAppName(String commServerAppName) { this.commServerAppName = commServerAppName; }
	public String getCommServerServiceApiClient() { return commServerServiceApiClient; }
	public void setCommServerServiceApiClient(String commServerServiceApiClient) { this.commServerServiceApiClient = commServerServiceApiClient; }
	public String getCommServerServiceApiGeneral() { return commServerServiceApiGeneral; }
	public void setCommServerServiceApiGeneral(String commServerServiceApiGeneral) { this.commServerServiceApiGeneral = commServerServiceApiGeneral; }
	public String getCommServerServiceApiNetworkEnum() { return commServerServiceApiNetworkEnum; }
	public void setCommServerServiceApiNetworkEnum(String commServerServiceApiNetworkEnum) { this.commServerServiceApiNetworkEnum = commServerServiceApiNetworkEnum; }
	public String getCommServerServiceApiPolicy() { return commServerServiceApiPolicy; }
	public void setCommServerServiceApiPolicy(String commServerServiceApiPolicy) { this.commServerServiceApiPolicy = commServerServiceApiPolicy; }
	public String getCommServerServiceApiReport() { return commServerServiceApiReport; }
	public void setCommServerServiceApiReport(String commServerServiceApiReport) { this.commServerServiceApiReport = commServerServiceApiReport; }
	public String getCsADSync() { return csADSync; }
	public void setCsADSync(String csADSync) { this.csADSync = csADSync; }
	public String getKafkaProducerBaseUrl() { return kafkaProducerBaseUrl; }
	public void setKafkaProducerBaseUrl(String kafkaProducerBaseUrl) { this.kafkaProducerBaseUrl = kafkaProducerBaseUrl; }
	public String getSessionInvalidateUrl() { return sessionInvalidateUrl; }
	public void setSessionInvalidateUrl(String sessionInvalidateUrl) { this.sessionInvalidateUrl = sessionInvalidateUrl; }
	public String getMsspVirusOutbreak() { return msspVirusOutbreak; }
	public void setMsspVirusOutbreak(String msspVirusOutbreak) { this.msspVirusOutbreak = msspVirusOutbreak; }
	public String getxApiKeyForEDR() { return xApiKeyForEDR; }
	public void setxApiKeyForEDR(String xApiKeyForEDR) { this.xApiKeyForEDR = xApiKeyForEDR; }
	public String getOkgActivationApi() { return okgActivationApi; }
	public void setOkgActivationApi(String okgActivationApi) { this.okgActivationApi = okgActivationApi; }
	public String getOkgValidatePkApi() { return okgValidatePkApi; }
	public void setOkgValidatePkApi(String okgValidatePkApi) { this.okgValidatePkApi = okgValidatePkApi; }
	public String getOkgActivationOnpremApi() { return okgActivationOnpremApi; }
	public void setOkgActivationOnpremApi(String okgActivationOnpremApi) { this.okgActivationOnpremApi = okgActivationOnpremApi; }
	public String getOkgReactivationOnpremApi() { return okgReactivationOnpremApi; }
	public void setOkgReactivationOnpremApi(String okgReactivationOnpremApi) { this.okgReactivationOnpremApi = okgReactivationOnpremApi; }
	public String getOkgValidateKeyOnpremApi() { return okgValidateKeyOnpremApi; }
	public void setOkgValidateKeyOnpremApi(String okgValidateKeyOnpremApi) { this.okgValidateKeyOnpremApi = okgValidateKeyOnpremApi; }
	public String getOkgTelemetryOnpremApi() { return okgTelemetryOnpremApi; }
	public void setOkgTelemetryOnpremApi(String okgTelemetryOnpremApi) { this.okgTelemetryOnpremApi = okgTelemetryOnpremApi; }
	public String getOkgStatisticsApi() { return okgStatisticsApi; }
	public void setOkgStatisticsApi(String okgStatisticsApi) { this.okgStatisticsApi = okgStatisticsApi; }
	public String getLicenseSynchApi() { return licenseSynchApi; }
	public void setLicenseSynchApi(String licenseSynchApi) { this.licenseSynchApi = licenseSynchApi; }
	public String getLicenseSynchOnpremApi() { return licenseSynchOnpremApi; }
	public void setLicenseSynchOnpremApi(String licenseSynchOnpremApi) { this.licenseSynchOnpremApi = licenseSynchOnpremApi; }
	public String getDeactivateLicenseApi() { return deactivateLicenseApi; }
	public void setDeactivateLicenseApi(String deactivateLicenseApi) { this.deactivateLicenseApi = deactivateLicenseApi; }
	public String getCryptActKey() { return cryptActKey; }
	public void setCryptActKey(String cryptActKey) { this.cryptActKey = cryptActKey; }
	public String getTelemetryAuthConsumerKey() { return telemetryAuthConsumerKey; }
	public void setTelemetryAuthConsumerKey(String telemetryAuthConsumerKey) { this.telemetryAuthConsumerKey = telemetryAuthConsumerKey; }
	public String getTelemetryAuthConsumerSecret() { return telemetryAuthConsumerSecret; }
	public void setTelemetryAuthConsumerSecret(String telemetryAuthConsumerSecret) { this.telemetryAuthConsumerSecret = telemetryAuthConsumerSecret; }
	public String getCsmApiUrl() { return csmApiUrl; }
	public void setCsmApiUrl(String csmApiUrl) { this.csmApiUrl = csmApiUrl; }
	public String getOnboardServiceUrl() { return onboardServiceUrl; }
	public void setOnboardServiceUrl(String onboardServiceUrl) { this.onboardServiceUrl = onboardServiceUrl; }
	public String getFileSandboxingClientRegistrationURL() { return fileSandboxingClientRegistrationURL; }
	public void setFileSandboxingClientRegistrationURL(String fileSandboxingClientRegistrationURL) { this.fileSandboxingClientRegistrationURL = fileSandboxingClientRegistrationURL; }
	public String getFileSandboxingGetCredentialsURL() { return fileSandboxingGetCredentialsURL; }
	public void setFileSandboxingGetCredentialsURL(String fileSandboxingGetCredentialsURL) { this.fileSandboxingGetCredentialsURL = fileSandboxingGetCredentialsURL; }
	public String getFileSandboxingAccessTokenURL() { return fileSandboxingAccessTokenURL; }
	public void setFileSandboxingAccessTokenURL(String fileSandboxingAccessTokenURL) { this.fileSandboxingAccessTokenURL = fileSandboxingAccessTokenURL; }
	public String getFileSandboxingInfraAPI() { return fileSandboxingInfraAPI; }
	public void setFileSandboxingInfraAPI(String fileSandboxingInfraAPI) { this.fileSandboxingInfraAPI = fileSandboxingInfraAPI; }
	public String getFileSandboxGetStatusAPI() { return fileSandboxGetStatusAPI; }
	public void setFileSandboxGetStatusAPI(String fileSandboxGetStatusAPI) { this.fileSandboxGetStatusAPI = fileSandboxGetStatusAPI; }
	public String getFileSandboxingClientRegistrationSecretKey() { return fileSandboxingClientRegistrationSecretKey; }
	public void setFileSandboxingClientRegistrationSecretKey(String fileSandboxingClientRegistrationSecretKey) { this.fileSandboxingClientRegistrationSecretKey = fileSandboxingClientRegistrationSecretKey; }
	public String getFileSandboxInfraEncryptionKey() { return fileSandboxInfraEncryptionKey; }
	public void setFileSandboxInfraEncryptionKey(String fileSandboxInfraEncryptionKey) { this.fileSandboxInfraEncryptionKey = fileSandboxInfraEncryptionKey; }
	public String getFileSandboxingClientType() { return fileSandboxingClientType; }
	public void setFileSandboxingClientType(String fileSandboxingClientType) { this.fileSandboxingClientType = fileSandboxingClientType; }
	public String getFileSandboxingProductID() { return fileSandboxingProductID; }
	public void setFileSandboxingProductID(String fileSandboxingProductID) { this.fileSandboxingProductID = fileSandboxingProductID; }
	public String getFileSandboxingPublisher() { return fileSandboxingPublisher; }
	public void setFileSandboxingPublisher(String fileSandboxingPublisher) { this.fileSandboxingPublisher = fileSandboxingPublisher; }
	public String getFileSandboxMaxAllowedFileSize() { return fileSandboxMaxAllowedFileSize; }
	public void setFileSandboxMaxAllowedFileSize(String fileSandboxMaxAllowedFileSize) { this.fileSandboxMaxAllowedFileSize = fileSandboxMaxAllowedFileSize; }
	public List<String> getFileSandboxSupportedFileTypes() { return fileSandboxSupportedFileTypes; }
	public void setFileSandboxSupportedFileTypes(List<String> fileSandboxSupportedFileTypes) { this.fileSandboxSupportedFileTypes = fileSandboxSupportedFileTypes; }
	public String getCdnServerUrl() { return cdnServerUrl; }
	public void setCdnServerUrl(String cdnServerUrl) { this.cdnServerUrl = cdnServerUrl; }
	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
	public String getBuildUrlPackager() { return buildUrlPackager; }
	public void setBuildUrlPackager(String buildUrlPackager) { this.buildUrlPackager = buildUrlPackager; }
	/** The build address for the given client product version. */
	public String getAvBuildUrls(String clientProductVersion) { return avBuildUrls.get(clientProductVersion); }
	/**
	 * Replaces the whole map with the one given, without copying it, so later changes to the
	 * caller's map show through getAvBuildUrls. Passing null makes every later getAvBuildUrls call
	 * throw NullPointerException, because the lookup calls get on the field.
	 */
	public void setAvBuildUrls(Map<String, String> avBuildUrls) { this.avBuildUrls = avBuildUrls; }
	public String getLatestVdbDateUrl() { return latestVdbDateUrl; }
	public void setLatestVdbDateUrl(String latestVdbDateUrl) { this.latestVdbDateUrl = latestVdbDateUrl; }
	public String getEmailSeqriteLogoUrl() { return emailSeqriteLogoUrl; }
	public void setEmailSeqriteLogoUrl(String emailSeqriteLogoUrl) { this.emailSeqriteLogoUrl = emailSeqriteLogoUrl; }
	public String getSeqriteLabUrl() { return seqriteLabUrl; }
	public void setSeqriteLabUrl(String seqriteLabUrl) { this.seqriteLabUrl = seqriteLabUrl; }
	public String getGdprBaseUrl() { return gdprBaseUrl; }
	public void setGdprBaseUrl(String gdprBaseUrl) { this.gdprBaseUrl = gdprBaseUrl; }
	public String getApiTokenUrl() { return apiTokenUrl; }
	public void setApiTokenUrl(String apiTokenUrl) { this.apiTokenUrl = apiTokenUrl; }
	public String getRoamingPlatformServerBaseUrl() { return roamingPlatformServerBaseUrl; }
	public void setRoamingPlatformServerBaseUrl(String roamingPlatformServerBaseUrl) { this.roamingPlatformServerBaseUrl = roamingPlatformServerBaseUrl; }
	public String getRpProductEndpointHost() { return rpProductEndpointHost; }
	public void setRpProductEndpointHost(String rpProductEndpointHost) { this.rpProductEndpointHost = rpProductEndpointHost; }
	public int getRpProductEndpointPort() { return rpProductEndpointPort; }
	public void setRpProductEndpointPort(int rpProductEndpointPort) { this.rpProductEndpointPort = rpProductEndpointPort; }
	public String getRpProductEndpointContextPath() { return rpProductEndpointContextPath; }
	public void setRpProductEndpointContextPath(String rpProductEndpointContextPath) { this.rpProductEndpointContextPath = rpProductEndpointContextPath; }
	public int getRpHBInterval() { return rpHBInterval; }
	public void setRpHBInterval(int rpHBInterval) { this.rpHBInterval = rpHBInterval; }
	public int getFetchRPCfgInterval() { return fetchRPCfgInterval; }
	public void setFetchRPCfgInterval(int fetchRPCfgInterval) { this.fetchRPCfgInterval = fetchRPCfgInterval; }
	public String getRoamingTimeIntervalInMinutes() { return roamingTimeIntervalInMinutes; }
	public void setRoamingTimeIntervalInMinutes(String roamingTimeIntervalInMinutes) { this.roamingTimeIntervalInMinutes = roamingTimeIntervalInMinutes; }
	public String getSingleServerIP() { return singleServerIP; }
	public void setSingleServerIP(String singleServerIP) { this.singleServerIP = singleServerIP; }
	public String getDistributedServerIP() { return distributedServerIP; }
	public void setDistributedServerIP(String distributedServerIP) { this.distributedServerIP = distributedServerIP; }
	public String getClientPackagerPath() { return clientPackagerPath; }
	public void setClientPackagerPath(String clientPackagerPath) { this.clientPackagerPath = clientPackagerPath; }
	public String getClientPackagerPathOnPrem() { return clientPackagerPathOnPrem; }
	public void setClientPackagerPathOnPrem(String clientPackagerPathOnPrem) { this.clientPackagerPathOnPrem = clientPackagerPathOnPrem; }
	public String getCommonPackagesPath() { return commonPackagesPath; }
	public void setCommonPackagesPath(String commonPackagesPath) { this.commonPackagesPath = commonPackagesPath; }
	public String getDefaultExportPathCloud() { return defaultExportPathCloud; }
	public void setDefaultExportPathCloud(String defaultExportPathCloud) { this.defaultExportPathCloud = defaultExportPathCloud; }
	public String getEmailTempFolderForAttachment() { return emailTempFolderForAttachment; }
	public void setEmailTempFolderForAttachment(String emailTempFolderForAttachment) { this.emailTempFolderForAttachment = emailTempFolderForAttachment; }
	public String getMigrationUnzipPath() { return migrationUnzipPath; }
	public void setMigrationUnzipPath(String migrationUnzipPath) { this.migrationUnzipPath = migrationUnzipPath; }
	public List<String> getMigrationFilenameList() { return migrationFilenameList; }
	public void setMigrationFilenameList(List<String> migrationFilenameList) { this.migrationFilenameList = migrationFilenameList; }
	public String getMigrationRetentionPeriodInDays() { return migrationRetentionPeriodInDays; }
	public void setMigrationRetentionPeriodInDays(String migrationRetentionPeriodInDays) { this.migrationRetentionPeriodInDays = migrationRetentionPeriodInDays; }
	public List<String> getBuildsAndToolsNameList() { return buildsAndToolsNameList; }
	public void setBuildsAndToolsNameList(List<String> buildsAndToolsNameList) { this.buildsAndToolsNameList = buildsAndToolsNameList; }
	public List<String> getBuildsAndToolsNameListS3Location() { return buildsAndToolsNameListS3Location; }
	public void setBuildsAndToolsNameListS3Location(List<String> buildsAndToolsNameListS3Location) { this.buildsAndToolsNameListS3Location = buildsAndToolsNameListS3Location; }
	public String getDefaultInstallationPath() { return defaultInstallationPath; }
	public void setDefaultInstallationPath(String defaultInstallationPath) { this.defaultInstallationPath = defaultInstallationPath; }
	public String getDefaultMacInstallationPath() { return defaultMacInstallationPath; }
	public void setDefaultMacInstallationPath(String defaultMacInstallationPath) { this.defaultMacInstallationPath = defaultMacInstallationPath; }
	public String getClientPackagerVersion() { return clientPackagerVersion; }
	public void setClientPackagerVersion(String clientPackagerVersion) { this.clientPackagerVersion = clientPackagerVersion; }
	public int getClientDefaultHeartbeatInterval() { return clientDefaultHeartbeatInterval; }
	public void setClientDefaultHeartbeatInterval(int clientDefaultHeartbeatInterval) { this.clientDefaultHeartbeatInterval = clientDefaultHeartbeatInterval; }
	public int getHeartbeatIntervalCommercial() { return heartbeatIntervalCommercial; }
	public void setHeartbeatIntervalCommercial(int heartbeatIntervalCommercial) { this.heartbeatIntervalCommercial = heartbeatIntervalCommercial; }
	public int getHeartbeatIntervalTrial() { return heartbeatIntervalTrial; }
	public void setHeartbeatIntervalTrial(int heartbeatIntervalTrial) { this.heartbeatIntervalTrial = heartbeatIntervalTrial; }
	public List<String> getClientVersionsForServicePack() { return clientVersionsForServicePack; }
	public void setClientVersionsForServicePack(List<String> clientVersionsForServicePack) { this.clientVersionsForServicePack = clientVersionsForServicePack; }
	public List<String> getClientVersionsForUpgradePack() { return clientVersionsForUpgradePack; }
	public void setClientVersionsForUpgradePack(List<String> clientVersionsForUpgradePack) { this.clientVersionsForUpgradePack = clientVersionsForUpgradePack; }
	public List<String> getCompliantVersionsForWindows() { return compliantVersionsForWindows; }
	public void setCompliantVersionsForWindows(List<String> compliantVersionsForWindows) { this.compliantVersionsForWindows = compliantVersionsForWindows; }
	public List<String> getCompliantVersionsForMac() { return compliantVersionsForMac; }
	public void setCompliantVersionsForMac(List<String> compliantVersionsForMac) { this.compliantVersionsForMac = compliantVersionsForMac; }
	public List<String> getCompliantVersionsForLinux() { return compliantVersionsForLinux; }
	public void setCompliantVersionsForLinux(List<String> compliantVersionsForLinux) { this.compliantVersionsForLinux = compliantVersionsForLinux; }
	public String getLatestClientVersionForWindows() { return latestClientVersionForWindows; }
	public void setLatestClientVersionForWindows(String latestClientVersionForWindows) { this.latestClientVersionForWindows = latestClientVersionForWindows; }
	public String getLatestClientVersionForMac() { return latestClientVersionForMac; }
	public void setLatestClientVersionForMac(String latestClientVersionForMac) { this.latestClientVersionForMac = latestClientVersionForMac; }
	public String getLatestClientVersionForLinux() { return latestClientVersionForLinux; }
	public void setLatestClientVersionForLinux(String latestClientVersionForLinux) { this.latestClientVersionForLinux = latestClientVersionForLinux; }
	public String getMinSupportedClientVersionForWindows() { return minSupportedClientVersionForWindows; }
	public void setMinSupportedClientVersionForWindows(String minSupportedClientVersionForWindows) { this.minSupportedClientVersionForWindows = minSupportedClientVersionForWindows; }
	public String getMinSupportedClientVersionForMac() { return minSupportedClientVersionForMac; }
	public void setMinSupportedClientVersionForMac(String minSupportedClientVersionForMac) { this.minSupportedClientVersionForMac = minSupportedClientVersionForMac; }
	public String getMinSupportedClientVersionForLinux() { return minSupportedClientVersionForLinux; }
	public void setMinSupportedClientVersionForLinux(String minSupportedClientVersionForLinux) { this.minSupportedClientVersionForLinux = minSupportedClientVersionForLinux; }
	public int getTimePrdInSecToRmClGuidFrSer() { return timePrdInSecToRmClGuidFrSer; }
	public void setTimePrdInSecToRmClGuidFrSer(int timePrdInSecToRmClGuidFrSer) { this.timePrdInSecToRmClGuidFrSer = timePrdInSecToRmClGuidFrSer; }
	public int getDeletePackagersOlderThanMinutes() { return deletePackagersOlderThanMinutes; }
	public void setDeletePackagersOlderThanMinutes(int deletePackagersOlderThanMinutes) { this.deletePackagersOlderThanMinutes = deletePackagersOlderThanMinutes; }
	/**
	 * These two accessors have a lower-case c after get and set, as
	 * getclientSpecificCmdsRetentionPeriod and setclientSpecificCmdsRetentionPeriod. Callers must
	 * use them as spelled.
	 */
	public int getclientSpecificCmdsRetentionPeriod() { return clientSpecificCmdsRetentionPeriod; }
	public void setclientSpecificCmdsRetentionPeriod(int clientSpecificCmdsRetentionPeriod) { this.clientSpecificCmdsRetentionPeriod = clientSpecificCmdsRetentionPeriod; }
	public int getActivationLinkExpiry() { return activationLinkExpiry; }
	public void setActivationLinkExpiry(int activationLinkExpiry) { this.activationLinkExpiry = activationLinkExpiry; }
	public long getAppCtrlCustAppMaxLimit() { return appCtrlCustAppMaxLimit; }
	public void setAppCtrlCustAppMaxLimit(long appCtrlCustAppMaxLimit) { this.appCtrlCustAppMaxLimit = appCtrlCustAppMaxLimit; }
	public int getBulkOperationsBatchSize() { return bulkOperationsBatchSize; }
	public void setBulkOperationsBatchSize(int bulkOperationsBatchSize) { this.bulkOperationsBatchSize = bulkOperationsBatchSize; }
	public int getDivideByValueForBaseline() { return divideByValueForBaseline; }
	public void setDivideByValueForBaseline(int divideByValueForBaseline) { this.divideByValueForBaseline = divideByValueForBaseline; }
	public int getMaxDefaultBaselineLimit() { return maxDefaultBaselineLimit; }
	public void setMaxDefaultBaselineLimit(int maxDefaultBaselineLimit) { this.maxDefaultBaselineLimit = maxDefaultBaselineLimit; }
	public int getMaxLicenseCountForDefaultBaselineLimit() { return maxLicenseCountForDefaultBaselineLimit; }
	public void setMaxLicenseCountForDefaultBaselineLimit(int maxLicenseCountForDefaultBaselineLimit) { this.maxLicenseCountForDefaultBaselineLimit = maxLicenseCountForDefaultBaselineLimit; }
	public String getMaxBaselineFileSizeLimit() { return maxBaselineFileSizeLimit; }
	public void setMaxBaselineFileSizeLimit(String maxBaselineFileSizeLimit) { this.maxBaselineFileSizeLimit = maxBaselineFileSizeLimit; }
	public long getMaxCsvFileSizeEthSearch() { return maxCsvFileSizeEthSearch; }
	public void setMaxCsvFileSizeEthSearch(long maxCsvFileSizeEthSearch) { this.maxCsvFileSizeEthSearch = maxCsvFileSizeEthSearch; }
	public long getMaxLimitAutomatedEthSearch() { return maxLimitAutomatedEthSearch; }
	public void setMaxLimitAutomatedEthSearch(long maxLimitAutomatedEthSearch) { this.maxLimitAutomatedEthSearch = maxLimitAutomatedEthSearch; }
	public long getMaxLimitBulkEthSearch() { return maxLimitBulkEthSearch; }
	public void setMaxLimitBulkEthSearch(long maxLimitBulkEthSearch) { this.maxLimitBulkEthSearch = maxLimitBulkEthSearch; }
	public int getEthBlockedSearchExpiry() { return ethBlockedSearchExpiry; }
	public void setEthBlockedSearchExpiry(int ethBlockedSearchExpiry) { this.ethBlockedSearchExpiry = ethBlockedSearchExpiry; }
	public String getEthSearchesRetentionDuration() { return ethSearchesRetentionDuration; }
	public void setEthSearchesRetentionDuration(String ethSearchesRetentionDuration) { this.ethSearchesRetentionDuration = ethSearchesRetentionDuration; }
	public int getFamExtExclusionMaxLimit() { return famExtExclusionMaxLimit; }
	public void setFamExtExclusionMaxLimit(int famExtExclusionMaxLimit) { this.famExtExclusionMaxLimit = famExtExclusionMaxLimit; }
	public int getFamFolderExclusionMaxLimit() { return famFolderExclusionMaxLimit; }
	public void setFamFolderExclusionMaxLimit(int famFolderExclusionMaxLimit) { this.famFolderExclusionMaxLimit = famFolderExclusionMaxLimit; }
	public int getFamTopUsersMaxLimit() { return famTopUsersMaxLimit; }
	public void setFamTopUsersMaxLimit(int famTopUsersMaxLimit) { this.famTopUsersMaxLimit = famTopUsersMaxLimit; }
	public long getMaxLimitClientPackager() { return maxLimitClientPackager; }
	public void setMaxLimitClientPackager(long maxLimitClientPackager) { this.maxLimitClientPackager = maxLimitClientPackager; }
	public long getMaxLimitGroup() { return maxLimitGroup; }
	public void setMaxLimitGroup(long maxLimitGroup) { this.maxLimitGroup = maxLimitGroup; }
	public long getMaxLimitPolicy() { return maxLimitPolicy; }
	public void setMaxLimitPolicy(long maxLimitPolicy) { this.maxLimitPolicy = maxLimitPolicy; }
	public long getMaxLimitUser() { return maxLimitUser; }
	public void setMaxLimitUser(long maxLimitUser) { this.maxLimitUser = maxLimitUser; }
	public long getMaxLimitUserDefinedDictionary() { return maxLimitUserDefinedDictionary; }
	public void setMaxLimitUserDefinedDictionary(long maxLimitUserDefinedDictionary) { this.maxLimitUserDefinedDictionary = maxLimitUserDefinedDictionary; }
	public int getMaxLimitRebootRequiredEmail() { return maxLimitRebootRequiredEmail; }
	public void setMaxLimitRebootRequiredEmail(int maxLimitRebootRequiredEmail) { this.maxLimitRebootRequiredEmail = maxLimitRebootRequiredEmail; }
	public int getMaxLimitRecordsInEmail() { return maxLimitRecordsInEmail; }
	public void setMaxLimitRecordsInEmail(int maxLimitRecordsInEmail) { this.maxLimitRecordsInEmail = maxLimitRecordsInEmail; }
	public String getPropertiesDataEncKey() { return propertiesDataEncKey; }
	public void setPropertiesDataEncKey(String propertiesDataEncKey) { this.propertiesDataEncKey = propertiesDataEncKey; }
	public List<String> getDefaultEmailIds() { return defaultEmailIds; }
	public void setDefaultEmailIds(List<String> defaultEmailIds) { this.defaultEmailIds = defaultEmailIds; }
	public String getEmailDartDemoRequest() { return emailDartDemoRequest; }
	public void setEmailDartDemoRequest(String emailDartDemoRequest) { this.emailDartDemoRequest = emailDartDemoRequest; }
	public String getEmailForMonthlyJob() { return emailForMonthlyJob; }
	public void setEmailForMonthlyJob(String emailForMonthlyJob) { this.emailForMonthlyJob = emailForMonthlyJob; }
	/**
	 * The period getters return the bound day counts directly. A caller that computes a date from
	 * an unset period gets the same date as for a period of 0.
	 */
	public int getTrialGracePeriod() { return trialGracePeriod; }
	public void setTrialGracePeriod(int trialGracePeriod) { this.trialGracePeriod = trialGracePeriod; }
	public int getTrialOverStayPeriod() { return trialOverStayPeriod; }
	public void setTrialOverStayPeriod(int trialOverStayPeriod) { this.trialOverStayPeriod = trialOverStayPeriod; }
	public int getTrialTrashPeriod() { return trialTrashPeriod; }
	public void setTrialTrashPeriod(int trialTrashPeriod) { this.trialTrashPeriod = trialTrashPeriod; }
	public int getPrepaidGracePeriod() { return prepaidGracePeriod; }
	public void setPrepaidGracePeriod(int prepaidGracePeriod) { this.prepaidGracePeriod = prepaidGracePeriod; }
	public int getPrepaidOverStayPeriod() { return prepaidOverStayPeriod; }
	public void setPrepaidOverStayPeriod(int prepaidOverStayPeriod) { this.prepaidOverStayPeriod = prepaidOverStayPeriod; }
	public int getPrepaidTrashPeriod() { return prepaidTrashPeriod; }
	public void setPrepaidTrashPeriod(int prepaidTrashPeriod) { this.prepaidTrashPeriod = prepaidTrashPeriod; }
	public int getPostpaidGracePeriod() { return postpaidGracePeriod; }
	public void setPostpaidGracePeriod(int postpaidGracePeriod) { this.postpaidGracePeriod = postpaidGracePeriod; }
	public int getPostpaidOverStayPeriod() { return postpaidOverStayPeriod; }
	public void setPostpaidOverStayPeriod(int postpaidOverStayPeriod) { this.postpaidOverStayPeriod = postpaidOverStayPeriod; }
	public int getPostpaidTrashPeriod() { return postpaidTrashPeriod; }
	public void setPostpaidTrashPeriod(int postpaidTrashPeriod) { this.postpaidTrashPeriod = postpaidTrashPeriod; }
	public int getSubscriptionGracePeriod() { return subscriptionGracePeriod; }
	public void setSubscriptionGracePeriod(int subscriptionGracePeriod) { this.subscriptionGracePeriod = subscriptionGracePeriod; }
	public int getSubscriptionOverStayPeriod() { return subscriptionOverStayPeriod; }
	public void setSubscriptionOverStayPeriod(int subscriptionOverStayPeriod) { this.subscriptionOverStayPeriod = subscriptionOverStayPeriod; }
	public int getSubscriptionTrashPeriod() { return subscriptionTrashPeriod; }
	public void setSubscriptionTrashPeriod(int subscriptionTrashPeriod) { this.subscriptionTrashPeriod = subscriptionTrashPeriod; }
	/**
	 * The cron getters return the text as bound, or null for a missing key. A caller must handle
	 * that null before scheduling a job with the value.
	 */
	public String getQuartzActionLogsCronExpression() { return quartzActionLogsCronExpression; }
	public void setQuartzActionLogsCronExpression(String quartzActionLogsCronExpression) { this.quartzActionLogsCronExpression = quartzActionLogsCronExpression; }
	public String getQuartzCheckServerCloneCronExpression() { return quartzCheckServerCloneCronExpression; }
	public void setQuartzCheckServerCloneCronExpression(String quartzCheckServerCloneCronExpression) { this.quartzCheckServerCloneCronExpression = quartzCheckServerCloneCronExpression; }
	public String getQuartzCheckServerUpdatesCronExpression() { return quartzCheckServerUpdatesCronExpression; }
	public void setQuartzCheckServerUpdatesCronExpression(String quartzCheckServerUpdatesCronExpression) { this.quartzCheckServerUpdatesCronExpression = quartzCheckServerUpdatesCronExpression; }
	public String getQuartzClientActionFailCasesCronExpression() { return quartzClientActionFailCasesCronExpression; }
	public void setQuartzClientActionFailCasesCronExpression(String quartzClientActionFailCasesCronExpression) { this.quartzClientActionFailCasesCronExpression = quartzClientActionFailCasesCronExpression; }
	public String getQuartzDeactivateLicenseKeysCronExpression() { return quartzDeactivateLicenseKeysCronExpression; }
	public void setQuartzDeactivateLicenseKeysCronExpression(String quartzDeactivateLicenseKeysCronExpression) { this.quartzDeactivateLicenseKeysCronExpression = quartzDeactivateLicenseKeysCronExpression; }
	public String getQuartzDynamicBuildsAndToolsUpdate() { return quartzDynamicBuildsAndToolsUpdate; }
	public void setQuartzDynamicBuildsAndToolsUpdate(String quartzDynamicBuildsAndToolsUpdate) { this.quartzDynamicBuildsAndToolsUpdate = quartzDynamicBuildsAndToolsUpdate; }
	public String getQuartzEpsActivityLogsCronExpression() { return quartzEpsActivityLogsCronExpression; }
	public void setQuartzEpsActivityLogsCronExpression(String quartzEpsActivityLogsCronExpression) { this.quartzEpsActivityLogsCronExpression = quartzEpsActivityLogsCronExpression; }
	public String getQuartzEpsDashboardAlertsCronExpression() { return quartzEpsDashboardAlertsCronExpression; }
	public void setQuartzEpsDashboardAlertsCronExpression(String quartzEpsDashboardAlertsCronExpression) { this.quartzEpsDashboardAlertsCronExpression = quartzEpsDashboardAlertsCronExpression; }
	public String getQuartzEpsDashboardNotificationsCronExpression() { return quartzEpsDashboardNotificationsCronExpression; }
	public void setQuartzEpsDashboardNotificationsCronExpression(String quartzEpsDashboardNotificationsCronExpression) { this.quartzEpsDashboardNotificationsCronExpression = quartzEpsDashboardNotificationsCronExpression; }
	public String getQuartzEpsDeleteExportOutputFilesCronExpression() { return quartzEpsDeleteExportOutputFilesCronExpression; }
	public void setQuartzEpsDeleteExportOutputFilesCronExpression(String quartzEpsDeleteExportOutputFilesCronExpression) { this.quartzEpsDeleteExportOutputFilesCronExpression = quartzEpsDeleteExportOutputFilesCronExpression; }
	public String getQuartzEpsDeletePackagersOlderThanMinutesCronExpression() { return quartzEpsDeletePackagersOlderThanMinutesCronExpression; }
	public void setQuartzEpsDeletePackagersOlderThanMinutesCronExpression(String quartzEpsDeletePackagersOlderThanMinutesCronExpression) { this.quartzEpsDeletePackagersOlderThanMinutesCronExpression = quartzEpsDeletePackagersOlderThanMinutesCronExpression; }
	public String getQuartzEpsGetNewsFromToolCronExpression() { return quartzEpsGetNewsFromToolCronExpression; }
	public void setQuartzEpsGetNewsFromToolCronExpression(String quartzEpsGetNewsFromToolCronExpression) { this.quartzEpsGetNewsFromToolCronExpression = quartzEpsGetNewsFromToolCronExpression; }
	public String getQuartzEpsStatisticsCronExpression() { return quartzEpsStatisticsCronExpression; }
	public void setQuartzEpsStatisticsCronExpression(String quartzEpsStatisticsCronExpression) { this.quartzEpsStatisticsCronExpression = quartzEpsStatisticsCronExpression; }
	public String getQuartzEtfHashesCronExpression() { return quartzEtfHashesCronExpression; }
	public void setQuartzEtfHashesCronExpression(String quartzEtfHashesCronExpression) { this.quartzEtfHashesCronExpression = quartzEtfHashesCronExpression; }
	public String getQuartzEthSearchesCronExpression() { return quartzEthSearchesCronExpression; }
	public void setQuartzEthSearchesCronExpression(String quartzEthSearchesCronExpression) { this.quartzEthSearchesCronExpression = quartzEthSearchesCronExpression; }
	public String getQuartzFailedBaselineCronExpression() { return quartzFailedBaselineCronExpression; }
	public void setQuartzFailedBaselineCronExpression(String quartzFailedBaselineCronExpression) { this.quartzFailedBaselineCronExpression = quartzFailedBaselineCronExpression; }
	public String getQuartzGdprCronExpression() { return quartzGdprCronExpression; }
	public void setQuartzGdprCronExpression(String quartzGdprCronExpression) { this.quartzGdprCronExpression = quartzGdprCronExpression; }
	public String getQuartzLicenseCronExpression() { return quartzLicenseCronExpression; }
	public void setQuartzLicenseCronExpression(String quartzLicenseCronExpression) { this.quartzLicenseCronExpression = quartzLicenseCronExpression; }
	public String getQuartzMonthlyReportCronExpression() { return quartzMonthlyReportCronExpression; }
	public void setQuartzMonthlyReportCronExpression(String quartzMonthlyReportCronExpression) { this.quartzMonthlyReportCronExpression = quartzMonthlyReportCronExpression; }
	public String getQuartzMsspFailCasesCronExpression() { return quartzMsspFailCasesCronExpression; }
	public void setQuartzMsspFailCasesCronExpression(String quartzMsspFailCasesCronExpression) { this.quartzMsspFailCasesCronExpression = quartzMsspFailCasesCronExpression; }
	public String getQuartzNotificationCronExpression() { return quartzNotificationCronExpression; }
	public void setQuartzNotificationCronExpression(String quartzNotificationCronExpression) { this.quartzNotificationCronExpression = quartzNotificationCronExpression; }
	public String getQuartzReportsCronExpression() { return quartzReportsCronExpression; }
	public void setQuartzReportsCronExpression(String quartzReportsCronExpression) { this.quartzReportsCronExpression = quartzReportsCronExpression; }
	public String getQuartzTelemetryCronExpression() { return quartzTelemetryCronExpression; }
	public void setQuartzTelemetryCronExpression(String quartzTelemetryCronExpression) { this.quartzTelemetryCronExpression = quartzTelemetryCronExpression; }
	public String getQuartzUpgradeAndServicePackCronJobExpression() { return quartzUpgradeAndServicePackCronJobExpression; }
	public void setQuartzUpgradeAndServicePackCronJobExpression(String quartzUpgradeAndServicePackCronJobExpression) { this.quartzUpgradeAndServicePackCronJobExpression = quartzUpgradeAndServicePackCronJobExpression; }
	public String getQuartzWeeklyReportCronExpression() { return quartzWeeklyReportCronExpression; }
	public void setQuartzWeeklyReportCronExpression(String quartzWeeklyReportCronExpression) { this.quartzWeeklyReportCronExpression = quartzWeeklyReportCronExpression; }
}
