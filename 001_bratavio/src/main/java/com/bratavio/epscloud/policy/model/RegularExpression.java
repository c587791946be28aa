package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One detection rule. Every field, including the length and the flag, is a String, so any numeric
 * or yes/no meaning has to be parsed by callers; nothing here validates values.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RegularExpression {

	@Field("threatType")
	@JsonProperty(value = "thrt")
	private String threatType;

	/**
	 * A String, not a boolean. The explicit "addChk" key keeps Jackson from deriving a property
	 * name from getIsAdditionalCheck.
	 */
	@Field("isAdditionalCheck")
	@JsonProperty(value = "addChk")
	private String isAdditionalCheck;

	@Field("checkType")
	@JsonProperty(value = "chtp")
	private String checkType;

	/**
	 * Kept as text, so compare it only after parsing: as strings "10" sorts before "9".
	 */
	@Field("minLength")
	@JsonProperty(value = "len")
	private String minLength;

	@Field("subcategoryName")
	@JsonProperty(value = "sctnm")
	private String subcategoryName;

	/**
	 * Raw pattern text; it is not compiled or syntax-checked here.
	 */
	@Field("regex")
	@JsonProperty(value = "rgx")
	private String regex;

	/**
	 * The two localization strings travel as "loc1" and "loc2".
	 */
	@Field("localization1")
	@JsonProperty(value = "loc1")
	private String localization1;

	@Field("localization2")
	@JsonProperty(value = "loc2")
	private String localization2;

	/**
	 * 
	 * @return The threatType
	 */
	public String getThreatType() {
		return threatType;
	}

	/**
	 * 
	 * @param threatType
	 *            The threatType
	 */
	public void setThreatType(String threatType) {
		this.threatType = threatType;
	}

	/**
	 * 
	 * @return The isAdditionalCheck
	 */
	public String getIsAdditionalCheck() {
		return isAdditionalCheck;
	}

	/**
	 * 
	 * @param isAdditionalCheck
	 *            The isAdditionalCheck
	 */
	public void setIsAdditionalCheck(String isAdditionalCheck) {
		this.isAdditionalCheck = isAdditionalCheck;
	}

	/**
	 * 
	 * @return The checkType
	 */
	public String getCheckType() {
		return checkType;
	}

	/**
	 * 
	 * @param checkType
	 *            The checkType
	 */
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	/**
	 * 
	 * @return The minLength
	 */
	public String getMinLength() {
		return minLength;
	}

	/**
	 * 
	 * @param minLength
	 *            The minLength
	 */
	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}

	/**
	 * 
	 * @return The subcategoryName
	 */
	public String getSubcategoryName() {
		return subcategoryName;
	}

	/**
	 * 
	 * @param subcategoryName
	 *            The subcategoryName
	 */
	public void setSubcategoryName(String subcategoryName) {
		this.subcategoryName = subcategoryName;
	}

	/**
	 * 
	 * @return The regex
	 */
	public String getRegex() {
		return regex;
	}

	/**
	 * 
	 * @param regex
	 *            The regex
	 */
	public void setRegex(String regex) {
		this.regex = regex;
	}

	/**
	 * 
	 * @return The localization1
	 */
	public String getLocalization1() {
		return localization1;
	}

	/**
	 * 
	 * @param localization1
	 *            The localization1
	 */
	public void setLocalization1(String localization1) {
		this.localization1 = localization1;
	}

	/**
	 * 
	 * @return The localization2
	 */
	public String getLocalization2() {
		return localization2;
	}

	/**
	 * 
	 * @param localization2
	 *            The localization2
	 */
	public void setLocalization2(String localization2) {
		this.localization2 = localization2;
	}
}
