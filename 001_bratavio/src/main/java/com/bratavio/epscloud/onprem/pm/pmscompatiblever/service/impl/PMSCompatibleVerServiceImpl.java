/*
 * Replaces the stored compatible version list in one call: the request tenant is set to global,
 * the input is checked, the DAO deletes every existing record, and each given entry is saved
 * through the inherited save, counting as it goes.
 */
package com.bratavio.epscloud.onprem.pm.pmscompatiblever.service.impl;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.dao.PMSCompatibleVerDAO;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.model.PMSCompatibleVerDTO;
import com.bratavio.epscloud.onprem.pm.pmscompatiblever.service.PMSCompatibleVerService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PMSCompatibleVerServiceImpl extends BaseServiceImpl<PMSCompatibleVerDTO>
		implements PMSCompatibleVerService<PMSCompatibleVerDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PMSCompatibleVerServiceImpl.class);

	@Autowired
	PMSCompatibleVerDAO<PMSCompatibleVerDTO> pmsCompatibleVerDAO;

	/**
	 * Replaces all global PMS compatible versions with the given list and
	 * returns the number saved.
	 */
	@Override
	public int saveGlobalPMSCompatibleVersions(String tenantId, List<PMSCompatibleVerDTO> pmsCompatibleVers)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		int counter = 0;
		// Set before the empty check, so the tenant stays global even when the method throws
		// below.
		RequestInfoHolder.setTenantId("global");

		// A null or empty list is rejected before the delete, so existing records survive a bad
		// call.
		if (null == pmsCompatibleVers || pmsCompatibleVers.isEmpty()) {
			QHLOGGER.error("PMS Compatible Versions" + " list is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

		pmsCompatibleVerDAO.deleteAll();

		for (PMSCompatibleVerDTO pmsCompatibleVer : pmsCompatibleVers) {
			save(pmsCompatibleVer);
			// The count rises once per saved entry, so a list of three entries returns 3.
			counter++;
		}

		return counter;
	}
}
