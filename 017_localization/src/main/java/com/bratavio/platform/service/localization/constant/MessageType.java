package com.bratavio.platform.service.localization.constant;

/**
 * This enum class is used for defining the constant values for message type.
 *
 */
public enum MessageType {
	
	/**
	 * If these are stored by ordinal, reordering changes what stored numbers mean. LocalizationDTO
	 * keeps messageType as a long.
	 */
	LABEL, ERROR, MESSAGE;
}
