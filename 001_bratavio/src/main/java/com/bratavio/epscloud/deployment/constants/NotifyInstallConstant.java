/*
 * Holds the text of an installation notice that is split around a download link: PRE_LINK_MSG_BODY
 * goes before the link and POST_LINK_MSG_BODY after it. The class has only constants and cannot be
 * instantiated.
 */
package com.bratavio.epscloud.deployment.constants;

/**
 * NotifyInstallConstant class
 *
 */
public class NotifyInstallConstant {

	/**
	 * Private constructor to avoid instantiation
	 */
	private NotifyInstallConstant() {

	}

	/**
	 * Despite its name, the value is a semicolon.
	 */
	public static final String COLON = ";";
	/**
	 * Ends with a blank line and refers to "the link below", so the link goes right after this
	 * text.
	 */
	public static final String PRE_LINK_MSG_BODY = "Message from network Administrator:\n\nWe are installing the Seqrite Endpoint Security Client protection across the network for virus protection."
			+ " A necessary part of this process is the installation of Seqrite Endpoint Security Antivirus protection on your system.\n"
			+ "\nPlease click on the link below to start the installation of the Seqrite Endpoint Security Client.\n\n";
	/**
	 * Starts with two newlines so this text sits apart from the link placed before it.
	 */
	public static final String POST_LINK_MSG_BODY ="\n\nInstallation will be silent and will take a couple of minutes.\n"
													+"\nWhile installing EPS client antivirus, if another antivirus is detected, its uninstaller will be launched or it will be uninstalled. "
													+ "Seqrite EPS antivirus installation will not proceed further until you remove the already installed antivirus software.\n"
													+"\nIf you have any questions please contact your System Administrator.\n";

}
