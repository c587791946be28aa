/*
 * Records the installer packages and tools kept under vanilla-packages/en/ in a per-tenant
 * database record, storing each one's name, packager id, local path and MD5. It also updates those
 * files and the builds/ folder from a CDN. saveBuildsAndToolsInfo creates or extends the record.
 * checkUpdatedBuildsOrToolsOnCDN stages builds.json and the changed files in latestBuildsCdn/,
 * then backs up and replaces the live files, rolling back on failure, and finally stores the new
 * MD5s and build version and posts dashboard notifications. checkMinorUpgradePackOnCDN does the
 * same for Windows and Linux upgrade packs and saves upgrade commands and client versions. The
 * four path lists are instance fields that each flow resets and then fills, so on this singleton
 * bean two flows running at once would share them.
 */
package com.bratavio.epscloud.onprem.buildsandtools.service.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.common.model.ClientVersionDTO;
import com.bratavio.epscloud.common.model.CompliantVersionsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.buildsandtools.dao.BuildsAndToolsUpdateDAO;
import com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsDTO;
import com.bratavio.epscloud.onprem.buildsandtools.model.BuildsAndToolsDetails;
import com.bratavio.epscloud.onprem.buildsandtools.model.UpgradePackDTO;
import com.bratavio.epscloud.onprem.buildsandtools.service.BuildsAndToolsUpdateService;
import com.bratavio.epscloud.tenantspecificinfo.model.EnumFeatureId;
import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.epscloud.tenantspecificinfo.service.TenantSpecificInfoService;
import com.bratavio.epscloud.upgradation.constant.EnumVersionType;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Primary
@Service
@EnableMongoAuditing
public class BuildsAndToolsUpdateServiceImpl extends BaseServiceImpl<BuildsAndToolsDTO>
		implements BuildsAndToolsUpdateService {

	private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(BuildsAndToolsUpdateServiceImpl.class);

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	BuildsAndToolsUpdateDAO buildsAndToolsUpdateDAO;

	@Autowired
	private DashboardNotificationService dashboardNotificationService;

	@Autowired
	private UpgradationService<UpgradationDTO> upgradationService;

	@Autowired
	private TenantSpecificInfoService<TenantSpecificInfoDTO> tenantSpecificInfoService;

	/**
	 * Shared mapper with Jackson's default settings, used only to read the stored
	 * compliant-versions description, so an unknown property in that JSON makes readValue throw;
	 * the CDN JSON readers build their own mapper that ignores unknown properties.
	 */
	private static ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * Paths touched during one update run. The backup lists hold originals renamed with a "_bkp"
	 * suffix, and the copy lists hold paths newly written into vanilla-packages/en/ or builds/.
	 * The restore methods strip "_bkp" to put each backup back, and the success paths delete the
	 * backups instead.
	 */
	List<String> vanillaBackUpFileList;
	List<String> vanillaCopyFileList;
	List<String> s3BackUpFileList;
	List<String> s3CopyFileList;

	/**
	 * Creates or extends the builds record from the configured package names. When no record
	 * exists, or it has no details, one entry per configured name is written with packagerId equal
	 * to its index, an MD5 of the file on disk, build version "1" and the configured product
	 * version. Otherwise, only names missing from the record are added, one DAO update each, and
	 * nothing is written when none are missing.
	 */
	@Override
	public void saveBuildsAndToolsInfo(final String tenantId) {

		QHLOGGER.info("Entry");

		// No separator is added here, so the configured packager path must already end with "/"
		// for the file paths below to resolve.
		String serverLocalPath = epsProperties.getClientPackagerPathOnPrem() + "vanilla-packages/en/";

		// The tenant is set on the request before any DAO call, because get() takes no tenant
		// argument while the save calls below pass it explicitly.
		RequestInfoHolder.setTenantId(tenantId);

		final BuildsAndToolsDTO buildsAndToolsDTOFromDB = buildsAndToolsUpdateDAO.get();

		final List<BuildsAndToolsDetails> buildAndToolsList = new ArrayList<>();
		List<String> buildsAndToolsFileNameListFromDB = new ArrayList<>();

		final List<String> buildAndToolsNameList = getBuildAndToolsNameList();

		final BuildsAndToolsDTO buildsAndToolsDTO = new BuildsAndToolsDTO();

		List<String> difference = new ArrayList<>();

		// With no stored record, difference stays empty and the stored-name list stays empty, so
		// control goes to the full-creation branch below.
		if (null != buildsAndToolsDTOFromDB) {
			List<String> buildsAndToolsListFromDB = getBuildAndToolsNameListFromDB(buildsAndToolsDTOFromDB);
			// Keeps the configured order and drops names that are already stored; stored names
			// that are no longer configured are left untouched. For example, configured [a,b,c]
			// against stored [a,c] gives [b].
			difference = buildAndToolsNameList.stream()
					.filter(aObject -> !buildsAndToolsListFromDB.contains(aObject))
					.collect(Collectors.toList());
			buildsAndToolsFileNameListFromDB = buildsAndToolsListFromDB;
		}

		final BuildsAndToolsDetails buildsAndToolsDetailsNewlyAdded = new BuildsAndToolsDetails();

		// Also reached when a record exists but has an empty details list; a new record is then
		// saved in its place.
		if (buildsAndToolsFileNameListFromDB.isEmpty()) {

			for (int i = 0; i < buildAndToolsNameList.size(); i++) {

				final BuildsAndToolsDetails buildsAndToolsDetails = new BuildsAndToolsDetails();

				buildsAndToolsDetails.setName(buildAndToolsNameList.get(i));
				// The packager id is the position in the configured list, so reordering the
				// configuration changes the ids given to a fresh record.
				buildsAndToolsDetails.setPackagerId(i);
				buildsAndToolsDetails.setLocalPath(serverLocalPath);

				String md5 = null;
				// Hashes the whole file. A missing or unreadable file is only logged, and the
				// entry is still saved with no MD5. checkUpdatedBuildsOrToolsOnCDN later fails on
				// such an entry when it compares MD5s.
				try (final InputStream is = Files
						.newInputStream(Paths.get(serverLocalPath + buildsAndToolsDetails.getName()))) {
					md5 = DigestUtils.md5Hex(is);
					buildsAndToolsDetails.setMd5(md5);
				} catch (final Exception e) {
					QHLOGGER.error("calculate md5 for existing builds failed : " + e.getLocalizedMessage());
				}

				// Inserting at index i is the same as appending, because the list grows one
				// element per pass in order.
				buildAndToolsList.add(i, buildsAndToolsDetails);
			}

			// The build version is stored as the string "1"; the CDN check later parses it with
			// Float.parseFloat.
			buildsAndToolsDTO.setBuildVersion("1");
			buildsAndToolsDTO.setProductVersion(epsProperties.getEpsngVersion());
			buildsAndToolsDTO.setDetails(buildAndToolsList);

			buildsAndToolsUpdateDAO.saveBuildsAndToolsDetails(buildsAndToolsDTO, tenantId);

		} else if (buildsAndToolsFileNameListFromDB.size() > 0 && difference.isEmpty() == false) {
			// Ids for added names continue after the stored count: with 4 stored entries and
			// difference [x,y], x gets 4 and y gets 5.
			for (int i = 0; i < difference.size(); i++) {
				buildsAndToolsDetailsNewlyAdded.setName(difference.get(i));
				// The DAO receives the stored record and the new entry together, once for each
				// newly configured name.
				buildsAndToolsDetailsNewlyAdded.setPackagerId(buildsAndToolsFileNameListFromDB.size() + i);
				buildsAndToolsDetailsNewlyAdded.setLocalPath(serverLocalPath);

				String md5 = null;
				try (InputStream is = Files
						.newInputStream(Paths.get(serverLocalPath + buildsAndToolsDetailsNewlyAdded.getName()))) {
					md5 = DigestUtils.md5Hex(is);
					buildsAndToolsDetailsNewlyAdded.setMd5(md5);
				} catch (final Exception e) {
					QHLOGGER.error("calculate md5 for existing builds failed : " + e.getLocalizedMessage());
				}

				buildAndToolsList.add(i, buildsAndToolsDetailsNewlyAdded);
				buildsAndToolsUpdateDAO.updateNewBuildOrToolInDB(buildsAndToolsDTOFromDB,
						buildsAndToolsDetailsNewlyAdded);
			}
		}

		QHLOGGER.info("Exit");
	}

	/**
	 * Returns whatever getBuildsAndToolsNameList yields; the empty list created first is
	 * discarded, so an unset property gives the caller that value and no empty list.
	 */
	public List<String> getBuildAndToolsNameList() {
		QHLOGGER.info("Entry");
		List<String> buildAndToolsNameList = new ArrayList<String>();

		buildAndToolsNameList = epsProperties.getBuildsAndToolsNameList();
		QHLOGGER.info("Exit");
		return buildAndToolsNameList;
	}

	/**
	 * Collects stored names in stored order; the record's details list must not be null.
	 */
	public List<String> getBuildAndToolsNameListFromDB(BuildsAndToolsDTO buildsAndToolsDTO) {
		QHLOGGER.info("Entry");
		List<String> buildAndToolsNameList = new ArrayList<String>();

		for (int i = 0; i < buildsAndToolsDTO.getDetails().size(); i++) {
			buildAndToolsNameList.add(i, buildsAndToolsDTO.getDetails().get(i).getName());
		}
		QHLOGGER.info("Exit");
		return buildAndToolsNameList;
	}

	/**
	 * Builds a new list that holds the same detail objects, so changing an element also changes
	 * the DTO it came from.
	 */
	public List<BuildsAndToolsDetails> getBuildAndToolsDetailsList(BuildsAndToolsDTO buildsAndToolsDTO) {
		QHLOGGER.info("Entry");
		List<BuildsAndToolsDetails> buildAndToolsDetailsList = new ArrayList<>();
		for (int i = 0; i < buildsAndToolsDTO.getDetails().size(); i++) {

			buildAndToolsDetailsList.add(buildsAndToolsDTO.getDetails().get(i));
		}
		QHLOGGER.info("Exit");
		return buildAndToolsDetailsList;
	}

	/**
	 * Runs one CDN update for the on-prem tenant. Any step that finds no update, or meets a failed
	 * download or MD5 check, deletes the staging folder and returns an empty list. Invalid input,
	 * a build version that is not newer, or other errors throw a QHEPSException. When the stored
	 * and CDN product versions differ, nothing is downloaded or copied, the staged builds.json is
	 * kept, and the CDN details are still returned.
	 */
	@Override
	public List<BuildsAndToolsDetails> checkUpdatedBuildsOrToolsOnCDN(final String cdnServerPath)
			throws QHEPSException {

		QHLOGGER.info("Entry");

		// The tenant comes from configuration, not from the caller, and is set for the request
		// before the DAO reads below.
		final String tenantId = epsProperties.getOnPremTenantId();
		RequestInfoHolder.setTenantId(tenantId);

		final String serverLocalPath = epsProperties.getClientPackagerPathOnPrem() + "vanilla-packages/en/";

		String clientPackagerPath = null;
		if (StringUtils.isEmpty(cdnServerPath)) {
			QHLOGGER.info("Invalid CDN server URL");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_PATH);
		}
		// Only the "onprem" deployment type is handled; every other value falls through to the
		// invalid-deployment exception at the end.
		if ("onprem".equals(epsProperties.getDeploymentType())) {

			clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();

			// Staging folder for everything fetched from the CDN; mkdirs is not checked, and a
			// failure shows up later as a failed download.
			final String downloadFolderPath = clientPackagerPath + "latestBuildsCdn" + "/";
			final File latestBuildsFolder = new File(downloadFolderPath);
			if (latestBuildsFolder.exists() == false) {
				latestBuildsFolder.mkdirs();
			}

			String destBuildJsonFilePath = downloadFolderPath + "builds.json";
			String sourceBuildJsonFilePath = cdnServerPath + "builds.json";
			BuildsAndToolsDTO latestBuildsJsonCdn = null;
			boolean isDownloadSuccess = false;
			BuildsAndToolsDTO buildsAndToolsDTOFromDB = null;

			try {
				// downloadFileFromURL reports most failures as false instead of throwing; a
				// missing builds.json is treated as "no update" and returns an empty list.
				boolean retValue = downloadFileFromURL(sourceBuildJsonFilePath, destBuildJsonFilePath);
				if (!retValue) {
					QHLOGGER.info(
							"downloadFileFromURL failed for : " + sourceBuildJsonFilePath + ". Update may not be available");
					deleteLatestDownloadedBuildsOnserver(new File(clientPackagerPath + "latestBuildsCdn" + "/"));
					return new ArrayList<>();
				}

				// read latest builds json from CDN server

				ObjectMapper objectMapper = new ObjectMapper();
				// Fields in builds.json that BuildsAndToolsDTO does not declare are ignored rather
				// than failing the parse.
				objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

				String fileStr = CommonUtils.readFileFromResource(destBuildJsonFilePath);

				// A JSON literal null yields a null DTO; that case, null details and an empty
				// details list are all rejected just below as invalid input.
				latestBuildsJsonCdn = objectMapper.readValue(fileStr, BuildsAndToolsDTO.class);

				if (null == latestBuildsJsonCdn || null == latestBuildsJsonCdn.getDetails()
						|| latestBuildsJsonCdn.getDetails().isEmpty()) {
					QHLOGGER.info("Builds data not present in json at CDN ");
					deleteLatestDownloadedBuildsOnserver(new File(clientPackagerPath + "latestBuildsCdn" + "/"));
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}

				// Every listed name must resolve to a path inside both the staging folder and
				// vanilla-packages/en/ before any file is fetched, because the names are later
				// appended to those folders. A name such as "../x.zip", an absolute path or an
				// empty name rejects the whole file.
				for (final BuildsAndToolsDetails cdnDetails : latestBuildsJsonCdn.getDetails()) {
					if (!isWithinFolder(downloadFolderPath, cdnDetails.getName())
							|| !isWithinFolder(serverLocalPath, cdnDetails.getName())) {
						QHLOGGER.info("Invalid file name in json at CDN : " + cdnDetails.getName());
						deleteLatestDownloadedBuildsOnserver(new File(clientPackagerPath + "latestBuildsCdn" + "/"));
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}
				}

				// If latest version is available, then only download the latest packages from
				// CDN

				boolean isBuildUpdateAvailable = false;

				// Needs an existing record with a numeric build version. A null record or a
				// version that does not parse reaches the generic catch, which deletes the staging
				// folder and throws the download error.
				buildsAndToolsDTOFromDB = buildsAndToolsUpdateDAO.get();

				float localBuildVersion = 0;
				float cdnBuildVersion = 0;

				// Versions are compared as decimal numbers, not segment by segment: "2" beats
				// "1.5", while "1.10" becomes 1.1 and ranks below "1.9".
				localBuildVersion = Float.parseFloat(buildsAndToolsDTOFromDB.getBuildVersion());
				cdnBuildVersion = Float.parseFloat(latestBuildsJsonCdn.getBuildVersion());
				QHLOGGER.info("cdnBuildVersion - " + cdnBuildVersion + " localBuildVersion - " + localBuildVersion);

				// Build versions are compared only when product versions match. An equal or lower
				// CDN version throws NOT_AVAILABLE, which the QHEPSException catch passes on
				// unchanged.
				if (latestBuildsJsonCdn.getProductVersion().equals(buildsAndToolsDTOFromDB.getProductVersion())) {
					if (!(cdnBuildVersion > localBuildVersion)) {
						QHLOGGER.info("Latest builds and tools update not available.");
						deleteLatestDownloadedBuildsOnserver(new File(clientPackagerPath + "latestBuildsCdn" + "/"));
						throw new QHEPSException(EPSError.QH_ERROR_LATEST_BUILD_UPDATE_NOT_AVAILABLE);
					} else {
						QHLOGGER.info("Latest builds and tools update is available.");
						isBuildUpdateAvailable = true;
					}
				}

				List<BuildsAndToolsDetails> latestBuildsFileDetailsListCdn = new ArrayList<>();
				String destBuildFilePath = null;
				String sourceBuildFilePath = null;

				if (isBuildUpdateAvailable) {

					// Works on a new list of the CDN entries; each CDN entry is matched against
					// every stored entry by name.
					latestBuildsFileDetailsListCdn = getBuildAndToolsDetailsList(latestBuildsJsonCdn);

					if (null != latestBuildsFileDetailsListCdn && !(latestBuildsFileDetailsListCdn.isEmpty())) {

						// For each CDN entry whose name matches a stored entry, a different MD5
						// downloads the file into staging and checks the staged file's MD5 against
						// the CDN value. An equal MD5 for any matched entry ends the whole run
						// with an empty list, so builds.json may list only changed files. CDN
						// names with no stored match are not downloaded.
						for (int i = 0; i < latestBuildsFileDetailsListCdn.size(); i++) {
							for (int j = 0; j < buildsAndToolsDTOFromDB.getDetails().size(); j++) {

								try {
									// Calls equals on the stored MD5, so an entry saved without an
									// MD5 throws here and becomes the download-error exception
									// through the catch below.
									if (latestBuildsFileDetailsListCdn.get(i).getName()
											.equals(buildsAndToolsDTOFromDB.getDetails().get(j).getName())
											&& !buildsAndToolsDTOFromDB.getDetails().get(j).getMd5()
													.equals(latestBuildsFileDetailsListCdn.get(i).getMd5())) {
										destBuildFilePath = clientPackagerPath + "latestBuildsCdn" + "/"
												+ latestBuildsFileDetailsListCdn.get(i).getName();

										sourceBuildFilePath = cdnServerPath + latestBuildsFileDetailsListCdn.get(i).getName();

										boolean retValue1 = downloadFileFromURL(sourceBuildFilePath, destBuildFilePath);
										if (!retValue1 || !StringUtils.equals(CommonUtils.getMD5OfFile(destBuildFilePath),
												latestBuildsFileDetailsListCdn.get(i).getMd5())) {
											QHLOGGER.info("downloadFileFromURL failed for : " + sourceBuildFilePath);
											// Delete all previous downloaded files
											deleteLatestDownloadedBuildsOnserver(
													new File(clientPackagerPath + "latestBuildsCdn" + "/"));
											return new ArrayList<>();
										}
									} else if (latestBuildsFileDetailsListCdn.get(i).getName()
											.equals(buildsAndToolsDTOFromDB.getDetails().get(j).getName())
											&& buildsAndToolsDTOFromDB.getDetails().get(j).getMd5()
													.equals(latestBuildsFileDetailsListCdn.get(i).getMd5())) {
										QHLOGGER.error("MD5 is same for file : "
												+ latestBuildsFileDetailsListCdn.get(i).getName()
												+ "    File downloading is stopped no latest builds is updated, Deleting downloaded files.");
										// Delete all previous downloaded files
										deleteLatestDownloadedBuildsOnserver(
												new File(clientPackagerPath + "latestBuildsCdn" + "/"));
										return new ArrayList<>();
									}
								} catch (Exception e) {
									// Any exception while comparing or downloading removes every
									// file staged so far, so no partial set is left to copy.
									QHLOGGER.error("downloadFileFromURL failed for : " + e.getLocalizedMessage());
									// in case of failure, need to delete those files which has already been
									// downloaded.
									deleteLatestDownloadedBuildsOnserver(
											new File(clientPackagerPath + "latestBuildsCdn" + "/"));
									throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ERROR_WHILE_DOWNLOADING_FILE);
								}
							}
						}
					}
					// Set only when the product versions matched, the CDN build was newer and
					// every changed file was staged and verified.
					isDownloadSuccess = true;
				}
			} catch (QHEPSException e) {
				// QHEPSExceptions thrown above are passed on unchanged, so only unexpected
				// exceptions are logged with a stack trace and turned into the download error.
				throw e;
			} catch (Exception e) {
				final StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				QHLOGGER.error("Check builds and tools update availability failed with error : " + sw.toString());

				// in case of failure, need to delete those files which has already been
				// downloaded.
				deleteLatestDownloadedBuildsOnserver(new File(clientPackagerPath + "latestBuildsCdn" + "/"));
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ERROR_WHILE_DOWNLOADING_FILE);
			}

			String latestBuildsServerPath = null;
			String fileName = null;
			boolean isVanillaPackage = false;
			boolean isS3Location = false;
			// The shared path lists are reset here, before the copy phase that createBackup,
			// copyFileToVanilaPackages and copyFileToS3Location fill.
			vanillaBackUpFileList = new ArrayList<String>();
			vanillaCopyFileList = new ArrayList<String>();
			s3BackUpFileList = new ArrayList<String>();

			s3CopyFileList = new ArrayList<String>();

			// Copy files to vanilla packages .

			if (isDownloadSuccess) {
				// builds/ is the second destination. Only names in the configured S3-location list
				// are copied there, and only after their vanilla copy succeeded.
				String s3Path = epsProperties.getClientPackagerPathOnPrem() + "builds" + "/";
				List<String> S3LocationbuildAndToolsNameList = epsProperties.getBuildsAndToolsNameListS3Location();
				// Every CDN entry is processed here, including those whose MD5 matched and which
				// were therefore not staged.
				for (int i = 0; i < latestBuildsJsonCdn.getDetails().size(); i++) {

					fileName = latestBuildsJsonCdn.getDetails().get(i).getName();
					try {
						// Renames the current vanilla file, or the unzipped folder for the five
						// zip names, to "_bkp". .exe and .msi names get no vanilla backup, and the
						// boolean result is ignored.
						createBackup(serverLocalPath, fileName, false);
						latestBuildsServerPath = downloadFolderPath;
						// The staging folder is the source, and updateMd5 later hashes the files
						// there.
						isVanillaPackage = copyFileToVanilaPackages(latestBuildsServerPath, serverLocalPath, fileName);
						// For the Linux and Mac zip names, copyFileToS3 reads from the folders
						// just unzipped into vanilla-packages/en/, so this copy must come after
						// the vanilla step.
						if (isVanillaPackage && S3LocationbuildAndToolsNameList.contains(fileName)) {
							isS3Location = copyFileToS3(serverLocalPath, s3Path, fileName, latestBuildsServerPath, true);
						}
						// A vanilla failure before anything reached builds/ restores only the
						// vanilla backups. restoreVanillaPackageBuilds always returns true, so
						// this path always deletes the staging folder and stops the loop.
						if (!isVanillaPackage && s3BackUpFileList.isEmpty() && s3CopyFileList.isEmpty()) {
							final boolean isVanillaRestore = restoreVanillaPackageBuilds(vanillaBackUpFileList,
									vanillaCopyFileList);
							if (isVanillaRestore) {
								QHLOGGER.info("Back Up restored successfully isVanillaRestore : " + isVanillaRestore);
								deleteLatestDownloadedBuildsOnserver(new File(latestBuildsServerPath));
								isVanillaPackage = false;
								break;
							}

						}

						// The second rollback covers a vanilla failure after builds/ changed, or a
						// failed builds/ copy that has recorded backups and copies. Both restore
						// methods always return true, so the loop always stops here. isS3Location
						// keeps its value from the last file sent to builds/, and a failure with
						// nothing recorded does not roll back.
						if (!isVanillaPackage
								|| (!isS3Location && !s3BackUpFileList.isEmpty() && !s3CopyFileList.isEmpty())) {
							final boolean isS3Restore = restoreS3Builds(s3BackUpFileList, s3CopyFileList);
							final boolean isVanillaRestore = restoreVanillaPackageBuilds(vanillaBackUpFileList,
									vanillaCopyFileList);
							if (isS3Restore && isVanillaRestore) {
								QHLOGGER.info("Back Up restored successfully isS3Restore : " + isS3Restore
										+ "   isVanillaRestore : " + isVanillaRestore);
								deleteLatestDownloadedBuildsOnserver(new File(latestBuildsServerPath));
								isVanillaPackage = false;
								break;
							}

						}

					} catch (QHEPSException e) {
						// A QHEPSException from one file is only logged, and the loop goes on with
						// the next file.
						QHLOGGER.error(
								"Builds update to Eps server path failed with error : " + e.getLocalizedMessage());
					}

				}
				// Update MD5 to builds collection
				if (isVanillaPackage) {
					// Runs only when the last file's vanilla copy succeeded and no rollback broke
					// out of the loop; a rollback sets isVanillaPackage to false, so nothing below
					// runs.
					QHLOGGER.debug("vanillaCopyFileList: " + vanillaCopyFileList);
					QHLOGGER.debug("vanillaBackUpFileList: " + vanillaBackUpFileList);
					QHLOGGER.debug("S3CopyFileList: " + s3CopyFileList);
					QHLOGGER.debug("S3BackUpFileList: " + s3BackUpFileList);
					// Stores the verified MD5s first, then the CDN build version, so a failed run
					// never advances the stored version.
					updateMd5(latestBuildsJsonCdn.getDetails(), buildsAndToolsDTOFromDB, latestBuildsServerPath,
							tenantId);
					buildsAndToolsUpdateDAO.updateBuildVersionInDB(buildsAndToolsDTOFromDB,
							latestBuildsJsonCdn.getBuildVersion());
					// Vanilla backups are deleted only after the record is updated; until then a
					// rollback can still restore them.
					removeFileorDir(vanillaBackUpFileList);
					sendUpdatedBuildsNotification(tenantId, latestBuildsJsonCdn.getDetails());
					deleteLatestDownloadedBuildsOnserver(new File(latestBuildsServerPath));
					// builds/ backups are removed only when the last file sent there copied
					// successfully and both builds/ lists are non-empty.
					if (isS3Location && !s3CopyFileList.isEmpty() && !s3BackUpFileList.isEmpty()) {
						removeFileorDir(s3BackUpFileList);
					}
				}
			}
			QHLOGGER.info("Exit");

			// Returns every CDN entry, changed or not; this is also the value returned when the
			// product versions differed and nothing was applied.
			return latestBuildsJsonCdn.getDetails();
		}
		QHLOGGER.info("Invalid deployment type");
		throw new QHEPSException(EPSError.QH_ERROR_INVALID_DEPLOYMENT_TYPE);
	}

	/**
	 * Checks the CDN for Windows and then Linux upgrade packs against the stored current client
	 * versions. Each platform method changes the shared ClientVersionDTO only when it succeeds. If
	 * either platform upgraded, the new current versions are saved and the compliant versions for
	 * that platform are replaced with its new version. The staging folder is always deleted at the
	 * end.
	 */
	@Override
	public void checkMinorUpgradePackOnCDN(final String cdnServerPath) throws QHEPSException, QHPlatformException {

		QHLOGGER.info("Entry");

		final String tenantId = epsProperties.getOnPremTenantId();
		RequestInfoHolder.setTenantId(tenantId);

		String clientPackagerPath = null;
		if (StringUtils.isEmpty(cdnServerPath)) {
			QHLOGGER.info("Invalid CDN server URL");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_PATH);
		}
		if ("onprem".equals(epsProperties.getDeploymentType())) {

			clientPackagerPath = epsProperties.getClientPackagerPathOnPrem();
			// Unlike the other flows, a missing trailing "/" is added here, so the staging path is
			// built correctly either way.
			if (clientPackagerPath.endsWith("/") == false) {
				clientPackagerPath = clientPackagerPath + "/";
			}

			final String downloadFolderPath = clientPackagerPath + "latestBuildsCdn" + "/";
			final File latestBuildsFolder = new File(downloadFolderPath);

			if (latestBuildsFolder.exists() == false) {
				latestBuildsFolder.mkdirs();
			}

			// Get latest release versions for windows, linux, mac from db

			ClientVersionDTO clientVersionDTO = tenantSpecificInfoService.getCurrentClientVersions();

			// Without stored current versions, the CDN folder paths cannot be built, so the run
			// stops before any download.
			if (null == clientVersionDTO) {
				QHLOGGER.info("Current client versions not updated in DB");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			}
			String currentClientVersionsDesc = tenantSpecificInfoService
					.getFeatureCurrentClientVersionsDescription(clientVersionDTO);
			QHLOGGER.info("Current versions: " + currentClientVersionsDesc);
			// Windows runs first, then Linux. Each call resets the shared path lists and may set a
			// new latest version on clientVersionDTO. Mac is not processed here.
			boolean isUpgAvailableForWindows = upgradePackForWindows(cdnServerPath, downloadFolderPath,
					clientVersionDTO);

			boolean isUpgAvailableForLinux = upgradePackForLinux(cdnServerPath, downloadFolderPath, clientVersionDTO);

			// Update new current versions info in DB
			final TenantSpecificInfoDTO tenantSpecificInfoDTO = tenantSpecificInfoService
					.getTenantSpecificInfoByFeature(EnumFeatureId.FEATURE_CURRENT_CLIENT_VERSIONS);
			// The description is rebuilt from the DTO that the platform methods may have changed,
			// but it is saved only when at least one platform upgraded.
			tenantSpecificInfoDTO
					.setDescription(tenantSpecificInfoService.getFeatureCurrentClientVersionsDescription(clientVersionDTO));
			QHLOGGER.info("isUpgAvailableForWindows =" + isUpgAvailableForWindows + "isUpgAvailableForLinux = "
					+ isUpgAvailableForLinux);
			if (isUpgAvailableForWindows || isUpgAvailableForLinux) {

				try {
					tenantSpecificInfoService.updateFeature(tenantSpecificInfoDTO);
					QHLOGGER.info("updated versions: " + tenantSpecificInfoDTO.getDescription());
					CompliantVersionsDTO compliantVersions = null;

					TenantSpecificInfoDTO tenantSpecificInfoDTOForCompliant = tenantSpecificInfoService
							.getTenantSpecificInfoByFeature(EnumFeatureId.FEATURE_CURRENT_COMPLIANT_VERSIONS);
					// When no compliant-versions record exists, one is seeded from the configured
					// lists for all three platforms, with the feature id set so updateFeature can
					// store it.
					if (null == tenantSpecificInfoDTOForCompliant) {
						compliantVersions = new CompliantVersionsDTO();
						compliantVersions.setCompliantVersionsForWindows(epsProperties.getCompliantVersionsForWindows());
						compliantVersions.setCompliantVersionsForLinux(epsProperties.getCompliantVersionsForLinux());
						compliantVersions.setCompliantVersionsForMac(epsProperties.getCompliantVersionsForMac());

						tenantSpecificInfoDTOForCompliant = new TenantSpecificInfoDTO();
						tenantSpecificInfoDTOForCompliant
								.setFeature(EnumFeatureId.FEATURE_CURRENT_COMPLIANT_VERSIONS.getFeatureId());
					} else {
						// The stored description is read with the shared default-configured
						// mapper.
						compliantVersions = objectMapper.readValue(tenantSpecificInfoDTOForCompliant.getDescription(),
								CompliantVersionsDTO.class);
					}

					// Replaces the whole compliant list with the single new version; for example,
					// Windows upgraded to 5.2 gives ["5.2"], while Linux keeps its stored list
					// when it did not upgrade.
					if (isUpgAvailableForWindows) {
						final List<String> compliantVersionsList = new ArrayList<>();
						compliantVersionsList.add(clientVersionDTO.getLatestClientVersionForWindows());
						compliantVersions.setCompliantVersionsForWindows(compliantVersionsList);
					}

					if (isUpgAvailableForLinux) {
						final List<String> compliantVersionsList = new ArrayList<>();
						compliantVersionsList.add(clientVersionDTO.getLatestClientVersionForLinux());
						compliantVersions.setCompliantVersionsForLinux(compliantVersionsList);
					}

					// Serialised back to JSON as the feature description.
					final String description = new ObjectMapper().writer().writeValueAsString(compliantVersions);
					tenantSpecificInfoDTOForCompliant.setDescription(description);
					tenantSpecificInfoService.updateFeature(tenantSpecificInfoDTOForCompliant);
				} catch (final Exception e) {
					// Errors here are only logged. The current versions may already have been
					// saved at that point, even if the compliant versions were not.
					QHLOGGER.error(e.getLocalizedMessage());
				}

			}
			// Delete all latest downloaded builds from onpremise server
			deleteLatestDownloadedBuildsOnserver(new File(downloadFolderPath));
			QHLOGGER.info("Exit");
			return;
		}
		QHLOGGER.info("Invalid deployment type");
		throw new QHEPSException(EPSError.QH_ERROR_INVALID_DEPLOYMENT_TYPE);

	}

	public String getUpgradePackFolderPath(int platform, String cdnServerPath) throws QHEPSException {
		QHLOGGER.info("Entry");
		String path = "";
		ClientVersionDTO clientVersionDTO = tenantSpecificInfoService.getCurrentClientVersions();

		if (null == clientVersionDTO) {
			QHLOGGER.info("Current client versions not updated in DB");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}

		if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == platform) {
			String latestClientVer = clientVersionDTO.getLatestClientVersionForWindows();
			path = cdnServerPath + "upgradePack" + "/" + "windows" + "/" + latestClientVer;
		} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId() == platform) {
			String latestClientVer = clientVersionDTO.getLatestClientVersionForLinux();
			path = cdnServerPath + "upgradePack" + "/" + "linux" + "/" + latestClientVer;
		} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId() == platform) {
			String latestClientVer = clientVersionDTO.getLatestClientVersionForMac();
			path = cdnServerPath + "upgradePack" + "/" + "mac" + "/" + latestClientVer;
		}
		QHLOGGER.info("Exit");
		return path;
	}

	/**
	 * Fetches "<os>UpgradePack.json" from the platform's current-version folder into the staging
	 * folder and parses it as an array. It returns null when the download fails or the JSON is
	 * null. An unknown platform leaves both paths empty, which makes the download return false. An
	 * empty array is returned as is, and callers check its length.
	 */
	public UpgradePackDTO[] downloadUpgradePackJSONFile(String cdnServerPath, String downloadFolderPath, int platform)
			throws IOException, QHEPSException {
		QHLOGGER.info("Entry");

		String srcUpgradePackJsonFilePath = "";
		String destUpgradePackJsonFilePath = "";

		if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == platform) {
			srcUpgradePackJsonFilePath = getUpgradePackFolderPath(platform, cdnServerPath) + "/" + "windowsUpgradePack"
					+ ".json";

			destUpgradePackJsonFilePath = downloadFolderPath + "windowsUpgradePack" + ".json";
		} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId() == platform) {
			srcUpgradePackJsonFilePath = getUpgradePackFolderPath(platform, cdnServerPath) + "/" + "linuxUpgradePack"
					+ ".json";

			destUpgradePackJsonFilePath = downloadFolderPath + "linuxUpgradePack" + ".json";
		} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId() == platform) {
			srcUpgradePackJsonFilePath = getUpgradePackFolderPath(platform, cdnServerPath) + "/" + "macUpgradePack"
					+ ".json";

			destUpgradePackJsonFilePath = downloadFolderPath + "macUpgradePack" + ".json";
		}

		// download upgrade pack json file of the platform
		boolean isDownloaded = downloadFileFromURL(srcUpgradePackJsonFilePath, destUpgradePackJsonFilePath);
		// A missing pack JSON is read as "no upgrade published for this version", not as an error.
		if (!isDownloaded) {
			QHLOGGER.info("downloadFileFromURL failed for : " + srcUpgradePackJsonFilePath + ". Update may not be available");
			return null;
		}

		// read Upgrade pack json from CDN server
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		String fileStr = CommonUtils.readFileFromResource(destUpgradePackJsonFilePath);

		UpgradePackDTO[] upgradePackJsonOnCdn = objectMapper.readValue(fileStr, UpgradePackDTO[].class);

		// Only a JSON literal null reaches this branch; a malformed file makes readValue throw to
		// the caller instead.
		if (null == upgradePackJsonOnCdn) {
			if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == platform) {
				QHLOGGER.info("Minor/Major Upgrade Pack data of windows is not present in json file at CDN");
			} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId() == platform) {
				QHLOGGER.info("Minor/Major Upgrade Pack data of MAC is not present in json file at CDN");
			} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId() == platform) {
				QHLOGGER.info("Major Upgrade Pack data of Linux is not present in json file at CDN");
			}
			return null;
		}

		return upgradePackJsonOnCdn;
	}

	/**
	 * Downloads one pack file named in the JSON and accepts it only if its MD5 equals the JSON
	 * value exactly as strings. Every failure is reported as false, not as an exception.
	 */
	public boolean downloadUpgradePackFile(String cdnServerPath, String downloadFolderPath,
			UpgradePackDTO upgradePackJsonOnCdn, int platform) throws QHEPSException, IOException {
		QHLOGGER.info("Entry");

		// The pack name is joined to the staging folder, so a name that resolves outside it, or an
		// empty name, is refused before any download.
		if (!isWithinFolder(downloadFolderPath, upgradePackJsonOnCdn.getFileName())) {
			QHLOGGER.error("Invalid upgrade pack file name : " + upgradePackJsonOnCdn.getFileName());
			return false;
		}

		final String srcUpgradePackFilePath = getUpgradePackFolderPath(platform, cdnServerPath) + "/"
				+ upgradePackJsonOnCdn.getFileName();

		final String destUpgradePackFilePath = downloadFolderPath + upgradePackJsonOnCdn.getFileName();

		boolean isDownloaded = downloadFileFromURL(srcUpgradePackFilePath, destUpgradePackFilePath);
		if (!isDownloaded) {
			QHLOGGER.info("downloadFileFromURL failed for : " + srcUpgradePackFilePath);
			return false;
		}

		// check md5
		String md5 = CommonUtils.getMD5OfFile(destUpgradePackFilePath);
		// A null MD5 from the helper counts as a mismatch; the mismatching file is left in staging
		// and removed later with the folder.
		if (null != md5 && md5.equals(upgradePackJsonOnCdn.getMd5())) {
			QHLOGGER.info("Exit");
			return true;
		} else {
			QHLOGGER.error("Failed : MD5 Mismatch of : " + destUpgradePackFilePath);
			return false;
		}
	}

	/**
	 * Applies the Windows pack: only the first JSON entry is used. The pack is unzipped in staging
	 * and every file in it is copied into builds/, stopping and restoring builds/ backups at the
	 * first failure. On success the backups are deleted, the upgrade commands are saved, and the
	 * caller's DTO gets the new Windows version. Any exception returns false.
	 */
	public boolean upgradePackForWindows(String cdnServerPath, String downloadFolderPath,
			ClientVersionDTO clientVersionDTO) {
		QHLOGGER.info("Entry");
		final int platform = EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId();
		vanillaBackUpFileList = new ArrayList<String>();
		vanillaCopyFileList = new ArrayList<String>();
		s3BackUpFileList = new ArrayList<String>();
		s3CopyFileList = new ArrayList<String>();

		try {

			UpgradePackDTO[] upgradePackJsonArray = downloadUpgradePackJSONFile(cdnServerPath, downloadFolderPath,
					platform);

			if (null == upgradePackJsonArray || 0 == upgradePackJsonArray.length) {
				QHLOGGER.error("Failed to download Upgrade pack JSON file.");
				return false;
			}

			// Entries after the first are ignored for Windows.
			final UpgradePackDTO upgradePackJsonOnCdn = upgradePackJsonArray[0];

			boolean isUpgradePackdownloaded = downloadUpgradePackFile(cdnServerPath, downloadFolderPath,
					upgradePackJsonOnCdn, platform);
			if (!isUpgradePackdownloaded) {
				QHLOGGER.error("Failed to download Upgrade pack file.");
				return false;
			}

			// The unzip folder is the file name without its last extension, e.g. "pack.zip" unzips
			// to downloadFolderPath + "pack"; a name with no "." throws and is reported as false
			// by the catch.
			final String fileType = upgradePackJsonOnCdn.getFileName().substring(0,
					upgradePackJsonOnCdn.getFileName().lastIndexOf("."));
			final String unZipFolderPathStr = downloadFolderPath + fileType;

			boolean retValue = CommonUtils.unzip(downloadFolderPath + upgradePackJsonOnCdn.getFileName(),
					unZipFolderPathStr, false);
			if (!retValue) {
				QHLOGGER.info("retValue:  " + retValue);
				QHLOGGER.error("unzip failed for : " + upgradePackJsonOnCdn.getFileName());
				return retValue;
			}
			final File unZipFolderPath = new File(unZipFolderPathStr);

			File[] filesList = unZipFolderPath.listFiles();

			String vanillaPath = epsProperties.getClientPackagerPathOnPrem() + "vanilla-packages/en/";
			String s3Path = epsProperties.getClientPackagerPathOnPrem() + "builds" + "/";
			boolean isCopiedToS3Location = false;
			// listFiles returns null if the unzip folder is missing, which throws and ends in the
			// false branch of the catch.
			for (int i = 0; i < filesList.length; i++) {

				// Each unzipped file goes through copyFileToS3; plain files are backed up and
				// replaced in builds/, and .exe/.msi names end up upper-cased there.
				isCopiedToS3Location = copyFileToS3(vanillaPath, s3Path, filesList[i].getName(),
						unZipFolderPathStr + "/", true);

				if (!isCopiedToS3Location) {
					if (!s3BackUpFileList.isEmpty() && !s3CopyFileList.isEmpty()) {
						final boolean isS3Restore = restoreS3Builds(s3BackUpFileList, s3CopyFileList);
						if (isS3Restore) {
							QHLOGGER.info("Back Up restored successfully isS3Restore : " + isS3Restore);
						}
					}
					break;
				}
			} // End of For loop
			  // Remove existing backup list and update new copy list
			if (isCopiedToS3Location) {
				// An empty unzipped folder leaves isCopiedToS3Location false, so the run is
				// reported as a failure.
				if (!s3CopyFileList.isEmpty() && !s3BackUpFileList.isEmpty()) {
					QHLOGGER.info("S3CopyFileList: " + s3CopyFileList);
					QHLOGGER.info("S3BackUpFileList: " + s3BackUpFileList);
					removeFileorDir(s3BackUpFileList);
				}
				// Sending command to clients
				sendMinorUpgradeCommandToClient(clientVersionDTO.getLatestClientVersionForWindows(),
						upgradePackJsonOnCdn.getNewVer(), (byte) platform, upgradePackJsonOnCdn.getUpgradeType(),
						cdnServerPath);

				// updating current latest client release for windows
				clientVersionDTO.setLatestClientVersionForWindows(upgradePackJsonOnCdn.getNewVer());
			} else {
				QHLOGGER.error("Failed to copy Upgrade pack files.");
				return false;
			}
		} catch (Exception e) {
			QHLOGGER.error("Failed : " + e.getMessage());
			return false;
		}

		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Applies the Linux pack. Unlike Windows, every JSON entry is downloaded, MD5-checked and
	 * copied to builds/ without unzipping here. Any failure restores the builds/ backups and
	 * stops. The upgrade commands and the new Linux version use only the first entry's newVer and
	 * upgradeType.
	 */
	public boolean upgradePackForLinux(String cdnServerPath, String downloadFolderPath,
			ClientVersionDTO clientVersionDTO) {
		QHLOGGER.info("Entry");
		final int platform = EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId();
		vanillaBackUpFileList = new ArrayList<String>();
		vanillaCopyFileList = new ArrayList<String>();
		s3BackUpFileList = new ArrayList<String>();
		s3CopyFileList = new ArrayList<String>();
		try {

			final UpgradePackDTO[] upgradePackJsonArrayOnCdn = downloadUpgradePackJSONFile(cdnServerPath,
					downloadFolderPath, platform);

			if (null == upgradePackJsonArrayOnCdn || 0 == upgradePackJsonArrayOnCdn.length) {
				QHLOGGER.error("Failed to download Upgrade pack JSON file.");
				return false;
			}
			String vanillaPath = epsProperties.getClientPackagerPathOnPrem() + "vanilla-packages/en/";
			String s3Path = epsProperties.getClientPackagerPathOnPrem() + "builds" + "/";
			boolean isCopiedToS3Location = false;
			boolean isUpgradePackdownloaded = false;
			// Entries are handled in JSON order, and the loop stops at the first entry that fails.
			for (int i = 0; i < upgradePackJsonArrayOnCdn.length; i++) {

				final UpgradePackDTO upgradePackJsonOnCdn = upgradePackJsonArrayOnCdn[i];

				isUpgradePackdownloaded = downloadUpgradePackFile(cdnServerPath, downloadFolderPath,
						upgradePackJsonOnCdn, platform);
				if (!isUpgradePackdownloaded) {
					QHLOGGER.error("Failed to download Upgrade pack file.");
				} else {
					// For LinuxSetup32.zip and LinuxSetup64.zip, copyFileToS3 copies the folder
					// unzipped under vanilla-packages/en/, not the zip just downloaded.
					isCopiedToS3Location = copyFileToS3(vanillaPath, s3Path, upgradePackJsonOnCdn.getFileName(),
							downloadFolderPath, true);
				}
				// A failed download skips the copy, so both flags are checked together; backups
				// are restored only if something was both backed up and copied.
				if (!isUpgradePackdownloaded || !isCopiedToS3Location) {
					if (!s3BackUpFileList.isEmpty() && !s3CopyFileList.isEmpty()) {
						final boolean isS3Restore = restoreS3Builds(s3BackUpFileList, s3CopyFileList);
						if (isS3Restore) {
							QHLOGGER.info("Back Up restored successfully isS3Restore : " + isS3Restore);
						}
					}
					break;
				}

			}
			// Remove existing backup list and update new copy list
			if (isUpgradePackdownloaded && isCopiedToS3Location) {
				// Backups are dropped only after every entry copied, and then the commands are
				// sent with the old latest version as the "from" version.
				if (!s3CopyFileList.isEmpty() && !s3BackUpFileList.isEmpty()) {
					QHLOGGER.info("S3CopyFileList: " + s3CopyFileList);
					QHLOGGER.info("S3BackUpFileList: " + s3BackUpFileList);
					removeFileorDir(s3BackUpFileList);
				}
				// The old version comes from the DTO before it is changed on the next line; the
				// CDN path is resolved from the stored versions.
				sendMinorUpgradeCommandToClient(clientVersionDTO.getLatestClientVersionForLinux(),
						upgradePackJsonArrayOnCdn[0].getNewVer(), (byte) platform,
						upgradePackJsonArrayOnCdn[0].getUpgradeType(), cdnServerPath);

				// updating current latest client release for Linux
				clientVersionDTO.setLatestClientVersionForLinux(upgradePackJsonArrayOnCdn[0].getNewVer());

			} else {
				QHLOGGER.error("Failed to download or copy Upgrade pack files.");
				return false;
			}

		} catch (Exception e) {
			QHLOGGER.error("Failed : " + e.getMessage());
			return false;
		}

		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Creates an upgrade command for one platform. Clients are pointed both at this server's
	 * builds/ URL and at the CDN folder of the current version. The command replaces any stored
	 * command with the same type and platform. A minor upgrade is also saved again as a major one,
	 * after existing major commands for that platform are deleted.
	 */
	private void sendMinorUpgradeCommandToClient(String oldVer, String newVer, byte platformId, byte upgradeType,
			String cdnServerPath) throws QHPlatformException {
		QHLOGGER.info("Entry");

		String s3Path = epsProperties.getDownloadUrl() + "/" + "builds";
		// The byte platform id widens to int for the lookup, so it matches the same
		// EnumClientOSPlatform ids as the callers.
		String cdnPath = getUpgradePackFolderPath(platformId, cdnServerPath);
		final UpgradationDTO upgradation = new UpgradationDTO();
		upgradation.setOldVersion(oldVer);
		upgradation.setNewVersion(newVer);
		upgradation.setType(upgradeType);
		upgradation.setPlatformId(platformId);
		upgradation.setClientAgentFromServer(s3Path);
		upgradation.setClientAVFromServer(s3Path);
		upgradation.setUpdateAgentFromServer(s3Path);
		upgradation.setUpgradeBuildLocale("en");

		upgradation.setClientAgentFromCDN(cdnPath);
		upgradation.setClientAVFromCDN(cdnPath);
		upgradation.setUpdateAgentFromCDN(cdnPath);

		// Deleting first keeps at most one stored command of this type per platform after the
		// save.
		deleteUpgradeCommandFromDB(upgradation.getType(), upgradation.getPlatformId());

		upgradationService.saveUpgradeInformation(upgradation);

		// a minor upgrade is also saved as a major upgrade command
		if (upgradeType == (EnumVersionType.MINOR.getVersionType())) {
			// The same DTO object is reused with only the type changed before the second save.
			upgradation.setType(((byte) EnumVersionType.MAJOR.getVersionType()));
			deleteUpgradeCommandFromDB(upgradation.getType(), upgradation.getPlatformId());
			upgradationService.saveUpgradeInformation(upgradation);
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Deletes every stored command matching type and platform in one call with all their ids; a
	 * null or empty lookup is a no-op. It always returns true.
	 */
	@Override
	public boolean deleteUpgradeCommandFromDB(final byte type, final byte platformId) throws QHPlatformException {
		QHLOGGER.info("Entry");

		List<UpgradationDTO> listOfUpgradation = upgradationService.getUpgradationByTypeAndPlatform(type, platformId);

		if (null != listOfUpgradation && 0 < listOfUpgradation.size()) {
			// Collects the id of every matching command into an array for the single batch delete.
			String[] ids = listOfUpgradation.stream().map(upgradation -> upgradation.getId()).toArray(String[]::new);
			upgradationService.deleteUpgradationDTOList(ids);
		}

		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Puts one staged file into vanilla-packages/en/. The five listed zip names are unzipped into
	 * a folder named without ".zip", e.g. MCCLAGAV.zip becomes dest/MCCLAGAV. Every other file,
	 * including other zips, is copied as is after deleting any file already at the destination.
	 * Returns false on an unzip or I/O failure.
	 */
	public boolean copyFileToVanilaPackages(String sourceLocation, String destLocation, String fileName) {
		boolean retValue = false;
		QHLOGGER.info("Entry");

		QHLOGGER.debug("sourceLocation : " + sourceLocation);
		QHLOGGER.debug("destLocation : " + destLocation);

		final String destPathFileName = destLocation + fileName;
		String sourcePathFileName = sourceLocation + fileName;
		Path sourcePath = Paths.get(sourcePathFileName);
		Path destPath = Paths.get(destPathFileName);

		// unzip ZIP file on vanilla-package

		if (fileName.contains(".zip")) {
			// The contains(".zip") test only gates the switch; only these exact names are
			// unzipped, and other names fall through to the plain copy.
			switch (fileName) {
			case "LinuxSetup32.zip":
			case "LinuxSetup64.zip":
			case "MCCLAGNTINSTLR.zip":
			case "MCCLAGNT.zip":
			case "MCCLAGAV.zip":
				final String fileType = fileName.substring(0, fileName.lastIndexOf("."));
				// The folder is recorded before unzipping, so a partly written folder is still
				// tracked.
				vanillaCopyFileList.add(destLocation + fileType);
				retValue = CommonUtils.unzip(sourceLocation + fileName, destLocation + fileType, false);
				if (!retValue) {
					QHLOGGER.info("retValue:  " + retValue);
					QHLOGGER.error("unzip failed for : " + sourcePath);
					return retValue;
				}
				return retValue;
			default:
				break;
			}
		}
		try {
			// After createBackup has renamed the old file, the destination usually no longer
			// exists; otherwise it is deleted first because Files.copy refuses to overwrite by
			// default.
			if (destPath.toFile().exists()) {
				Files.delete(destPath);
			} else {
				File fileDirectory = new File(destLocation);
				if (!fileDirectory.exists()) {
					fileDirectory.mkdirs();
				}
			}
			// The path is recorded before the copy, so a failed copy still leaves an entry in the
			// copy list.
			vanillaCopyFileList.add(destLocation + fileName);
			// Copy new file to destination
			Files.copy(sourcePath, destPath);
			QHLOGGER.info("File copied successfully To : " + destLocation + fileName);
		} catch (final IOException e) {
			QHLOGGER.error("Failed copyVanillaFile: " + e.getLocalizedMessage());
			return false;
		}

		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Rejects a file name that is empty or null, resolves outside baseFolder after normalising, or
	 * resolves to the folder itself.
	 */
	private static boolean isWithinFolder(final String baseFolder, final String fileName) {
		if (StringUtils.isEmpty(fileName)) {
			return false;
		}
		// With base "/opt/p/latest/", "a.zip" is accepted, while "../x", "." and an absolute
		// "/etc/x" are refused, because an absolute name replaces the base when resolved.
		final Path base = Paths.get(baseFolder).toAbsolutePath().normalize();
		final Path target = base.resolve(fileName).normalize();
		return target.startsWith(base) && !target.equals(base);
	}

	/**
	 * Streams a URL into a local file, creating parent folders and the file when missing, and
	 * overwrites any existing content. Although IOException and QHEPSException are declared, every
	 * failure is logged and returned as false.
	 */
	private static boolean downloadFileFromURL(final String cdnServerUrl, final String downloadLocationOnlocalServer)
			throws IOException, QHEPSException {

		QHLOGGER.info("Entry");

		if (StringUtils.isEmpty(cdnServerUrl) || StringUtils.isEmpty(downloadLocationOnlocalServer)) {
			QHLOGGER.info("Invalid input.");
			return false;
		}
		QHLOGGER.info("cdnServerUrl : " + cdnServerUrl);
		QHLOGGER.info("downloadLocationOnlocalServer : " + downloadLocationOnlocalServer);
		try {
			File file = new File(downloadLocationOnlocalServer);
			// A bare file name has no parent, so getParentFile returns null; the
			// NullPointerException is caught below and reported as false.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				boolean isNewFileCreated = file.createNewFile();
				if (!isNewFileCreated) {
					QHLOGGER.info("Failed to create new file.");
					return false;
				}
			}
			final URL updateUrl = new URL(cdnServerUrl);

			// FileOutputStream truncates the target, so an earlier download at the same path is
			// replaced; a failed transfer can leave an empty or partial file behind.
			try (ReadableByteChannel rbc = Channels.newChannel(updateUrl.openStream());
					FileOutputStream fos = new FileOutputStream(downloadLocationOnlocalServer);) {
				fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
			} catch (Exception e) {
				QHLOGGER.error("Invalid input." + e);
				return false;
			}
		} catch (Exception e) {
			final StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			QHLOGGER.error("Invalid input." + sw.toString());
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Renames the current file or folder at serverLocalPath to a "_bkp" sibling and records it in
	 * the builds/ list when isS3 is set, or the vanilla list otherwise. A missing original records
	 * nothing and returns true. The result is false only when the rename failed and no "_bkp"
	 * exists, and all callers ignore it.
	 */
	private boolean createBackup(String serverLocalPath, String fileName, boolean isS3) {

		QHLOGGER.info("Entry");
		// These five zip names live as unzipped folders, so the folder is backed up instead, e.g.
		// "LinuxSetup64.zip" becomes "LinuxSetup64" and is renamed to "LinuxSetup64_bkp".
		switch (fileName) {
		case "LinuxSetup32.zip":
		case "LinuxSetup64.zip":
		case "MCCLAGNTINSTLR.zip":
		case "MCCLAGNT.zip":
		case "MCCLAGAV.zip":
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
			break;
		}

		// .exe and .msi names are backed up only in builds/ and under their upper-cased name,
		// matching the name that copyFileToS3Location gives the copy, e.g. "agntsetp.msi" backs up
		// "AGNTSETP.MSI" to "AGNTSETP.MSI_bkp".
		if (fileName.contains(".exe") || fileName.contains(".msi")) {

			if (isS3) {
				File oldFile = new File(serverLocalPath + fileName.toUpperCase());
				File newFile = new File(serverLocalPath + fileName.toUpperCase() + "_bkp");
				if (oldFile.exists()) {
					if (oldFile.renameTo(newFile)) {
						QHLOGGER.debug("Backup file created at location :" + newFile.toString());
						s3BackUpFileList.add(newFile.toString());
					} else {
						QHLOGGER.error("Backup file creation failed at location " + oldFile.toString());
					}
				}
			}
		} else {
			final File oldFile = new File(serverLocalPath + fileName);
			final File newFile = new File(serverLocalPath + fileName + "_bkp");
			QHLOGGER.info("oldfile: " + oldFile);
			QHLOGGER.info("newfile: " + newFile);
			if (oldFile.exists()) {

				if (oldFile.renameTo(newFile)) {
					if (isS3) {
						QHLOGGER.info("Backup file created at location :" + newFile.toString());
						s3BackUpFileList.add(newFile.toString());
					} else {
						QHLOGGER.info("Backup file created at location :" + newFile.toString());
						vanillaBackUpFileList.add(newFile.toString());
					}
				} else {

					// An existing "_bkp" is kept and counted as success, but it is not recorded,
					// so this run neither restores nor deletes it.
					if (!newFile.exists()) {
						QHLOGGER.error("Failed to create backup of file : " + oldFile.toString());
						return false;
					}
					QHLOGGER.info("Backup file already created at location :" + newFile.toString());
				}
			}
		}
		return true;
	}

	/**
	 * Deletes each listed path, a folder with its contents or a single file. A path that no longer
	 * exists makes Files.delete throw, and that is only logged, as is every other failure, so the
	 * loop always continues.
	 */
	private void removeFileorDir(List<String> backUpFileList) {

		QHLOGGER.info("Entry");

		for (int j = 0; j < backUpFileList.size(); j++) {
			final File backupfilePath = new File(backUpFileList.get(j));
			final Path sourcePath = Paths.get(backupfilePath.toURI());
			// Folders are emptied and then removed, using Commons IO.
			if (backupfilePath.isDirectory()) {
				try {
					QHLOGGER.debug("Deleting Dir: " + backupfilePath);
					FileUtils.cleanDirectory(backupfilePath);
					FileUtils.deleteDirectory(backupfilePath);
				} catch (final IOException e) {
					QHLOGGER.error("Failed to delete backup at path :" + backupfilePath);
				}
			} else {
				try {
					QHLOGGER.debug("Deleting File Name: " + backupfilePath);
					Files.delete(sourcePath);
				} catch (final IOException e) {
					QHLOGGER.error("Failed to delete backup at path :" + sourcePath);
				}
			}
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Puts a "_bkp" file or folder back under its original name, after deleting whatever now
	 * occupies that name. When no backup exists, nothing changes and the result is true.
	 */
	private boolean restoreBackup(File backupfilePath, File originalFilePath) {

		QHLOGGER.info("Entry");
		QHLOGGER.info("backupfilePath:  " + backupfilePath + "   originalFilePath: " + originalFilePath);

		if (backupfilePath.exists()) {
			List<String> deleteExistingFileList = new ArrayList<>();
			deleteExistingFileList.add(originalFilePath.toString());
			removeFileorDir(deleteExistingFileList);

			// The rename happens only after the new copy has been removed, because renameTo does
			// not replace an existing target.
			if (!backupfilePath.renameTo(originalFilePath)) {
				QHLOGGER.error("Failed to restore backup of file : " + backupfilePath);
				return false;
			} else {
				QHLOGGER.info("Backup file restored at location :" + originalFilePath.toString());
			}
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * For each CDN entry that matches a stored name with a different MD5, the staged file is
	 * hashed. The stored MD5 changes only if that hash equals the CDN MD5. The whole record is
	 * saved afterwards even if nothing changed. serverLocalPath is the staging folder here, so a
	 * zip name is hashed as the zip, not as its unzipped folder.
	 */
	private void updateMd5(List<BuildsAndToolsDetails> cdnBuildList, BuildsAndToolsDTO buildsAndToolsDTOFromDB,
			String serverLocalPath, String tenantId) {

		QHLOGGER.info("Entry");

		for (int i = 0; i < cdnBuildList.size(); i++) {
			for (int j = 0; j < buildsAndToolsDTOFromDB.getDetails().size(); j++) {

				try {
					if (cdnBuildList.get(i).getName().equals(buildsAndToolsDTOFromDB.getDetails().get(j).getName())
							&& !cdnBuildList.get(i).getMd5()
									.equals(buildsAndToolsDTOFromDB.getDetails().get(j).getMd5())) {

						String md5 = null;
						try (InputStream is = Files.newInputStream(Paths.get(serverLocalPath + cdnBuildList.get(i).getName()))) {
							md5 = DigestUtils.md5Hex(is);
							// The hash is compared again after download because the stored MD5
							// should reflect a file actually present on the server.
							if (md5.equals(cdnBuildList.get(i).getMd5())) {
								buildsAndToolsDTOFromDB.getDetails().get(j).setMd5(md5);
							}
						} catch (final Exception e) {
							QHLOGGER.error("update md5 for latest builds in DB failed : " + e.getLocalizedMessage());
						}
					}
				} catch (Exception e) {
					QHLOGGER.error("update md5 for latest builds in DB failed : " + e.getLocalizedMessage());
				}
			}
		}
		// Saved under the explicit tenant id whatever the loop did, including when every entry was
		// skipped.
		buildsAndToolsUpdateDAO.saveBuildsAndToolsDetails(buildsAndToolsDTOFromDB, tenantId);
		QHLOGGER.info("Exit");
	}

	private boolean copyUpdatedLinuxBuildsToS3Location(String sourceLocation, String destLocation, String osType,
			String osBitVersion, boolean isS3) throws QHEPSException {
		QHLOGGER.info("Entry");
		createBackup(destLocation, "lin", isS3);
		File fileDirectory = new File(destLocation + "lin" + "/" + osBitVersion);
		if (!fileDirectory.exists()) {
			QHLOGGER.debug("Directory created: " + fileDirectory);
			fileDirectory.mkdirs();
		}
		// Both Linux packages share this one "lin" entry, even when only one bitness was copied.
		s3CopyFileList.add(destLocation + "lin");

		destLocation = destLocation + "lin" + "/" + osBitVersion + "/";

		String source = sourceLocation + osType + "/*";
		try {
			CommonUtils.copyMultipleFileUsingCommand(source, destLocation);
		} catch (IOException | InterruptedException e) {
			QHLOGGER.error("Files copy failed to S3 location: " + e.getLocalizedMessage());
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Backs up the file in builds/, removes any file of the same name, and copies the new one in.
	 * .exe and .msi files are renamed to upper case after copying, and that upper-case path is
	 * what gets recorded. A failed rename is only logged, and true is still returned.
	 */
	private boolean copyFileToS3Location(final Path sourcePath, final String destPath, final String fileName,
			boolean isS3) throws QHEPSException {
		QHLOGGER.info("Entry");
		createBackup(destPath, fileName, isS3);
		Path destS3Path = Paths.get(destPath + fileName);

		try {
			if (destS3Path.toFile().exists()) {
				// Delete old file from destination
				Files.delete(destS3Path);
			}
			// Other files are recorded before copying, so a failed copy still leaves their path in
			// the copy list.
			if (!fileName.contains(".exe") && !fileName.contains(".msi")) {
				s3CopyFileList.add(destPath + fileName);
				// Copy new file to destination
				Files.copy(sourcePath, destS3Path);
			} else {
				// Copy new file to destination
				Files.copy(sourcePath, destS3Path);
				// .exe and .msi format file should be converted to upper case and then send
				// command to clients
				final File oldFile = new File(destPath, fileName);
				// The upper-case name is built with File(parent, child), which matches destPath +
				// fileName only when destPath ends with a separator, as all callers' paths do.
				final File newFile = new File(destPath, oldFile.getName().toUpperCase());
				if (oldFile.renameTo(newFile)) {
					s3CopyFileList.add(newFile.toString());
					QHLOGGER.debug("File rename to upper case :" + newFile.toString());
				} else {
					QHLOGGER.error("Failed to rename file to upper case : " + oldFile);
				}
			}
		} catch (final IOException e) {
			QHLOGGER.error("Copy file failed: " + e.getLocalizedMessage());
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Sends one dashboard alert per known package name, using its label key. Entries are taken in
	 * CDN order, and each listed entry gets an alert whether or not its MD5 changed. Unknown names
	 * together produce a single generic "lbl-notification". Entries with an empty name are
	 * skipped.
	 */
	private void sendUpdatedBuildsNotification(String tenantId, List<BuildsAndToolsDetails> buildsAndToolsDetailsListFromCdn) {
		QHLOGGER.info("Entry");
		int count = 0;
		if (null != buildsAndToolsDetailsListFromCdn && !buildsAndToolsDetailsListFromCdn.isEmpty()) {
			for (BuildsAndToolsDetails buildsAndTools : buildsAndToolsDetailsListFromCdn) {
				QHLOGGER.info("buildsAndTools Name : " + buildsAndTools);
				// Logs the whole detail object, not just its name.
				if (!buildsAndTools.getName().isEmpty()) {

					switch (buildsAndTools.getName()) {
					case "LinuxSetup32.zip":
						sendNotification(tenantId, "lbl-linux-32-bit-installer-package");
						break;
					case "LinuxSetup64.zip":
						sendNotification(tenantId, "lbl-linux-64-bit-installer-package");
						break;
					case "MCCLAGAV.zip":
						sendNotification(tenantId, "lbl-mac-mcclagav-package-with-av");
						break;
					case "MCCLAGNT.zip":
						sendNotification(tenantId, "lbl-mac-mcclagnt-package-with-out-av");
						break;
					case "MCCLAGNTINSTLR.zip":
						sendNotification(tenantId, "lbl-mac-mcclagntinstlr-package");
						break;
					case "adinst.zip":
						sendNotification(tenantId, "lbl-ad-tool");
						break;
					case "clagav32.zip":
						sendNotification(tenantId, "lbl-AV-32-bit-installer");
						break;
					case "clagav64.zip":
						sendNotification(tenantId, "lbl-AV-64-bit-installer");
						break;
					case "ClientInstallerTool.zip":
						sendNotification(tenantId, "lbl-standalone");
						break;
					case "devctrl.zip":
						sendNotification(tenantId, "lbl-device-control-package");
						break;
					case "dlpappwl.zip":
						sendNotification(tenantId, "lbl-dlp-whitelisting-tool");
						break;
					case "migrationexport.zip":
						sendNotification(tenantId, "lbl-migration-export-binary");
						break;
					case "apsigenr.zip":
						sendNotification(tenantId, "lbl-apsigenr");
						break;
					case "pmsetupMSI64.msi":
						sendNotification(tenantId, "lbl-patch-management-installer-package");
						break;
					default:
						// Only the first unknown name sends the generic alert; the counter
						// suppresses repeats.
						if (count == 0) {
							sendNotification(tenantId, "lbl-notification");
						}
						count++;
						break;
					}
				}
			}
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Posts an ALERT with the NOTIFY icon and the label key as its message. A QHPlatformException
	 * is logged and not rethrown, so a failed notification never undoes an update that has already
	 * been applied.
	 */
	private void sendNotification(String tenantId, String notification) {
		QHLOGGER.info("Entry");
		try {
			dashboardNotificationService.addNotification(tenantId, null, NotificationType.ALERT, Icons.NOTIFY,
					notification, "", null, null, null, null, 0);
		} catch (QHPlatformException e) {
			final StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			QHLOGGER.error("Invalid input." + sw.toString());
		}
		QHLOGGER.info("Exit");

	}

	/**
	 * Routes one package into builds/ by name. The two MSI zips are unzipped in staging and only
	 * the named .msi is copied. The Linux zips copy from the folders unzipped under
	 * sourceLocation. MCCLAGAV.zip copies three named files from sourceLocation's MCCLAGAV folder.
	 * Other names are copied straight from staging. Any exception returns false.
	 */
	public boolean copyFileToS3(String sourceLocation, String destLocation, String fileName,
			String latestBuildsServerPath, boolean isS3) throws QHEPSException {
		QHLOGGER.info("Entry");

		boolean retValue = false;

		String sourcePathFileName = latestBuildsServerPath + fileName;
		Path sourcePath = Paths.get(sourcePathFileName);

		try {
			if (fileName.contains(".zip")) {
				switch (fileName) {
				// The unzip goes into the staging folder itself, and the zip must contain
				// agntsetp.msi, or the copy below fails.
				case "clagntMSI32.zip":
					retValue = CommonUtils.unzip(latestBuildsServerPath + fileName, latestBuildsServerPath, false);
					if (!retValue) {

						QHLOGGER.error("MSI unzip failed for : " + latestBuildsServerPath + fileName);
						return retValue;
					}
					sourcePathFileName = latestBuildsServerPath + "/" + "agntsetp" + ".msi";
					sourcePath = Paths.get(sourcePathFileName);
					retValue = copyFileToS3Location(sourcePath, destLocation, "agntsetp" + ".msi", isS3);
					break;
				case "clagntMSI64.zip":
					retValue = CommonUtils.unzip(latestBuildsServerPath + fileName, latestBuildsServerPath, false);
					if (!retValue) {
						QHLOGGER.error("MSI unzip failed for : " + latestBuildsServerPath + fileName);
						return retValue;
					}
					sourcePathFileName = latestBuildsServerPath + "/" + "agsetp64" + ".msi";
					sourcePath = Paths.get(sourcePathFileName);
					retValue = copyFileToS3Location(sourcePath, destLocation, "agsetp64" + ".msi", isS3);
					break;
				// The "LinuxSetup32" and "LinuxSetup64" folders must already exist under
				// sourceLocation, so in the CDN update the vanilla unzip has to happen first.
				case "LinuxSetup32.zip":
					retValue = copyUpdatedLinuxBuildsToS3Location(sourceLocation, destLocation, "LinuxSetup32", "32",
							isS3);
					break;
				case "LinuxSetup64.zip":
					retValue = copyUpdatedLinuxBuildsToS3Location(sourceLocation, destLocation, "LinuxSetup64", "64",
							isS3);
					break;
				// The three Mac files are copied in a fixed order from the unzipped MCCLAGAV
				// folder; retValue keeps the result of the last copy.
				case "MCCLAGAV.zip":
					final List<String> macFiles = Arrays.asList("mclagnt.dmg", "macdesk.dmg", "maccadef.ini");

					for (String macFileName : macFiles) {
						final Path source = Paths
								.get(sourceLocation + "MCCLAGAV" + "/" + macFileName);
						retValue = copyFileToS3Location(source, destLocation, macFileName, isS3);
					}
					break;
				// An unlisted zip name leaves retValue false, so callers treat it as a failed copy
				// and roll back.
				default:
					QHLOGGER.info("Default case Zip file not available:");
				}
			} else {
				// Non-zip files, including .exe and .msi, are copied as is from staging;
				// copyFileToS3Location does the backup and the upper-casing.
				retValue = copyFileToS3Location(sourcePath, destLocation, fileName, isS3);
			}

		} catch (final Exception e) {
			QHLOGGER.error("Copy file failed at S3 location: " + e.getLocalizedMessage());
			return false;
		}
		QHLOGGER.info("Exit");
		return retValue;
	}

	/**
	 * Does nothing unless both lists are non-empty; the copy list is only checked for being empty,
	 * and copies with no backup stay in place. The parameters shadow the fields of the same names.
	 * The result is always true, whatever restoreBackup reports.
	 */
	private boolean restoreVanillaPackageBuilds(List<String> vanillaBackUpFileList, List<String> vanillaCopyFileList) {
		QHLOGGER.info("Entry");

		QHLOGGER.info("vanillaBackUpFileList : " + vanillaBackUpFileList + " Size : " + vanillaBackUpFileList.size());
		QHLOGGER.info("vanillaCopyFileList : " + vanillaCopyFileList + " Size :" + vanillaCopyFileList.size());
		if (!vanillaBackUpFileList.isEmpty() && !vanillaCopyFileList.isEmpty()) {
			for (int i = 0; i < vanillaBackUpFileList.size(); i++) {
				final String backUpFile = vanillaBackUpFileList.get(i);
				// The original path is the backup path minus "_bkp", e.g. ".../MCCLAGAV_bkp"
				// becomes ".../MCCLAGAV", and restoreBackup first deletes the new copy there.
				restoreBackup(new File(backUpFile),
						new File(backUpFile.substring(0, backUpFile.length() - "_bkp".length())));
			}
		}
		QHLOGGER.info("Exit");
		return true;

	}

	/**
	 * Same rule as restoreVanillaPackageBuilds, for builds/ paths; isRestoreSuccess is never
	 * changed, so the result is always true.
	 */
	private boolean restoreS3Builds(List<String> s3BackUpFileList, List<String> s3CopyFileList) {
		boolean isRestoreSuccess = true;
		QHLOGGER.info("Entry");
		if (!s3BackUpFileList.isEmpty() && !s3CopyFileList.isEmpty()) {
			for (int i = 0; i < s3BackUpFileList.size(); i++) {
				final String backUpFile = s3BackUpFileList.get(i);
				restoreBackup(new File(backUpFile),
						new File(backUpFile.substring(0, backUpFile.length() - "_bkp".length())));
			}
		}
		QHLOGGER.info("Exit");
		return isRestoreSuccess;
	}

	/**
	 * Deletes the staging folder and everything in it; the next run recreates it with mkdirs. A
	 * missing path or plain file is ignored, and failures are only logged.
	 */
	private void deleteLatestDownloadedBuildsOnserver(File buildsDownloadedPath) {
		QHLOGGER.info("Entry");
		if (buildsDownloadedPath.isDirectory()) {
			try {
				QHLOGGER.debug("Deleting Dir: " + buildsDownloadedPath);
				FileUtils.cleanDirectory(buildsDownloadedPath);
				FileUtils.deleteDirectory(buildsDownloadedPath);
			} catch (final IOException e) {
				QHLOGGER.error("Failed to delete Dir at path :" + buildsDownloadedPath);
			}
		}
		QHLOGGER.info("Exit");
	}

}
