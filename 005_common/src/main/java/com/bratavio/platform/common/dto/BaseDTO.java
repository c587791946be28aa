/*
 * Abstract root for data transfer objects that makes every subclass Serializable and pins one
 * serialVersionUID for the hierarchy.
 */
package com.bratavio.platform.common.dto;

import java.io.Serializable;

/***************************************************************************************************************
 * BaseDTO
 *
 ***************************************************************************************************************
 * Description	  : Will hold BaseDTO Properties 
 *
 ***************************************************************************************************************/
public abstract class BaseDTO implements Serializable {
	
	/**
	 * Changing this id makes previously serialized instances fail to deserialize.
	 */
	private static final transient long serialVersionUID = -3194310190357164997L;	
}
