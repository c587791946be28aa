/*
 * Looks up the one OS information record through the injected OsInfoDao, after setting the
 * request's tenant context to "global". If the DAO finds nothing, the method logs an error and
 * returns null instead of throwing, so callers must check the result for null.
 */
package com.bratavio.epscloud.onprem.osinfo.service.impl;

import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.epscloud.onprem.osinfo.dao.OsInfoDao;
import com.bratavio.epscloud.onprem.osinfo.service.OsInfoSevice;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class OsInfoSeviceImpl extends BaseServiceImpl<OSInfoDTO> implements OsInfoSevice<OSInfoDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OsInfoSeviceImpl.class);

	@Autowired
	private OsInfoDao<OSInfoDTO> osInfoDao;

	@Override
	public OSInfoDTO getOsInfo() throws QHPlatformException {
		// The tenant id is set before the DAO call and is not reset afterwards, so the rest of the
		// request keeps "global".
		RequestInfoHolder.setTenantId("global");
		OSInfoDTO OSInfoDTO = osInfoDao.get();
		// A missing record is only logged; both paths return the same variable, which is null
		// here.
		if (null == OSInfoDTO) {
			QHLOGGER.error("osInfo not found");
			return OSInfoDTO;
		}

		return OSInfoDTO;
	}
}
