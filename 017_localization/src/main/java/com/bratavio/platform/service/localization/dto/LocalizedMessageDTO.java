/*
 * Holds one language entry of a stored message, mapped to the short document keys lang and msg.
 */
package com.bratavio.platform.service.localization.dto;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One entry of a stored message's "Languages" list: the language and the text in it.
 */
public class LocalizedMessageDTO implements Serializable {

	private static final long serialVersionUID = -3071642946873509215L;

	@Field(value = "lang")
	private String lang;

	@Field(value = "msg")
	private String msg;

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "LocalizedMessageDTO [lang=" + lang + ", msg=" + msg + "]";
	}
}
