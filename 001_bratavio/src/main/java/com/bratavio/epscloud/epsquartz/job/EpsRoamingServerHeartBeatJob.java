/*
 * Sends one product heartbeat to the roaming server through RoamingClientService each time Quartz
 * fires this job, logging entry and exit around the call.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsRoamingServerHeartBeatJob extends AbstractQuartzJob {

    @Autowired
    RoamingClientService<RoamingClientSettingDTO> roamingClientService;

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsRoamingServerHeartBeatJob.class);

    /**
     * Any exception from the heartbeat call propagates out of performJob to AbstractQuartzJob, so
     * "Exit" is logged only when the call returns normally.
     */
    @Override
    protected void performJob(JobDataMap dataMap) throws Exception {
        QHLOGGER.info("Entry");
        roamingClientService.productHeartBeatToRoamingServer();
        QHLOGGER.info("Exit");
    }

}
