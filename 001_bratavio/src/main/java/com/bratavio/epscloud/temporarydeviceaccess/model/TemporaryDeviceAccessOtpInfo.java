/*
 * Holds the OTP parts as separate values; nothing here combines, validates or formats them, so the
 * caller must supply each one in the expected form.
 */
package com.bratavio.epscloud.temporarydeviceaccess.model;

/**
 * The parts a temporary device access OTP is combined from: the encrypted client GUID, date and
 * time of expiry, and the code of the access duration.
 */
public class TemporaryDeviceAccessOtpInfo {

	private String strGuid;

	private String strDate;

	private String strTime;

	/**
	 * A primitive char, so it reads as the null character until set, unlike the String fields,
	 * which read as null.
	 */
	private char cDT;

	public String getStrGuid() {
		return strGuid;
	}

	public void setStrGuid(String strGuid) {
		this.strGuid = strGuid;
	}

	public String getStrDate() {
		return strDate;
	}

	public void setStrDate(String strDate) {
		this.strDate = strDate;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public char getcDT() {
		return cDT;
	}

	public void setcDT(char cDT) {
		this.cDT = cDT;
	}
}
