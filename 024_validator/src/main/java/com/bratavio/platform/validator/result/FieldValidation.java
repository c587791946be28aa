package com.bratavio.platform.validator.result;

import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.List;

/**
 * Holds one field name with the exceptions raised for it. The list starts as null and stays null
 * until setExceptions is called.
 */
public class FieldValidation {

	private String field;
	
	private List<QHPlatformException> exceptions;
	/**
	 * @return the field
	 */
	public String getField() {
		return field;
	}
	/**
	 * @param field the field to set
	 */
	public void setField(String field) {
		this.field = field;
	}
	/**
	 * @return the exceptions
	 */
	public List<QHPlatformException> getExceptions() {
		return exceptions;
	}
	/**
	 * @param exceptions the exceptions to set
	 */
	public void setExceptions(List<QHPlatformException> exceptions) {
		this.exceptions = exceptions;
	}
	
	
	@Override
	public String toString() {
		return "FieldValidation [filed=" + field + ", exceptions=" + exceptions
				+ "]";
	}
	
}
