package com.bratavio.platform.service.user.role.constant;

/**
 * The Enum UEMModule.
 * 
 * <p>
 * {@link UEMModule} consist all the module which will render into user interface and will governed by the assigned {@link Privilege}.
 */
public enum UEMModule {

	/** The dashboard. */
	DASHBOARD,
	
	/*
	  * Computer Management
	  */
	/** The computer status. */
	COMPUTER_STATUS,
	
	/** The computer deployment. */
	COMPUTER_DEPLOYMENT,
	
	/** The computer policies configurations. */
	COMPUTER_POLICIES_CONFIGURATIONS,
	
	/*
	  * Mobile Management
	  */	
	/** The mobile status. */
	MOBILE_STATUS,
	
	/** The basic actions. */
	BASIC_ACTIONS,
	
	/** The advanced actions. */
	ADVANCED_ACTIONS,
	
	/** The critical actions. */
	CRITICAL_ACTIONS,
	
	/** The mobile policies configurations. */
	MOBILE_POLICIES_CONFIGURATIONS,
	
	/**
	 * Constant order sets ordinal(), so inserting a module between existing ones shifts the
	 * ordinal of every later constant, including MANAGE_USER onwards.
	 */
	MANAGE_USER,
	
	MANAGE_GROUP,
	
	/** The admin. */
	ADMIN,
	
	/** The reports. */
	REPORTS,
	
	/** The accounts. */
	ACCOUNTS,
	
	/*
	  * Notification & Help Widgets
	  */
	/** The notification. */
	NOTIFICATION,
	
	/** The alert. */
	ALERT,
	
	/** The news. */
	NEWS,
	
	/** The support. */
	SUPPORT,
	
	/** The help. */
	HELP,
	
	/*
	  * EDR Module
	  */	
	/** The manage edr. */
	MANAGE_EDR;

}
