/*
 * Imports an uploaded migration zip into a tenant. unzipFile extracts it and, by migration id,
 * runs configuration (custom applications, devices, DLP dictionaries), policy, group and client
 * imports, then admin notification settings, each reading JSON files from the extracted folder.
 * Stages hand new ids forward through instance maps keyed by source id or name, so configuration
 * must run before policies, policies before groups, and groups before clients. A tenant feature
 * record tracks the migration status. The finally block of unzipFile resets the maps, counters,
 * extracted folder and stored group-id mappings, and unzipFile is synchronized, so calls on this
 * bean that share that state don't overlap.
 */
package com.bratavio.epscloud.migration.group.service.Impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.service.CustomApplicationService;
import com.bratavio.epscloud.configuration.constant.EnumDeviceAddedAs;
import com.bratavio.epscloud.configuration.constant.EnumDeviceType;
import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;
import com.bratavio.epscloud.configuration.managedevice.service.ManageDeviceService;
import com.bratavio.epscloud.configuration.udd.model.DlpDictionaryDTO;
import com.bratavio.epscloud.configuration.udd.service.DlpDictionaryService;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.service.PackagerService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.dao.GroupDAO;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.migration.client.model.ClientMigrationRequestDTO;
import com.bratavio.epscloud.migration.client.service.ClientMigrationService;
import com.bratavio.epscloud.migration.group.dao.GroupMigrationDAO;
import com.bratavio.epscloud.migration.group.model.EnumMigrationId;
import com.bratavio.epscloud.migration.group.model.GroupIdMappingDTO;
import com.bratavio.epscloud.migration.group.model.GroupMigrationRequestDTO;
import com.bratavio.epscloud.migration.group.service.GroupMigrationService;
import com.bratavio.epscloud.migration.managedevice.service.ManageDeviceMigrationService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.policy.constant.EnumPolicyType;
import com.bratavio.epscloud.policy.model.AdcDevCategory;
import com.bratavio.epscloud.policy.model.AdcDevException;
import com.bratavio.epscloud.policy.model.AdcDevType;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationSubCategoryDTO;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationsDTO;
import com.bratavio.epscloud.policy.model.AppCtrlCategoryDTO;
import com.bratavio.epscloud.policy.model.AppIdMax;
import com.bratavio.epscloud.policy.model.DlpAppCategorySettings;
import com.bratavio.epscloud.policy.model.DriveDTO;
import com.bratavio.epscloud.policy.model.EthScanScheduleSettings;
import com.bratavio.epscloud.policy.model.GlobalPolicyDTO;
import com.bratavio.epscloud.policy.model.PatchScanScheduleSettings;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.model.UserDefinedDisctionarySettings;
import com.bratavio.epscloud.policy.model.WebSecCategoryStatus;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.constant.EnumFamDriveType;
import com.bratavio.epscloud.tenantspecificinfo.model.EnumFeatureId;
import com.bratavio.epscloud.tenantspecificinfo.model.EnumMigrationStatus;
import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.epscloud.tenantspecificinfo.service.TenantSpecificInfoService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.WordUtils;
import org.bson.types.ObjectId;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring service whose base class is typed on GroupIdMappingDTO, the record that pairs a source
 * group id with the new group's object id. Most per-run state lives in the fields below and only
 * has meaning during one unzipFile call.
 */
@Service
@EnableMongoAuditing

