package com.bratavio.epscloud.configuration.applicationcontrol.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.applicationcontrol.dao.BaselineCustomDAO;
import com.bratavio.epscloud.configuration.applicationcontrol.dao.BaselineDAO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.RpBaselineRequestDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.RpFailedBaselineActionDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.service.BaselineAsyncService;
import com.bratavio.epscloud.configuration.applicationcontrol.service.BaselineService;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.dao.PolicyDAO;
import com.bratavio.epscloud.policy.model.ApplicationControlSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.DataFormatException;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;

/**
 * This class is used for providing the implementation for Baseline feature methods
 */
@Service
public class BaselineServiceImpl extends BaseServiceImpl<BaselineDTO> implements BaselineService<BaselineDTO> {

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(BaselineServiceImpl.class);

    @Autowired
    private BaselineDAO<BaselineCustomDAO> baselineDao;

    @Autowired
    private EpsProperties epsProperties;

    @Autowired
    private PolicyDAO<PolicyDTO> policyDao;

    @Autowired
    private PolicyService<PolicyDTO> policyService;

    @Autowired
    private CSActionService csActionService;

    @Autowired
    private LicenceInfoService linceInfoService;

    @Autowired
    private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;

    @Autowired
    private BaselineAsyncService baselineAsyncService;

    @Autowired
    private TenantOnBoardingEpsService tenantOnBoardingEpsService;

