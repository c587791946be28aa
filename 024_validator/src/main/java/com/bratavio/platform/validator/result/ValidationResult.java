/*
 * Keeps validation errors keyed by property name, each holding a list of exceptions. Every public
 * add method ends in the three-argument addException. That method rebuilds the map if a setter
 * nulled it, takes the property's list or a new one, appends to it, and puts it back. The
 * string-key overload wraps the key in an anonymous error whose code is always 0.
 */
package com.bratavio.platform.validator.result;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidationResult extends BaseDTO {
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Errors keyed by property name
	 */
	private Map<String,List<QHPlatformException>> errors = new HashMap<String,List<QHPlatformException>>();
	
	public ValidationResult() {
		
	}
	
	/**
	 * @return the errors
	 */
	public Map<String, List<QHPlatformException>> getErrors() {
		return errors;
	}
	
	/**
	 * @param errors the errors to set
	 */
	public void setErrors(Map<String, List<QHPlatformException>> errors) {
		this.errors = errors;
	}
	
	/**
	 * @param property the property the error belongs to
	 * @param error the error to add
	 */
	public void addError(String property, QHPlatformException error) {
		addException(property,error);
	}
	
	/**
	 * @param property the property the errors belong to
	 * @param errorList the errors to add
	 */
	public void addErrors(String property, List<QHPlatformException> errorList) {
		addException(property,null,errorList);
	}
	
	
	public void addError(String property,final String errorKey) {
		// Every error added by key alone has code 0, and its toString reads like "0 : key".
		addException(property,new QHPlatformException(new QHError(){

			@Override
			public int getErrorCode() {
				return 0;
			}

			@Override
			public String getErrorKey() {
				return errorKey;
			}
			
			@Override
			public String toString(){
				return getErrorCode()+" : "+getErrorKey();
			}
			
			
		}));
	}
	
	private List<QHPlatformException> getExceptionList(String property){
		List<QHPlatformException> errorList= errors.get(property);
		 // A missing property gets a new empty list; only the put in addException stores it, so a
		 // lookup by itself never changes the map.
		 return (errorList != null) ? errorList :  new ArrayList<QHPlatformException>();
	}
	
	private void addException(String property,QHPlatformException error,List<QHPlatformException> existingErrorList){
		// setErrors may leave the map null; recreating it here lets the add methods still work
		// afterwards.
		if(this.errors==null){
			this.errors = new HashMap<String,List<QHPlatformException>>();
		}
		List<QHPlatformException> errorList = getExceptionList(property);
		if(error!=null){
			errorList.add(error);
		}
		// A null or empty list adds nothing; given entries are appended in order after any the
		// property already had.
		if(!ObjectUtil.isNullOrEmpty(existingErrorList)) {
			errorList.addAll(existingErrorList);
		}
		// The put is needed to store a newly created list; for an existing list it stores the same
		// reference again.
		this.errors.put(property, errorList);
	}
	
	private void addException(String property,QHPlatformException error){
		addException(property,error,null);
	}
}
