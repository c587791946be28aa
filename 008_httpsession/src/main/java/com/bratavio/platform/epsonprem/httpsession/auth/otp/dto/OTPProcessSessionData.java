/*
 * Mutable holder for the state of one OTP login step: the pending Spring Security Authentication,
 * any QHError to show, the remaining attempt count as text, and whether the OTP page was already
 * shown. It has no logic of its own; callers set and read each field directly.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.dto;

import com.bratavio.platform.common.error.QHError;

import org.springframework.security.core.Authentication;

public class OTPProcessSessionData {

	private Authentication auth;
	private QHError qhError;
	private String attemptsLeft;
	private boolean otpPageVisited;
	
	public Authentication getAuth() {
		return auth;
	}
	public void setAuth(Authentication auth) {
		this.auth = auth;
	}
	
	public QHError getQhError() {
		return qhError;
	}
	public void setQhError(QHError qhError) {
		this.qhError = qhError;
	}
	
	public String getAttemptsLeft() {
		return attemptsLeft;
	}
	public void setAttemptsLeft(String attemptsLeft) {
		this.attemptsLeft = attemptsLeft;
	}
	public boolean isOtpPageVisited() {
		return otpPageVisited;
	}
	public void setOtpPageVisited(boolean otpPageVisited) {
		this.otpPageVisited = otpPageVisited;
	}
	
	
}