    /**
     * Adds a baseline after checking the tenant limit, title uniqueness and guid uniqueness. It
     * returns an EPSError code instead of throwing for these checks. The record is saved first,
     * then the file is written under the new guid, then the content is posted to the RP server.
     */
    @Override
    public Integer addBaseline(String encodedFileContent, BaselineDTO baselineDTO, String tenantId)
            throws IOException, DataFormatException, QHPlatformException {

        QHLOGGER.info("Entry");

        TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
        RequestInfoHolder.setTenantId(tenantId);

        //Method call to get all Baseline info
        List<BaselineDTO> allBaselines = getAllBaseline(tenantId);

        //Baseline Count should not exceed
        if (allBaselines.size() >= getBaselineLimit(tenantId)) {

            return EPSError.QH_ERROR_BASELINE_LIMIT_EXCEEDS.getErrorCode();
        }

        //Validation to check Baseline title does not exist already
        if (!validateTitle(allBaselines, baselineDTO.getTitle(), tenantId)) {

            return EPSError.QH_ERROR_BASELINE_NAME_ALREADY_PRESENT.getErrorCode();
        }

        //Create new Baseline guid and validate whether GUID exist already
        String baselineGuid = CommonUtils.generateGuid();

        // A collision with an existing guid fails the request rather than generating another guid.
        if (!validateBaselineGuid(allBaselines, baselineGuid, tenantId)) {
            return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
        }

        //Prepare the DTO to send the file to RP server
        RpBaselineRequestDTO rpBaselineRequestDTO = new RpBaselineRequestDTO(
                tenantDTO.getEpsRPProductGUID(), encodedFileContent, baselineGuid);
        // The JSON is built before the try block, so a serialization failure propagates as an
        // exception and never leaves a saved record behind.
        ObjectMapper objectMapper = new ObjectMapper();
        String jsonAsString = objectMapper.writeValueAsString(rpBaselineRequestDTO);

        //Set the Baseline Guid in the Baseline DTO
        baselineDTO.setBaselineGuid(baselineGuid);
        BaselineDTO savedResult = null;

        try {

            //Saving Baseline
            savedResult = baselineDao.saveBaseline(baselineDTO);

            //calling saveJsonToFile to save the file in JSON folder of server
            saveJsonToFile(savedResult, encodedFileContent.getBytes(), tenantId);

            //Sending the file content to RP server along with the baseline guid
            baselineAsyncService.sendDataToRpServer(epsProperties.getApiTokenUrl()
                    + "/baseline/uploadfile", jsonAsString, HttpMethod.POST, tenantId);
        } catch (Exception e) {
            QHLOGGER.error("Something went wrong " + e);
            // deleting saved baseline in case of failure
            if (savedResult != null) {
                baselineDao.deleteBaselineById(savedResult.getId());
            }

            return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
        }

        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * This method is used to save baseline json to a file on API server
     *
     * @param savedResult        baseline entity
     * @param baselineJsonBytes  byte content to be saved in file
     * @param tenantId
     * @throws IOException
     */
    private void saveJsonToFile(BaselineDTO savedResult, byte[] baselineJsonBytes, String tenantId) throws IOException {

        QHLOGGER.info("Entry");

        String fileName = getFileNameByBguid(savedResult.getBaselineGuid(), tenantId);
        Files.write(Paths.get(fileName), baselineJsonBytes);
    }

    /**
     * This method performs update operation on baseline record by creating new baseline file
     * and storing the reference to it in database. After update succeeded
     * policy clients are notified to get the updated policy
     *
     * @param encodedFileContent encoded Baseline file content
     * @param title
     * @param desc
     * @param id
     * @return success error code
     * @throws QHPlatformException
     * @throws JsonProcessingException
     */
    @Override
    public Integer updateBaseline(String encodedFileContent, String title, String desc, String id, String tenantId)
            throws QHPlatformException, JsonProcessingException {

        QHLOGGER.info("Entry");

        TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
        RequestInfoHolder.setTenantId(tenantId);

        //Fetch the given Baseline details from DB
        BaselineDTO baselineDTO = baselineDao.getBaselineJsonById(Criteria.where("_id").is(id));

        //If Baseline is not present in the DB.
        if (baselineDTO == null) {
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

        //Get the list of all Baselines
        List<BaselineDTO> allBaselines = getAllBaseline(tenantId);

        //If baseline title already exists
        if (!baselineDTO.getTitle().equals(title) && !validateTitle(allBaselines, title, tenantId)) {
            return EPSError.QH_ERROR_BASELINE_NAME_ALREADY_PRESENT.getErrorCode();
        }

        //Generate Baseline GUID and validate it.
        String baselineGuid = CommonUtils.generateGuid();
        if (!validateBaselineGuid(allBaselines, baselineGuid, tenantId)) {
            return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
        }

        // The old file name has to be built before setBaselineGuid replaces the guid below,
        // because the old guid is lost from the DTO after that.
        String fileNameToBeDeleted = getFileNameByBguid(baselineDTO.getBaselineGuid(), tenantId);

        //Prepare the details for call to RP server
        RpBaselineRequestDTO rpBaselineRequestDTO = new RpBaselineRequestDTO(tenantDTO.getEpsRPProductGUID(),
                encodedFileContent, baselineGuid, baselineDTO.getBaselineGuid());

        baselineDTO.setTitle(title);
        baselineDTO.setDescription(desc);
        baselineDTO.setBaselineGuid(baselineGuid);

        //Preparing JSON string of RP request DTO
        ObjectMapper objectMapper = new ObjectMapper();
        String jsonAsString = objectMapper.writeValueAsString(rpBaselineRequestDTO);

        // The new file is written before policies and the record point at the new guid, and the
        // old file is removed only after the save and client notification. This way a stored guid
        // never refers to a file that was already deleted.
        try {
            //storing the updated baseline json file on the the API server
            saveJsonToFile(baselineDTO, encodedFileContent.getBytes(), tenantId);

            //Updating the baseline guid in policies referring this baseline
            policyService.updatePolicyBaselineGuidByBaselineId(baselineDTO, tenantId);

            //Saving the same baseline
            baselineDao.saveBaseline(baselineDTO);

            //notifying to the policy assigned clients for an updated policy
            sendPolicyToAppliedClients(baselineDTO.getId(), tenantId);

            //Deleting the stale baseline file
            File file = new File(fileNameToBeDeleted);
            file.delete();

            baselineAsyncService.sendDataToRpServer(epsProperties.getApiTokenUrl()
                    + "/baseline/uploadfile", jsonAsString, HttpMethod.POST, tenantId);
        } catch (Exception e) {
            QHLOGGER.error("Exception while updating baseline = " + e);
            return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
        }

        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * Get all Baseline List basic information ( Excluding JSONObject)
     *
     * @param pagableSortable pagination and sorting info for the records to be fetched
     * @param isCountRequired if total count of all records is required
     * @param tenantId        tenant unique id
     * @return list of all baselines with paged and jsonObject as null
     */
    @Override
    public RecordsDTO<BaselineDTO> getBaselineInfoList(PagableSortable pagableSortable, String tenantId,
                                                       boolean isCountRequired) {

        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        RecordsDTO<BaselineDTO> recordsDTO = new RecordsDTO<>();
        Sort sort = getSort(pagableSortable);

        //Setting the default sorting creation time by date ascending
        if (null == sort) {

            List<Sort.Order> orders = new ArrayList<>();
            Sort.Order order = new Sort.Order(Sort.Direction.ASC, "createdTs");
            orders.add(order);
            sort = Sort.by(orders);

        }

        recordsDTO.setRecords(baselineDao.getBaselineInfoList(getPageRequest(pagableSortable), sort));

        // The count is a separate query and runs only when asked for.
        if (isCountRequired) {
            recordsDTO.setTotalRecordsCount(baselineDao.getBaselinesCount());
        }

        QHLOGGER.info("Exit");

        return recordsDTO;
    }

    /**
     * delete the baseline with given @param ids and post delete request to RP server
     *
     * @param ids                Ids of the baseline to be deleted
     * @param baselineToBeDeleted Complete baseline list
     * @return success or failure code
     * @throws QHPlatformException
     * @throws JsonProcessingException
     */
    @Override
    public Integer deleteBaseline(List<String> ids, List<BaselineDTO> baselineToBeDeleted, String tenantId)
            throws QHPlatformException, JsonProcessingException {

        QHLOGGER.info("Entry");

        TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
        RequestInfoHolder.setTenantId(tenantId);

        int resultCode = EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();

        // if any baseline id is present in policy( baseline feature set )

        if (policyDao.isBaselinePresentInPolicy(ids)) {
            return EPSError.QH_ERROR_BASELINE_PRESENT_IN_POLICY.getErrorCode();
        }

        //   Delete baselines
        List<RpBaselineRequestDTO> listForDeletingBaseline = new ArrayList<>();
        // This loop walks baselineToBeDeleted, not ids, so callers pass the same baselines in both
        // lists.
        for (BaselineDTO baseline : baselineToBeDeleted) {

            try {
                //Delete the stale file
                String fileName = getFileNameByBguid(baseline.getBaselineGuid(), tenantId);
                File file = new File(fileName);
                file.delete();

                baselineDao.deleteBaselineById(baseline.getId());

                RpBaselineRequestDTO rpBaselineRequestDTO = new RpBaselineRequestDTO(
                        tenantDTO.getEpsRPProductGUID(), baseline.getBaselineGuid());

                //Add the Rp baseline request DTO to the list and sending the complete list for delete
                listForDeletingBaseline.add(rpBaselineRequestDTO);

            } catch (Exception e) {
                QHLOGGER.error(e.getMessage());
                resultCode = EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
            }
        }

        // Call the async op for posting delete request to RP server
        ObjectMapper objectMapper = new ObjectMapper();
        // The delete request is sent even when the list is empty, which happens when every
        // deletion failed.
        String jsonAsString = objectMapper.writeValueAsString(listForDeletingBaseline);

        baselineAsyncService.sendDataToRpServer(epsProperties.getApiTokenUrl() + "/baseline/",
                jsonAsString, HttpMethod.DELETE, tenantId);

        QHLOGGER.info("Exit");

        return resultCode;
    }

    /**
     * fetch json blob content for the baseline
     *
     * @param id       baseline Id whose JSON is to be fetched
     * @param bguid    baseline guid
     * @param tenantId tenant unique id
     * @return fetched baseline with all the information along with data json
     * @throws QHEPSException
     */
    @Override
    public BaselineDTO getBaselineJsonById(String id, String bguid, String tenantId) throws QHEPSException, IOException {

        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteria = Criteria.where("_id").is(id);
        String encodedString = "";

        //Fetch the file content and send to client
        try {

            String fileName = getFileNameByBguid(bguid, tenantId);
            File file = new File(fileName);

            encodedString = FileUtils.readFileToString(file, StandardCharsets.UTF_8);

        } catch (Exception e) {
            QHLOGGER.error("Something went wrong " + e.getMessage());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        BaselineDTO baselineDTO = baselineDao.getBaselineJsonById(criteria);
        if (baselineDTO == null) {
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

        //Sending DTO without the ID
        BaselineDTO baselineDataForSending = new BaselineDTO();
        baselineDataForSending.setTitle(baselineDTO.getTitle());
        baselineDataForSending.setDescription(baselineDTO.getDescription());
        baselineDataForSending.setEncodedString(encodedString);

        return baselineDataForSending;
    }

    /**
     * Get all Baseline basic information ( Excluding JSONObject)
     *
     * @param tenantId tenant unique id
     * @return list of all baselines
     */
    @Override
    public List<BaselineDTO> getAllBaseline(String tenantId) {

        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        return baselineDao.getBaselines(new Criteria());
    }

    /**
     * This method gets the file content from the located path and returns byte content to be written in
     * other file
     *
     * @param bguid    Baseline Guid to be fetched
     * @param tenantId tenant unique id
     * @return byte array of baseline json data file
     * @throws QHEPSException
     * @throws IOException
     */
    @Override
    public byte[] getBaselineJsonBytesByBguid(String bguid, String tenantId) throws QHEPSException, IOException {

        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteria = new Criteria();
        //fetch the criteria to be queried by using bguid
        criteria.and("baselineGuid").is(bguid);

        QHLOGGER.info(bguid + " " + tenantId);
        BaselineDTO baselineDTO = baselineDao.getBaselineJsonById(criteria);

        if (baselineDTO == null) {
            QHLOGGER.info("something went wrong");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

        String encodedString = "";

        //Using the standard get File name method to get the file name to be fetched
        String fileName = getFileNameByBguid(bguid, tenantId);
        File file = new File(fileName);

        //Read the content and send the bytes of file content
        encodedString = FileUtils.readFileToString(file, StandardCharsets.UTF_8);

        QHLOGGER.info("Exit");

        return encodedString.getBytes();
    }

    /**
     * this method builds the file name from bguid of a file
     *
     * @param bGuid    Baseline Guid
     * @param tenantId tenant unique id
     * @return the file path
     */
    private String getFileNameByBguid(String bGuid, String tenantId) {

        QHLOGGER.info("Entry");

        String dirToStoreBaseline = "";

        // On-prem uses a common directory, Saas uses a per tenant directory

        if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
            dirToStoreBaseline = new StringBuilder().append(epsProperties.getClientPackagerPathOnPrem()).append("/")
                    .append("BaselineJsons").toString();
        } else {
            dirToStoreBaseline = new StringBuilder().append(epsProperties.getClientPackagerPath()).append("/")
                    .append(tenantId).append("/").append("BaselineJsons").toString();
        }

        // create Directory if not present
        File directory = new File(dirToStoreBaseline);
        if (!directory.exists()) {
            directory.mkdirs();
            directory.setWritable(true);
        }

        //Getting the complete path to be stored in case of Saas and On Prem
        String fileName = new StringBuilder().append(dirToStoreBaseline).append("/").append(bGuid).append(".")
                .append("dat").toString();

        // The resolved file path must lie strictly inside the baseline directory; otherwise
        // IllegalArgumentException is thrown. For example, a guid of "../x" normalizes to a path
        // outside the directory, and an empty guid still yields ".dat" inside it.
        Path basePath = Paths.get(dirToStoreBaseline).toAbsolutePath().normalize();
        Path filePath = Paths.get(fileName).toAbsolutePath().normalize();
        if (!filePath.startsWith(basePath) || filePath.equals(basePath)) {
            throw new IllegalArgumentException("Invalid baseline guid");
        }

        return fileName;
    }

    /**
     * To check whether Title of Baseline already exists or not
     *
     * @param allBaselines complete list of all baselines
     * @param title        Title of the baseline to be validate
     * @param tenantId     Tenant Id of baseline
     * @return unique flag
     */
    @Override
    public boolean validateTitle(List<BaselineDTO> allBaselines, String title, String tenantId) {

        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        // Titles are compared with String.equals, so "Base" and "base" count as different. An
        // empty list always returns true, meaning unique.
        return allBaselines.stream().map(BaselineDTO::getTitle)
                .noneMatch(baselineTitle -> baselineTitle.equals(title));
    }

    /**
     * to check whether the GUID generated is unique for each tenant
     *
     * @param allBaselines complete list of all baselines
     * @param baselineGuid Guid of the baseline to be validate
     * @param tenantId     Tenant Id of baseline
     * @return unique flag
     */
    private boolean validateBaselineGuid(List<BaselineDTO> allBaselines, String baselineGuid, String tenantId) {
        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        // Returns true when no existing baseline has this guid.
        return allBaselines.stream().map(BaselineDTO::getBaselineGuid)
                .noneMatch(guidInList -> guidInList.equals(baselineGuid));
    }

    /**
     * This method duplicates the baseline
     *
     * @param baselineDTO baseline to be duplicate
     * @return success error code , if its not greater than maximum limit and stored in DB successfully
     * @throws QHPlatformException
     */
    @Override
    public Integer duplicateBaseline(BaselineDTO baselineDTO, String tenantId) throws QHPlatformException {

        QHLOGGER.info("Entry");
        TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
        RequestInfoHolder.setTenantId(tenantId);

        List<BaselineDTO> allBaselines = getAllBaseline(tenantId);

        //Baseline Count should not exceed
        if (allBaselines.size() >= getBaselineLimit(tenantId)) {

            return EPSError.QH_ERROR_BASELINE_LIMIT_EXCEEDS.getErrorCode();
        }

        //Validation to check Baseline title does not exist already
        if (!validateTitle(allBaselines, baselineDTO.getTitle(), tenantId)) {

            return EPSError.QH_ERROR_BASELINE_NAME_ALREADY_PRESENT.getErrorCode();
        }

        //Create new Baseline guid and validate whether GUID exist already
        String baselineGuid = CommonUtils.generateGuid();
        if (!validateBaselineGuid(allBaselines, baselineGuid, tenantId)) {

            return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
        }

        //Get the baseline object from the BaseLine table for the duplicate baseline
        Criteria criteria = Criteria.where("_id").is(baselineDTO.getId());
        // This lookup sits outside the try block. If no record matches, the NullPointerException
        // raised inside the try block on line 608 is caught, and the record saved there is deleted
        // again.
        BaselineDTO baselineDTOinDB = baselineDao.getBaselineJsonById(criteria);

        BaselineDTO newBaseline = new BaselineDTO();
        newBaseline.setDescription(baselineDTO.getDescription());
        newBaseline.setOsName(baselineDTO.getOsName());
        newBaseline.setOsPlatform(baselineDTO.getOsPlatform());
        newBaseline.setOsVersion(baselineDTO.getOsVersion());
        newBaseline.setTitle(baselineDTO.getTitle());
        newBaseline.setBaselineGuid(baselineGuid);
        newBaseline.setOsType(baselineDTO.getOsType());
        newBaseline.setBuildNumber(baselineDTO.getBuildNumber());
        newBaseline.setOsId(baselineDTO.getOsId());
        BaselineDTO savedObject = null;

        try {
            //Save the baseline
            savedObject = baselineDao.saveBaseline(newBaseline);

            //Get the original file and the new file name for the duplicate baseline
            String fileNameToBeDuplicate = getFileNameByBguid(baselineDTOinDB.getBaselineGuid(), tenantId);
            String newFileName = getFileNameByBguid(savedObject.getBaselineGuid(), tenantId);

            // The copy is made from the source baseline's file, which is named by the guid stored
            // in the DB, not by the guid on the incoming DTO.
            FileUtils.copyFile(new File(fileNameToBeDuplicate), new File(newFileName));
            // The content for the RP server is read from the source file, not from the copy.
            String encodedFileContent = FileUtils.readFileToString(new File(fileNameToBeDuplicate), StandardCharsets.UTF_8);

            //Prepare the DTO for RP call
            RpBaselineRequestDTO rpBaselineRequestDTO = new RpBaselineRequestDTO(
                    tenantDTO.getEpsRPProductGUID(), encodedFileContent, baselineGuid);
            ObjectMapper objectMapper = new ObjectMapper();
            String jsonAsString = objectMapper.writeValueAsString(rpBaselineRequestDTO);
            baselineAsyncService.sendDataToRpServer(epsProperties.getApiTokenUrl()
                    + "/baseline/uploadfile", jsonAsString, HttpMethod.POST, tenantId);

        } catch (Exception e) {
            QHLOGGER.error("Error while duplicating baseline = " + e);

            //Deletion of baseline in case of errors
            if (savedObject != null) {
                baselineDao.deleteBaselineById(savedObject.getId());
            }

            return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
        }

        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * This method sends the updated policy to clients via CS, after updation of baseline
     *
     * @param baselineId baseline which is updated
     */
    public void sendPolicyToAppliedClients(String baselineId, String tenantId) {

        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        // Every exception below is caught and only logged, so the caller is never told about
        // notification failures. A failure on one setting also skips the settings after it.
        try {

            List<ClientDTO> uniqueClientList = new ArrayList<>();

            //fetch the list of Application Control settings which refer the above updated baseline
            List<ApplicationControlSettingsDTO> listApplicationControlSettings =
                    policyService.getApplicationControlSettingsByBaselineId(baselineId, tenantId);

            PolicyDTO policy = null;

            for (ApplicationControlSettingsDTO appCtrSetting : listApplicationControlSettings) {

                policy = policyService.getPolicyByFeatureId(tenantId, appCtrSetting.getId(),
                        EnumPolicyFeatureId.POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS);

                // fetched clients having the above updated policy
                List<ClientDTO> clients = policyService
                        .getClientsByPolicyIdAndFeatureId(policy.getId(), policy.getPolicyFeatureId());

                if (!ObjectUtil.isNullOrEmpty(clients)) {
                    uniqueClientList.addAll(clients);
                }

                //marking status pending of respective policy
                policyService.updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);
            }

            if (!uniqueClientList.isEmpty()) {

                // A client can be reached through more than one policy, so the list may hold
                // duplicates. Collecting guids into a set sends each client one notification.
                Set<String> clientGuids = new HashSet<>();
                for (ClientDTO client : uniqueClientList) {
                    clientGuids.add(client.getClientGuid());
                }

                QHLOGGER.info("size of clients = " + clientGuids.toString());

                //Prepare the policy change action
                EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
                EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();

                epsCloudPolicyActionDetails.setDataId(
                        PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_CUSTOM_APP
                                .getPolicyChangedCaseId());
                epsCloudPolicyActionDetails.setPayload(clientGuids);

                // The payload carries the set of client guids, and the data id marks this as a
                // policy update for custom applications.
                epsPolicyAction.setTenantId(tenantId);
                epsPolicyAction.setApplication(AgentType.EPS_SERVER);
                epsPolicyAction.setCommandAction((byte) 0);
                epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
                epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
                epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);

                //policy change notification sent to clients via CS
                if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode() == csActionService
                        .sendPolicyChangeToCS(epsPolicyAction)) {

                    for (String clientGUID : clientGuids) {

                        //creating failed command as second level transaction
                        CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
                        csPendingCommandAction.setClientGuid(clientGUID);
                        // Unboxes the Integer action id and narrows it to byte, so ids above 127
                        // wrap around. For example, 200 becomes -56.
                        csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED
                                .getCsActionId());
                        csPendingCommandAction.setAdminSetting(false);
                        csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
                    }
                } else {
                    for (String clientGUID : clientGuids) {
                        //handling command as policy pushed to clients
                        CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
                        csPendingCommandAction.setClientGuid(clientGUID);
                        csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED
                                .getCsActionId());
                        csPendingCommandAction.setAdminSetting(false);
                        csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
                    }
                }
            }
        } catch (Exception e) {
            QHLOGGER.error("Error while sending policy to client = " + e);
        }

        QHLOGGER.info("Exit");
    }

    /**
     * this method is used to calculate value of baseline limit
     *
     * @param tenantId tenant unique id
     * @return maximum number of baselines allowed
     */
    int getBaselineLimit(String tenantId) {

        QHLOGGER.info("Entry");
        int totalBaselineLimit = epsProperties.getMaxDefaultBaselineLimit();

        // Default limit check
        int totalLicenceCount = linceInfoService.getTotalLicenceCount(tenantId);

        if (totalLicenceCount > epsProperties.getMaxLicenseCountForDefaultBaselineLimit()) {

            // Integer division replaces the default limit and rounds down. For example, 2500
            // licences with a divisor of 100 gives 25. A divisor of zero throws
            // ArithmeticException.
            totalBaselineLimit = totalLicenceCount / epsProperties.getDivideByValueForBaseline();
        }

        QHLOGGER.info("Exit");

        return totalBaselineLimit;
    }

    @Override
    public List<BaselineDTO> getBaselineByIds(List<String> ids, String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);

        // An empty id list matches no documents, so an empty list is returned.
        Criteria criteria = Criteria.where("_id").in(ids);

        return baselineDao.getBaselines(criteria);
    }

    @Override
    public List<RpFailedBaselineActionDTO> getAllFailedCommands(String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);

        return baselineDao.getAllFailedCommands();
    }

    @Override
    public void deleteFailedCommands(Criteria criteria, String tenantId) {

        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenantId);

        // The criteria is passed to the DAO unchanged, so the caller decides which failed commands
        // are removed.
        baselineDao.deleteFailedCommand(criteria);

        QHLOGGER.info("Exit");

    }
}
