/*
 * Joins the generic base operations and the custom asset queries into one repository type.
 */
package com.bratavio.epscloud.clientasset.dao;

import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface ClientAssetDAO<T extends ClientAssetDTO> extends BaseDAO<ClientAssetDTO>, ClientAssetCustomDAO {

}
