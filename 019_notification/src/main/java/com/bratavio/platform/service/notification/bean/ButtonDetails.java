/*
 * A serializable pair of ButtonType and text with plain accessors and a toString showing both. The
 * create test shows a notification is refused when it carries three of these.
 */
package com.bratavio.platform.service.notification.bean;

import com.bratavio.platform.service.notification.constant.ButtonType;

import java.io.Serializable;

/**
 * A button shown with a notification: its kind and its text.
 */
public class ButtonDetails implements Serializable {

	private static final long serialVersionUID = -1786315418826403197L;

	private ButtonType buttonType;

	private String text;

	public ButtonType getButtonType() {
		return buttonType;
	}

	public void setButtonType(ButtonType buttonType) {
		this.buttonType = buttonType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return "ButtonDetails [buttonType=" + buttonType + ", text=" + text + "]";
	}
}
