/*
 * Puts a backslash before each of a fixed set of punctuation characters in a string. It also logs
 * the input and the result at debug level.
 */
package com.bratavio.platform.service.export.util;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

public class ExportUtil {

	private ExportUtil() {

	}

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportUtil.class);

	public static String escapeSpecialCharset(String strToEscape) {
		// Null input gives an empty string instead of an exception.
		if (null == strToEscape) {
			return "";
		}
		LOGGER.debug("String for escaping characters : " + strToEscape);
		String specialStr = strToEscape;
		// The backslash has to be doubled first, because the backslashes added for the other
		// characters would otherwise be doubled too. For example, "a.b\c" becomes "a.b\\c" and
		// then "a\.b\\c".
		specialStr = specialStr.replace("\\",
				"\\\\");
		// Each replace is literal, not a regex, and changes every occurrence.
		specialStr = specialStr.replace("(",
				"\\(");
		specialStr = specialStr.replace(")",
				"\\)");
		specialStr = specialStr.replace("[",
				"\\[");
		specialStr = specialStr.replace("]",
				"\\]");
		specialStr = specialStr.replace("{",
				"\\{");
		specialStr = specialStr.replace("}",
				"\\}");
		specialStr = specialStr.replace("?",
				"\\?");
		specialStr = specialStr.replace("$", "\\$");
		specialStr = specialStr.replace("*",
				"\\*");
		specialStr = specialStr.replace("+", "\\+");
		specialStr = specialStr.replace(".", "\\.");
		specialStr = specialStr.replace("@",
				"\\@");
		specialStr = specialStr.replace("#", "\\#");
		specialStr = specialStr.replace("^", "\\^");
		specialStr = specialStr.replace("`",
				"\\`");
		specialStr = specialStr.replace("&",
				"\\&");
		specialStr = specialStr.replace("|", "\\|");
		specialStr = specialStr.replace("~", "\\~");
		specialStr = specialStr.replace("!",
				"\\!");
		specialStr = specialStr.replace("%", "\\%");
		LOGGER.debug("After escaping special charset from string : " + specialStr);
		return specialStr;
	}
}
