/*
 * Combines the base DAO and the DART custom DAO into one repository type for demo request objects.
 */
package com.bratavio.epscloud.dart.dao;

import com.bratavio.epscloud.dart.model.DARTDemoRequestDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DartDAO<T extends DARTDemoRequestDTO> extends BaseDAO<DARTDemoRequestDTO>, DartCustomDAO{

}
