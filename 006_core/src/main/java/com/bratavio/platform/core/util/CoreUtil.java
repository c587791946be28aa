/*
 * Checks that identifiers parse as MongoDB ObjectIds and escapes text for use inside a MongoDB
 * regular-expression search. The two static helpers do not depend on each other. Invalid
 * identifiers raise a QHPlatformException carrying the offending value, and a key that fails
 * parsing is also logged.
 */
package com.bratavio.platform.core.util;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.validator.error.ValidationError;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.util.StringUtils;

public class CoreUtil {
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(CoreUtil.class);

	/**
	 * Null or empty keys are rejected before parsing. Otherwise the ObjectId constructor parses
	 * the key's string form and the resulting object is thrown away. For example, "abc" fails to
	 * parse, while a 24-hex-digit string passes.
	 */
	public static void validatePrimaryKey(Serializable primaryKey) throws QHPlatformException {
		if (StringUtils.isEmpty(primaryKey)) {
			throw new QHPlatformException(ValidationError.QH_ERROR_INVALID_ID, String.valueOf(primaryKey));
		}
		try {
			new ObjectId(primaryKey.toString());
		} catch (IllegalArgumentException e) {
			LOGGER.error("Invalid primary key : " + primaryKey);
			throw new QHPlatformException(ValidationError.QH_ERROR_INVALID_ID, primaryKey.toString());
		}
	}
	
	/**
	 * Null yields an empty string. Otherwise each listed character gets a backslash in front of
	 * it, so "a.b*" becomes "a\.b\*".
	 */
	public static String prepareSearchStringForMongoDb(String stringToPrepare){
		if(null == stringToPrepare){
			return "";
		}
		String preparedString = stringToPrepare;
		
		// The backslash must be escaped first. If it were done later, it would double the
		// backslashes added by the later replacements, turning "(" into "\\(" instead of "\(".
		preparedString = preparedString.replace("\\", "\\\\"); // escape the '\'
		preparedString = preparedString.replace("(", "\\(");
		preparedString = preparedString.replace(")", "\\)");
		preparedString = preparedString.replace("[", "\\[");
		preparedString = preparedString.replace("]", "\\]");
		preparedString = preparedString.replace("{", "\\{");
		preparedString = preparedString.replace("}", "\\}");
		preparedString = preparedString.replace("?", "\\?");
		preparedString = preparedString.replace("$", "\\$");
		preparedString = preparedString.replace("*", "\\*");
		preparedString = preparedString.replace("+", "\\+");
		preparedString = preparedString.replace(".", "\\.");
		preparedString = preparedString.replace("@", "\\@");
		preparedString = preparedString.replace("#", "\\#");
		preparedString = preparedString.replace("^", "\\^");
		preparedString = preparedString.replace("`", "\\`");
		preparedString = preparedString.replace("&", "\\&");
		preparedString = preparedString.replace("|", "\\|");
		preparedString = preparedString.replace("~", "\\~");
		preparedString = preparedString.replace("!", "\\!");
		preparedString = preparedString.replace("%", "\\%");
		
		return preparedString;
	}

}
