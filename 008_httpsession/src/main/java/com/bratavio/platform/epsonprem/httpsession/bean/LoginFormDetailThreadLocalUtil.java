/*
 * Keeps one LoginFormDetails per thread in a static ThreadLocal, so later code on the same request
 * thread can read what an earlier step stored.
 */
package com.bratavio.platform.epsonprem.httpsession.bean;

/**
 * The Class LoginFormDetailThreadLocalUtil.
 *
 */
public class LoginFormDetailThreadLocalUtil {

	/** The current login form details. */
	protected static final ThreadLocal<LoginFormDetails> currentLoginFormDetails = new ThreadLocal<>();

	/**
	 * Instantiates a new login form detail thread local util.
	 */
	private LoginFormDetailThreadLocalUtil() {
	}

	/**
	 * Sets the current login form details.
	 *
	 * @param loginDetails the new current login form details
	 */
	public static void setCurrentLoginFormDetails(LoginFormDetails loginDetails) {
		// Replaces this thread's value; passing null makes later reads return null.
		currentLoginFormDetails.set(loginDetails);
	}

	/**
	 * Gets the current login form details.
	 *
	 * @return the current login form details
	 */

	public static LoginFormDetails getCurrentLoginFormDetails() {
		// Returns null when this thread has set nothing, and nothing here ever clears the value.
		return currentLoginFormDetails.get();
	}

}
