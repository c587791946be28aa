/*
 * Polls the IM server for users still marked activation pending and copies their IM details into
 * local user records, one tenant at a time. performJob processes only the global database when the
 * job data flag is set; otherwise it processes every tenant id gathered by the aggregation. It
 * sets the tenant context before each lookup and sends the pending users' IM ids in batches.
 * updateUsers saves what comes back and forwards newly active users to the optional status
 * service. The job stops its own schedule once no database has pending users left.
 */
package com.bratavio.platform.service.user.quartz.job;

import com.mongodb.BasicDBObject;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.dto.TenantInfoDTO;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.user.dao.UserDAO;
import com.bratavio.platform.service.user.dto.IMUserDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.im.constant.IMUserStatus;
import com.bratavio.platform.service.user.im.response.IMUserList;
import com.bratavio.platform.service.user.im.rest.IMRestClient;
import com.bratavio.platform.service.user.quartz.constant.UserQuartzConstant;
import com.bratavio.platform.service.user.quartz.service.UserQuartzService;
import com.bratavio.platform.service.user.service.UserEncryptionService;
import com.bratavio.platform.service.user.service.UserStatusService;

import java.util.ArrayList;
import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;

@Service
public class UpdateIMUserDetailsJob extends AbstractQuartzJob {
    QHLogger LOGGER = QHLoggerFactory.getLogger(UpdateIMUserDetailsJob.class);
    @Autowired
    private UserDAO<UserDTO> userDAO;

    @Autowired
    private IMRestClient imRestClient;

    @Autowired
    private UserQuartzService userQuartzService;

    @Autowired
    private MongoDBProperties mongoDBProperties;

    @Autowired
    private MongoTemplate mongoTemplate;

    @Autowired(required = false)
    private UserStatusService userStatusService;

    @Autowired
    private UserEncryptionService userEncryptionService;

    @Override
    public void performJob(JobDataMap dataMap) throws Exception {
        // Stays true unless some database still has pending users after its pass, so an empty
        // database list also stops the job.
        boolean stopScheduledJob = true;
        LOGGER.info("Inside UpdateIMUserDetailsJob");
        List<String> dbNames = new ArrayList<>();
        // The flag is cast directly, so it must be stored as a Boolean; when it is absent or
        // false, every tenant is processed.
        if (dataMap != null && dataMap.get(UserQuartzConstant.QH_USER_QUARTZ_JOB_UPDATE_GLOBAL_USER_INFO) != null
                && (Boolean) dataMap.get(UserQuartzConstant.QH_USER_QUARTZ_JOB_UPDATE_GLOBAL_USER_INFO)) {
            LOGGER.info("UpdateIMUserDetailsJob running for globale user only");
            dbNames.add(mongoDBProperties.getGlobalDb());
        } else {
            LOGGER.info("UpdateIMUserDetailsJob running for all tenants user");
            // The tenant context points at the global database while the tenant records are read.
            RequestInfoHolder.setTenantId(mongoDBProperties.getGlobalDb());

            // collect the ids of all tenants into a single array field "db" (a tenant's database
            // may be named otherwise, and the tenant id also selects its data encryption key)
            Aggregation dbAggregation = Aggregation
                    .newAggregation(Aggregation.group().push("tenantId").as("db"));
            // Grouping with no key yields a single document whose "db" array holds every tenant
            // id, duplicates included; with no tenant it yields no document.
            BasicDBObject tenantDbs = mongoTemplate.aggregate(dbAggregation, TenantInfoDTO.class, BasicDBObject.class)
                    .getUniqueMappedResult();
            if (null != tenantDbs) {
                // Replaces the empty list, so a tenant id that appears twice is processed twice.
                dbNames = (List<String>) tenantDbs.get("db");
            }
        }
        if (!ObjectUtil.isNullOrEmpty(dbNames)) {

            for (String dbName : dbNames) {
                LOGGER.info("Fetching ACtivation Pending user of db : " + dbName);
                // The DAO calls for this database run under its tenant id, set before the query.
                RequestInfoHolder.setTenantId(dbName);
                UserDTO userDTO = new UserDTO();
                IMUserDTO imUserDTO = new IMUserDTO();
                imUserDTO.setStatus(IMUserStatus.ACTIVATION_PENDING);
                userDTO.setImUserDTO(imUserDTO);
                List<UserDTO> inactiveUsers = userDAO.findUserBy(userDTO, null, null);
                if (!ObjectUtil.isNullOrEmpty(inactiveUsers)) {
                    LOGGER.info(
                            "ACtivation pending user count : " + inactiveUsers.size() + " for  db : " + dbName);
                    // recordCount starts at 1 and is reset to 0 before each increment that follows
                    // a call, so a call fires on every 50th user and on the last one. With 120
                    // users, calls go out after users 50 and 100 with 50 ids each, and after user
                    // 120 with 20 ids. Each id list ends in a trailing comma.
                    String ids = "";
                    int recordCount = 1;
                    int processedRecordCount = 0;
                    // query the IM server in batches of 50 ids
                    for (UserDTO imUser : inactiveUsers) {
                        processedRecordCount++;
                        ids = ids + imUser.getImUserDTO().getId() + ",";
                        if (recordCount % 50 == 0 || inactiveUsers.size() <= processedRecordCount) {
                            // An exception here leaves performJob, which skips the remaining
                            // batches, the remaining databases and the stop step.
                            IMUserList imUserDTOs = (IMUserList) imRestClient.callAPI("/v1/user/list/" + ids,
                                    HttpMethod.GET, null, IMUserList.class);
                            // Null means the body could not be parsed, and that batch is skipped.
                            if (imUserDTOs != null) {
                                updateUsers(imUserDTOs.getUsers());
                            }
                            ids = "";
                            recordCount = 0;
                        }

                        recordCount++;
                    }
                    // The same query is run again after the updates; any user still pending keeps
                    // the schedule running.
                    inactiveUsers = userDAO.findUserBy(userDTO, null, null);
                    if (!ObjectUtil.isNullOrEmpty(inactiveUsers)) {
                        stopScheduledJob = false;
                    }
                }
            }
        }
        if (stopScheduledJob) {
            LOGGER.info("No activation pending user found, hence stoping UpdateIMUserDetailsJob scheduler");
            userQuartzService.stopJob(UserQuartzConstant.QH_USER_QUARTZ_JOB_FETCH_USER_STATUS_JOB_NAME);
        }

    }

    /**
     * Every IM user whose email matches a local user has its IM details saved, whatever the
     * status. Those that are now ACTIVE are collected for one status update at the end.
     */
    private void updateUsers(List<IMUserDTO> imUserDTOs) throws QHPlatformException {

        if (!ObjectUtil.isNullOrEmpty(imUserDTOs)) {
            List<UserDTO> imActiveUsers = new ArrayList<>();
            for (IMUserDTO imUserDTO : imUserDTOs) {
                // Emails are looked up in encrypted form, so the plain email from the IM server is
                // encrypted first; IM users with no local match are skipped.
                UserDTO userDTO = userDAO.getByEmail(userEncryptionService.encrypt(imUserDTO.getEmail()));
                if (userDTO != null) {
                    userDTO.setImUserDTO(imUserDTO);
                    userDAO.save(userDTO);
                    if (imUserDTO.getStatus().equals(IMUserStatus.ACTIVE)) {
                        imActiveUsers.add(userDTO);
                    }
                }
            }
            // The status service is optional; without it the IM details are still saved, but no
            // status update is made.
            if (!ObjectUtil.isNullOrEmpty(imActiveUsers) && userStatusService != null) {
                userStatusService.update(imActiveUsers);
            }
        }

    }

}
