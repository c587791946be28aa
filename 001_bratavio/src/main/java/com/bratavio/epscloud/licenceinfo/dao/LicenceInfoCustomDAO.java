/*
 * Declares licence-specific operations beyond CustomDAO: reading the licence record, updating it,
 * overwriting its expiry date and moving the sandbox detonation counter.
 */
package com.bratavio.epscloud.licenceinfo.dao;

import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;

public interface LicenceInfoCustomDAO extends CustomDAO<LicenceInfoDTO>{

	public LicenceInfoDTO get();
	
	public LicenceInfoDTO updateLicenseInfo(LicenceInfoDTO licenceInfoDTO);
	
	public void updateLicenseExpiryDateToCurrentDate(Date date);

	public void updateFilesandboxConsumedCount(boolean revert);
	
}
