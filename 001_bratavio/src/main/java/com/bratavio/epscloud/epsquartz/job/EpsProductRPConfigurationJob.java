/*
 * Runs the product configuration call against the roaming server, then checks two Quartz jobs
 * against intervals read from RoamingClientService after that call. A job is rescheduled only when
 * its configured interval differs from its current trigger.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.epsquartz.service.EpsQuartzService;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;

import java.util.concurrent.TimeUnit;

import org.quartz.JobDataMap;
import org.quartz.SimpleTrigger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsProductRPConfigurationJob extends AbstractQuartzJob {

    @Autowired
    RoamingClientService<RoamingClientSettingDTO> roamingClientService;

    @Autowired
    EpsQuartzService epsQuartzService;

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsProductRPConfigurationJob.class);

    @Override
    protected void performJob(JobDataMap dataMap) throws Exception {
        QHLOGGER.info("Entry");
        roamingClientService.productRPConfigurationAtRoamingServer();
        // The job names must match the names the Quartz triggers are registered under; an unknown
        // name returns no trigger and is silently ignored.
        reScheduleTheJob("ProductRPConfiguration", roamingClientService.getFetchConfigInterval());
        reScheduleTheJob("RoamingServerHeartBeat", roamingClientService.getRoamingHeartBeatInterval());
        QHLOGGER.info("Exit");
    }

    /**
     * Intervals are in minutes and are compared in milliseconds. Example: an interval of 5 gives
     * 300000 ms; if the trigger repeats every 600000 ms, scheduleJob(jobName, null) is called. If
     * the values match, or no trigger exists, nothing happens.
     */
    private void reScheduleTheJob(String jobName, int intervalTime) throws Exception{
        SimpleTrigger jobTrigger  = epsQuartzService.getQuartzJobByName(jobName);
        long intervalInMillis = TimeUnit.MINUTES.toMillis(intervalTime);
        if (null != jobTrigger && intervalInMillis != jobTrigger.getRepeatInterval()) {
            QHLOGGER.info("Reshedule the rp quartz if roaming config settings changes");
            epsQuartzService.scheduleJob(jobName, null);
        }

    }

}
