/*
 * Declares the DART-specific write added on top of the generic custom DAO for demo request
 * objects: setting a tenant's form submit date.
 */
package com.bratavio.epscloud.dart.dao;

import com.bratavio.epscloud.dart.model.DARTDemoRequestDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;

public interface DartCustomDAO extends CustomDAO<DARTDemoRequestDTO> {
	
	public boolean updateDartFormSubmitDate(String tenantId, Date newDate);

}
