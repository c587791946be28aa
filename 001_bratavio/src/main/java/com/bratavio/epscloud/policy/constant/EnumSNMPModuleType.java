package com.bratavio.epscloud.policy.constant;

public enum EnumSNMPModuleType {
	/** It contains enum member of Virus value */
	VIRUS(0x01);

	/**
	 * The module id is 1, while ordinal() would give 0. Use getModuleId.
	 */
	private int moduleId;

	/**
	 * Constructs a EnumSNMPModuleType with Module ID.
	 * 
	 * @param moduleId
	 *            the Module ID.
	 */
	EnumSNMPModuleType(int moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * Returns the Module ID.
	 * 
	 * @return the Module ID.
	 */
	public int getModuleId() {
		return moduleId;
	}
}
