package com.bratavio.epscloud.onprem.settings.service.impl;

import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.settings.dao.InternetProxySettingsDAO;
import com.bratavio.epscloud.onprem.settings.model.InternetProxySettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.InternetProxySettingsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import sun.net.www.protocol.http.AuthCacheImpl;
import sun.net.www.protocol.http.AuthCacheValue;

/**
 * The Class InternetProxySettingsServiceImpl.
 */
@Service
public class InternetProxySettingsServiceImpl
		extends BaseServiceImpl<InternetProxySettingsDTO>
		implements InternetProxySettingsService<InternetProxySettingsDTO> {

	/** The internet proxy settings DAO. */
	@Autowired
	private InternetProxySettingsDAO<InternetProxySettingsDTO>
			internetProxySettingsDAO;

	/** The data encryption service. */
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	/** The cs action service. */
	@Autowired
	private CSActionService csActionService;
	@Autowired
	private EpsProperties epsProperties;

	public static final String	UA_COMMAND						= "/usr/lib/update_agent8.0/updmngr -e ";
	public static final String	UA_COMMAND_OPTION_CHANGE_PROXY	= "2";
	public static final String	UA_COMMAND_OPTION_CLEAR_PROXY	= "3";

	// for proxy
	private static int proxyCount = 0;

	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(InternetProxySettingsServiceImpl.class);

	/**
	 * Gets the internet proxy settings.
	 *
	 * @param tenantId
	 *            the tenant id
	 * @return the internet proxy settings
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public InternetProxySettingsDTO getInternetproxySettings(String tenantId)
			throws QHPlatformException {
		QHLOGGER.debug("Entry");
		// Set before the DAO call, which takes no tenant argument.
		RequestInfoHolder.setTenantId(tenantId);

		// Credentials in the returned DTO are decrypted.
		InternetProxySettingsDTO internetProxySettings = internetProxySettingsDAO
				.getInternetProxySettings();
		if (internetProxySettings != null) {
			getDecryptedInternetProxySettings(internetProxySettings, tenantId);
		}

		return internetProxySettings;
	}

	/**
	 * Save or update internet proxy settings data.
	 *
	 * @param internetProxySettings
	 *            the internet proxy settings
	 * @param tenantId
	 *            tenant id
	 * @return the update response DTO
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public UpdateResponseDTO saveOrUpdateSettings(
			InternetProxySettingsDTO internetProxySettings, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		validationProvider.validate(internetProxySettings);
		InternetProxySettingsDTO proxySettingsFromDB = getInternetproxySettings(
				tenantId);
		// Carries over the stored id so the saved DTO refers to the existing row.
		if (proxySettingsFromDB != null && proxySettingsFromDB.getId() != null) {
			internetProxySettings.setId(proxySettingsFromDB.getId());
		}

		// keep raw settings to pass into UA command
		InternetProxySettingsDTO internetProxySettingsDecrypted = new InternetProxySettingsDTO();
		// Takes a plaintext copy before getEncryptedInternetProxySettings overwrites the username
		// and password in place, because the update agent command needs the raw values.
		internetProxySettingsDecrypted = new InternetProxySettingsDTO();
		internetProxySettingsDecrypted
				.setEnableProxySettings(internetProxySettings.getEnableProxySettings());
		internetProxySettingsDecrypted
				.setProxyServer(internetProxySettings.getProxyServer());
		internetProxySettingsDecrypted.setPort(internetProxySettings.getPort());
		internetProxySettingsDecrypted
				.setEnableAuthentication(
						internetProxySettings.getEnableAuthentication());
		internetProxySettingsDecrypted
				.setUserName(internetProxySettings.getUserName());
		internetProxySettingsDecrypted
				.setPassword(internetProxySettings.getPassword());

		// Encrypt username & password.
		getEncryptedInternetProxySettings(internetProxySettings, tenantId);

		// These checks run only when the proxy is enabled. A disabled proxy is saved without
		// checking the port, server or credentials.
		if (internetProxySettings != null
				&& internetProxySettings.getEnableProxySettings() == 1) {
			int port = 0;
			try {
				port = Integer.parseInt(internetProxySettings.getPort());
			} catch (NumberFormatException e) {
				QHLOGGER.error("Port number is not valid. ", e);
				throw new QHEPSException(
						EPSError.QH_ERROR_EPS_CODE_INVALID_PORT_NUMBER);
			}
			// Bounds are inclusive: "0" and "65535" pass, "65536" and "-1" fail. Text such as
			// "80a" fails in parseInt instead.
			if (port < 0 || port > 65535) {
				QHLOGGER.error("Invalid port range. Should be between 0 to 65535");
				throw new QHEPSException(
						EPSError.QH_ERROR_EPS_CODE_INVALID_PORT_NUMBER);
			}
			if (internetProxySettings.getProxyServer() == null || internetProxySettings
					.getProxyServer().isEmpty()) {
				QHLOGGER.error("Empty proxy server.");
				throw new QHEPSException(
						EPSError.QH_ERROR_EPS_CODE_INVALID_PROXY_SERVER);
			}
			if (internetProxySettings.getEnableAuthentication() == 1 && (
					ObjectUtil
							.isNullOrEmpty(internetProxySettings.getUserName())
							|| ObjectUtil.isNullOrEmpty(
									internetProxySettings.getPassword()))) {
				QHLOGGER.error("Invalid proxy server username or password.");
				throw new QHEPSException(
						EPSError.QH_ERROR_EPS_MIN_LENGTH_FOR_USERNAME_AND_PASSWORD);
			}
		}

		// Encrypt username & password of proxySettingsFromDB.
		getEncryptedInternetProxySettings(proxySettingsFromDB, tenantId);

		internetProxySettingsDAO.save(internetProxySettings);

		// Runs after the save and reads the row back, so the JVM properties and the default
		// Authenticator follow the stored settings; passing true also notifies CS.
		applyProxySettings(tenantId, true);

		// Uses the plaintext copy. Any agent failure is only logged, so the save still returns
		// normally.
		updateUpdateAgentProxy(internetProxySettingsDecrypted);

		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		if (internetProxySettings != null) {
			updateResponse.setUpdatedTs(internetProxySettings.getUpdatedTs());
		}
		QHLOGGER.info("Exit");
		return updateResponse;
	}

	/**
	 * Runs the update agent through bash with option 2 (set proxy) or 3 (clear proxy). Errors are
	 * logged and never rethrown.
	 */
	private void updateUpdateAgentProxy(
			InternetProxySettingsDTO internetProxySettings) {
		QHLOGGER.info("Entry");
		if (null == internetProxySettings) {
			QHLOGGER.error("Invalid input.");
			return;
		}
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {
			ProcessBuilder processbuilder = new ProcessBuilder();
			String command = UA_COMMAND;
			String commandForLog;
			if (1 == internetProxySettings.getEnableProxySettings()) { // enable proxy settings
				// Without authentication the agent still receives four positional values. For
				// example, host px and port 3128 give "-e 2 'px' '3128' '' ''".
				if (0 == internetProxySettings.getEnableAuthentication()) { // set user/pass as empty
					internetProxySettings.setUserName("");
					internetProxySettings.setPassword("");
				}
				command += UA_COMMAND_OPTION_CHANGE_PROXY + " "
						+ shellQuote(internetProxySettings.getProxyServer()) + " "
						+ shellQuote(internetProxySettings.getPort()) + " "
						+ shellQuote(internetProxySettings.getUserName()) + " ";
				// The log copy is taken before the password is appended, so only "****" reaches
				// the log.
				commandForLog = command + "****";
				command += shellQuote(internetProxySettings.getPassword());
			} else { // disable proxy settings
				command += UA_COMMAND_OPTION_CLEAR_PROXY; // option 3 to clear proxy
				commandForLog = command;
			}

			QHLOGGER.info("Update agent command : " + commandForLog);

			// bash -c parses the whole string. shellQuote keeps each user value as one argument
			// even when it contains spaces or shell characters.
			processbuilder.command("bash", "-c", command);

			Process process = processbuilder.start();
			// Output is read until the process closes it, then the process is awaited. The exit
			// code is not checked.
			inputStreamReader = new InputStreamReader(
					process.getInputStream());
			bufferedReader = new BufferedReader(
					inputStreamReader);
			String line = null;
			QHLOGGER.info("Commands output : ");
			while ((line = bufferedReader.readLine())
					!= null) {
				QHLOGGER.info(line);
			}
			process.waitFor(); // wait for the command to finish

		} catch (Exception e) {
			QHLOGGER.error("updateUpdateAgentProxy failed with exception : "
					+ e.getStackTrace());
		} finally {
			try {
				if (bufferedReader != null)
					bufferedReader.close();
				if (inputStreamReader != null)
					inputStreamReader.close();
			} catch (IOException e) {
			}
		}
		QHLOGGER.info("Exit");

	}

	/**
	 * Wraps a value in single quotes so bash passes it as one literal argument.
	 */
	private static String shellQuote(String value) {
		// Closes the quote, adds an escaped quote, then reopens it. For example, it's becomes
		// 'it'\''s'. A null value becomes the text 'null'.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * Gets the encrypted internet proxy settings.
	 *
	 * @param internetProxySettings
	 *            the internet proxy settings
	 * @param tenantId
	 *            the tenant id
	 * @return the encrypted internet proxy settings
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	private InternetProxySettingsDTO getEncryptedInternetProxySettings(
			InternetProxySettingsDTO internetProxySettings, String tenantId)
			throws QHPlatformException {
		// Encrypts the DTO in place and returns the same object. Null fields stay null.
		if (internetProxySettings != null) {
			String encryptDecryptKey = dataEncryptionService.getEncryptionKey(
					tenantId);
			if (internetProxySettings.getUserName() != null) {
				internetProxySettings.setUserName(
						dataEncryptionService.ultraEncryptDataWithKey(
								internetProxySettings.getUserName(),
								encryptDecryptKey));
			}
			if (internetProxySettings.getPassword() != null) {
				internetProxySettings.setPassword(
						dataEncryptionService.ultraEncryptDataWithKey(
								internetProxySettings.getPassword(),
								encryptDecryptKey));
			}
		}

		return internetProxySettings;
	}

	/**
	 * Gets the decrypted internet proxy settings.
	 *
	 * @param internetProxySettings
	 *            the internet proxy settings
	 * @param tenantId
	 *            the tenant id
	 * @return the decrypted internet proxy settings
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	private InternetProxySettingsDTO getDecryptedInternetProxySettings(
			InternetProxySettingsDTO internetProxySettings, String tenantId)
			throws QHPlatformException {
		// Both fields are passed to decryption even when they are null.
		if (internetProxySettings != null) {
			String encryptDecryptKey = dataEncryptionService.getEncryptionKey(
					tenantId);
			internetProxySettings.setUserName(
					dataEncryptionService.ultraDecryptDataWithKey(
							internetProxySettings.getUserName(),
							encryptDecryptKey));
			internetProxySettings.setPassword(
					dataEncryptionService.ultraDecryptDataWithKey(
							internetProxySettings.getPassword(),
							encryptDecryptKey));
		}

		return internetProxySettings;
	}

	/**
	 * Test Proxy Connection
	 * 
	 * @param internetProxySettings
	 * @return boolean
	 * @throws QHPlatformException
	 */
	@Override
	public boolean testProxyConnection(
			InternetProxySettingsDTO internetProxySettings)
			throws QHPlatformException {
		// Value in milliseconds. It limits only the connect phase.
		int connectionTimeout = 500;
		// Mutates the caller's DTO.
		if (internetProxySettings.getEnableAuthentication() == 0) {
			// If proxy authentication is not enabled then remove username and password
			internetProxySettings.setUserName(null);
			internetProxySettings.setPassword(null);
		}
		Authenticator savedAuthenticator = Authenticator.getDefault();
		try {
			// Create connection with proxy address and port
			SocketAddress proxySocket = new InetSocketAddress(
					internetProxySettings.getProxyServer(),
					Integer.valueOf(internetProxySettings.getPort()));
			Proxy proxy = new Proxy(Proxy.Type.HTTP, proxySocket);

			// Replaces the JVM-wide default Authenticator for the test only; the finally below puts
			// back the one in force before, the saved settings'.
			proxyPasswordAuth(internetProxySettings.getUserName(),
					internetProxySettings.getPassword());

			// Check connection to www.google.com
			URL googleURL = new URL("https://www.google.com/");
			HttpURLConnection googleConnection = (HttpURLConnection) googleURL
					.openConnection(proxy);
			googleConnection.setConnectTimeout(connectionTimeout);
			// Success means the connection through the proxy opened. Any exception, including a
			// non-numeric port, yields false.
			googleConnection.connect();
			googleConnection.disconnect();
		} catch (Exception exception) {
			return false;
		} finally {
			Authenticator.setDefault(savedAuthenticator);
		}
		return true;
	}

	/**
	 * Set the proxy credentials
	 * 
	 * @param proxyUsername
	 *            the proxy username
	 * @param proxyPassword
	 *            the proxy password
	 * @throws QHPlatformException
	 */
	@Override
	public void proxyPasswordAuth(final String proxyUsername,
			final String proxyPassword) throws QHPlatformException {
		// A fresh cache drops credentials the JDK cached for earlier settings, so the new ones are
		// asked for again.
		AuthCacheValue.setAuthCache(new AuthCacheImpl());
		// proxyCount is static and shared, so each call restarts the count for every thread.
		proxyCount = 0;
		Authenticator.setDefault(new Authenticator() {
			@Override
			public PasswordAuthentication getPasswordAuthentication() {
				// The credentials are the proxy's, so a server that asks is given none.
				if (getRequestorType() != RequestorType.PROXY) {
					return null;
				}
				proxyCount++;
				// Only the second callback returns null, so a rejected username and password are
				// not sent again at once. Later calls return them again.
				if (proxyCount == 2) {
					return null;
				} else {
					return new PasswordAuthentication(proxyUsername,
							proxyPassword.toCharArray());
				}
			}
		});
	}

	/**
	 * Apply proxy settings.
	 *
	 * @param tenantId
	 *            the tenant id
	 * @param isCalledFromUI
	 *            whether to notify CS of the settings
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public void applyProxySettings(String tenantId, boolean isCalledFromUI)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		InternetProxySettingsDTO proxySettingFromDB = getInternetproxySettings(
				tenantId);
		// Without a stored row, nothing is changed and CS is not notified.
		if (proxySettingFromDB != null) {
			if (proxySettingFromDB.getEnableProxySettings() != 0) {
				System.setProperty("http.proxyHost",
						proxySettingFromDB.getProxyServer());
				System.setProperty("http.proxyPort",
						proxySettingFromDB.getPort());

				System.setProperty("mail.smtp.proxy.host",
						proxySettingFromDB.getProxyServer());
				System.setProperty("mail.smtp.proxy.port",
						proxySettingFromDB.getPort());

				System.setProperty("http.nonProxyHosts", "localhost|127.0.0.1|"
						+ epsProperties.getSingleServerIP() + "|"
						+ epsProperties.getDistributedServerIP());

				System.setProperty("https.proxyHost",
						proxySettingFromDB.getProxyServer());
				System.setProperty("https.proxyPort",
						proxySettingFromDB.getPort());
				System.setProperty("http.agent",
						"Mozilla/5.0 (X11; CentOS; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko)");
				if (proxySettingFromDB
						.getEnableAuthentication() != 0) {
					System.setProperty("http.proxyUser",
							proxySettingFromDB.getUserName());
					System.setProperty("http.proxyPassword",
							proxySettingFromDB.getPassword());

					System.setProperty("mail.smtp.proxy.user",
							proxySettingFromDB.getUserName());
					System.setProperty("mail.smtp.proxy.password",
							proxySettingFromDB.getPassword());

					// The empty list re-enables all schemes, including Basic, for HTTPS tunnels
					// and proxies. The JDK disables Basic for tunnelling by default.
					System.setProperty("jdk.http.auth.tunneling.disabledSchemes",
							"");
					System.setProperty("jdk.http.auth.proxying.disabledSchemes",
							"");
				}
			} else {
				// The nonProxyHosts and disabledSchemes values are not removed here.
				System.getProperties().remove("http.proxyHost");
				System.getProperties().remove("http.proxyPort");
				System.getProperties().remove("http.agent");
				System.getProperties().remove("https.proxyHost");
				System.getProperties().remove("https.proxyPort");

				System.getProperties().remove("mail.smtp.proxy.host");
				System.getProperties().remove("mail.smtp.proxy.port");

				System.getProperties().remove("http.proxyUser");
				System.getProperties().remove("http.proxyPassword");

				System.getProperties().remove("mail.smtp.proxy.user");
				System.getProperties().remove("mail.smtp.proxy.password");

			}
			// Runs in both branches, so the Authenticator always carries the stored, decrypted
			// credentials.
			proxyPasswordAuth(proxySettingFromDB.getUserName(),
					proxySettingFromDB.getPassword());
			// The decrypted settings go to CS only when the caller asks for it.
			if (isCalledFromUI) {
				QHLOGGER.info("Sending the proxy settings to CS-Consumer");
				csActionService.sendActionToCS(
						CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_CS
								.getCsActionId(),
						null, proxySettingFromDB, (byte) 2, tenantId);
			}
		}
		QHLOGGER.info("Exit");
	}

}
