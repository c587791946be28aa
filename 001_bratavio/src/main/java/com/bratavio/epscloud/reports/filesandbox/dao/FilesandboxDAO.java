/*
 * Combines the platform BaseDAO for FilesandboxDTO with the custom sandbox operations into one DAO
 * type.
 */
package com.bratavio.epscloud.reports.filesandbox.dao;

import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface FilesandboxDAO<T extends FilesandboxDTO> extends BaseDAO<FilesandboxDTO>, FilesandboxCustomDAO{
	
}
