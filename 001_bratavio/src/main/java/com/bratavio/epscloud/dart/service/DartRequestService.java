/*
 * Declares the DART demo request service: processing a request and emailing it under a given
 * subject, checking whether a tenant has submitted the form, and setting a tenant's form submit
 * date.
 */
package com.bratavio.epscloud.dart.service;

import com.bratavio.epscloud.dart.model.DARTDemoRequestDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.Date;

public interface DartRequestService {

	public boolean processRequestAndSendEmail(DARTDemoRequestDTO dartDto, String subject) throws QHPlatformException;	

	public boolean isDartDemoRequestSubmitted(String tenantId) throws QHPlatformException;
	
	public boolean updateDartFormSubmitDate(String tenantId, Date newDate);

}
