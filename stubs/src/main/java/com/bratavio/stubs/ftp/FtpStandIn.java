/*
 * Stand-in for the FTP server that client packagers are uploaded to when the setup details name disk
 * type FTP (FtpServiceImpl: login, passive binary mode, make/enter the folders of the path, STOR,
 * LIST, DELE, RMD). Apache FtpServer on 127.0.0.1 with one user who may write in its home folder;
 * the files land in that folder.
 * Settings (system property, else environment variable):
 *   ftp.standin.port / FTP_STANDIN_PORT           port on 127.0.0.1, default 2121
 *   ftp.standin.user / FTP_STANDIN_USER           user name, default eps
 *   ftp.standin.password / FTP_STANDIN_PASSWORD   its password, default secret
 *   ftp.standin.home / FTP_STANDIN_HOME           its home folder, default a new temporary folder
 */
package com.bratavio.stubs.ftp;

import static com.bratavio.stubs.StandInHttp.setting;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpStandIn {

	public static void main(String[] args) throws IOException, FtpException {
		File home = new File(setting("ftp.standin.home", Files.createTempDirectory("ftp-standin").toString()));
		start(Integer.parseInt(setting("ftp.standin.port", "2121")), setting("ftp.standin.user", "eps"),
				setting("ftp.standin.password", "secret"), home);
		System.out.println("FTP stand-in listening on 127.0.0.1:" + setting("ftp.standin.port", "2121") + ", home " + home);
	}

	/** Starts the server on 127.0.0.1:port with one user whose home folder is home (made if absent). */
	public static FtpServer start(int port, String user, String password, File home) throws FtpException {
		home.mkdirs();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		data.setPassiveExternalAddress("127.0.0.1");
		data.setPassivePorts("0");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		serverFactory.addListener("default", listener.createListener());
		BaseUser account = new BaseUser();
		account.setName(user);
		account.setPassword(password);
		account.setHomeDirectory(home.getAbsolutePath());
		account.setAuthorities(List.of(new WritePermission()));
		serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		serverFactory.getUserManager().save(account);
		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}
}
