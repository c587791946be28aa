/*
 * Serializable holder for one postal address, with plain getters and setters and no checks, so any
 * field may be null or empty.
 */
package com.bratavio.platform.service.user.dto;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Postal address embedded in user and tenant documents. line1 is stored under the user's
 * address.landmark search key.
 */
public class Address implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized copies readable after recompiling, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = -5311752874014520163L;

	@Field("landmark")
	private String line1;

	private String line2;

	private String city;

	private String state;

	private String country;

	/**
	 * Held as text, so any leading zeros in the pin are kept.
	 */
	private String pin;

	public String getLine1() {
		return line1;
	}

	public void setLine1(String line1) {
		this.line1 = line1;
	}

	public String getLine2() {
		return line2;
	}

	public void setLine2(String line2) {
		this.line2 = line2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
