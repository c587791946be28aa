/*
 * Reads and writes a field of any object through reflection, opening access first so private
 * fields work. Errors are logged and swallowed rather than thrown, and a null field or target
 * makes either method return null at once.
 */
package com.bratavio.platform.validator.util;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.validator.provider.impl.ValidationProviderImpl;

import java.lang.reflect.Field;

public class QHValidationUtil {
	
	private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ValidationProviderImpl.class);
	
	/**
	 * Returns null both when the field holds null and when reading fails, so callers cannot tell
	 * these apart.
	 */
	public static Object getFieldValue(Field field, Object dto) {
		Object obj = null;
		if (field == null || dto == null) {
			return obj;
		}
		try {
			// Without this, reading a private field throws IllegalAccessException.
			field.setAccessible(true);
			obj = field.get(dto);
		} catch (Exception e) {
			QHLOGGER.error("Error occured while getting value of fileds: " + field.getName() + " Object class : "
					+ dto.getClass(), e);
		}
		return obj;
	}
	
	public static Object setFieldValue(Field field, Object dto, Object value) {
		Object obj = null;
		if (field == null || dto == null) {
			return obj;
		}
		try {
			field.setAccessible(true);
			field.set(dto, value);
		} catch (Exception e) {
			QHLOGGER.error("Error occured while setting value of fileds: " + field.getName() + " Object class : "
					+ dto.getClass(), e);
		}
		return obj;
	}
}
