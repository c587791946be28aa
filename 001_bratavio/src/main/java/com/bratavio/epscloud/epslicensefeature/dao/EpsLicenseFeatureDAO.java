package com.bratavio.epscloud.epslicensefeature.dao;

import com.bratavio.epscloud.epslicensefeature.model.EpsLicenseFeatureDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * DAO class for {@link EpsLicenseFeatureDTO}.
 *
 */
public interface EpsLicenseFeatureDAO<T extends EpsLicenseFeatureDTO> extends BaseDAO<EpsLicenseFeatureDTO>,EpsLicenseFeatureCustomDAO {

}
