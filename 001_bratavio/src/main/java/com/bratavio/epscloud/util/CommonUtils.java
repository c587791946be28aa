package com.bratavio.epscloud.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.DBObject;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.filters.constant.EnumReportFilterOperationId;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.signature.AuthorizationHeaderSigningStrategy;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.WordUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.tomcat.util.codec.binary.Base64;
import org.bson.Document;
import org.bson.types.ObjectId;
import org.ini4j.Wini;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.util.DigestUtils;
import org.springframework.util.FileCopyUtils;

public class CommonUtils {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CommonUtils.class);
	public static final String DATE_FORMAT_DD_MMM_YYYY = "dd MMM yyyy";
	private Random rand;
	// GCM authentication tag length in bits
	private final static int TAG_LENGTH_BIT = 128; // must be one of {128, 120,
													// 112, 104, 96}
	// fixed IV length
	private final static int IV_LENGTH_BYTE = 12;
	private final static int KEY_SIZE = 32;
	private static final String PACKAGER_ENCRYPTION_ALGORITHM = "AES";
	private static final String PACKAGER_CIPHER_ALGORITHM = "AES/GCM/NoPadding";


	public CommonUtils() {
		try {
			rand = SecureRandom.getInstanceStrong();
		} catch (NoSuchAlgorithmException ex) {
			throw new RuntimeException("Failed to instantiate random number generator", ex);
		}
	}
	/**
	 * This method will copy the vanilla zip file
	 * @param strRemoteToolZipFileName
	 * @param strRemoteToolZipTenetFileName
	 */
	public static void copyFile(String strRemoteToolZipFileName, String strRemoteToolZipTenetFileName)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		Path sourcePath = Paths.get(strRemoteToolZipFileName);
		Path destPath = Paths.get(strRemoteToolZipTenetFileName);
		try {
			if (destPath.toFile().exists())
				Files.delete(destPath);
			Files.copy(sourcePath, destPath);
			QHLOGGER.info("File coppied successfully");
		} catch (IOException e) {
			QHLOGGER.error("copyVanillaFile: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
	}

	/**
	 * This method will save or update the given property in properties file.
	 * 
	 * @param filePath
	 * @param key
	 * @param value
	 */
	public static void saveOrUpdateHealthMonitoringProperty(String filePath, String key, String value) {
		File file = new File(filePath);
		try {
			file.createNewFile();
		} catch (IOException e) {
			QHLOGGER.error("Unable to create file:" + filePath);
			QHLOGGER.info(e.getMessage());
		}
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(filePath);) {
			props.load(in);
		} catch (Exception e) {
			QHLOGGER.error("Unable to set property :" + key + " to " + value);
			QHLOGGER.error(e.getMessage());
			return;
		}

		try (FileOutputStream out = new FileOutputStream(filePath);) {
			props.setProperty(key, value);
			props.store(out, null);
		} catch (Exception e) {
			QHLOGGER.error("Unable to set property :" + key + " to " + value);
			QHLOGGER.error(e.getMessage());
		}
	}

	/**
	 * This method will add the supported ini file in Tenet Link Remote ToolZip
	 * @param striniFullFilePath
	 * @param strRemoteToolZipTenetFileName
	 * @param fileName
	 */
	public static void addConfigurationInZipFile(String striniFullFilePath, String strRemoteToolZipTenetFileName,
			String fileName) throws QHEPSException {
		QHLOGGER.info("Entry");
		Path striniFilePath = Paths.get(striniFullFilePath);
		Path zipFilePath = Paths.get(strRemoteToolZipTenetFileName);
		String strFwSlash = "/";
		try (final FileSystem fileSystem = FileSystems.newFileSystem(zipFilePath, (ClassLoader) null)) {
			final Path fileInsideZipPath = fileSystem.getPath(strFwSlash + fileName);
			//Ini file should override old ini
			Files.copy(striniFilePath, fileInsideZipPath, StandardCopyOption.REPLACE_EXISTING);
			QHLOGGER.info("INI added in Zip");
		} catch (IOException e) {
			QHLOGGER.error("addConfigurationInZipFile: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
	}

	/**
	 * Encrypt UI data by DUO logic
	 *
	 * @param value
	 *            string to be encrypted
	 * @return encrypted string
	 */
	public static String encryptUiData(String value) {
		QHLOGGER.info("Entry");
		if (value == null)
			return null;
		value = new StringBuilder(value).reverse().toString();
		String data = Base64.encodeBase64String(value.getBytes());
		String random = Base64.encodeBase64String(RandomStringUtils.random(6).getBytes());
		String salt1 = random.substring(0, 2);
		String salt2 = random.substring(2, 4);
		data = salt1 + data + salt2;
		return data;
	}

	/**
	 * Decrypt UI encrypted data by DUO logic
	 *
	 * @param string
	 *            string to be decrypted
	 * @return decrypted string
	 */
	public static String decryptUiData(String string) {
		QHLOGGER.info("Entry");
		if (string == null)
			return null;
		String encryptedData = string.substring(2, string.length() - 2);
		String decryptedData = new String(java.util.Base64.getDecoder().decode(encryptedData));
		decryptedData = new StringBuilder(decryptedData).reverse().toString();
		return decryptedData;
	}

	/**
	 * Encrypt a String with the Blowfish algorithm.
	 *
	 * @param value
	 * @return result String
	 **/
	public static String encrypt(String value) {
		QHLOGGER.debug("Entry");

		if (value == null) {
			QHLOGGER.error("Invalid parameter(value).");
			return null;
		}

		try {
			String key = "BLOWFISH_KEY_PLACEHOLDER";
			SecretKey secretKey = new SecretKeySpec(key.getBytes(), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] encrypted = cipher.doFinal(value.getBytes());
			String cipherText = Base64.encodeBase64String(encrypted);
			return cipherText;
		} catch (Exception ex) {
			QHLOGGER.error("encrypt: " + ex);
			return null;
		}
	}

	/**
	 * Decrypt a String with the Blowfish algorithm.
	 *
	 * @param string
	 * @return result String
	 */
	public static String decrypt(String string) {
		QHLOGGER.debug("Entry");

		try {
			String key = "BLOWFISH_KEY_PLACEHOLDER"; // Here you can put key as per
											// requirement
			SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			byte[] hasil = cipher.doFinal(Base64.decodeBase64(string));
			return new String(hasil);
		} catch (Exception ex) {
			QHLOGGER.error("decrypt: " + ex);
			return null;
		}
	}

	/**
	 * Encrypt policy DTO sensitive fields (i.e. ransomware backup password)
	 * before storing into DB
	 *
	 * @param policyDTO
	 * @return
	 */
	public static PolicyDTO encryptPolicyDTO(PolicyDTO policyDTO) {
		if (policyDTO != null && policyDTO.getMiscellaneousSettings() != null
				&& policyDTO.getMiscellaneousSettings().getSettings().getRansomeWareBackupDTO() != null)
			policyDTO.getMiscellaneousSettings().getSettings().getRansomeWareBackupDTO().setPassword(encryptUiData(
					policyDTO.getMiscellaneousSettings().getSettings().getRansomeWareBackupDTO().getPassword()));
		return policyDTO;
	}

	/**
	 * Decrypt policy DTO sensitive fields (i.e. passwords)
	 * while retrieving from DB
	 *
	 * @param policyDTO
	 * @return
	 */
	public static PolicyDTO decryptPolicyDTO(PolicyDTO policyDTO) {
		if (policyDTO != null) {
			if (policyDTO.getMiscellaneousSettings() != null) {
				policyDTO.getMiscellaneousSettings().getSettings()
						.setPassword(decryptUiData(policyDTO.getMiscellaneousSettings().getSettings().getPassword()));
				if (policyDTO.getMiscellaneousSettings().getSettings().getRansomeWareBackupDTO() != null)
					policyDTO.getMiscellaneousSettings().getSettings()
							.getRansomeWareBackupDTO().setPassword(decryptUiData(policyDTO
									.getMiscellaneousSettings().getSettings().getRansomeWareBackupDTO().getPassword()));
			}
			if (policyDTO.getInternetSettings() != null)
				policyDTO.getInternetSettings().getSettings()
						.setPassword(decryptUiData(policyDTO.getInternetSettings().getSettings().getPassword()));
		}
		return policyDTO;
	}

	/**
	 * Generate GUID.
	 *
	 * @return result String
	 **/
	public static String generateGuid() {
		QHLOGGER.debug("Entry");
		String guid = UUID.randomUUID().toString();
		return guid;

	}

	/**
	 * It will give the memory string with size. using unit like Bytes/KB/MB/GB
	 *
	 * @param memorySize,
	 *            this number of will be in bytes
	 * @return the memory
	 */

	public static String getMemorySizeWithUnit(long memorySize) {
		QHLOGGER.info("Entry");
		String programSize = "";
		long mbSize = 1024 * 1024 * 1024;
		long gbSize = ((long) 1024 * 1024 * 1024 * 1024);
		if (memorySize < 1024) {
			programSize = Long.toString(memorySize) + " B";
		} else if (memorySize < (1024 * 1024)) {
			float size = memorySize / 1024.0F;

			programSize = String.format("%.2f", size) + " KB";
		} else if (memorySize < mbSize) {
			float size = memorySize / (1024.0F * 1024);
			programSize = String.format("%.2f", size) + " MB";
		} else if (memorySize < gbSize) {
			float size = memorySize / (float) mbSize;
			programSize = String.format("%.2f", size) + " GB";
		} else {
			float size = memorySize / (float) gbSize;
			programSize = String.format("%.2f", size) + " TB";

		}
		return programSize;
	}

	/**
	 * This method will be used to get device type of blocked block
	 * 
	 * @param deviceTypeId
	 *            (integer)
	 * @return device name
	 */
	public static String getDeviceType(int deviceTypeId) {
		QHLOGGER.info("Entry");
		String deviceType = "";
		switch (deviceTypeId) {
		case 1:
			deviceType = "USB Storage Device";
			break;
		case 2:
			deviceType = "Scanner & Imaging Devices";
			break;
		case 3:
			deviceType = "SmartPhone (USB Sync)";
			break;
		case 5:
			deviceType = "SmartPhone (Symbian)";
			break;
		case 6:
			deviceType = "Internal Card Reader";
			break;
		case 7:
			deviceType = "PCMCIA Device";
			break;
		case 8:
			deviceType = "FireWire Bus";
			break;
		case 9:
			deviceType = "ZIP Drive";
			break;
		case 10:
			deviceType = "Internal CD/DVD";
			break;
		case 11:
			deviceType = "Internal Floppy Drive";
			break;
		case 12:
			deviceType = "Card Reader Device (MTD)";
			break;
		case 13:
			deviceType = "Card Reader Device (SCSI)";
			break;
		case 14:
			deviceType = "Windows Portable Device";
			break;
		case 15:
			deviceType = "Mobile Phones (Symbian)";
			break;
		case 16:
			deviceType = "Local Printers";
			break;
		case 17:
			deviceType = "Bluetooth";
			break;
		case 18:
			deviceType = "Wi-Fi";
			break;
		case 19:
			deviceType = "BlackBerry";
			break;
		case 20:
			deviceType = "Webcam";
			break;
		case 21:
			deviceType = "Serial Port";
			break;
		case 22:
			deviceType = "iPhone";
			break;
		case 23:
			deviceType = "iPad";
			break;
		case 24:
			deviceType = "iPod";
			break;
		case 25:
			deviceType = "SATA controller";
			break;
		case 26:
			deviceType = "Teensy Board";
			break;
		case 27:
			deviceType = "Unknown Device";
			break;
		case 28:
			deviceType = "Thunderbolt";
			break;
		case 29:
			deviceType = "Network Share";
			break;
		case 30:
			deviceType = "USB";
			break;
		default:
			deviceType = "";
			break;
		}
		return deviceType;
	}

	/**
	 * This method will be used to remove white space in a string before and after the
	 * string.
	 * 
	 * @param string;
	 * @return updated string.
	 */
	public static String trimString(String text) {
		QHLOGGER.debug("Entry");
		return null == text ? text : text.trim();
	}

	/**
	 * This method will be used to get random integer between low and high
	 * numbers (both inclusive).
	 * 
	 * @return Random integer.
	 */
	public int getRandomInteger(int low, int high) {
		QHLOGGER.debug("Entry");
		if (low >= high) {
			throw new IllegalArgumentException("high must be greater than low");
		}
		return rand.nextInt((high - low) + 1) + low;
	}

	/**
	 * This method will be used to read data from a provided file by parameter.
	 * 
	 * @param filePath
	 * @return String.
	 */
	public static String readFromFile(String filePath) {
		QHLOGGER.debug("Entry");

		StringBuilder sb = new StringBuilder();
		String data = "";
		try (RandomAccessFile fin = new RandomAccessFile(filePath, "r");) {
			while (true) {
				data = fin.readLine();
				if (data == null) {
					break;
				}
				sb.append(data);
			}
			data = new String(sb);
		} catch (Exception e) {
			QHLOGGER.error("ReadFromFile: " + e);
		}
		return data;
	}

	/**
	 * @param object
	 *            This method will be used to update All fields and it will
	 *            increment the value of incidentCount by 1.IncidentCount will
	 *            be incremented because this method is called only when any new
	 *            incident is recieved
	 * @return
	 */
	public static Update fromDBObjectUpdate(DBObject object) {
		QHLOGGER.debug("Entry");
		Update update = new Update();
		String idField = "_id";
		for (String key : object.keySet()) {
			Object value = object.get(key);
			if (!key.equals(idField) && !key.equalsIgnoreCase("incidentCount")) {
				update.set(key, value);
			}
		}
		update.inc("incidentCount", 1);
		return update;
	}

	/**
	 * @param object
	 *            This method will be used to update All fields and it will NOT
	 *            increment the value of incidentCount. This is used in
	 *            recurring task where we send the updated details and there
	 *            should not be any change for incidentCount
	 * @return
	 */
	public static Update fromDBObjectManageAllFields(Document object) {
		QHLOGGER.debug("Entry");
		Update update = new Update();
		String idField = "_id";
		for (String key : object.keySet()) {
			Object value = object.get(key);
			if (!key.equals(idField)) {
				update.set(key, value);
			}
		}
		return update;
	}

	/**
	 * @param object
	 *            This method will be used to update All fields and it will
	 *            increment the value of incidentCount by 1.IncidentCount will
	 *            be incremented because this method is called only when any new
	 *            incident is recieved
	 * @return
	 */
	public static Update fromDBObjectManageFields(Document object) {
		QHLOGGER.debug("Entry");
		Update update = new Update();
		String idField = "_id";
		for (String key : object.keySet()) {
			Object value = object.get(key);
			if (!key.equals(idField) && !key.equalsIgnoreCase("incidentCount")) {
				update.set(key, value);
			}
		}
		update.inc("incidentCount", 1);
		return update;
	}

	/**
	 * @param object
	 * @param incCount
	 * @return
	 */
	public static Update fromDBObjectManageFields(Document object, int incCount) {
		QHLOGGER.debug("Entry");
		Update update = new Update();
		String idField = "_id";
		for (String key : object.keySet()) {
			Object value = object.get(key);
			if (!key.equals(idField) && !key.equalsIgnoreCase("incidentCount")) {
				update.set(key, value);
			}
		}
		update.inc("incidentCount", incCount);
		return update;

	}

	/**
	 * This method will be used to get MD5Hex using provided string.
	 * 
	 * @param String;
	 * @return Hex of provided string.
	 * @throws QHPlatformException
	 */
	public static String getMd5Hex(String str) throws QHPlatformException {
		QHLOGGER.debug("Entry");
		byte[] bytesOfMessage;
		MessageDigest md;
		try {
			bytesOfMessage = str.getBytes("UTF-8");
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			QHLOGGER.error("Error while creating Message Digest: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ERROR_WHILE_CREATING_MESSAGE_DIGEST);
		}
		byte[] thedigest = md.digest(bytesOfMessage);
		return DigestUtils.md5DigestAsHex(thedigest);
	}

	/**
	 * This method will be used to return date without hours minutes and seconds
	 * according GMT time.
	 * 
	 * @param Date
	 * @return Date without hours min and seconds.
	 */
	public static Date getDateOnly(Date dateTime) {
		QHLOGGER.debug("Entry");
		Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calender.setTime(dateTime);
		calender.set(Calendar.HOUR_OF_DAY, 0);
		calender.set(Calendar.MINUTE, 0);
		calender.set(Calendar.SECOND, 0);
		calender.set(Calendar.MILLISECOND, 0);

		return calender.getTime();
	}

	/**
	 * This method will return current date in millseconds.
	 * 
	 * @param timeZone.
	 * @return Long
	 */
	public static long getDate(String timezoneOffSet) {
		QHLOGGER.debug("Entry");
		Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calender.setTimeInMillis(calender.getTimeInMillis() + TimeZone.getTimeZone(timezoneOffSet).getRawOffset());
		return calender.getTimeInMillis();
	}

	/**
	 * This method will give date from epoch time given in seconds.
	 * 
	 * @param long
	 * @return Date.
	 */
	public static Date getDateFromEpoc(long epocTime) {
		Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		Date myDate = new Date(epocTime * 1000);
		calender.setTime(myDate);
		return myDate;
	}

	/**
	 * This method will be used to get date and time in quarter e.g.
	 * 2017-02-16T09:07:20.921Z is converted to e.g. 2017-02-16T09:00:00.000Z;
	 * 2017-02-16T09:20:20.921Z is converted to e.g. 2017-02-16T09:15:00.000Z;.
	 * 
	 * @param Date
	 * @return Date with Quarter time.
	 */
	public static Date getDateTimeInQuarter(Date dateTime) {
		QHLOGGER.debug("Entry");
		Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calender.setTime(dateTime);
		calender.set(Calendar.SECOND, 0);
		calender.set(Calendar.MILLISECOND, 0);
		int min = calender.get(Calendar.MINUTE);

		if (min >= 0 && min < 15) {
			min = 0;
		} else if (min >= 15 && min < 30) {
			min = 15;
		} else if (min >= 30 && min < 45) {
			min = 30;
		} else {
			min = 45;
		}
		calender.set(Calendar.MINUTE, min);

		return calender.getTime();
	}

	/// <summary>
	/// Mehtod to get the difference between given day and today in numebr of days.
	/// </summary>
	/// <param name="date"></param>
	/// <returns></returns>
	public static long getDifferenceInDays(Date date) {
		QHLOGGER.debug("Entry");
		Date dateOnly = getDateOnly(date);
		Date currentDate = getDateOnly(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime());
		long noOfDays = TimeUnit.DAYS.convert(dateOnly.getTime() - currentDate.getTime(), TimeUnit.MILLISECONDS);
		QHLOGGER.info("Exit");
		return noOfDays;
	}

	/**
	 * This method will give date in locale specific format e.g. 14 फेबु, 26 февр., 09 4월, 09
	 * 4月
	 * 
	 * @param dateToTranslate
	 * @param locale
	 * @return translated date by the user
	 */
	public static String getLocalizedDateOnlyShort(long dateToTranslate, Locale locale) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDateOnlyShortFormat(locale), getEpsLocale(locale));
		return simpleDateFormat.format(new Date(dateToTranslate));
	}

	/**
	 * This method will give date in locale specific format e.g. 14 फेब्रुवारी 2018,
	 * 26 февр. 2018, 2018년4월9일, 2018年04月09日
	 * 
	 * @param dateToTranslate
	 * @param locale
	 * @return translated date by the user
	 */
	public static String getLocalizedDateOnlyLong(long dateToTranslate, Locale locale) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDateOnlyLongFormat(locale), getEpsLocale(locale));
		return simpleDateFormat.format(new Date(dateToTranslate));
	}

	/**
	 * This method will give time in 24 hr format e.g. 15:35:55
	 * 
	 * @param long
	 * @param Locale
	 * @return String
	 */
	public static String getLocalizedTimeOnlyLong(long dateToTranslate, Locale locale) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", getEpsLocale(locale));
		return simpleDateFormat.format(new Date(dateToTranslate));
	}

	/**
	 * This method will give date in EPS desired format e.g. 15 Feb 2018
	 * [05:20:12], 15 2月 2018 [05:20:12], 2018년2월15일 [05:20:12], 2018年02月15日
	 * [05:20:12]
	 * 
	 * @param dateToTranslate
	 * @param timeZoneOffset
	 * @param locale
	 * @return translated date by the user
	 */
	public static String getLocalizedDateForReports(long dateToTranslate, String timeZoneOffset, Locale locale) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDateOnlyReportsFormat(locale), getEpsLocale(locale));
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return simpleDateFormat.format(new Date(dateToTranslate + TimeZone.getTimeZone(timeZoneOffset).getRawOffset()));
	}

	/**
	 * @param dateToTranslate
	 * @param timeZoneOffset
	 * @param locale
	 * @return translated date by the user in format specified in
	 *         {@link CommonUtils#getDateOnlyLicenceFormat(Locale)}
	 */
	public static String getLocalizedDateForLicence(long dateToTranslate, String timeZoneOffset, Locale locale) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDateOnlyLicenceFormat(locale), getEpsLocale(locale));
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return simpleDateFormat.format(new Date(dateToTranslate + TimeZone.getTimeZone(timeZoneOffset).getRawOffset()));
	}

	/**
	 * @param dateToTranslate
	 * @param timeZoneOffset
	 * @param locale
	 * @return translated date by the user in format specified in
	 *         {@link CommonUtils#getDateOnlyClientFormat(Locale)}
	 */
	public static String getLocalizedDateOnlyForClient(long dateToTranslate, String timeZoneOffset, Locale locale) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getDateOnlyClientFormat(locale), getEpsLocale(locale));
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return simpleDateFormat.format(new Date(dateToTranslate + TimeZone.getTimeZone(timeZoneOffset).getRawOffset()));
	}

	/**
	 * We have mapped the client's browser locale to the EPS supported locale
	 * here.<br>
	 * This method is used for all localization for date and numbers.
	 * 
	 * @param locale
	 *            provided by user's browser
	 * @return locale which is supported by system
	 */
	public static Locale getEpsLocale(Locale locale) {
		Locale returnLocale = null;
		switch (WordUtils.capitalizeFully(locale.getDisplayLanguage())) {
		case "English":
			returnLocale = Locale.ENGLISH;
			break;
		case "Japanese":
		case "Pseudo":
			returnLocale = Locale.JAPANESE;
			break;
		case "Deutsch":
			returnLocale = Locale.GERMANY;
			break;
		case "China":
			returnLocale = Locale.CHINA;
			break;
		case "Korean":
			returnLocale = Locale.KOREA;
			break;
		default:
			returnLocale = locale;
			break;
		}
		return returnLocale;
	}

	/**
	 * This method used to set list of tags from a list into table as a single
	 * string, e.g.
	 * <table border="1">
	 * <tr>
	 * <td>Input</td>
	 * <td>Output</td>
	 * <tr>
	 * <tr>
	 * <td>input = ["t1","t2","tag"]</td>
	 * <td>output="t1,t2,tag"</td>
	 * </tr>
	 * </table>
	 * 
	 * @param elements
	 * @return comma separated string ,String could be null if no element is
	 *         present in list
	 */
	public static String getCommaSeperatedString(List<String> elements) {
		if (ObjectUtil.isNullOrEmpty(elements))
			return null;
		return StringUtils.join(elements, ',');
	}

	/**
	 * This utility method is used to provide date format for Reports Module
	 * without year
	 * 
	 * @param locale
	 * @return
	 */
	public static String getDateOnlyShortFormat(Locale locale) {
		String returnLocale = null;
		switch (WordUtils.capitalizeFully(locale.getDisplayLanguage())) {
		case "Japanese":
		case "Pseudo":
			returnLocale = "MM月dd日";
			break;
		case "Korean":
			returnLocale = "MM월dd일";
			break;
		default:
			returnLocale = "dd MMM";
			break;
		}
		return returnLocale;
	}

	/**
	 * This utility method is used to provide date format for Reports Module
	 * with year
	 * 
	 * @param locale
	 * @return
	 */
	public static String getDateOnlyReportsFormat(Locale locale) {
		String returnLocale = null;
		switch (WordUtils.capitalizeFully(locale.getDisplayLanguage())) {
		case "Japanese":
		case "Pseudo":
			returnLocale = "yyyy年MMM月dd日   [HH:mm:ss]";
			break;
		case "Korean":
			returnLocale = "yyyy년MM월dd일  [HH:mm:ss]";
			break;
		default:
			returnLocale = "dd MMM yyyy [HH:mm:ss]";
			break;
		}
		return returnLocale;
	}

	/**
	 * This utility method is used to provide date format for Licence Module
	 * 
	 * @param locale
	 * @return
	 */
	public static String getDateOnlyLicenceFormat(Locale locale) {
		String returnLocale = null;
		switch (WordUtils.capitalizeFully(locale.getDisplayLanguage())) {
		case "Japanese":
		case "Pseudo":
			returnLocale = "yyyy年MMM月dd日";
			break;
		case "Korean":
			returnLocale = "yyyy년MMM월dd일";
			break;
		default:
			returnLocale = "dd MMM yyyy";
			break;
		}
		return returnLocale;
	}

	/**
	 * This utility method is used to provide date format for client side like
	 * settings>general,admin,users etc
	 * 
	 * @param locale
	 * @return
	 */
	public static String getDateOnlyClientFormat(Locale locale) {
		String returnLocale = null;
		switch (WordUtils.capitalizeFully(locale.getDisplayLanguage())) {
		case "Japanese":
		case "Pseudo":
			returnLocale = "yyyy年MM月dd日";
			break;
		case "Korean":
			returnLocale = "yyyy년MM월dd일";
			break;
		default:
			returnLocale = "dd MMM yyyy";
			break;
		}
		return returnLocale;
	}

	/**
	 * This utility method is used to provide date format for client side like
	 * magnatron etc
	 * 
	 * @param locale
	 * @return
	 */
	public static String getDateOnlyLongFormat(Locale locale) {
		String returnLocale = null;
		switch (WordUtils.capitalizeFully(locale.getDisplayLanguage())) {
		case "Japanese":
		case "Pseudo":
			returnLocale = "yyyy年MM月dd日";
			break;
		case "Korean":
			returnLocale = "yyyy년MM월dd일";
			break;
		default:
			returnLocale = "dd MMM yyyy";
			break;
		}
		return returnLocale;
	}

	/**
	 * This util will be used to get the time range(in Mills) of lastest
	 * week/month depending on report frequency. Make sure all the weekly time are
	 * in GMT time.
	 * 
	 * @param frequency
	 * @param startDay
	 *            Day_Of_Week to Identify the last day
	 * @return List : with unique Lastest from Time in index 0 and To time in
	 *         index 1
	 */

	public static List<Long> getTimeRangeInMills(String frequency, DayOfWeek startDay) {
		List<Long> dateRange = new ArrayList<Long>();
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
		ZonedDateTime firstDay = null;
		ZonedDateTime lastDay = null;
		// Default start day of week is Monday
		if (startDay != null) {
			lastDay = now.with(startDay).minusDays(1).with(LocalTime.MAX);
		} else {
			lastDay = now.with(DayOfWeek.MONDAY).minusDays(1).with(LocalTime.MAX);
		}
		firstDay = lastDay.minusDays(7).with(LocalTime.MIN);

		if ("EpsMonthlyReport".equals(frequency)) {
			lastDay = now.minusMonths(1).with(TemporalAdjusters.lastDayOfMonth()).with(LocalTime.MAX);
			firstDay = now.minusMonths(1).with(TemporalAdjusters.firstDayOfMonth()).with(LocalTime.MIN);
		}
		long lastDayTime = lastDay.toInstant().getEpochSecond() * 1000;
		long firstDayTime = firstDay.toInstant().getEpochSecond() * 1000;
		dateRange.add(firstDayTime);
		dateRange.add(lastDayTime);

		return dateRange;
	}

	/**
	 * This util will be used to get the time range(in Mills) of particular
	 * month. Make sure all the monthly time are in
	 * GMT time.
	 * 
	 * @param monthDifference
	 *            number of months before the current month
	 * @return List : with unique Lastest from Time in index 0 and To time in
	 *         index 1
	 */

	public static List<Long> getTimeRangeInMillsForSpecificMonth(int monthDifference) {
		List<Long> dateRange = new ArrayList<Long>();
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
		ZonedDateTime firstDay = null;
		ZonedDateTime lastDay = null;
		lastDay = now.minusMonths(monthDifference).with(TemporalAdjusters.lastDayOfMonth()).with(LocalTime.MAX);
		firstDay = now.minusMonths(monthDifference).with(TemporalAdjusters.firstDayOfMonth()).with(LocalTime.MIN);

		long lastDayTime = lastDay.toInstant().getEpochSecond() * 1000;
		long firstDayTime = firstDay.toInstant().getEpochSecond() * 1000;
		dateRange.add(firstDayTime);
		dateRange.add(lastDayTime);

		return dateRange;
	}

	/**
	 * this method will convert the base 64 encoded obj to Object; it reads only the classes a
	 * report filter is written with (toBase64String of ReportsServiceImpl.exportReportsInCSV) *
	 * @throws QHPlatformException
	 */
	public static Object fromBase64String(String strData) throws QHPlatformException {
		byte[] byteData = Base64.decodeBase64(strData);
		Object obj = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(byteData));
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.bratavio.epscloud.reports.filters.model.*;"
					+ "com.bratavio.epscloud.common.model.EpsBaseDTO;com.bratavio.platform.mongo.driver.dto.MongoDTO;"
					+ "com.bratavio.platform.common.dto.BaseDTO;java.lang.*;java.util.*;java.math.*;!*"));
			obj = (Object) ois.readObject();
			ois.close();
		} catch (ClassNotFoundException classNotFoundException) {
			QHLOGGER.error("Class Not found exception Error " + classNotFoundException);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		} catch (IOException ioException) {
			QHLOGGER.error("Input OutPut Exception Error " + ioException);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		return obj;

	}

	/**
	 * This method will convert the obj to base 64 encoded String *
	 * 
	 * @throws IOException
	 */
	public static String toBase64String(Serializable obj) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(obj);
		oos.close();
		return Base64.encodeBase64String(baos.toByteArray());
	}

	/**
	 * We are getting the date from time stamps and it could be in different
	 * Time Zone, we converted it to GMT time and forcefully store it in GMT
	 * date in mongo db
	 * 
	 * @return Date GMTDate
	 */
	public static Date getGMTDate() {
		return new Date(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis());
	}

	/**
	 * This utility method will enrich the string with appropriate special
	 * characters to do a search on Mongo DB string.e.g.
	 * 
	 * @param stringToPrepare
	 *            (ab&cd)
	 * @return ab\\&cd
	 */
	public static String prepareSearchStringForMongoDb(String stringToPrepare) {
		if (null == stringToPrepare)
			return "";
		String preparedString = stringToPrepare;
		preparedString = preparedString.replace("\\", "\\\\");
		preparedString = preparedString.replace("(", "\\(");
		preparedString = preparedString.replace(")", "\\)");
		preparedString = preparedString.replace("[", "\\[");
		preparedString = preparedString.replace("]", "\\]");
		preparedString = preparedString.replace("{", "\\{");
		preparedString = preparedString.replace("}", "\\}");
		preparedString = preparedString.replace("?", "\\?");
		preparedString = preparedString.replace("$", "\\$");
		preparedString = preparedString.replace("*", "\\*");
		preparedString = preparedString.replace("+", "\\+");
		preparedString = preparedString.replace(".", "\\.");
		preparedString = preparedString.replace("@", "\\@");
		preparedString = preparedString.replace("^", "\\^");
		preparedString = preparedString.replace("!", "\\!");
		preparedString = preparedString.replace("%", "\\%");
		preparedString = preparedString.replace("&", "\\&");
		preparedString = preparedString.replace("-", "\\-");
		preparedString = preparedString.replace("_", "\\_");
		preparedString = preparedString.replace("|", "\\|");
		preparedString = preparedString.replace(":", "\\:");
		preparedString = preparedString.replace(";", "\\;");
		preparedString = preparedString.replace("'", "\\'");
		preparedString = preparedString.replace(",", "\\,");
		preparedString = preparedString.replace("~", "\\~");
		return preparedString;
	}

	/**
	 * This util will be used to get client version from string to long e.g.
	 * 7.1.0.0 is converted to 7100
	 * 
	 * @param Client
	 *            Version (String)
	 * @return Long
	 */
	public static long getClientVersionInLong(String clientVersion) {
		QHLOGGER.debug("Entry");
		if (null == clientVersion) {
			QHLOGGER.error("Client version is missing");
			return 0L;
		}
		String s = "(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)";
		Pattern p = Pattern.compile(s);
		Matcher m = p.matcher(clientVersion);
		if (m.matches()) {
			String[] parts = clientVersion.split("\\.");
			QHLOGGER.debug("Exit");
			return Long.parseLong(parts[0]) * 1000 + Long.parseLong(parts[1]) * 100 + Long.parseLong(parts[2]) * 10
					+ Long.parseLong(parts[3]);

		}
		QHLOGGER.debug("Exit");
		return 0L;

	}

	/**
	 * This util will be used to get short version from string to long e.g.
	 * 7.1,7.0 is converted to 71,70
	 * 
	 * @param shortVersion
	 *            (String)
	 * @return Long
	 */
	public static long getShortVersionInLong(String clientVersion) {
		QHLOGGER.debug("Entry");
		if (null == clientVersion) {
			QHLOGGER.error("Client version is missing");
			return 0L;
		}
		String s = "(\\d+)\\.(\\d+)";
		Pattern p = Pattern.compile(s);
		Matcher m = p.matcher(clientVersion);
		if (m.matches()) {
			String[] parts = clientVersion.split("\\.");
			QHLOGGER.debug("Exit");
			return Long.parseLong(parts[0]) * 10 + Long.parseLong(parts[1]);

		}
		QHLOGGER.debug("Exit");
		return 0L;

	}

	/**
	 * <p>
	 * Create a file with the given name.
	 * </p>
	 * 
	 * @param context
	 *            the servlet context
	 * @param path
	 *            the parent directory
	 * @param filename
	 *            the filename
	 * @param data
	 *            the data
	 * @throws QHEPSException
	 *             if file could not be created
	 */
	public static String createFile(final ServletContext context, final String path, final String filename,
			final byte[] data) throws QHEPSException {
		final String fileDirectory = context.getRealPath("") + path;
		final String outputFile = fileDirectory + filename;
		final File folder = new File(fileDirectory);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try (final FileOutputStream fos = new FileOutputStream(outputFile);) {
			fos.write(data);
		} catch (final Exception e) {
			QHLOGGER.error("createFile: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		return fileDirectory;
	}

	/**
	 * <p>
	 * This method delete all files and folder at specified location.
	 * </p>
	 * 
	 * @param fileDirectory
	 *            the file path
	 * @return false if the path is empty, missing, has no files or an error occurs
	 */
	public static boolean deleteFilesAndFolder(final String fileDirectory) {
		QHLOGGER.info("Entry");
		try {
			if (null == fileDirectory || fileDirectory.isEmpty()) {
				QHLOGGER.error("File path for deleting file is empty");
				return false;
			} else {
				File file = new File(fileDirectory);
				if (!file.exists()) {
					QHLOGGER.error("The path directory does not exists" + fileDirectory);
					return false;
				}
				if (null == file.list() || 0 == file.list().length) {
					QHLOGGER.error("No file present in given path: " + fileDirectory);
					return false;
				}

				String[] entries = file.list();
				for (String s : entries) {
					File currentFile = new File(file.getPath(), s);
					boolean returnValue = currentFile.delete();
					if (!returnValue) {
						QHLOGGER.error("Failed to delete file");
					}
				}
				if (file.isDirectory()) {
					if (file.list().length == 0) {
						boolean returnValue = file.delete();
						if (!returnValue) {
							QHLOGGER.error("Failed to delete Directory");
						}
					}
				}
			}

		} catch (Exception e) {
			QHLOGGER.error("deleteFilesAndFolder: " + e);
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * This util will be used to get UTC time
	 * 
	 * @return Date
	 */
	public static Date getUTCDate() {
		return new Date(System.currentTimeMillis());
	}

	public static Date getDateOfBeforeMinutes(int minutes) {
		return new Date(System.currentTimeMillis() - (60000 * minutes));
	}

	/**
	 * This method will return date for required days difference. Use days
	 * as +1 to get start date of next day.
	 * 
	 * @param Date
	 * @param days
	 * @return Date
	 */
	public static Date getDateOnly(Date dateTime, int days) {
		QHLOGGER.debug("Entry");
		Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calender.setTime(dateTime);
		calender.set(Calendar.HOUR_OF_DAY, 0);
		calender.set(Calendar.MINUTE, 0);
		calender.set(Calendar.SECOND, 0);
		calender.set(Calendar.MILLISECOND, 0);
		calender.add(Calendar.DATE, days);

		return calender.getTime();
	}

	/**
	 * @param filepathzipped
	 * @param response
	 * @param zipFolderName
	 * @throws QHEPSException
	 * 
	 *             <p>
	 *             Download zip file using servlet response.
	 *             </p>
	 */
	public static void downloadZipppedFile(String filepathzipped, HttpServletResponse response, String zipFolderName)
			throws QHEPSException {
		File file = new File(filepathzipped);
		response.setContentType("application/zip");
		response.setHeader("Content-Disposition", "attachment;");
		response.setContentLength((int) file.length());
		try (FileInputStream fileInputStream = new FileInputStream(filepathzipped);
				InputStream inputStream = new BufferedInputStream(fileInputStream);) {
			IOUtils.copy(inputStream, response.getOutputStream());
			response.flushBuffer();
		} catch (IOException ex) {
			QHLOGGER.error("downloadZipppedFile: ", ex);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ERROR_WHILE_DOWNLOADING_FILE);
		}

	}

	/**
	 * This utility method will delete all files, passed in the parameter.
	 * 
	 * @param fileNames
	 *            list of file names to be deleted.
	 */
	public static void deleteFiles(List<String> fileNames) {
		for (String fileName : fileNames) {
			File file = new File(fileName);
			if (file.delete()) {
				QHLOGGER.info(fileName + " File deleted successfully");
			} else {
				QHLOGGER.info(fileName + " Failed to delete the file");
			}
		}
	}

	/**
	 * This function is written to  add filter condition for group admin user role.
	 * Filter condition is applied w.r.t GroupId.
	 * 
	 * @param groupIdList
	 * @param reportFilterConditionList
	 * @return
	 */
	public static List<ReportFilterConditionDTO> addGroupIdFilterForGA(List<String> groupIdList,
			List<ReportFilterConditionDTO> reportFilterConditionList) {
		QHLOGGER.info("Entry");

		ReportFilterConditionDTO filterCondition = new ReportFilterConditionDTO();
		filterCondition.setKey(EnumReportCollectionField.GROUP_ID.name());
		filterCondition.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_IS.getOperationId());
		filterCondition.setObject(groupIdList);
		reportFilterConditionList.add(filterCondition);

		QHLOGGER.info("Exit");
		return reportFilterConditionList;
	}

	/**
	 * Check whether user is group admin user or not.
	 * 
	 * @param userRole
	 * @param groupIdList
	 * @return
	 */
	public static boolean isGroupAdminUser(QHUserRoleDTO userRole, List<String> groupIdList) throws QHPlatformException {
		QHLOGGER.info("Entry");

		boolean isGroupAdmin = false;
		if (userRole.getRoleName().equals("Group Admin")
				&& userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {

			if (null == groupIdList) {
				QHLOGGER.error("Group not found for Group Admin user");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			isGroupAdmin = true;
		}

		QHLOGGER.info("Exit");
		return isGroupAdmin;
	}

	/**
	 * This method is used for converting list of string ids to list of ObjectIds
	 * 
	 * @param stringIds
	 * @return
	 */
	public static List<ObjectId> convertToObjectIds(List<String> stringIds) {
		List<ObjectId> ids = new ArrayList<ObjectId>();
		if(stringIds != null){
		for (String id : stringIds) {
			ids.add(new ObjectId(id));
		}
	}
		return ids;
	}

	/**
	 * @param filter
	 *            filter value
	 * @return upper limit for filter
	 */
	public static int getUpperLimit(int filter) {
		if (filter == 15) {
			return 30;
		}
		if (filter == 30) {
			return 0;
		}
		return 2 * filter + 1;
	}

	/**
	 * This function takes an object as parameter and converts it into a string
	 * using ObjectMapper
	 * 
	 * @param obj
	 * @return string format of the provided object
	 * @throws QHEPSException
	 */
	public static String writeValueAsString(Object obj) throws QHEPSException {
		QHLOGGER.info("Entry");
		ObjectMapper objectMapper = new ObjectMapper();
		String objString;
		try {
			objString = objectMapper.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			QHLOGGER.error("Exception in converting obect to string: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_OBJECT_CONVERSION_TO_STRING_FAILED);
		}
		QHLOGGER.info("Exit");
		return objString;
	}

	/**
	 * provides the start time of a day for current date in the system time zone
	 * 
	 * @return long time in milliseconds
	 */
	public static Long getTodayStartTime() {
		LocalDateTime localDateTime = LocalDateTime.ofInstant(new java.util.Date().toInstant(), ZoneId.systemDefault())
				.with(LocalTime.MIN);
		Date startOfDayAsDate = Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
		return startOfDayAsDate.getTime();
	}

	/**
	 * This method is used to sets global in the TenantInfo on request header.
	 * 
	 * @return tenantId set inside the request header before setting global in the
	 *         tenantInfo
	 */
	public static String setGlobalDbInsideTenantInfo() {
		QHLOGGER.info("Entry");
		String tenantId = null;
		if (null != RequestInfoHolder.getRequestInfo()) {
			tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
			QHLOGGER.info("tenantId is " + tenantId);
		}
		RequestInfoHolder.setTenantId("global");
		QHLOGGER.info("Exit");
		return tenantId;
	}

	/**
	 * This method is used to set tenant db inside the TenantInfo on request header.
	 * 
	 * @param tenantId
	 */
	public static void setTenantDbInsideTenantInfo(String tenantId) {
		QHLOGGER.info("Entry");
		if (null != tenantId && !tenantId.isEmpty()) {
			RequestInfoHolder.setTenantId(tenantId);
			QHLOGGER.info("tenantId set to " + tenantId);
		} else {
			QHLOGGER.info("Unable to set the tenantId in the tenantInfo");
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Executes server script passed in input parameter.(scriptPath) with bash.
	 * 
	 * @param scriptPath
	 * @return true in case of success.
	 */
	public static boolean executeServerScript(String scriptPath) {
		QHLOGGER.info("Entry");
		if (StringUtils.isEmpty(scriptPath) || new File(scriptPath).exists() == false) {
			QHLOGGER.error("Invalid Input");
			return false;
		}
		try {
			List<String> cmdList = new ArrayList<>();
			// sudo is required for executing this.
			cmdList.add("sudo");
			cmdList.add("bash");
			cmdList.add(scriptPath);
			ProcessBuilder processBuilder = new ProcessBuilder(cmdList);
			Process process = processBuilder.start();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while (null != (line = bufferedReader.readLine())) {
				QHLOGGER.info(line);
			}
			process.waitFor();
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			QHLOGGER.info("Invalid input." + sw.toString());
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * This method is used to unzip zipped file.
	 * 
	 * @param zipFilePath
	 * @param destDir
	 * @param extractInsideFolder
	 * @return
	 */
	public static boolean unzip(String zipFilePath, String destDir, boolean extractInsideFolder) {
		QHLOGGER.info("Entry");
		File dir = new File(destDir);
		// create output directory if it doesn't exist
		if (!dir.exists())
			dir.mkdirs();
		FileInputStream fis = null;
		// buffer for read and write data to file
		byte[] buffer = new byte[1024];
		ZipInputStream zis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(zipFilePath);
			zis = new ZipInputStream(fis);
			ZipEntry ze = zis.getNextEntry();

			while (ze != null) {
				String fileName = ze.getName();
				File newFile = new File(destDir + File.separator + fileName);

				if (extractInsideFolder) {
					// create directories for sub directories in zip
					new File(newFile.getParent()).mkdirs();
				}

				String fileNameOnly = fileName.substring(fileName.lastIndexOf('/') + 1);
				// flattening of file there is no need to extract child
				// folder
				try {
					if (!ze.isDirectory()) {
						fos = new FileOutputStream(destDir + File.separator + fileNameOnly);
						int len;
						while ((len = zis.read(buffer)) > 0) {
							fos.write(buffer, 0, len);
						}
					}
					zis.closeEntry();
					ze = zis.getNextEntry();
				} catch (IOException ex) {
					StringWriter sw = new StringWriter();
					ex.printStackTrace(new PrintWriter(sw));
					QHLOGGER.info("Writing into output file failed with error : " + sw.toString());
					return false;
				} finally {
					try {
						if (null != fos) {
							fos.close();
						}
					} catch (Exception ex) {
					}
				}
			}

			zis.closeEntry();
		} catch (IOException ex) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			QHLOGGER.info("file unzip failed with error : " + sw.toString());
			return false;
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (Exception ex) {
			}
			try {
				if (null != zis) {
					zis.close();
				}
			} catch (Exception ex) {
			}
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Use this method with care as it will affect resources.
	 * 
	 * @param digest
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static String getFileChecksum(MessageDigest digest, File file) throws IOException {
		QHLOGGER.info("Entry");
		FileInputStream fis = null;
		StringBuilder sb = new StringBuilder();
		try {
			fis = new FileInputStream(file);
			byte[] byteArray = new byte[1024];
			int bytesCount = 0;

			while ((bytesCount = fis.read(byteArray)) != -1) {
				digest.update(byteArray, 0, bytesCount);
			}
			byte[] bytes = digest.digest();
			// below code would convert byte into hex format.
			for (int i = 0; i < bytes.length; i++) {
				sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
			}
		} catch (Exception ex) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			QHLOGGER.info("Get file checksum failed with error : " + sw.toString());
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (Exception ex) {
			}
		}
		QHLOGGER.info("Exit");
		return sb.toString();
	}

	/**
	 * This method is used to get crc32 value for file
	 * 
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static long getFileCRC32(File file) throws IOException {
		QHLOGGER.info("Entry");
		FileInputStream fis = null;
		CRC32 crc = new CRC32();
		try {
			fis = new FileInputStream(file);
			byte[] byteArray = new byte[1024];
			int bytesCount = 0;
			while ((bytesCount = fis.read(byteArray)) != -1) {
				crc.update(byteArray, 0, bytesCount);
			}
		} catch (Exception ex) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			QHLOGGER.info("Get file CRC32 failed with error : " + sw.toString());
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (Exception ex) {
			}
		}
		QHLOGGER.info("Exit");
		return crc.getValue();
	}

	public static String getPlatform(String platformId) {

		switch (platformId) {
		case "0":
			return "Windows";
		case "1":
			return "Linux";
		case "2":
			return "Mac";
		default:
			return platformId;
		}
	}

	/**
	 * This function is used to parse the data from text file
	 * @param filename
	 * @return
	 * @throws IOException
	 */
	public static String readFileFromResource(final String filename) throws IOException {
		String fileData = "";
		QHLOGGER.info("filename: " + filename);
		try {
			final File file = new File(filename);
			fileData = new String(FileCopyUtils.copyToByteArray(file));
		} catch (final IOException e) {
			QHLOGGER.error("Exception: ",e);
			throw e;
		}
		return fileData;
	}

	/**
	 * This method is used to create ini file
	 * 
	 * @param fileName
	 * @param hashMapIniFile
	 * @return
	 */
	public static boolean createIniFile(String fileName, HashMap<String, HashMap<String, String>> hashMapIniFile) {
		QHLOGGER.info("Entry");
		if (StringUtils.isEmpty(fileName) || null == hashMapIniFile || hashMapIniFile.isEmpty()) {
			QHLOGGER.error("Invalid Input");
			return false;
		}
		try {
			File file = new File(fileName);
			if (!file.createNewFile()) {
				QHLOGGER.error("error in creating file");
			}

			Wini ini = new Wini(file);
			for (String section : hashMapIniFile.keySet()) {
				HashMap<String, String> hashMapSection = hashMapIniFile.get(section);
				for (String key : hashMapSection.keySet()) {
					ini.put(section, key, hashMapSection.get(key));
				}
			}
			ini.store();

		} catch (Exception e) {
			QHLOGGER.error("Exception : " + e.getMessage());
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * @param timePeriodInSec 
	 * @return date , Subtracts number of seconds from current date  
	 */
	public static Date getDateByReducingTimePeriodInSec(int timePeriodInSec) {
		int substractTimePeriodInSec = -timePeriodInSec;
		Date currentTime = new Date();
		return currentTime = DateUtils.addSeconds(currentTime, substractTimePeriodInSec);
	}

	/**
	 * This method is used to copy one file to another for linux machines by
	 * running a command.
	 * 
	 * @param source
	 * @param dest
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public static boolean copyFileUsingCommand(String source, String dest) throws IOException, InterruptedException {
		ProcessBuilder processbuilder = new ProcessBuilder();
		processbuilder.command("cp", "-f", source, dest);
		processbuilder.redirectErrorStream(true);
		// here we are waiting for the process to finish, until that client will
		// wait.
		Process process = processbuilder.start();
		process.waitFor();
		return true;
	}

	/**
	 * This is different from an ordinary Api Key. This is required during .exe
	 * configuration , so that the same date file is created if configuration is
	 * started multiple times.This is a hardware key ,so even if reinstalling it will
	 * be same uuid
	 * 
	 * @return this will return the unique id generated from the machines
	 *         hardware
	 * @throws IOException
	 */
	public static String createUniqueHardwareId() throws IOException {
		String uuId = null;
		try {

			ProcessBuilder processbuilder = new ProcessBuilder();
			processbuilder.command("bash", "-c",
					"sudo dmidecode -q | grep -w UUID | sed \"s/^.UUID\\: //g\"");
			processbuilder.redirectErrorStream(true);
			Process process = processbuilder.start();
			InputStream inputStream = process.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			uuId = br.readLine();
			br.close();
		} catch (Exception ex) {
			QHLOGGER.error("Exception in getting processor uuid: " + ex);
		}
		return uuId;
	}

	/**
	 * This method will get the mac ids of the machine.
	 * 
	 * @return list of mac ids
	 */
	public static List<String> getListOfMacids() {
		List<String> macidList = new ArrayList<String>();
		try {
			Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
			while (networks.hasMoreElements()) {
				NetworkInterface network = networks.nextElement();
				byte[] mac = network.getHardwareAddress();
				if (mac != null) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));

					}
					macidList.add(sb.toString());
				}
			}
		} catch (Exception e) {
			QHLOGGER.error("Error " + e);
		}
		return macidList;
	}

	/**
	 * This method will check for https connection status.
	 * 
	 * @return
	 */
	public static boolean checkInternetConnection() {
		try {
			URL url = new URL("https://www.google.com/");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(1000);
			connection.connect();
			connection.disconnect();
			QHLOGGER.info("Internet is connected");
			return true;
		} catch (Exception e) {
			QHLOGGER.info("Internet is not connected");
		}
		return false;
	}

	/**
	 * @param userRole
	 * @return
	 */
	public static boolean isGroupAdmin(QHUserRoleDTO userRole) {
		if (null != userRole && userRole.getRoleName().equals("Group Admin")
				&& userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {

			return true;
		} else {
			return false;
		}
	}

	public static Date addHoursToJavaUtilDate(Date date, int hours) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		return calendar.getTime();
	}

	/**
	 * This method is used to delete specified file
	 * 
	 * @param scriptPath
	 * @return
	 */
	public static boolean deleteFile(String scriptPath) {

		QHLOGGER.info("Entry");
		try {
			File file = new File(scriptPath);
			if (!file.exists()) {
				QHLOGGER.error("The path directory does not exists" + scriptPath);
				return false;
			}

			if (file.exists()) {
				boolean returnValue = file.delete();
				QHLOGGER.info("File deleted ");
				return returnValue;
			}

		} catch (Exception e) {
			QHLOGGER.error("File deletion failed: " + e);
			return false;
		}

		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * This function is used to perform encryption operation on a data using the given key
	 * @param data
	 * @param infraEncryptionKey
	 * @return IV followed by the encrypted data
	 * @throws QHPlatformException 
	 */
	public static byte[] encrypt(byte[] data, String infraEncryptionKey) throws QHPlatformException {
		try
		{
		SecretKey eKey = new SecretKeySpec(infraEncryptionKey.getBytes(), PACKAGER_ENCRYPTION_ALGORITHM);
		// get stream cipher instance
		Cipher cipher = Cipher.getInstance(PACKAGER_CIPHER_ALGORITHM);

		// create new iv.
		byte[] iv = new byte[IV_LENGTH_BYTE];
		(new SecureRandom()).nextBytes(iv);

		cipher.init(Cipher.ENCRYPT_MODE, eKey, new GCMParameterSpec( TAG_LENGTH_BIT, iv));
			
			byte[] cipherText = cipher.doFinal(data);
	 

		    // prefix IV to the encrypted data
		    
		    byte[] cipherTextWithIv = ByteBuffer.allocate(iv.length + cipherText.length)
		    	    .put(iv)
		    	    .put(cipherText)
		    	    .array();
		    
		    return cipherTextWithIv;
		}
		catch (NoSuchAlgorithmException | NoSuchPaddingException |
				InvalidKeyException |  InvalidAlgorithmParameterException |IllegalBlockSizeException | BadPaddingException
				e)
		{
		    QHLOGGER.error("Error while encrypting data", e);
		    throw new  QHPlatformException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		} 
		
	}
	
	/**
	 * this method will execute linux command and returns linux command
	 * terminal response.
	 * 
	 * @param command
	 *            command to be executed
	 * @return linux command terminal response
	 */
	public static String executeLinuxCmd(String command) {
		String cmdResponse = "";
		try {
			ProcessBuilder processbuilder = new ProcessBuilder();
			processbuilder.command("bash", "-c", command);
			Process process = processbuilder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while (null != (line = reader.readLine())) {
				cmdResponse += line;
			}
			process.waitFor();
			reader.close();
		} catch (Exception e) {
			QHLOGGER.error(e.getMessage());
		}
		return cmdResponse;
	}


	/**
	 * This method is used to copy on or multiple files to another location for linux
	 * machines by running a command.
	 * 
	 * @param source
	 * @param dest
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public static boolean copyMultipleFileUsingCommand(String source, String dest)
			throws IOException, InterruptedException {
		QHLOGGER.info("Entry");
		if (StringUtils.isEmpty(source) || StringUtils.isEmpty(dest)) {
			QHLOGGER.error("Invalid Input");
			return false;
		}
		try {
			ProcessBuilder processbuilder = new ProcessBuilder();
			processbuilder.command("bash", "-c", "cp -f " + source + " " + dest);
			processbuilder.redirectErrorStream(true);
			// here we are waiting for the process to finish, until that client will
			// wait.
			Process process = processbuilder.start();
			process.waitFor();
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			QHLOGGER.error("Invalid input." + sw.toString());
			return false;
		}
		QHLOGGER.info("Exit");
		return true;
	}
	
	public static OAuthConsumer setupContext(String consumerKey, String consumerSecret, OAuthConsumer oAuthConsumer) {
		// create a consumer object and configure it with the consumer key and secret
		oAuthConsumer = new CommonsHttpOAuthConsumer(consumerKey, consumerSecret);
		oAuthConsumer.setSigningStrategy(new AuthorizationHeaderSigningStrategy( ));
		return oAuthConsumer;
	}

	public static String getMD5OfFile(String filePath) throws IOException {
		InputStream is = null;
		try {
			is = Files.newInputStream(Paths.get(filePath));
			String md5 = org.apache.commons.codec.digest.DigestUtils.md5Hex(is);
			return md5;
		} catch (Exception e) {
			QHLOGGER
					.error("failed to calculate MD5 of  : " + filePath);
			return null;
		}finally {
			if (is != null) {
				is.close();
			}
		}

	}

	public static OAuthConsumer authorize(HttpRequestBase httpRequest, OAuthConsumer oAuthConsumer) throws OAuthMessageSignerException, OAuthExpectationFailedException, OAuthCommunicationException
	{
		oAuthConsumer.sign(httpRequest);
		return oAuthConsumer;
	}
	
}
