/*
 * Scheduled job that checks whether this on-prem server still matches its licence. performJob
 * ignores its job data and the boolean result and only runs checkServerClone. That method compares
 * a freshly computed hardware id with the licence's installation number, and the machine's current
 * MAC ids with the three stored in OS info. A mismatch drops the whole LicenceInfoDTO collection
 * and invalidates the on-prem tenant's user sessions. Missing inputs or any exception leave
 * everything in place.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.onprem.activation.model.OSInfoDTO;
import com.bratavio.epscloud.onprem.osinfo.service.OsInfoSevice;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;

import java.io.IOException;
import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
public class EpsCheckServerCloneJob extends AbstractQuartzJob {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsCheckServerCloneJob.class);
	@Autowired
	private LicenceInfoService licenceInfoService;
	@Autowired
	private EpsProperties epsProperties;
	@Autowired
	private MongoTemplate mongoTemplate;
	@Autowired
	private OsInfoSevice<OSInfoDTO> osInfoSevice;
	@Autowired
	private EPSUserService<EPSUserDTO> epsUserService;
	

	@Override
	public void performJob(JobDataMap arg0) throws Exception {
		QHLOGGER.info("Entry");
		checkServerClone();
		QHLOGGER.info("Exit");
	}

	/**
	 * Checks the installation number and hardware id against the stored OS info
	 * and drops the licence info if the server looks cloned.
	 * 
	 * @return false if the licence was dropped, otherwise true
	 * @throws IOException
	 * @throws QHPlatformException
	 */
	public boolean checkServerClone() throws IOException, QHPlatformException {
		try {

			CommonUtils cm = new CommonUtils();
			String hardwareId = cm.createUniqueHardwareId();
			String instNo = null;
			OSInfoDTO osInfoFromDB = null;
			boolean macIdExist = true;

			LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(epsProperties.getOnPremTenantId());
			instNo = licenceInfo.getGeneralLicenceInfo().getInstallationNum();
			List<String> macIdList = CommonUtils.getListOfMacids();
			osInfoFromDB = osInfoSevice.getOsInfo();
			// Any missing input counts as nothing to check, so the licence is kept and true is
			// returned.
			if(hardwareId == null || instNo == null || osInfoFromDB == null || macIdList == null) {
				return true;
			}

			// The flag becomes false when any of the three stored MAC ids is among the current
			// ones; for example, only MACID2 matching is enough.
			if (macIdList.contains(osInfoFromDB.getMACID1()) || macIdList.contains(osInfoFromDB.getMACID2())
					|| macIdList.contains(osInfoFromDB.getMACID3())) {
				macIdExist = false;
			}

			// Keeping the licence needs both a MAC match and a hardware id equal to the
			// installation number ignoring case. "ABC" against "abc" passes, but a MAC match alone
			// does not.
			if (!macIdExist && hardwareId.equalsIgnoreCase(instNo)) {
				QHLOGGER.info("No deactivation");
				return true;
			} else {
				// Switches to the on-prem tenant before dropping, so the collection drop runs in
				// that tenant's context.
				RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
				mongoTemplate.dropCollection(LicenceInfoDTO.class);
				QHLOGGER.info("Deactivated");
				
				epsUserService.invalidateUserSession(epsProperties.getOnPremTenantId());
				return false;
			}
		} catch (Exception ex) {
			// Failures are only logged and reported as true, so nothing is dropped. This includes
			// a null licence record reaching getGeneralLicenceInfo.
			QHLOGGER.info("Exception in checking server clone :" + ex);

			return true;
		}

	}

}
