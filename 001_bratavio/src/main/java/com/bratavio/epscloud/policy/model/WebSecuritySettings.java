package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class WebSecuritySettings
{
	/**
	 * If this key is missing from incoming JSON, the flag stays 0. A value that was never sent
	 * therefore looks the same as an explicit 0. This holds for every byte field in this class,
	 * and setters accept any byte without a range check.
	 */
	@JsonProperty("brwprt")
	@Field("browsingProtection")
	private byte browsingProtection;

	@JsonProperty("phiprt")
	@Field("phishingProtection")
	private byte phishingProtection;

	@JsonProperty("rescat")
	@Field("restrictCategory")
	private byte restrictCategory;

	@JsonProperty("resweb")
	@Field("restrictWebsites")
	private byte restrictWebsites;

	@JsonProperty("nfyusr")
	@Field("notifyUser")
	private byte notifyUser;

	@JsonProperty("wbscrt")
	@Field("webSecurityReports")
	private byte webSecurityReports;

	/**
	 * These lists may be null. A null list is left out of the JSON, and the getter returns null as
	 * is, so callers must check before iterating.
	 */
	@JsonProperty("brwphx")
	@Field("browsingPhishingExcludedURLs")
	private List<String> browsingPhishingExcludedURLs;

	@JsonProperty("wbscst")
	@Field("webSecCategoryStatus")
	private List<WebSecCategoryStatus> webSecCategoryStatus;

	/**
	 * Category exclusion URLs and restricted websites share the WebSecRestrictedWebsite type. A
	 * change to that class reshapes both lists at once.
	 */
	@JsonProperty("wbxurl")
	@Field("webSecCategoryExclusionURLs")
	private List<WebSecRestrictedWebsite> webSecCategoryExclusionURLs;

	@JsonProperty("wbxweb")
	@Field("webSecRestrictedWebsites")
	private List<WebSecRestrictedWebsite> webSecRestrictedWebsites;

	@JsonProperty("wbscin")
	@Field("webSecScheduleInternetAccess")
	private WebSecScheduleInternetAccess webSecScheduleInternetAccess;

	@JsonProperty("scintx")
	@Field("scheduleInternetAccessExcludedURLs")
	private List<String> scheduleInternetAccessExcludedURLs;

	/**
	 * protectionLevel is stored as a single byte, like the on/off flags. Nothing here limits it to
	 * particular levels.
	 */
	@JsonProperty("protlvl")
	@Field("protectionLevel")
	private byte protectionLevel;

	@JsonProperty("engac")
	@Field("enableGoogleAccessController")
	private byte enableGoogleAccessController;

	@JsonProperty("enbrwt")
	@Field("enableBrowserTerminate")
	private byte enableBrowserTerminate;

	@JsonProperty("enproext")
	@Field("enableProtectExtension")
	private byte enableProtectExtension;

	@JsonProperty("aemdoms")
	@Field("allowedEmailDomains")
	private List<String> allowedEmailDomains;

	/**
	 * Nothing here ties this flag to the "yalstng" details below. The flag may be set while the
	 * details are null, and the details may be present while the flag is 0.
	 */
	@JsonProperty("enyal")
	@Field("restrictYoutubeCategory")
	private byte restrictYoutubeCategory;

	@JsonProperty("yalstng")
	@Field("youtubeSecCategoryStatus")
	private YoutubeSecCategoryStatus youtubeSecCategoryStatus;

	/**
	 * @return the browsingProtection
	 */
	public byte getBrowsingProtection()
	{
		return browsingProtection;
	}

	/**
	 * @param browsingProtection
	 *            the browsingProtection to set
	 */
	public void setBrowsingProtection(byte browsingProtection)
	{
		this.browsingProtection = browsingProtection;
	}

	/**
	 * @return the restrictYoutubeCategory
	 */
	public byte getRestrictYoutubeCategory()
	{
		return restrictYoutubeCategory;
	}

	/**
	 * @param restrictYoutubeCategory
	 *            the restrictYoutubeCategory to set
	 */
	public void setRestrictYoutubeCategory(byte restrictYoutubeCategory)
	{
		this.restrictYoutubeCategory = restrictYoutubeCategory;
	}

	/**
	 * @return the youtubeSecCategoryStatus
	 */
	public YoutubeSecCategoryStatus getYoutubeSecCategoryStatus()
	{
		return youtubeSecCategoryStatus;
	}

	/**
	 * @param youtubeSecCategoryStatus
	 *            the youtubeSecCategoryStatus to set
	 */
	public void setYoutubeSecCategoryStatus(YoutubeSecCategoryStatus youtubeSecCategoryStatus)
	{
		this.youtubeSecCategoryStatus = youtubeSecCategoryStatus;
	}

	/**
	 * @return the phishingProtection
	 */
	public byte getPhishingProtection()
	{
		return phishingProtection;
	}

	/**
	 * @param phishingProtection
	 *            the phishingProtection to set
	 */
	public void setPhishingProtection(byte phishingProtection)
	{
		this.phishingProtection = phishingProtection;
	}

	/**
	 * @return the restrictCategory
	 */
	public byte getRestrictCategory()
	{
		return restrictCategory;
	}

	/**
	 * @param restrictCategory
	 *            the restrictCategory to set
	 */
	public void setRestrictCategory(byte restrictCategory)
	{
		this.restrictCategory = restrictCategory;
	}

	/**
	 * @return the restrictWebsites
	 */
	public byte getRestrictWebsites()
	{
		return restrictWebsites;
	}

	/**
	 * @param restrictWebsites
	 *            the restrictWebsites to set
	 */
	public void setRestrictWebsites(byte restrictWebsites)
	{
		this.restrictWebsites = restrictWebsites;
	}

	/**
	 * @return the notifyUser
	 */
	public byte getNotifyUser()
	{
		return notifyUser;
	}

	/**
	 * @param notifyUser
	 *            the notifyUser to set
	 */
	public void setNotifyUser(byte notifyUser)
	{
		this.notifyUser = notifyUser;
	}

	/**
	 * @return the webSecurityReports
	 */
	public byte getWebSecurityReports()
	{
		return webSecurityReports;
	}

	/**
	 * @param webSecurityReports
	 *            the webSecurityReports to set
	 */
	public void setWebSecurityReports(byte webSecurityReports)
	{
		this.webSecurityReports = webSecurityReports;
	}

	/**
	 * @return the browsingPhishingExcludedURLs
	 */
	public List<String> getBrowsingPhishingExcludedURLs()
	{
		// Returns the live list, not a copy, so changes made through it alter these settings
		// directly.
		return browsingPhishingExcludedURLs;
	}

	/**
	 * @param browsingPhishingExcludedURLs
	 *            the browsingPhishingExcludedURLs to set
	 */
	public void setBrowsingPhishingExcludedURLs(List<String> browsingPhishingExcludedURLs)
	{
		// Keeps the caller's list reference, so later changes to that list show up here.
		this.browsingPhishingExcludedURLs = browsingPhishingExcludedURLs;
	}

	/**
	 * @return the webSecCategoryStatus
	 */
	public List<WebSecCategoryStatus> getWebSecCategoryStatus()
	{
		return webSecCategoryStatus;
	}

	/**
	 * @param webSecCategoryStatus
	 *            the webSecCategoryStatus to set
	 */
	public void setWebSecCategoryStatus(List<WebSecCategoryStatus> webSecCategoryStatus)
	{
		this.webSecCategoryStatus = webSecCategoryStatus;
	}

	/**
	 * @return the webSecCategoryExclusionURLs
	 */
	public List<WebSecRestrictedWebsite> getWebSecCategoryExclusionURLs()
	{
		return webSecCategoryExclusionURLs;
	}

	/**
	 * @param webSecCategoryExclusionURLs
	 *            the webSecCategoryExclusionURLs to set
	 */
	public void setWebSecCategoryExclusionURLs(List<WebSecRestrictedWebsite> webSecCategoryExclusionURLs)
	{
		this.webSecCategoryExclusionURLs = webSecCategoryExclusionURLs;
	}

	/**
	 * @return the webSecRestrictedWebsites
	 */
	public List<WebSecRestrictedWebsite> getWebSecRestrictedWebsites()
	{
		return webSecRestrictedWebsites;
	}

	/**
	 * @param webSecRestrictedWebsites
	 *            the webSecRestrictedWebsites to set
	 */
	public void setWebSecRestrictedWebsites(List<WebSecRestrictedWebsite> webSecRestrictedWebsites)
	{
		this.webSecRestrictedWebsites = webSecRestrictedWebsites;
	}

	/**
	 * @return the webSecScheduleInternetAccess
	 */
	public WebSecScheduleInternetAccess getWebSecScheduleInternetAccess()
	{
		return webSecScheduleInternetAccess;
	}

	/**
	 * @param webSecScheduleInternetAccess
	 *            the webSecScheduleInternetAccess to set
	 */
	public void setWebSecScheduleInternetAccess(WebSecScheduleInternetAccess webSecScheduleInternetAccess)
	{
		this.webSecScheduleInternetAccess = webSecScheduleInternetAccess;
	}

	/**
	 * @return the protectionLevel
	 */
	public byte getProtectionLevel()
	{
		return protectionLevel;
	}

	/**
	 * @param protectionLevel
	 *            the protectionLevel to set
	 */
	public void setProtectionLevel(byte protectionLevel)
	{
		this.protectionLevel = protectionLevel;
	}

	/**
	 * @return the enableGoogleAccessController
	 */
	public byte getEnableGoogleAccessController()
	{
		return enableGoogleAccessController;
	}

	/**
	 * @param enableGoogleAccessController
	 *            the enableGoogleAccessController to set
	 */
	public void setEnableGoogleAccessController(byte enableGoogleAccessController)
	{
		this.enableGoogleAccessController = enableGoogleAccessController;
	}

	/**
	 * @return the enableBrowserTerminate
	 */
	public byte getEnableBrowserTerminate()
	{
		return enableBrowserTerminate;
	}

	/**
	 * @param enableBrowserTerminate
	 *            the enableBrowserTerminate to set
	 */
	public void setEnableBrowserTerminate(byte enableBrowserTerminate)
	{
		this.enableBrowserTerminate = enableBrowserTerminate;
	}

	/**
	 * @return the enableProtectExtension
	 */
	public byte getEnableProtectExtension()
	{
		return enableProtectExtension;
	}

	/**
	 * @param enableProtectExtension
	 *            the enableProtectExtension to set
	 */
	public void setEnableProtectExtension(byte enableProtectExtension)
	{
		this.enableProtectExtension = enableProtectExtension;
	}

	/**
	 * @return the allowedEmailDomains
	 */
	public List<String> getAllowedEmailDomains()
	{
		return allowedEmailDomains;
	}

	/**
	 * @param allowedEmailDomains
	 *            the allowedEmailDomains to set
	 */
	public void setAllowedEmailDomains(List<String> allowedEmailDomains)
	{
		this.allowedEmailDomains = allowedEmailDomains;
	}
}