public class GroupMigrationServiceImpl extends BaseServiceImpl<GroupIdMappingDTO>
                                     implements GroupMigrationService<GroupIdMappingDTO>{

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(GroupMigrationServiceImpl.class);

    /**
     * Stores the GroupIdMappingDTO records. The group imports write them, and removeAll empties
     * them in the finally block of unzipFile and in performCleanUp.
     */
    @Autowired
    GroupMigrationDAO<GroupIdMappingDTO> groupMigrationDAO;
    
    @Autowired
    ValidationProvider validationProvider;
    
    @Autowired
    private GroupService<GroupDTO> groupService;
    
    @Autowired
    PolicyService<PolicyDTO> policyService;
    
    @Autowired 
    GroupDAO<GroupDTO> groupDao;
    
    @Autowired
    private ClientMigrationService clientMigrationService;
    
    @Autowired
    private ClientService<ClientDTO> clientService;
    
    @Autowired
    private TenantSpecificInfoService<TenantSpecificInfoDTO> tenantInfoService;
    
    @Autowired
    private EpsProperties epsProperties;
    
    @Autowired
    private PackagerService packagerService;
    
    @Autowired
    private CustomApplicationService<CustomApplicationDTO> customApplicationService;
    
    @Autowired
    private ManageDeviceService<DeviceInfoDTO> manageDeviceService;
    
    @Autowired
    DlpDictionaryService<DlpDictionaryDTO> dlpDictionaryService;
    
    @Autowired
    private ManageDeviceMigrationService<DeviceInfoDTO> manageDeviceMigrationService;
    
    /**
     * A second PolicyService reference; in this class only performPolicyCleanup uses it.
     */
    @Autowired
    private PolicyService<PolicyDTO> policySettingsService;
    
    @Autowired
    EPSUserService<EPSUserDTO> userService;
    
    @Autowired
    private TenantOnBoardingEpsService tenantOnBoardingEpsService;
    
    @Autowired
    private TimeZoneService<TimeZoneDTO> timeZoneService;
    
    @Autowired
    private EPSLocalizationService epsLocalizationService;
    
    @Autowired
    private EpsActivityLogService epsActivityLogService;

    @Autowired
    AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;

    /**
     * Status holders written by the configuration stages. Each stage first sets its field to 1 and
     * then to the parser's return code, and migrationResponse copies custAppResponse. The catch
     * block of unzipFile reads clientResponse when it chooses its error code.
     */
    int migrationResponse=0;
    int clientResponse=0;
    int custAppResponse=0;
    int deviceCtrlResponse=0;
    int dlpDictionaryResponse=0;
    /**
     * Counts written into the activity log text after a run; the finally block of unzipFile resets
     * them to 0.
     */
    int policyImportCount=0;
    int groupImportCount=0;
    int clientImportCount=0;

    /**
     * Maps a source policy id to the new policy id. performPolicyMigration fills it, and
     * createMigratedGroups reads it to give each group its migrated policy.
     */
    Map<String,String> policyIdMap =new HashMap<String,String>();
    /**
     * unzipFile declares a local with the same name, so the status record it updates is that
     * local, not this field.
     */
    TenantSpecificInfoDTO tenantInfoDto;
    /**
     * Maps a custom application name to its new custom application id; after a duplicate rename
     * the key is the renamed name. updateApplicationConfigurationId reads it.
     */
    Map<String,String> custAppIdMap =new HashMap<String,String>();
    /**
     * Maps a source deviceId to the id returned by the save call, so updateDeviceConfigurationId
     * can repoint device exceptions.
     */
    Map<String,String> deviceControlIdMap =new HashMap<String,String>();
    /**
     * Maps a dictionary name (the renamed name for duplicates) to the new dictionary id;
     * updateDlpConfigurationId reads it.
     */
    Map<String,String> dlpDictIdMap =new HashMap<String,String>();
    /**
     * Maps a source group id to a new or existing group id. createMigratedGroups fills it to
     * resolve the parents of child groups, and the client import receives it to place clients.
     */
    Map<String,String> groupIdMap = new HashMap<String,String>();
    /**
     * Maps an original dictionary name to its renamed name, so updateDlpConfigurationId can find
     * the renamed dictionary's id in dlpDictIdMap.
     */
    Map<String,String> duplicateUDDMap = new HashMap<String,String>();
    /**
     * Maps a custom application name to a numeric application id counted up from the current
     * maximum; only applications saved on the first try get an entry.
     */
    Map<String, Integer> appIdMap = new HashMap<String,Integer>();

    /**
     * Persists the mapping records in one call; createGroups and createMigratedGroups call it once
     * with everything collected in the run.
     */
    @Override
    public boolean insert(List<GroupIdMappingDTO> groupIdMappingDTO) throws QHPlatformException {
        QHLOGGER.info("Entry");
        return groupMigrationDAO.insert(groupIdMappingDTO);
    }

    /**
     * Looks up the stored mapping for a source group id through the DAO.
     */
    @Override
    public GroupIdMappingDTO getGroupObjectId(String epsGroupId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        return groupMigrationDAO.getGroupObjectId(epsGroupId);
    }
    /**
     * Creates groups in list order, resolves each parent through a local map of groups saved in
     * this call, and gives every group the default EPS policy. Any error stops the run. The
     * record-limit error is the one exception: it keeps the mappings collected so far and reports
     * success.
     */
    @Override
    public int createGroups(List<GroupMigrationRequestDTO> groupMigrationList, String tenantId) throws QHPlatformException {
       QHLOGGER.info("Entry");

       // An empty list is rejected before any lookup or tenant context change.
       if(groupMigrationList.isEmpty()) {
           QHLOGGER.error("Group Migration List empty");
           throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
       }

       // The tenant is set on the request context first, because getRootGroup and getdefaultGroup
       // below take no tenant argument.
       RequestInfoHolder.setTenantId(tenantId);
       GroupMigrationRequestDTO groupMappingDTO = new GroupMigrationRequestDTO();
       GroupIdMappingDTO groupIdMappingDTO = null;
       ListIterator<GroupMigrationRequestDTO> migrationList = groupMigrationList.listIterator();


       List<ShPolicyDTO> grpPolicyList = new ArrayList<ShPolicyDTO>();
       Map<String,String> responseMap = new HashMap<String,String>();
       List<GroupIdMappingDTO> groupIdMappingList = new ArrayList<GroupIdMappingDTO>();
       List<ObjectId> defaultGroupList = new ArrayList<ObjectId>(); 
       SaveResponseDTO saveResponse = new SaveResponseDTO();

       // The default policy, the root group and the default group are fetched once and reused for
       // every entry.
       String defaultEpsPolicyId = policyService.getDefaultEPSPolicy(tenantId).getId();
       String rootGroupId = groupService.getRootGroup().getId();
       String defaultGroupId = groupService.getdefaultGroup().getId();
       String mGroupId = null;

       // Matches any character outside A-Z, a-z and 0-9. A 24-character hex ObjectId string
       // contains none, so find() returning true marks a value that is not a plain alphanumeric
       // id.
       Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
       Matcher matcher = null;
       
       // This list is only logged, in the catch block of this method.
       defaultGroupList.add(new ObjectId(defaultGroupId));
       defaultGroupList.add(new ObjectId(rootGroupId));
       
       try {

           // Each pass clears grpPolicyList and builds a new GroupDTO for one entry.
           while(migrationList.hasNext())
           {
               groupMappingDTO = migrationList.next();
               grpPolicyList.clear();
               ShPolicyDTO shPolicyDTO = new ShPolicyDTO();
               GroupDTO group = new GroupDTO();


               //Every group gets the default EPS policy
               if(groupMappingDTO.getGrpPolicies().equalsIgnoreCase("1"))
               {
                   QHLOGGER.info("Set DefaultEpsPolicyId to Group :"+groupMappingDTO.getGroupName());
                   groupMappingDTO.setGrpPolicies(defaultEpsPolicyId);
               }
               else {
                   groupMappingDTO.setGrpPolicies(defaultEpsPolicyId);
               }

               //Assign RootGroup to the groups with no ParentGroup Id
               if(groupMappingDTO.getParentGroupUId().equalsIgnoreCase("0"))
               {
                   QHLOGGER.info("Set RootGroupId to Group :"+groupMappingDTO.getGroupName());
                   groupMappingDTO.setParentGroupUId(rootGroupId);
               }
               else 
               {
                  // responseMap holds only groups saved earlier in this call, so a parent must
                  // come before its children in the list. Default-group entries are never added to
                  // it, so a child whose parent is a default group fails here with
                  // NO_RECORD_FOUND.
                  mGroupId = responseMap.get(groupMappingDTO.getParentGroupUId());
                  matcher = (null == mGroupId) ? null : pattern.matcher(mGroupId);

                  if(null == mGroupId || matcher.find())
                  {
                      QHLOGGER.error("Parent GroupObjectId not found :"+groupMappingDTO.getParentGroupUId()+"for Group Name :"+groupMappingDTO.getGroupName());
                      throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                  }
                  groupMappingDTO.setParentGroupUId(mGroupId);
               }

               // new ObjectId throws IllegalArgumentException for a string that is not a valid
               // ObjectId hex string, and the catch below wraps it as GROUP_MIGRATION_FAILED.
               shPolicyDTO.setId(new ObjectId(groupMappingDTO.getGrpPolicies()).toString());

               grpPolicyList.add(shPolicyDTO);

               group.setGroupName(groupMappingDTO.getGroupName());
               group.setIsDefaultGroup(groupMappingDTO.isDefaultGroup());
               group.setExpanded();
               group.setGrpPolicies(grpPolicyList); 
               group.setParentGroupUId(new ObjectId(groupMappingDTO.getParentGroupUId()).toString());



               // A default group is not created; its source id is mapped to the tenant's existing
               // default group.
               if(group.getIsDefaultGroup())
               {
                   QHLOGGER.info("Default Group :"+groupMappingDTO.getEpsGroupId());
                   groupIdMappingDTO = new GroupIdMappingDTO();
                   groupIdMappingDTO.setEpsGroupId(groupMappingDTO.getEpsGroupId());
                   groupIdMappingDTO.setGroupObjectId(defaultGroupId);
                   groupIdMappingList.add(groupIdMappingDTO);
               }
               else {

                   Validator.validateNull(group.getGroupName());
                   String groupName = group.getGroupName();
                   // URL-decodes the name, trims it and collapses runs of spaces. For example,
                   // "Sales+%20Team " decodes to "Sales  Team ", trims to "Sales  Team" and ends
                   // as "Sales Team".
                   groupName = URLDecoder.decode(group.getGroupName(), "UTF-8").trim().replaceAll(" +", " ");
                   group.setGroupName(groupName);
                   // Rejects names that contain any of ? = [ ] < > / \ " or *.
                   Validator.validatePattern(group.getGroupName(), "^[^?=\\]\\[<>/\\\\\"*]+$", 0, true);
                   Validator.validateNull(group.getParentGroupUId());

                   validationProvider.validate(group);
                   QHLOGGER.info("GroupDTO: " + group.toString());
                   QHLOGGER.info("Short Policies : " + group.getGrpPolicies().toString());

                   // The parent must exist in the tenant and must not be marked synch; either
                   // failure ends the whole import.
                   GroupDTO parentGroup = groupService.get(group.getParentGroupUId(), tenantId);

                   if (null == parentGroup) {
                       QHLOGGER.error("parentGroup not found");
                       throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                   }
                   if (parentGroup.isSynch()) {
                       QHLOGGER.error("Group ADD operation not allowe on AD sync group");
                       throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
                   }

                   saveResponse = groupService.save(group, tenantId);

                   // Records the new id under the source id, so later entries that name this group
                   // as parent can resolve it.
                   responseMap.put(groupMappingDTO.getEpsGroupId(), saveResponse.getId());

                   groupIdMappingDTO = new GroupIdMappingDTO();
                   groupIdMappingDTO.setEpsGroupId(groupMappingDTO.getEpsGroupId());
                   groupIdMappingDTO.setGroupObjectId(saveResponse.getId());

                   groupIdMappingList.add(groupIdMappingDTO);
               }
           }
           // Mappings are persisted only after every entry is processed; on any failure other than
           // the record limit, nothing collected here is stored.
           insert(groupIdMappingList);
       }
       catch(Exception e) {
           QHLOGGER.error("Failed Group :"+groupMappingDTO.getGroupName(),e);
           QHLOGGER.info("defaultGroupList - "+defaultGroupList);
           // The record-limit case is recognised by the exception message equalling the error name
           // in square brackets. In that case the mappings saved so far are stored and success is
           // returned, and the later entries are not imported.
           if(e.getMessage().equalsIgnoreCase("["+EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED.toString()+"]"))
           {
               QHLOGGER.info("Group Limit Exceed");
               insert(groupIdMappingList);
               return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
           }
           throw new QHEPSException(EPSError.QH_ERROR_GROUP_MIGRATION_FAILED,e); 
       }
       QHLOGGER.info("Exit");
       return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }
    
    /**
     * Group import used by the archive migration. Like createGroups, but it stops quietly at the
     * tenant group limit, skips entries whose parent wasn't imported, takes each group's policy
     * from policyIdMap, caches effective feature policies and parent lookups, and maps duplicates
     * to the existing group. Results go to the shared groupIdMap for the client stage.
     */
    public int createMigratedGroups(List<GroupMigrationRequestDTO> groupMigrationList, String tenantId)
            throws QHPlatformException {
        QHLOGGER.info("Entry");

        if (groupMigrationList.isEmpty()) {
            QHLOGGER.error("Group Migration List empty");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

        RequestInfoHolder.setTenantId(tenantId);
        GroupMigrationRequestDTO groupMappingDTO = new GroupMigrationRequestDTO();
        GroupIdMappingDTO groupIdMappingDTO = null;
        ListIterator<GroupMigrationRequestDTO> migrationList = groupMigrationList.listIterator();

        List<GroupIdMappingDTO> groupIdMappingList = new ArrayList<GroupIdMappingDTO>();
        List<ObjectId> defaultGroupList = new ArrayList<ObjectId>();
        Map<String, GroupDTO> parentGroupMap = new HashMap<>();
        SaveResponseDTO saveResponse = new SaveResponseDTO();

        String defaultEpsPolicyId = policyService.getDefaultEPSPolicy(tenantId).getId();
        GroupDTO rootGroup = groupService.getRootGroup();
        String rootGroupId = rootGroup.getId();
        GroupDTO defaultGroup = groupService.getdefaultGroup();
        String defaultGroupId = defaultGroup.getId();
        String mGroupId = null;

        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = null;

        defaultGroupList.add(new ObjectId(defaultGroupId));
        defaultGroupList.add(new ObjectId(rootGroupId));

        // The loop runs only while the tenant is under the group limit. For example, a limit of
        // 100 with 98 existing groups lets two new groups be saved; then the loop ends and the
        // remaining entries are dropped without an error. groupCount rises only for newly saved
        // groups.
        long groupCount = groupService.getAllGroupCount(tenantId);
        List<ShPolicyDTO> grpPolicyList = new ArrayList<ShPolicyDTO>();
        long groupLimit = epsProperties.getMaxLimitGroup();

        Map<String, Map<Integer,String>> effectivePolicyIdMap = new HashMap<String, Map<Integer,String>>();

        try {

            while (migrationList.hasNext() && (groupLimit > groupCount)) {
                groupMappingDTO = migrationList.next();
                GroupDTO group = new GroupDTO();
                grpPolicyList.clear();
                ShPolicyDTO shPolicyDTO = new ShPolicyDTO();
                group = new GroupDTO();


                // Assign RootGroup to the groups with no ParentGroup Id
                if (groupMappingDTO.getParentGroupUId().equalsIgnoreCase("0")) {
                    QHLOGGER.info("Set RootGroupId to Group :" + groupMappingDTO.getGroupName());
                    groupMappingDTO.setParentGroupUId(rootGroupId);
                }

                else {
                    // Parents resolve through groupIdMap, so a parent must come earlier in the
                    // file. An entry whose parent is missing is skipped, and because it never
                    // enters groupIdMap, its descendants are skipped too.
                    mGroupId = groupIdMap.get(groupMappingDTO.getParentGroupUId());
                    if (null == mGroupId) {
                        QHLOGGER.error("Parent GroupObjectId not found :" + groupMappingDTO.getParentGroupUId()+"for Group Name :" + groupMappingDTO.getGroupName());
                        continue;
                    }
                    else
                    {
                        // When the mapped id contains a non-alphanumeric character, the source
                        // parent id is kept, and new ObjectId below accepts it only if it is
                        // itself a valid ObjectId string.
                        matcher = pattern.matcher(mGroupId);

                        if (!matcher.find()) {
                            groupMappingDTO.setParentGroupUId(mGroupId);
                        }
                    }
                }

                // Use the migrated policy if it is mapped, else the default EPS policy
                if (!policyIdMap.isEmpty() && null!=policyIdMap
                        .get(groupMappingDTO.getGrpPolicies())) {
                    // For example, a group that lists source policy P7, which the policy stage
                    // mapped to a new id, gets that id. If no policy stage ran, policyIdMap is
                    // empty and the default policy is used.
                    groupMappingDTO.setGrpPolicies(policyIdMap.get(groupMappingDTO.getGrpPolicies()));
                } else {
                    groupMappingDTO.setGrpPolicies(defaultEpsPolicyId);
                }

                // grpPolicyList is one list reused across entries. It was cleared at the top of
                // this pass, so it holds only this group's policy.
                shPolicyDTO.setId(new ObjectId(groupMappingDTO.getGrpPolicies()).toString());

                grpPolicyList.add(shPolicyDTO);
                group.setGrpPolicies(grpPolicyList);

                Map<Integer,String> idMap = null;
                // Effective feature policy ids are cached per policy id, so
                // getEffectiveFeaturePolicies runs once for each distinct policy rather than once
                // per group.
                if (!effectivePolicyIdMap.isEmpty()
                        && effectivePolicyIdMap.containsKey(groupMappingDTO.getGrpPolicies())) {
                    idMap = effectivePolicyIdMap
                            .get(groupMappingDTO.getGrpPolicies());
                } else {
                    idMap = policyService
                            .getEffectiveFeaturePolicies(grpPolicyList);
                    effectivePolicyIdMap
                            .put(groupMappingDTO.getGrpPolicies(), idMap);
                }
                group.setEffectiveFeaturePolicyIDs(idMap);

                group.setGroupName(groupMappingDTO.getGroupName());
                group.setIsDefaultGroup(groupMappingDTO.isDefaultGroup());
                group.setExpanded();
                group.setParentGroupUId(new ObjectId(groupMappingDTO.getParentGroupUId()).toString());

                // Default-group entries map to the tenant's existing default group; they are not
                // saved and don't count against the limit.
                if (group.getIsDefaultGroup()) {
                    QHLOGGER.info("Default Group :" + groupMappingDTO.getEpsGroupId());
                    groupIdMappingDTO = new GroupIdMappingDTO();
                    groupIdMappingDTO.setEpsGroupId(groupMappingDTO.getEpsGroupId());
                    groupIdMappingDTO.setGroupObjectId(defaultGroupId);
                    groupIdMappingList.add(groupIdMappingDTO);
                } else {

                    Validator.validateNull(group.getGroupName());
                    String groupName = group.getGroupName();
                    groupName = URLDecoder.decode(group.getGroupName(), "UTF-8").trim().replaceAll(" +", " ");
                    group.setGroupName(groupName);
                    Validator.validatePattern(group.getGroupName(), "^[^?=\\]\\[<>/\\\\\"*]+$", 0, true);
                    Validator.validateNull(group.getParentGroupUId());

                    validationProvider.validate(group);
                    QHLOGGER.info("GroupDTO: " + group.toString());
                    QHLOGGER.info("Short Policies : " + group.getGrpPolicies().toString());

                    GroupDTO parentGroup = null;
                    // Parent groups are cached by id, and a cache miss falls back to
                    // groupService.get. A null result fails at parentGroup.getId(), which the
                    // outer catch reports as GROUP_MIGRATION_FAILED.
                    if (!parentGroupMap.isEmpty() && parentGroupMap.containsKey(group.getParentGroupUId())) {
                        parentGroup = parentGroupMap.get(group.getParentGroupUId());
                    } else {
                        parentGroup = groupService.get(group.getParentGroupUId(), tenantId);
                    }

                    parentGroupMap.put(parentGroup.getId(), parentGroup);
                    if (parentGroup.isSynch()) {
                        QHLOGGER.error("Group ADD operation not allowe on AD sync group");
                        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
                    }

                    try {
                        // The count rises before the save, so duplicates mapped to an existing
                        // group are included in groupImportCount.
                        groupImportCount++;
                        saveResponse = groupService.saveMigratedGroups(group, tenantId, defaultGroup, parentGroup);
                    } catch (Exception e) {
                        // A duplicate name under the same parent is not an error. The existing
                        // group is looked up and mapped, so its children and clients still
                        // resolve, and groupCount does not rise. Any other save failure ends the
                        // run.
                        if (e.getMessage().equalsIgnoreCase("["+EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD.toString()+"]")) {
                            QHLOGGER.info("Duplicated Record :" + group.getGroupName());
                            GroupDTO duplicateGroup = groupService.getGroupByNameAndParentId(group.getGroupName(), parentGroup.getId());
                            groupIdMap.put(groupMappingDTO.getEpsGroupId(),duplicateGroup.getId());
                            groupIdMappingDTO = new GroupIdMappingDTO();
                            groupIdMappingDTO.setEpsGroupId(groupMappingDTO.getEpsGroupId());
                            groupIdMappingDTO.setGroupObjectId(duplicateGroup.getId());
                            groupIdMappingList.add(groupIdMappingDTO);
                            continue;
                        }
                        throw new QHEPSException(EPSError.QH_ERROR_GROUP_MIGRATION_FAILED, e);
                    }

                    groupIdMap.put(groupMappingDTO.getEpsGroupId(), saveResponse.getId());
                    groupIdMappingDTO = new GroupIdMappingDTO();
                    groupIdMappingDTO.setEpsGroupId(groupMappingDTO.getEpsGroupId());
                    groupIdMappingDTO.setGroupObjectId(saveResponse.getId());
                    groupIdMappingList.add(groupIdMappingDTO);
                    groupCount++;
                }
            }
            // All collected mappings are stored once at the end; the catch below also stores them
            // when the record-limit error arrives.
            insert(groupIdMappingList);
        } catch (Exception e) {
            QHLOGGER.error("Failed Group :" + groupMappingDTO.getGroupName(), e);
            QHLOGGER.info("defaultGroupList - " + defaultGroupList);
            if (e.getMessage().equalsIgnoreCase("["+EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED.toString()+"]")) {
                QHLOGGER.info("Group Limit Exceed");
                insert(groupIdMappingList);
                return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
            }
            throw new QHEPSException(EPSError.QH_ERROR_GROUP_MIGRATION_FAILED, e);
        }
        QHLOGGER.info("Exit");
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * Entry point for an uploaded migration archive; for most failures it returns an EPSError code
     * instead of throwing. It starts only when the migration status is absent, FAILED or
     * NOT_STARTED. It then marks the status IN_PROGRESS, extracts the zip, runs the stages chosen
     * by migrationId, logs the counts and marks SUCCESS; on failure it marks FAILED and returns a
     * failure code.
     */
    @Override
    public synchronized int unzipFile(MultipartFile file, int migrationId, String name, String tenantId, String userId, String userName, List<String> groupIds, QHUserRoleDTO userRole, Locale locale ) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        TenantSpecificInfoDTO tenantInfoDto = tenantInfoService.getFeatureStatus(EnumFeatureId.FEATURE_MIGRATION.getFeatureId());

        //Return error if the migration status is not failed/not started.
        if(null!=tenantInfoDto && !tenantInfoDto.getStatus().equals(EnumMigrationStatus.FAILED.name()) && !tenantInfoDto.getStatus().equals(EnumMigrationStatus.NOT_STARTED.name())) {
            QHLOGGER.error(EPSError.QH_ERROR_MIGRATION_ALREADY_IN_PROGRESS.toString());
            // This return comes before the try block, so the finally cleanup does not run and the
            // state of the run in progress is left untouched.
            return EPSError.QH_ERROR_MIGRATION_ALREADY_IN_PROGRESS.getErrorCode();
        }

        //Proceed migration only if the migration status is failed, not started or no record found.
        QHLOGGER.info("Migration status not found or in Failed state updating status to Inprogress");
        // IN_PROGRESS is written before any file work, so any call that arrives meanwhile sees the
        // migration as running until this one ends as SUCCESS or FAILED.
        tenantInfoDto = updateTenantSpecificInfoStatus(tenantInfoDto,EnumMigrationStatus.IN_PROGRESS.name());

        File zip = null;
        int groupResponse = 0;
        String destination = null;
        String  unZipPath = null;
        try {
            QHLOGGER.info("path:"+UUID.randomUUID().toString());
            // The upload is copied to a temp file in the default temp directory, and zip4j reads
            // the archive from that file.
            zip = File.createTempFile(UUID.randomUUID().toString(), "temp");
            FileOutputStream outputStream = new FileOutputStream(zip);
            IOUtils.copy(file.getInputStream(), outputStream);
            outputStream.close();

            QHLOGGER.info("file Name:"+name);

            unZipPath = epsProperties.getMigrationUnzipPath();
            QHLOGGER.info("unZipPath:"+unZipPath);
            // destination is the configured unzip path plus the upload's base name without .zip;
            // for example, path /data/unzip/ and name export.zip give /data/unzip/export. The
            // parts are joined by plain concatenation, so the configured path needs a trailing
            // separator.
            destination = unZipPath + new File(name).getName().replace(".zip", "");
            ZipFile zipFile = new ZipFile(zip);
            // Every entry is checked before anything is written. Its canonical path must be the
            // destination itself or lie under it, so an entry such as ../../x that resolves
            // outside the folder aborts the import with QH_ERROR_EPS_CODE_FAILED.
            String destinationPath = new File(destination).getCanonicalPath();
            for (Object header : zipFile.getFileHeaders()) {
                String entryName = ((FileHeader) header).getFileName();
                String entryPath = new File(destination, entryName).getCanonicalPath();
                if (!entryPath.equals(destinationPath) && !entryPath.startsWith(destinationPath + File.separator)) {
                    QHLOGGER.error("Invalid zip entry :" + entryName);
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
                }
            }
            zipFile.extractAll(destination);
            
            // The tenant's time zone id goes to the configuration and policy stages for
            // timestamps. The localized labels for the activity log are loaded in the display
            // language of the given locale.
            TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant((tenantId));
            List<String> keys_migration_log = Collections.unmodifiableList(Arrays.asList("lbl-policies", "lbl-groups", "lbl-client-data-migrated"));
            Map<String, String> locMapLocal = epsLocalizationService.getLocalizedResources(keys_migration_log, WordUtils.capitalizeFully(locale.getDisplayLanguage()));
            String dataString = null;
            // Each case runs its stages in the order the id maps require: configuration before
            // policies, policies before groups, groups before clients. With CLIENT_MIGRATION
            // alone, groupIdMap is empty when clients are inserted, and without a policy stage
            // every group gets the default EPS policy. Stage return codes are ignored; failures
            // arrive as exceptions.
            switch (EnumMigrationId.valueOf(migrationId)){

            case CLIENT_MIGRATION:
                perforClientMigration(destination,tenantId,name);
                
                // For example, 25 clients give the text 25 followed by the localized client label.
                dataString =  clientImportCount + " " + locMapLocal.get("lbl-client-data-migrated");
                epsActivityLogService.epsLog("lbl-deployment", dataString);
                break;
                
            case CLIENT_AND_GROUP_MIGRATION:
                perforGroupMigration(destination, tenantId, name);
                perforClientMigration(destination,tenantId,name);
                
                dataString = groupImportCount + " " + locMapLocal.get("lbl-groups") + " & " + clientImportCount + " " + locMapLocal.get("lbl-client-data-migrated");
                
                epsActivityLogService.epsLog("lbl-deployment", dataString);
                break;

            case CLIENT_AND_POLICY_MIGRATION:
                performConfigurationMigration(destination, tenantId, locale, tenantDTO);
                performPolicyMigration(destination, tenantId, name, userId, userName, tenantDTO);
                perforClientMigration(destination,tenantId,name);
                
                dataString =  policyImportCount + " " + locMapLocal.get("lbl-policies") + " & " + clientImportCount + " " + locMapLocal.get("lbl-client-data-migrated");
                epsActivityLogService.epsLog("lbl-deployment", dataString);
                break;

            case CLIENT_GROUP_AND_POLICY_MIGRATION:
                performConfigurationMigration(destination, tenantId, locale, tenantDTO);
                performPolicyMigration(destination, tenantId, name, userId, userName, tenantDTO);
                perforGroupMigration(destination, tenantId, name);
                perforClientMigration(destination,tenantId,name);

                // For example, 3 policies, 4 groups and 25 clients give the three counts, each
                // followed by its localized label, joined with a comma and an ampersand.
                dataString =  policyImportCount + " " + locMapLocal.get("lbl-policies") + " , " + groupImportCount + " " + locMapLocal.get("lbl-groups")
                        + " & " + clientImportCount + " " + locMapLocal.get("lbl-client-data-migrated");
                        
                epsActivityLogService.epsLog("lbl-deployment", dataString);
                break;

            // An id that reaches default imports nothing but still runs the admin notification
            // step below.
            default:
                break;
            }
            // This step runs for every migration id. A missing AdmNotifiSet.dat raises
            // QHEPSException, which lands in the general catch rather than the
            // FileNotFoundException one, so the run ends FAILED. The step's return code is
            // ignored, so a tenant without existing notification settings still ends SUCCESS.
            performAdminNotificationMigration(destination, tenantId, name);
            tenantInfoDto = updateTenantSpecificInfoStatus(tenantInfoDto,EnumMigrationStatus.SUCCESS.name());

        } catch (FileNotFoundException e) {
        	QHLOGGER.error("File Not Found",e);
            QHLOGGER.error(EPSError.QH_ERROR_FILE_NOT_FOUND.toString());
            epsActivityLogService.epsLog("lbl-deployment", "lbl-failed-import");
            tenantInfoDto = updateTenantSpecificInfoStatus(tenantInfoDto,EnumMigrationStatus.FAILED.name());
            return EPSError.QH_ERROR_FILE_NOT_FOUND.getErrorCode();

        }
        catch(Exception e){
        	// Any other failure, including the wrapped stage errors, marks the migration FAILED
        	// and writes a failed-import entry to the activity log.
        	QHLOGGER.error(e.getClass().getSimpleName());
        	QHLOGGER.error("Migration FAILED",e);
            epsActivityLogService.epsLog("lbl-deployment", "lbl-failed-import");
            tenantInfoDto = updateTenantSpecificInfoStatus(tenantInfoDto,EnumMigrationStatus.FAILED.name());

            if(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode()!=groupResponse && groupResponse!=0) {
                return EPSError.QH_ERROR_GROUP_MIGRATION_FAILED.getErrorCode();
            }

            if(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode()!=clientResponse && clientResponse!=0) {
                QHLOGGER.info("Client Migration Failed");
                return EPSError.QH_ERROR_CLIENT_MIGRATION_FAILED.getErrorCode();
            }

            return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode(); 
        }
        finally{
            zip.delete();
            deleteFileDirectory(destination);
            custAppIdMap.clear();
            deviceControlIdMap.clear();
            policyIdMap.clear();
            groupIdMap.clear();
            duplicateUDDMap.clear();
            dlpDictIdMap.clear();
            appIdMap.clear();
            policyImportCount= 0;
            groupImportCount= 0;
            clientImportCount= 0;
            groupMigrationDAO.removeAll();
        }
        QHLOGGER.info("Exit");
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode(); 
    }
    /**
     * Deletes the extracted folder recursively. An IOException is logged and swallowed, so the
     * rest of the cleanup still runs.
     */
    private void deleteFileDirectory(String destination)
    {
        QHLOGGER.info("Entry");
        File index = new File(destination);
        try {
            FileUtils.deleteDirectory(index);
        } catch (IOException e) {
            QHLOGGER.error("File deletion FAILED",e);
        }
        QHLOGGER.info("Exit");
    }
    /**
     * The default ObjectMapper fails on properties unknown to GroupMigrationRequestDTO; the parsed
     * list goes straight to createMigratedGroups.
     */
    private int parseGroupJson(String groupJson, String tenantID) throws QHPlatformException, JsonMappingException, JsonProcessingException {
        QHLOGGER.info("Entry");
        List<GroupMigrationRequestDTO> groupMigrationList = new ArrayList<GroupMigrationRequestDTO>();
        ObjectMapper mapper = new ObjectMapper();
        groupMigrationList = mapper.readValue(groupJson,new TypeReference<List<GroupMigrationRequestDTO>>(){});
        QHLOGGER.info("Exit");
        return(createMigratedGroups(groupMigrationList, tenantID));
    }
    
    /**
     * clientImportCount is set to the number of entries in the file before insertion, so it
     * reports file entries rather than clients stored. groupIdMap is passed so clients can be
     * placed in the migrated groups.
     */
    private int parseClientJson(String clientJson, String tenantId) throws QHPlatformException, JsonMappingException, JsonProcessingException
   {
        QHLOGGER.info("Entry");
        List<ClientMigrationRequestDTO> clientMigrationList = new ArrayList<ClientMigrationRequestDTO>();
        ObjectMapper mapper = new ObjectMapper();
        clientMigrationList = mapper.readValue(clientJson,new TypeReference<List<ClientMigrationRequestDTO>>(){});
        clientImportCount = clientMigrationList.size();
        return clientMigrationService.insertClient(clientMigrationList, tenantId, groupIdMap);
    }

    /**
     * Builds one importable policy. The exported policy is read with unknown properties ignored
     * and merged with settings from the bundled template policy in globalPolicyStr. It is adjusted
     * for on-premise file activity monitoring, its dictionary, device and application references
     * are repointed to the newly created ids, and it is imported as a custom EPS policy. Returns
     * the new policy's id.
     */
    private String parsePolicyJson(String policyJson, String tenantId, String userId, String userName, String globalPolicyStr, int timeZoneId) throws QHPlatformException, IOException  {
        QHLOGGER.info("Entry");
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        SaveResponseDTO response=null;
        PolicyDTO policy = mapper.readValue(policyJson, PolicyDTO.class);
        mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        GlobalPolicyDTO globalPolicy = mapper.readValue(globalPolicyStr, GlobalPolicyDTO.class);
        // The version, patch server, threat hunting settings and the patch scan and EthScan
        // schedules all come from the template and replace whatever the export held.
        policy.setPolicyVersion(globalPolicy.getPolicyVersion());

        PatchScanScheduleSettings patchScanSettings = globalPolicy.getScheduleSettings().getSettings().getPatchScanScheduleSettings();
        EthScanScheduleSettings ethScanScheduleSettings = globalPolicy.getScheduleSettings().getSettings().getEthScanScheduleSettings();

        policy.setPatchServerSettings(globalPolicy.getPatchServerSettings());
        policy.setEndpointThreatHuntingSettings(globalPolicy.getEndpointThreatHuntingSettings());
        
        policy.getScheduleSettings().getSettings().setEthScanScheduleSettings(ethScanScheduleSettings);
        policy.getScheduleSettings().getSettings().setPatchScanScheduleSettings(patchScanSettings);
        // Both scan flags are forced to 0 whatever the exported value was.
        policy.getScanSettings().getSettings().setDisconnectOnDNAFound((byte) 0);
        policy.getScanSettings().getSettings().setScanMobiles((byte) 0);

        //Take the baseline settings from the global policy when it has them
        if(null != globalPolicy.getApplicationControlSettings().getSettings().getBaselineSettings()) {
            policy.getApplicationControlSettings().getSettings().setBaselineSettings(globalPolicy.getApplicationControlSettings().getSettings().getBaselineSettings());
        }

        // Applies only to on-premise deployments whose policy has file activity monitor settings.
        // In the drive list, non-network drives get inheritGlobal 1, and local drives also get
        // copy 0; the network drive is skipped in the loop and removed after it. If several drives
        // are NETWORK, networkDrive ends as the last one, and only that one is removed.
        if(EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType()) && null!=policy.getFileActivityMonitorSettings() && null!=policy.getFileActivityMonitorSettings().getSettings()) {
            DriveDTO networkDrive = new  DriveDTO();
            for(DriveDTO drive : policy.getFileActivityMonitorSettings().getSettings().getDriveList()) {
                if(EnumFamDriveType.NETWORK.name().equalsIgnoreCase(drive.getDriveType())) {
                    networkDrive =drive;
                    continue;
                }
                else if(EnumFamDriveType.LOCAL.name().equalsIgnoreCase(drive.getDriveType())){
                    drive.setCopy((byte)0);
                }
                drive.setInheritGlobal((byte)1);
            }
            policy.getFileActivityMonitorSettings().getSettings().getDriveList().remove(networkDrive);
            policy.getFileActivityMonitorSettings().getSettings().setInheritGlobalPath((byte)1);
            // The migrated custom folder paths are saved before getDefaultFamSettings, whose
            // returned policy supplies the default and custom path lists merged below.
            List<String> migratedCustomFolderPaths = new ArrayList<>();
            if(null!=policy.getFileActivityMonitorSettings().getSettings().getCustFolderPaths() && !policy.getFileActivityMonitorSettings().getSettings().getCustFolderPaths().isEmpty()) {
                migratedCustomFolderPaths = policy.getFileActivityMonitorSettings().getSettings().getCustFolderPaths();
            }

            policy = policyService.getDefaultFamSettings(policy,tenantId);

            List<String> customFolderPaths = policy.getFileActivityMonitorSettings().getSettings().getCustFolderPaths();
            // Migrated paths missing from the default list are appended to the custom list; for
            // example, defaults [A, B] and migrated [B, C] add only C. With no defaults, every
            // migrated path is appended.
            if(!policy.getFileActivityMonitorSettings().getSettings().getDefFolderPaths().isEmpty()) {
                for(String migratedCustomFolderPath: migratedCustomFolderPaths) {
                    if(!policy.getFileActivityMonitorSettings().getSettings().getDefFolderPaths().contains(migratedCustomFolderPath))
                    {
                        customFolderPaths.add(migratedCustomFolderPath);
                    }
                }
            }
            else 
            {
                customFolderPaths.addAll(migratedCustomFolderPaths);
            }
            policy.getFileActivityMonitorSettings().getSettings().setCustFolderPaths(customFolderPaths);

        }

        // The exported internet settings password is passed through CommonUtils.decrypt and stored
        // back before import.
        policy.getInternetSettings().getSettings().setPassword(CommonUtils.decrypt(policy.getInternetSettings().getSettings().getPassword()));

        QHLOGGER.info(custAppIdMap);
        QHLOGGER.info(deviceControlIdMap);
        QHLOGGER.info(dlpDictIdMap);

        // The DLP update always runs because it also drops app categories with id 6. The device
        // and application updates run only when their maps have entries.
        policy = updateDlpConfigurationId(policy,dlpDictIdMap);

        if(!deviceControlIdMap.isEmpty())
            policy = updateDeviceConfigurationId(policy,deviceControlIdMap);

        if(!custAppIdMap.isEmpty())
            policy = updateApplicationConfigurationId(policy,custAppIdMap);

        policy = updateIdsIpsAndDeviceControlSettings(policy, globalPolicy);
        policy = updateGACandYALandWebSecCatInWebSecuritySettings(policy,globalPolicy);

        // Any import failure is logged and replaced by POLICY_MIGRATION_FAILED, without the
        // original exception attached.
        try {
            response = policyService.importMigratedPolicy(policy,EnumPolicyType.POLICY_TYPE_EPS_CUSTOM.getPolicyType(),tenantId,userId,userName, timeZoneId);
        }catch(Exception e) {
            QHLOGGER.error("Policy Migration Failed :",e);
            throw new QHEPSException(EPSError.QH_ERROR_POLICY_MIGRATION_FAILED);
        }
        // This id becomes the value stored in policyIdMap for the source policy id.
        return (response.getId());
    }

    @Override
    public List<GroupIdMappingDTO> getAllRecords() throws QHPlatformException {
        QHLOGGER.info("Entry");
        return groupMigrationDAO.getAllRecords();
    }

    /**
     * Deletes every group except those listed, then all stored group-id mappings and all clients.
     * An empty list is filled in place with the default and root group ids, so those two groups
     * survive a call with an empty list.
     */
    @Override
    public void performCleanUp(List<ObjectId> defaultGroupList) throws QHPlatformException {
        QHLOGGER.info("Entry");

        if(defaultGroupList.isEmpty()) {
            String rootGroupId = groupService.getRootGroup().getId();
            String defaultGroupId = groupService.getdefaultGroup().getId();
            defaultGroupList.add(new ObjectId(defaultGroupId));
            defaultGroupList.add(new ObjectId(rootGroupId));
        }
        groupDao.deleteAllGroupNotIn(defaultGroupList);
        groupMigrationDAO.removeAll();
        clientService.deleteAllClients();
        QHLOGGER.info("Exit");
    }

    /**
     * Creates the status record when none exists and sets its description to the retention period.
     * It then sets the feature id, the status and the current GMT date with the time removed,
     * saves the record, and returns the same object so the caller's next update reuses it.
     */
    private TenantSpecificInfoDTO updateTenantSpecificInfoStatus(TenantSpecificInfoDTO tenantInfoDto,String status) throws QHPlatformException {
    	QHLOGGER.info("Entry");
        if(null==tenantInfoDto) {
            tenantInfoDto = new TenantSpecificInfoDTO();
            tenantInfoDto.setDescription(epsProperties.getMigrationRetentionPeriodInDays());

        }
        QHLOGGER.info("tspid:"+tenantInfoDto.getId());
        tenantInfoDto.setFeature(EnumFeatureId.FEATURE_MIGRATION.getFeatureId());
        tenantInfoDto.setStatus(status);
        Date currentDate = CommonUtils.getDateOnly(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime());
        tenantInfoDto.setMigrationDate(currentDate);
        tenantInfoService.updateFeature(tenantInfoDto);
        QHLOGGER.info("Exit");
        return tenantInfoDto;
    }

    /**
     * Builds a package request for the tenant's default group, named migrate, with platform 1,
     * setup type 8 and the default-packager flag. It hands the request to the packager service
     * with a fresh GUID and returns the service's map unchanged.
     */
    @Override
    public Map<String, String> createAndDownloadPackage(String tenantId,Locale locale) throws QHPlatformException {
        QHLOGGER.info("Entry");
        
        Map<String,String> responseMap =new HashMap<String,String>();
        ClientPackagerDTO clientPackager = new ClientPackagerDTO();
        RequestInfoHolder.setTenantId(tenantId);
       
        GroupDTO group = groupService.getdefaultGroup();
       
        clientPackager.setGroupGuid(group.getId());
        clientPackager.setGroupName(group.getGroupName());
        clientPackager.setPackageName("migrate");
        clientPackager.setOsPlatform(1);
        clientPackager.setSetupType(8);
        clientPackager.setIsDefaultPackager(true);
        responseMap = packagerService.createAndDownloadPackager(tenantId,locale,CommonUtils.generateGuid(),"/clientpackagers",0,clientPackager);
        QHLOGGER.info("Exit");
        return responseMap;
    }

    /**
     * Reads a classpath resource into a String with the platform default charset, as new
     * String(byte[]) does; an IOException is logged and rethrown. performPolicyMigration uses it
     * to load the template policy.
     */
    private String readFileFromResource(String filename) throws IOException {
        QHLOGGER.info("Entry");
        String fileData = "";
        LOGGER.info("filename: " + filename);
        ClassPathResource resource = new ClassPathResource(filename);

        try {
            byte[] data = FileCopyUtils.copyToByteArray(resource.getInputStream());
            fileData = new String(data);
            return fileData;
        } catch (IOException e) {
            LOGGER.error("Exception: ", e);
            throw e;
        }
    }
    
    
    /**
     * Reads Client.dat from the extracted folder as UTF-8 and imports it. A missing file becomes
     * QH_ERROR_FILE_NOT_FOUND and any other failure QH_ERROR_CLIENT_MIGRATION_FAILED, in both
     * cases without the original cause.
     */
    private int perforClientMigration(String destination, String tenantId, String name) throws QHEPSException {
        QHLOGGER.info("Entry");
        QHLOGGER.info("Client Migration");
        try {
            InputStream clientStream =  new FileInputStream(destination+"//Client.dat");
            String contents = IOUtils.toString(clientStream,StandardCharsets.UTF_8);
            clientStream.close();
            return parseClientJson(contents,tenantId);
        }catch(FileNotFoundException e) {
            throw new QHEPSException(EPSError.QH_ERROR_FILE_NOT_FOUND);
        }
        catch(Exception e) {
            throw new QHEPSException(EPSError.QH_ERROR_CLIENT_MIGRATION_FAILED);
        }
    }
    
    /**
     * Reads Group.dat as UTF-8 and imports it through parseGroupJson. The logged path appends the
     * archive name again, while the file actually opened sits directly under destination. Failures
     * map to FILE_NOT_FOUND or GROUP_MIGRATION_FAILED.
     */
    private int perforGroupMigration(String destination, String tenantId, String name) throws QHEPSException {
        QHLOGGER.info("Entry");
        try {
            QHLOGGER.info("Group Migration");
            QHLOGGER.info(destination+"/"+name.replace(".zip", "")+"/Group.dat");
            InputStream groupStream = new FileInputStream(destination+"//Group.dat");
            String contents = IOUtils.toString(groupStream,StandardCharsets.UTF_8);
            groupStream.close();
            return (parseGroupJson(contents, tenantId));

        }
        catch(FileNotFoundException e) {
            throw new QHEPSException(EPSError.QH_ERROR_FILE_NOT_FOUND);
        }
        catch(Exception e) {
            throw new QHEPSException(EPSError.QH_ERROR_GROUP_MIGRATION_FAILED);
        }
    }
    
    /**
     * Scans every entry directly under the extracted folder and dispatches the three configuration
     * files by exact, case-sensitive name. Each entry other than Policy is read in full first,
     * even one the switch doesn't handle. listFiles order is not defined, which does not matter
     * here because the three imports don't depend on each other. Any failure, including a null
     * listing, becomes POLICY_MIGRATION_FAILED.
     */
    private int performConfigurationMigration(String destination, String tenantId, Locale locale, TenantDTO tenantDTO) throws QHEPSException {
        QHLOGGER.info("Entry");
        try{
            File directoryPath = new File(destination);
            File filesList[] = directoryPath.listFiles();
           
            for(File policyFile : filesList) {
                String fileName = "";
                String filePath = "";
                fileName = policyFile.getName();
                filePath= policyFile.getAbsolutePath();
                
                String fileData = null;
                if(null != fileName || !fileName.isEmpty()){
                    
                    if(!fileName.equalsIgnoreCase("Policy")) {
                        InputStream configStream = new FileInputStream(filePath);
                        fileData = IOUtils.toString(configStream,StandardCharsets.UTF_8);
                        configStream.close();
                    }

                    switch (fileName) {
                        case "Custapp.dat":
                            customApplicationMigration(tenantId,fileData,locale,tenantDTO.getTimezoneId());
                            break;

                        case "Device.dat":
                            deviceControlMigration(tenantId,fileData,locale,tenantDTO.getTimezoneId());
                            break;
                            
                        case "Dlpdict.dat":
                            dlpDictionaryMigration(tenantId,fileData,tenantDTO.getTimezoneId());
                            break;
                     
                        default:
                            break;
                    }
                }
            }
        }catch(Exception e) {
            QHLOGGER.error("Configuration Import Failed :",e);
            throw new QHEPSException(EPSError.QH_ERROR_POLICY_MIGRATION_FAILED); 
        }
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    
    }

    /**
     * Imports each policy file from the Policy folder in sorted order until the tenant policy
     * limit is reached, recording source id to new id in policyIdMap. The template policy is read
     * once and reused for every file. The first failing file stops the stage, and policies already
     * imported stay in place.
     */
    private int performPolicyMigration(String destination, String tenantId, String name, String userId, String userName, TenantDTO tenantDTO) throws QHEPSException {
        QHLOGGER.info("Entry");
        String fileName = "";
        try{
                QHLOGGER.info("File Directory :"+destination+"/"+name.replace(".zip", "")+"/Policy");
                File directoryPath = new File(destination+"/Policy");
                File filesList[] = directoryPath.listFiles();

                String globalPolicy = readFileFromResource("preconfig/policy.json");
                
                long policyCount = policyService.getPolicyCount(tenantId);
                long maxPolicyCount = epsProperties.getMaxLimitPolicy();

                // File sorting compares path strings, so a file named 10.json sorts before 2.json.
                Arrays.sort(filesList);
                
                for(File policyFile : filesList) {
                    
                    QHLOGGER.info("Policy Count :"+policyCount);
                    // The limit is checked before each file; for example, a limit of 50 with 48
                    // existing policies imports two files and then stops without an error.
                    if(maxPolicyCount <= policyCount)  {
                        QHLOGGER.error("Policy limit exceeded.");
                        break;
                    }
                    fileName = "";
                    QHLOGGER.info(policyFile.getName());
                    fileName = policyFile.getAbsolutePath();
                    QHLOGGER.info("File path :"+fileName);
                    InputStream policyStream =  new FileInputStream(fileName);
                    String contents = IOUtils.toString(policyStream,StandardCharsets.UTF_8);
                    JSONObject json = new JSONObject(contents);
                    // The source id is taken out of the JSON before parsing, so the new policy
                    // gets its own id, and the source id is kept as the policyIdMap key. A missing
                    // id throws and fails the stage.
                    String epsPolicyId = json.getString("id");
                    json.remove("id");
                    String uemPolicyId = parsePolicyJson(json.toString(),tenantId,userId,userName,globalPolicy,tenantDTO.getTimezoneId());
                    policyIdMap.put(epsPolicyId, uemPolicyId);
                    policyStream.close();
                    // Both counters rise only after a successful import.
                    policyCount++;
                    policyImportCount++;
                }
                QHLOGGER.info(policyIdMap);
        }
        catch(FileNotFoundException e) {
            throw new QHEPSException(EPSError.QH_ERROR_FILE_NOT_FOUND); 
        }
        catch(Exception e) {
            QHLOGGER.error("FAILED : ",e);
            throw new QHEPSException(EPSError.QH_ERROR_POLICY_MIGRATION_FAILED); 
        }
        
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    
    }
    
    
    /**
     * Runs the custom application import. It returns the success code whenever parsing returns;
     * failures come as exceptions.
     */
    public int customApplicationMigration(String tenantId, String fileData, Locale locale, int timeZoneId) throws JsonMappingException, JsonProcessingException, QHPlatformException {

        QHLOGGER.info("Entry");
        QHLOGGER.info("Custom Application Migration");
        custAppResponse = 1;
        custAppResponse = parseCustomApplicationJson(fileData, tenantId, locale, timeZoneId); 

        migrationResponse = custAppResponse;
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * Saves each custom application and records its new id by name. Each application saved on the
     * first try also gets the next application id above the current maximum; for example, a
     * maximum of 500 gives 501, then 502. A limit error skips the entry. A duplicate is renamed
     * with a counter suffix and saved once more, and any other error fails the stage.
     */
    public int parseCustomApplicationJson(String contents, String tenantId, Locale locale, int timeZoneId) throws QHPlatformException, JsonMappingException, JsonProcessingException {

        QHLOGGER.info("Entry");
        List<CustomApplicationDTO> custAppList = new ArrayList<CustomApplicationDTO>();
        ObjectMapper mapper = new ObjectMapper();
        try{
            custAppList = mapper.readValue(contents,new TypeReference<List<CustomApplicationDTO>>(){});
            // The 14-digit timestamp becomes a long so each rename in this call can take the next
            // number, which keeps suffixes distinct even within the same second.
            String timeStamp = getCurrentTimeStamp(timeZoneId);
            long timeStampLong = Long.parseLong(timeStamp);
            List<AppIdMax> maxAppId = policyService.getMaxAppId();
            int appId = 0;
            if(!ObjectUtil.isNullOrEmpty(maxAppId)) {
                appId = maxAppId.get(0).getAppid();
            }
 
            for(CustomApplicationDTO custApp : custAppList) {
                try {
                    SaveResponseDTO saveCustomApplication = customApplicationService.saveMigratedCustomApplication(custApp,tenantId,locale,timeZoneId);
                    custAppIdMap.put(custApp.getApplicationName(),saveCustomApplication.getId());
                    appIdMap.put(custApp.getApplicationName(), ++appId); 
                } catch (QHEPSException e) {
                    if(e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED)) {
                        QHLOGGER.error("Custom application max limit reached" + e.getMessage());
                        continue;
                    }
                    else if(e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD))
                    {
                        // For example, a duplicate named Editor becomes Editor_ followed by the
                        // timestamp plus 1, and a second duplicate gets the timestamp plus 2. A
                        // failure of this retry propagates to the outer catch.
                        custApp.setApplicationName(custApp.getApplicationName()+"_"+(++timeStampLong));
                        SaveResponseDTO saveCustomApplication = customApplicationService.saveMigratedCustomApplication(custApp,tenantId,locale,timeZoneId);
                        custAppIdMap.put(custApp.getApplicationName(),saveCustomApplication.getId());
                    }
                    else {
                        QHLOGGER.error("Custom Application Migration Failed : ", e);
                        throw new QHEPSException(EPSError.QH_ERROR_APPLICATION_CONTROL_MIGRATION_FAILED); 
                    }
                }
            }
        } catch(Exception e) {
            QHLOGGER.error("Custom Application Migration Failed : ", e);
            throw new QHEPSException(EPSError.QH_ERROR_APPLICATION_CONTROL_MIGRATION_FAILED);   
        }
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * Runs the device import. It returns the success code whenever parsing returns.
     */
    public int deviceControlMigration(String tenantId, String fileData, Locale locale, int timeZoneId) throws JsonMappingException, JsonProcessingException, QHPlatformException {

        QHLOGGER.info("Entry");
        QHLOGGER.info("Device Control Migration");
        deviceCtrlResponse = 1;
        deviceCtrlResponse = parseDeviceControlJson(fileData, tenantId, locale, timeZoneId); 
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * Saves each exported device through the call that matches its devAddedAs. Plain USB and USB
     * model-number devices go through the migration service, network and other devices are saved
     * as other-device info, and USB serial-number devices go through the manage-device save. An
     * already-added error renames the device with a timestamp-seeded counter suffix and retries
     * once; any other error fails the stage.
     */
    public int parseDeviceControlJson(String contents, String tenantId, Locale locale, int timeZoneId) throws QHPlatformException, JsonMappingException, JsonProcessingException {

        QHLOGGER.info("Entry");
        List<DeviceInfoDTO> deviceCtrlList = new ArrayList<DeviceInfoDTO>();
        ObjectMapper mapper = new ObjectMapper();
        try{
            deviceCtrlList = mapper.readValue(contents,new TypeReference<List<DeviceInfoDTO>>(){});
            SaveResponseDTO saveDevice = null;
            String timeStamp = getCurrentTimeStamp(timeZoneId);
            long timeStampLong = Long.parseLong(timeStamp);
            for(DeviceInfoDTO device : deviceCtrlList) {
                

                if(EnumDeviceAddedAs.valueOf(device.getDevAddedAs()) == EnumDeviceAddedAs.DEVICE_ADDED_AS_USB)
                {
                    try {
                        saveDevice = manageDeviceMigrationService.addUsbDevice(device,tenantId);
                    } catch(QHEPSException e) {
                        if(e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED)) {
                            device.setDeviceName(device.getDeviceName()+"_"+(++timeStampLong));
                            saveDevice = manageDeviceMigrationService.addUsbDevice(device,tenantId);
                        }
                        else {
                            QHLOGGER.error("Device Migration Failed : ", e);
                            throw new QHEPSException(EPSError.QH_ERROR_DEVICE_CONTROL_MIGRATION_FAILED);
                        }
                    }
                } else if(EnumDeviceAddedAs.valueOf(device.getDevAddedAs()) == EnumDeviceAddedAs.DEVICE_ADDED_AS_USB_MODEL_NUMBER)
                {
                    try {
                        saveDevice = manageDeviceMigrationService.saveDevice(device,tenantId);
                    } catch(QHEPSException e) {
                        if(e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED))
                        {
                            device.setDeviceName(device.getDeviceName()+"_"+(++timeStampLong));
                            saveDevice = manageDeviceMigrationService.saveDevice(device,tenantId);
                        }
                        else {
                            QHLOGGER.error("Device Migration Failed : ", e);
                            throw new QHEPSException(EPSError.QH_ERROR_DEVICE_CONTROL_MIGRATION_FAILED);
                        }
                    }
                } else if((EnumDeviceAddedAs.valueOf(device.getDevAddedAs()) == EnumDeviceAddedAs.DEVICE_ADDED_AS_NETWORK) || (EnumDeviceAddedAs.valueOf(device.getDevAddedAs()) == EnumDeviceAddedAs.DEVICE_ADDED_AS_OTHER))
                {
                    if(EnumDeviceAddedAs.valueOf(device.getDevAddedAs()) == EnumDeviceAddedAs.DEVICE_ADDED_AS_NETWORK)
                    {
                        QHLOGGER.info("Network device added as other device");
                        // Network devices are stored as other devices.
                        device.setDevAddedAs(EnumDeviceAddedAs.DEVICE_ADDED_AS_OTHER.getDeviceAddedAs());
                    }
                    try {
                        saveDevice = manageDeviceService.saveOtherDeviceInfo(device,tenantId);
                    } catch(QHEPSException e) {
                        if(e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED)) {
                            device.setDeviceName(device.getDeviceName()+"_"+(++timeStampLong));
                            saveDevice = manageDeviceService.saveOtherDeviceInfo(device,tenantId);
                        }
                        else {
                            QHLOGGER.error("Device Migration Failed : ", e);
                            throw new QHEPSException(EPSError.QH_ERROR_DEVICE_CONTROL_MIGRATION_FAILED);
                        }
                    }
                } else if(EnumDeviceAddedAs.DEVICE_ADDED_AS_USB_SERIAL_NUMBER ==EnumDeviceAddedAs.valueOf(device.getDevAddedAs()))
                {
                    try {
                        saveDevice = manageDeviceService.save(device,tenantId);
                    } catch(QHEPSException e) {
                        if(e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_DEVICE_IS_ALREADY_ADDED)) {
                            device.setDeviceName(device.getDeviceName()+"_"+(++timeStampLong));
                            saveDevice = manageDeviceService.save(device,tenantId);
                        }
                        else {
                            QHLOGGER.error("Device Migration Failed : ", e);
                            throw new QHEPSException(EPSError.QH_ERROR_DEVICE_CONTROL_MIGRATION_FAILED);
                        }
                    }
                }
                // The source deviceId is mapped to the new id only when the save returned one.
                if(null != saveDevice && null != saveDevice.getId()) {
                    deviceControlIdMap.put(device.getDeviceId(),saveDevice.getId());
                }
            }
        } catch(Exception e) {
            QHLOGGER.error("Device Migration Failed : ", e);
            throw new QHEPSException(EPSError.QH_ERROR_DEVICE_CONTROL_MIGRATION_FAILED);   
        }
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * Runs the DLP dictionary import. It returns the success code whenever parsing returns.
     */
    public int dlpDictionaryMigration(String tenantId, String fileData, int timeZoneId) throws JsonMappingException, JsonProcessingException, QHPlatformException {

        QHLOGGER.info("Entry");
        QHLOGGER.info("Dlp Dictionary Migration");
        dlpDictionaryResponse = 1;
        dlpDictionaryResponse = parseDlpDictionaryJson(fileData, tenantId,timeZoneId); 
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * Saves each dictionary and records its id by name. A limit error skips the entry. A
     * duplicate-UDD error renames it to name_timestamp, records the original-to-new name in
     * duplicateUDDMap and saves again, keying dlpDictIdMap by the new name. Any other error fails
     * the stage.
     */
    public int parseDlpDictionaryJson(String contents, String tenantId, int timeZoneId) throws QHPlatformException, JsonMappingException, JsonProcessingException {

        QHLOGGER.info("Entry");
        List<DlpDictionaryDTO> dlpDictList = new ArrayList<DlpDictionaryDTO>();
        ObjectMapper mapper = new ObjectMapper();
        try{
            dlpDictList = mapper.readValue(contents,new TypeReference<List<DlpDictionaryDTO>>(){});
            String timeStamp = getCurrentTimeStamp(timeZoneId);
            Long.parseLong(timeStamp);
            for(DlpDictionaryDTO dlpDict : dlpDictList) {
                try {
                    SaveResponseDTO saveDlpDictionary = dlpDictionaryService.saveDlpDictionary(dlpDict, tenantId);
                    dlpDictIdMap.put(dlpDict.getDictionaryName(),saveDlpDictionary.getId());
                }catch(QHEPSException e) {
                    if(e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED)) {
                        QHLOGGER.error("UDD max limit reached" + e.getMessage());
                        continue;
                    }
                    else if(e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_UDD)) {
                        // The suffix is a fresh timestamp taken from getCurrentTimeStamp for this
                        // rename.
                        String dictionaryName = dlpDict.getDictionaryName()+"_"+getCurrentTimeStamp(timeZoneId);
                        duplicateUDDMap.put(dlpDict.getDictionaryName(), dictionaryName);
                        dlpDict.setDictionaryName(dictionaryName);
                        SaveResponseDTO saveDlpDictionary = dlpDictionaryService.saveDlpDictionary(dlpDict, tenantId);
                        dlpDictIdMap.put(dlpDict.getDictionaryName(),saveDlpDictionary.getId());
                    }
                    else {
                        QHLOGGER.error("DLP dictinary Migration Failed : ", e);
                        throw new QHEPSException(EPSError.QH_ERROR_DLP_DICTIONARY_MIGRATION_FAILED); 
                    }                 
                }
            }
        } catch(Exception e) {
            QHLOGGER.error("DLP dictinary Migration Failed : ", e);
            throw new QHEPSException(EPSError.QH_ERROR_DLP_DICTIONARY_MIGRATION_FAILED);   
        }
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * Deletes the entities listed in the given id maps: policies, custom applications, devices and
     * DLP dictionaries. Each category has its own try, so one failing deletion does not stop the
     * next. The policy, custom application and device maps are cleared after their deletion calls
     * return.
     */
    private void performPolicyCleanup(String tenantId, String userId, String userName, Map<String,String> policyIdMap2, 
                                     Map<String,String> custAppIdMap2, Map<String,String> deviceControlIdMap2, 
                                     Map<String,String> dlpDictIdMap2,QHUserRoleDTO userRole, List<String> groupIds) {
        QHLOGGER.info("Entry");
        if(!policyIdMap2.isEmpty()) {
            try {
                if(userRole==null) {
                    QHLOGGER.error("qh user role not found");
                }
                // The first user who holds the given role supplies the owner name and the
                // super-admin id passed to deletePolicies.
                List<EPSUserDTO> userDTO = userService.getUsersByUserRoleId(userRole.getId());
                String ownerName = policySettingsService.getPolicyUserName(userDTO.get(0).getFirstName(), userDTO.get(0).getLastName());
                String superAdminUserId = userDTO.get(0).getId();
                List<String> policyIdList = new ArrayList<>(policyIdMap2.values());
                int response = policySettingsService.deletePolicies(policyIdList, tenantId, ownerName, superAdminUserId, userId, userRole.getRoleName(), groupIds, userRole.getRoleType());
                QHLOGGER.info("Policy delete response :"+response);
                policyIdMap2.clear(); 
            } catch (QHEPSException e) {
                QHLOGGER.error("Failed to delete migrated policy",e);
            } catch (QHPlatformException e) {
                QHLOGGER.error("Failed to delete migrated policy",e);
            }
            
        }
        if(!custAppIdMap2.isEmpty()) {
            try {
                List<String> customApplicationIdList = new ArrayList<>(custAppIdMap2.values());
                int response = customApplicationService.deleteCustomApplications(customApplicationIdList, tenantId);
                QHLOGGER.info("CustomApplication delete response :"+response);
                custAppIdMap2.clear(); 
            } catch (QHEPSException e) {
                QHLOGGER.error("Failed to delete migrated CustomApplication",e);
            }catch(Exception e) {
                QHLOGGER.error("Failed to delete migrated CustomApplication",e);
            }
            
        }
        if(!deviceControlIdMap2.isEmpty()) {
            try {
                List<String> deviceControlIdList = new ArrayList<>(deviceControlIdMap2.values());
                String[] deviceIdArray = new String[deviceControlIdList.size()];
                deviceIdArray = deviceControlIdList.toArray(deviceIdArray);
                QHLOGGER.info(deviceIdArray);
                int response = manageDeviceService.deleteDevices(deviceIdArray,tenantId);
                QHLOGGER.info("device delete response :"+response);
                deviceControlIdMap2.clear(); 
            } catch (QHPlatformException e) {
                QHLOGGER.error("Failed to delete migrated device",e);
            }
            
        }
        if(!dlpDictIdMap2.isEmpty()) {
            try {
                for(Map.Entry<String, String> entry : dlpDictIdMap2.entrySet()) {
                    dlpDictionaryService.deleteDlpDictionary(entry.getValue(), tenantId);
                }
                QHLOGGER.info("dlp dictionary deleted");
                custAppIdMap2.clear(); 
            } catch (QHEPSException e) {
                QHLOGGER.error("Failed to delete migrated dlp dictionary ",e);
            } catch(QHPlatformException e) {
                QHLOGGER.error("Failed to delete migrated dlp dictionary",e);
            }
            
        }
        QHLOGGER.info("Exit");
    }

    /**
     * Always removes DLP application categories with id 6. When dictionaries were migrated, each
     * dictionary reference in the policy gets its new id, either directly by name or through
     * duplicateUDDMap when the dictionary was renamed. For example, PII renamed to PII_ts is found
     * as PII to PII_ts in duplicateUDDMap, then as PII_ts in dlpDictMap. References that match
     * neither are removed.
     */
    private PolicyDTO updateDlpConfigurationId(PolicyDTO policy,Map<String, String> dlpDictMap) {
        QHLOGGER.info("Entry");
        PolicyDTO updatedPolicy = policy;
        List<UserDefinedDisctionarySettings> dictinarySettingsList = updatedPolicy.getDataLossPreventionSettings().getSettings().getDlpDictionaryList();
        ListIterator<UserDefinedDisctionarySettings> listIterator = dictinarySettingsList.listIterator();
        List<UserDefinedDisctionarySettings> schedulerDictinaryList = updatedPolicy.getScheduleSettings().getSettings().getDataAtRestScanScheduleSettings().getDataAtRestScanSettings().getUserDefinedDisctionarySettings();
        ListIterator<UserDefinedDisctionarySettings> scheduleIterator = schedulerDictinaryList.listIterator();

        List<DlpAppCategorySettings> dlpAppCatList = updatedPolicy.getDataLossPreventionSettings().getSettings().getDlpAppCatList();
        dlpAppCatList.removeIf(element -> element.getAppCategory().getCategoryId() == 6);
        updatedPolicy.getDataLossPreventionSettings().getSettings().setDlpAppCatList(dlpAppCatList);
        String dictId = "";
        // The emptiness check reads the dlpDictIdMap field while the lookups use the parameter;
        // parsePolicyJson passes that field, so both are the same map. With no migrated
        // dictionaries, both lists stay as exported.
        if(!dlpDictIdMap.isEmpty()) {
            while(listIterator.hasNext()) {
                UserDefinedDisctionarySettings disctionarySettings = listIterator.next();
                if(null != dlpDictMap.get(disctionarySettings.getDlpDictionary().getDictionaryName())) {
                    dictId = dlpDictMap.get(disctionarySettings.getDlpDictionary().getDictionaryName());
                    disctionarySettings.getDlpDictionary().setId(dictId);
                }
                else if(null != duplicateUDDMap.get(disctionarySettings.getDlpDictionary().getDictionaryName())) {
                    dictId = dlpDictMap.get(duplicateUDDMap.get(disctionarySettings.getDlpDictionary().getDictionaryName()));
                    disctionarySettings.getDlpDictionary().setId(dictId);
                }
                else{
                    listIterator.remove();
                }
            }
            // Schedule entries are matched by name in dlpDictMap only, and unmatched ones are
            // removed.
            while(scheduleIterator.hasNext()) {
                UserDefinedDisctionarySettings disctionarySettings = scheduleIterator.next();
                if(null != dlpDictMap.get(disctionarySettings.getDlpDictionary().getDictionaryName())) {
                    dictId = dlpDictMap.get(disctionarySettings.getDlpDictionary().getDictionaryName());
                    disctionarySettings.getDlpDictionary().setId(dictId);
                }
                else
                    scheduleIterator.remove();
            }
        }
        return updatedPolicy;
    }

    /**
     * Repoints each device exception to the new device id found by the exported deviceId, and
     * removes exceptions whose device was not migrated. For example, source D1 mapped to a new id
     * keeps its entry with that id, while D2, missing from the map, is dropped.
     */
    private PolicyDTO updateDeviceConfigurationId(PolicyDTO policy,Map<String, String> deviceControlIdMap) {
        QHLOGGER.info("Entry");
        PolicyDTO updatedPolicy = policy;
        List<AdcDevException> deviceSettingsList = updatedPolicy.getDeviceControlSettings().getSettings().getDeviceExceptionList();
        ListIterator<AdcDevException> listIterator = deviceSettingsList.listIterator();
        String deviceId = "";
        while(listIterator.hasNext()) {
            AdcDevException addDeviceException = listIterator.next();
            String epsId = addDeviceException.getDevice().getDeviceId();
            if(null != deviceControlIdMap.get(epsId)) {
                deviceId = deviceControlIdMap.get(epsId);
                addDeviceException.getDevice().setId(deviceId);
            }
            else{
                listIterator.remove();
            }
        }
        return updatedPolicy;
    }

    /**
     * In every category, only subcategories named exactly User Added Applications are visited. A
     * listed application found by name in custAppIdMap gets a CustomApplicationDTO holding the new
     * id, and one found in appIdMap gets its numeric application id. Applications found in neither
     * map stay as exported.
     */
    private PolicyDTO updateApplicationConfigurationId(PolicyDTO policy,Map<String, String> custAppIdMap) {
        QHLOGGER.info("Entry");
        PolicyDTO updatedPolicy = policy;
        if(null!=updatedPolicy.getApplicationControlSettings().getSettings().getApplicationList()) {
            List<AppCtrlCategoryDTO> appCtrlList = updatedPolicy.getApplicationControlSettings().getSettings().getApplicationList();
            ListIterator<AppCtrlCategoryDTO> listIterator = appCtrlList.listIterator();        
            while(listIterator.hasNext()) {
                AppCtrlCategoryDTO appCtrlDTO = listIterator.next();
                if(null!=appCtrlDTO.getSubCatList()) {
                    ListIterator<AppCtrlApplicationSubCategoryDTO> sublistIterator = appCtrlDTO.getSubCatList().listIterator(); 
                    while(sublistIterator.hasNext()) {
                        AppCtrlApplicationSubCategoryDTO subCategoryDTO = sublistIterator.next();
                        if(subCategoryDTO.getSubCatName().equals("User Added Applications") && null!=subCategoryDTO.getAppList()) {
                            ListIterator<AppCtrlApplicationsDTO> appIterator = subCategoryDTO.getAppList().listIterator();
                            List<AppCtrlApplicationsDTO> updateList = new ArrayList<AppCtrlApplicationsDTO>(); 
                            while(appIterator.hasNext()) {
                                AppCtrlApplicationsDTO appCtrl = appIterator.next();
                                if(null != custAppIdMap.get(appCtrl.getAppName())) {
                                    CustomApplicationDTO custApp = new CustomApplicationDTO();
                                    custApp.setId(custAppIdMap.get(appCtrl.getAppName()));
                                    appCtrl.setCustomApplication(custApp);
                                    updateList.add(appCtrl);
                                 }
                                if(!appIdMap.isEmpty() && null != appIdMap.get(appCtrl.getAppName())) {
                                    appCtrl.setApplicationId(appIdMap.get(appCtrl.getAppName()));
                                 }
                            }
                        }
                    }
                }
                
            }
        }
        return updatedPolicy;
    }
    
    /**
     * Looks up the offset for the time zone id, takes the current time for that offset from
     * CommonUtils.getDate, and formats it as a 14-digit yyyyMMddHHmmss string with
     * SimpleDateFormat, which formats in the JVM default zone. An empty lookup result makes get(0)
     * throw.
     */
    private String getCurrentTimeStamp(int timeZoneId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        List<TimeZoneDTO> timeZoneList = timeZoneService.getTimeZone(timeZoneId, null, null, null);
        String timeZone = timeZoneList.get(0).getOffSet();
        long currentTime = CommonUtils.getDate(timeZone);
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(currentTime);
        return timeStamp;
    }
    
    /**
     * When both the policy and the template have web security settings, copies six settings from
     * the template. It then makes sure the category status list holds category ids 64 and 1 at
     * indexes 9 and 57, inserting the template's entries there when they are absent.
     */
    private PolicyDTO updateGACandYALandWebSecCatInWebSecuritySettings(PolicyDTO policy,GlobalPolicyDTO globalPolicy) throws QHPlatformException {
        QHLOGGER.info("Entry");
        if(null != policy.getWebSecuritySettings().getSettings() && null != globalPolicy.getWebSecuritySettings().getSettings()) {
            QHLOGGER.info("Updating GAC and YAL settings in migrated policy.");
            policy.getWebSecuritySettings().getSettings().setEnableGoogleAccessController(globalPolicy.getWebSecuritySettings().getSettings().getEnableGoogleAccessController());
            policy.getWebSecuritySettings().getSettings().setRestrictYoutubeCategory(globalPolicy.getWebSecuritySettings().getSettings().getRestrictYoutubeCategory());
            policy.getWebSecuritySettings().getSettings().setEnableBrowserTerminate(globalPolicy.getWebSecuritySettings().getSettings().getEnableBrowserTerminate());
            policy.getWebSecuritySettings().getSettings().setEnableProtectExtension(globalPolicy.getWebSecuritySettings().getSettings().getEnableProtectExtension());
            policy.getWebSecuritySettings().getSettings().setAllowedEmailDomains(globalPolicy.getWebSecuritySettings().getSettings().getAllowedEmailDomains());
            policy.getWebSecuritySettings().getSettings().setYoutubeSecCategoryStatus(globalPolicy.getWebSecuritySettings().getSettings().getYoutubeSecCategoryStatus())    ;
            //added for new Block Web Categories WC1 and WC64
            QHLOGGER.info("Added WC1 and WC64 Block Web Categories in migrated policy.");
            if(policy.getWebSecuritySettings().getSettings().getWebSecCategoryStatus().get(9).getCategoryID() != 64)
            {
                WebSecCategoryStatus wc64 = globalPolicy.getWebSecuritySettings().getSettings().getWebSecCategoryStatus().get(9);
                // add(index, element) shifts the later entries, so after this insert the index-57
                // check runs on the shifted list; with 60 entries, for example, the entry that was
                // at 56 is now at 57. The list needs at least 58 entries for get(57).
                policy.getWebSecuritySettings().getSettings().getWebSecCategoryStatus().add(9, wc64);
            }
            if(policy.getWebSecuritySettings().getSettings().getWebSecCategoryStatus().get(57).getCategoryID() != 1)
            {
                WebSecCategoryStatus wc1 = globalPolicy.getWebSecuritySettings().getSettings().getWebSecCategoryStatus().get(57);
                policy.getWebSecuritySettings().getSettings().getWebSecCategoryStatus().add(57, wc1);
            }
            
            
        }
       QHLOGGER.info("Exit");
       return policy;
    }
    
    private PolicyDTO updateIdsIpsAndDeviceControlSettings(PolicyDTO policy,GlobalPolicyDTO globalPolicy) throws QHPlatformException {
        QHLOGGER.info("Entry");
        // Disconnect is set to 0 for every migrated policy.
        policy.getIdsIpsSettings().getSettings().setDisconnectSystem((byte)0);
        if(null != policy.getIdsIpsSettings().getSettings().getIdsIpsPortScanSettings() && null != policy.getIdsIpsSettings().getSettings().getIdsIpsDDoSSettings()) {
            QHLOGGER.info("Updating Ids Ips settings in migrated policy.");
            // The four port-scan and DDoS values are copied from the template only when all four
            // are 0. For example, duration 0, attack count 0, DDoS duration 10 and DDoS count 0
            // keeps the exported values.
            if( (policy.getIdsIpsSettings().getSettings().getIdsIpsPortScanSettings().getPortScanDuration() == 0) && (policy.getIdsIpsSettings().getSettings().getIdsIpsPortScanSettings().getPortScanAttackCount() == 0)
                    && (policy.getIdsIpsSettings().getSettings().getIdsIpsDDoSSettings().getdDoSDuration() == 0) && (policy.getIdsIpsSettings().getSettings().getIdsIpsDDoSSettings().getdDoSAttackCount()==0)) {
            policy.getIdsIpsSettings().getSettings().getIdsIpsPortScanSettings().setPortScanDuration(globalPolicy.getIdsIpsSettings().getSettings().getIdsIpsPortScanSettings().getPortScanDuration());
            policy.getIdsIpsSettings().getSettings().getIdsIpsPortScanSettings().setPortScanAttackCount(globalPolicy.getIdsIpsSettings().getSettings().getIdsIpsPortScanSettings().getPortScanAttackCount());
            policy.getIdsIpsSettings().getSettings().getIdsIpsDDoSSettings().setdDoSDuration(globalPolicy.getIdsIpsSettings().getSettings().getIdsIpsDDoSSettings().getdDoSDuration());
            policy.getIdsIpsSettings().getSettings().getIdsIpsDDoSSettings().setdDoSAttackCount(globalPolicy.getIdsIpsSettings().getSettings().getIdsIpsDDoSSettings().getdDoSAttackCount());
            }           
            }
        if(null != policy.getDeviceControlSettings().getSettings() && null != policy.getDeviceControlSettings().getSettings().getDeviceCategoryList())
        {   
            // When the third device category has UId 4, add the USB tethering device type to it
            if(4==((AdcDevCategory) policy.getDeviceControlSettings().getSettings().getDeviceCategoryList().get(2)).getCategoryUId()){
                    // Whenever some listed type differs from USB tethering, the loop fills
                    // adcDevType with the tethering type id and the values 0, 2 and 3. The object
                    // is then appended to the third category's list. An empty type list is left
                    // alone.
                    List<AdcDevType> devicTypeList=((AdcDevCategory) policy.getDeviceControlSettings().getSettings().getDeviceCategoryList().get(2)).getDeviceTypeList();
                    
                    if(!devicTypeList.isEmpty())
                    {
                        AdcDevType adcDevType = new AdcDevType();
                        for (AdcDevType deviceType : devicTypeList)
                        {
                            if(EnumDeviceType.DEVICE_TYPE_USB_TETHERING.getDeviceType() != deviceType.getDeviceTypeID())
                            {
                                adcDevType.setIsNotVisible((byte) 0);
                                adcDevType.setAssignedPermission((byte) 2);
                                adcDevType.setApplicablePermissions((byte) 3);
                                adcDevType.setDeviceTypeID(EnumDeviceType.DEVICE_TYPE_USB_TETHERING.getDeviceType());
                            }
                        }
                        devicTypeList=((AdcDevCategory) policy.getDeviceControlSettings().getSettings().getDeviceCategoryList().get(2)).getDeviceTypeList();
                        devicTypeList.add(adcDevType);
                        ((AdcDevCategory) policy.getDeviceControlSettings().getSettings().getDeviceCategoryList().get(2)).setDeviceTypeList(devicTypeList);
                    }
            }
        }
        QHLOGGER.info("Exit");
        return policy;
     }
    /**
     * Reads AdmNotifiSet.dat as UTF-8 and applies it. A missing file becomes
     * QH_ERROR_FILE_NOT_FOUND and any other failure ADMIN_NOTIFICATION_SETTINGS_MIGRATION_FAILED.
     */
    private int performAdminNotificationMigration(String destination,  String tenantId, String name) throws QHEPSException {
        try {
            QHLOGGER.info("Admin Notification Migration");
            QHLOGGER.info(destination+"/"+name.replace(".zip", "")+"/AdmNotifiSet.dat");
            InputStream adminNtfStream = new FileInputStream(destination+"//AdmNotifiSet.dat");
            String contents = IOUtils.toString(adminNtfStream,StandardCharsets.UTF_8);
            adminNtfStream.close();
            return (parseAdminNotificationJson(contents, tenantId));

        }
        catch(FileNotFoundException e) {
            throw new QHEPSException(EPSError.QH_ERROR_FILE_NOT_FOUND);
        }
        catch(Exception e) {
            throw new QHEPSException(EPSError.QH_ERROR_ADMIN_NOTIFICATION_SETTINGS_MIGRATION_FAILED);
        }
    }
    
    /**
     * The file holds one settings object, not a list, and unknown properties fail parsing under
     * the default ObjectMapper.
     */
    private int parseAdminNotificationJson(String notificationJson, String tenantID) throws QHPlatformException, JsonMappingException, JsonProcessingException {
        QHLOGGER.info("Entry");
        AdminEventNotificationDTO notigicationMigrationDTO = new AdminEventNotificationDTO();
        ObjectMapper mapper = new ObjectMapper();
        notigicationMigrationDTO = mapper.readValue(notificationJson,new TypeReference<AdminEventNotificationDTO>(){});
        QHLOGGER.info("Exit");
        return(insertAdminNotificationSettings(notigicationMigrationDTO, tenantID));
    }
    
    /**
     * Updates only settings that already exist. When the tenant already has settings with at least
     * one notification event, their email list and events are replaced by the migrated ones and
     * saved, and success is returned. Otherwise nothing is saved and the failed code is returned.
     */
    @Override
    public int insertAdminNotificationSettings(AdminEventNotificationDTO notigicationMigrationDTO, String tenantId) throws QHPlatformException
    {
        QHLOGGER.info("Entry");

        AdminEventNotificationDTO adminNotigicationDTOFromDB = adminNotificationService.getAdminNotificationSettings(tenantId);

        if(null != adminNotigicationDTOFromDB && !adminNotigicationDTOFromDB.getNotificationEvents().isEmpty())
        {
            adminNotigicationDTOFromDB.setEmailList(notigicationMigrationDTO.getEmailList());
            adminNotigicationDTOFromDB.setNotificationEvents(notigicationMigrationDTO.getNotificationEvents());
            adminNotificationService.saveAdminNotificationSettings(adminNotigicationDTOFromDB, tenantId);
            return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
            
        }
        return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
    }
}
