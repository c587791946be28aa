/*
 * Contract for locating client download resources: the size of a packager of a given type, and the
 * URLs for client builds and the CDN, resolved per locale. The latest build URL can be requested
 * by Locale or by language code, and a separate method takes a client product version.
 */
package com.bratavio.epscloud.common.service;

import java.util.Locale;

public interface EpsCommonService {

	/**
	 * This function is used to get Client packager size.
	 * 
	 * @param packagerType
	 * @return long
	 *
	 */
	long getClientPackagerSize(int packagerType);

	/**
	 * This function is used to get Client Build URL.
	 * 
	 * @param locale
	 * @return String
	 *
	 */
	String getLatestClientBuildURL(Locale locale);

	/**
	 * This function is used to get Client Build URL.
	 * 
	 * @param locale language code
	 * @return String
	 *
	 */
	String getLatestClientBuildURL(String locale);

	/**
	 * This function is used to get Client Build URL.
	 * 
	 * @param clientProductVersion
	 * @param locale
	 * @return String
	 *
	 */
	String getClientBuildURL(String clientProductVersion, String locale);

	/**
	 * This function is used to get CDN url.
	 * 
	 * @param locale
	 * @return String
	 *
	 */
	String getCdnUrl(Locale locale);
	
}
