/*
 * Name and description pair held as plain strings and set through accessors with no checks; both
 * are null until set.
 */
package com.bratavio.epscloud.onprem.autoupgrade.model;

/**
 * One new feature of an upgrade.
 */
public class AutoUpgradeDTO {

	private String name;

	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
