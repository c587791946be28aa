package com.bratavio.epscloud.util;

import java.util.Locale;

/**
 * Per-thread locale holder. On pooled threads a value persists until unsetTenantLocale is called,
 * so setters should unset it in a finally block.
 */
public class ThreadLocalUtil {

	/**
	 * Storing locale for each thread, so that we can refer to it anywhere in
	 * call stack.
	 */
	protected static final ThreadLocal<Locale> currTenantLocale = new ThreadLocal<>();

	/**
	 * Private empty constructor to prevent instantiation.
	 */
	private ThreadLocalUtil() {

	}

	/**
	 * Method to set Tenant locale in ThreadLocalUtil
	 * 
	 * @param tenantLocale
	 */
	public static void setTenantLocale(Locale tenantLocale) {
		currTenantLocale.set(tenantLocale);
	}

	/**
	 * Unset tenant locale, to be called at end of thread life.
	 */
	public static void unsetTenantLocale() {
		currTenantLocale.remove();
	}

	/**
	 * Method to get the Tenant locale from ThreadLocalUtil
	 * 
	 * @return locale of the current thread, or null if not set
	 */
	public static Locale getTenantLocale() {
		return currTenantLocale.get();
	}

	/**
	 * Method to get the Tenant locale language from ThreadLocalUtil
	 * 
	 * @return language of the current thread's locale, or null if not set
	 */
	public static String getTenantLocaleLanguage() {

		if (null == currTenantLocale.get()) {
			return null;
		}
		// Returns the language code only, for example "en" for Locale.ENGLISH.
		return currTenantLocale.get().getLanguage();
	}
}
