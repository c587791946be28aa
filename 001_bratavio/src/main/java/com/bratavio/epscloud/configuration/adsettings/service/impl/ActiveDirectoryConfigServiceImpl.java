/*
 * Stores and reads one Active Directory settings record per tenant through
 * ActiveDirectoryConfigDao, and tests a bind against a directory server with JNDI LDAP. Passwords
 * exist in three forms: UI form (CommonUtils.encryptUiData/decryptUiData), plain text in memory,
 * and storage form (CommonUtils.encrypt/decrypt). Each method converts at its boundary. The DAO
 * takes no tenant argument, so public methods set the tenant on the shared RequestInfoHolder
 * before calling it, and createDefaultActiveDirSettings depends on switching that tenant between
 * its read and its write. saveADUser either inserts the record or hands off to updateADUser, which
 * also builds the activity label.
 */
package com.bratavio.epscloud.configuration.adsettings.service.impl;

import com.bratavio.epscloud.configuration.adsettings.dao.ActiveDirectoryConfigDao;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirActivityLogDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDomainNameDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirUserTestDTO;
import com.bratavio.epscloud.configuration.adsettings.service.ActiveDirectoryConfigService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * This is the implementation class of ActiveDirectoryConfigService. and
 * consiting various methods to provide services such saving, updating active
 * directory information and testing Authentication of user..
 */

@Service
public class ActiveDirectoryConfigServiceImpl extends BaseServiceImpl<ActiveDirDTO>
        implements ActiveDirectoryConfigService<ActiveDirDTO> {

    /**
     * The DAO methods take no tenant argument and act on the tenant currently set in
     * RequestInfoHolder, which is why callers set it first.
     */
    @Autowired
    private ActiveDirectoryConfigDao<ActiveDirDTO> activeDirectoryConfigDao;

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ActiveDirectoryConfigServiceImpl.class);

    /**
     * The UI-form password is turned into plain text before branching, because both branches
     * encrypt from plain text and updateADUser compares plain text with the old password. An
     * existing record is updated in place; otherwise a new one is inserted with a fixed
     * settings-saved label.
     */
    @Override
    public ActiveDirActivityLogDTO saveADUser(ActiveDirDTO activeDirUserDto) throws QHPlatformException {
        ActiveDirActivityLogDTO activityLog = new ActiveDirActivityLogDTO();
        ActiveDirDTO adUser = null;
        QHLOGGER.info("Entry");
        adUser = activeDirectoryConfigDao.getActiveDirSettings();

        String decryptedPassword = CommonUtils.decryptUiData(activeDirUserDto.getPassword());
        activeDirUserDto.setPassword(decryptedPassword);

        if (adUser != null) {
            activityLog = updateADUser(activeDirUserDto);
        } else {

            // Insert path: the storage-form value replaces the password on the caller's own DTO,
            // so the caller sees the encrypted value after the call.
            String encryptPasswrd = CommonUtils.encrypt(activeDirUserDto.getPassword());
            activeDirUserDto.setPassword(encryptPasswrd);

            activeDirectoryConfigDao.saveADUser(activeDirUserDto, "activedirectoryUsers");

            // Id and creation time are read from the DTO after the DAO call, so they hold whatever
            // the DAO set on it.
            activityLog.setCreatedTs(activeDirUserDto.getCreatedTs());
            activityLog.setId(activeDirUserDto.getId());
            activityLog.setActivityLogLabel("lbl-configuration-activedirectory-setting-saved");
        }
        QHLOGGER.info("Exit");
        return activityLog;
    }

    /**
     * This method updates active directory data base upon activity log
     * information like changed username,password and disabling Ad config from
     * enable Ad config.
     * 
     * @param activeDirUserDto
     * @return ActiveDirActivityLogDTO
     * @throws QHPlatformException 
     */
    private ActiveDirActivityLogDTO updateADUser(ActiveDirDTO activeDirUserDto) throws QHPlatformException {

        ActiveDirActivityLogDTO activity;
        // The old record must be read before updateADConfig runs. Its user name, domain and stored
        // password are what the new values are compared against when the label is built.
        ActiveDirDTO adUser = activeDirectoryConfigDao.getActiveDirSettings();
        String encryptPasswrd = CommonUtils.encrypt(activeDirUserDto.getPassword());

        // Using In-built Update For atomic Operation.
        Update update = new Update();
        // Only these five fields are set, and any other stored field keeps its value. updatedTs
        // gets the server time on every call, even when nothing changed.
        update.set("userName", activeDirUserDto.getUserName());
        update.set("domainName", activeDirUserDto.getDomainName());
        update.set("password", encryptPasswrd);
        update.set("enableADConfig", activeDirUserDto.getEnableADConfig());
        update.set("updatedTs", new Date());

        activeDirectoryConfigDao.updateADConfig(update);

        // The old storage-form password is decrypted so activityLogs can compare it with the new
        // plain-text password.
        String plainPasswrd = CommonUtils.decrypt(adUser.getPassword());

        String activityLog = activityLogs(activeDirUserDto, adUser, plainPasswrd);
        activity = new ActiveDirActivityLogDTO();
        // The returned log entry carries the original record's id and creation time, not the time
        // of this update.
        activity.setCreatedTs(adUser.getCreatedTs());
        activity.setId(adUser.getId());
        activity.setActivityLogLabel(activityLog);
        return activity;
    }

    /**
     * This method prepares the message of ad activity like change of username
     * or password like that.
     * 
     * @param activeDirUserDto
     * @param adActivityLog
     * @param plainPasswrd
     * @return String newLabel
     * @throws QHPlatformException 
     */
    private String activityLogs(ActiveDirDTO activeDirUserDto, ActiveDirDTO adActivityLog, String plainPasswrd) throws QHPlatformException {
        String lbl_ad_setting = "lbl_ad_setting";
        String label = "";
        String newLabel = "";
        // Disabling takes precedence: when enableADConfig is 0 the result is the disable label and
        // no fields are compared.
        if (activeDirUserDto.getEnableADConfig() == 0) {
            newLabel = "lbl-ad-setting-disable";
        } else {
            label = lbl_ad_setting;

            // Suffixes are appended in the fixed order username, password, domainname, one for
            // each field that differs from the old record. For example, changing only the password
            // gives lbl_ad_setting_password.
            if (!activeDirUserDto.getUserName().equals(adActivityLog.getUserName())) {
                label = label + "_username";
            }
            if (!activeDirUserDto.getPassword().equals(plainPasswrd)) {
                label = label + "_password";
            }
            if (!activeDirUserDto.getDomainName().equals(adActivityLog.getDomainName())) {
                label = label + "_domainname";

                // When all three fields changed, the suffixes are dropped and the base label is
                // used. A full change and no change therefore both end as lbl-ad-setting.
                if ((label).equals("lbl_ad_setting_username_password_domainname")) {
                    label = lbl_ad_setting;
                }
            }
            // Underscores become hyphens, so lbl_ad_setting_username_password becomes
            // lbl-ad-setting-username-password.
            newLabel = label.replace("_", "-");
        }
        return newLabel;
    }

    /**
     * This method is used to fetch active directory information form database
     * for Edit view.
     * 
     * @param tenantId
     * @return ActiveDirDTO activeDirDTO
     * @throws QHPlatformException 
     */
    @Override
    public ActiveDirDTO getADUser(String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        // The DAO call takes no tenant, so the tenant is set on the shared RequestInfoHolder
        // first; this method does not reset it afterwards.
        RequestInfoHolder.setTenantId(tenantId);
        ActiveDirDTO user = new ActiveDirDTO();
        user = activeDirectoryConfigDao.getActiveDirSettings();
        // A missing record is an error here, whereas saveADUser treats a missing record as the
        // insert case.
        if (user == null) {
            QHLOGGER.error("No record found for Active Directory in DB");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        // An empty stored password is returned as it is. Otherwise the storage form is turned back
        // into plain text and then into UI form, so the edit view receives only the UI form.
        if (!(user.getPassword().isEmpty())) {
            String plainPasswrd = CommonUtils.decrypt(user.getPassword());
            String base64Encrypt = CommonUtils.encryptUiData(plainPasswrd);
            user.setPassword(base64Encrypt);
        }
        return user;
    }

    /**
     * This method is created to to get active directory user domain. In default
     * view as there is only one record of active directory so it fetch one
     * record and sends top user view.
     * 
     * @param tenantId
     * @return listDto
     */
    @Override
    public List<ActiveDirDomainNameDTO> getAllADDomainList(String tenantId) {
        QHLOGGER.info("Entry");
        // The tenant is selected before the DAO call, and the DAO's list is what gets returned.
        RequestInfoHolder.setTenantId(tenantId);
        List<ActiveDirDomainNameDTO> listDto = new ArrayList<ActiveDirDomainNameDTO>();
        listDto = activeDirectoryConfigDao.getAllADDomainList();
        QHLOGGER.info("Exit");
        return listDto;
    }

    /**
     * Saves the given active directory settings for the tenant.
     * 
     * @param tenantId
     * @param activeDirDTO
     * @return SaveResponseDTO
     * @throws QHPlatformException 
     */
    @Override
    public SaveResponseDTO saveGlobalADSettings(String tenantId, ActiveDirDTO activeDirDTO) throws QHPlatformException {
        QHLOGGER.info("Entry");
        // The tenant is selected before the null check, so it stays set even when the request is
        // rejected.
        RequestInfoHolder.setTenantId(tenantId);
        if (null == activeDirDTO) {
            QHLOGGER.error("Active directory is empty ");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
        }
        // An empty password is saved empty; a non-empty one is encrypted into storage form exactly
        // as received.
        if (!(activeDirDTO.getPassword().isEmpty())) {
            String encryptPasswrd = CommonUtils.encrypt(activeDirDTO.getPassword());
            activeDirDTO.setPassword(encryptPasswrd);
        }
        QHLOGGER.info("Exit");
        // The record is persisted through the inherited save, and that call's response goes back
        // to the caller.
        return save(activeDirDTO);
    }

    /**
     * Copies the global active directory settings into the given tenant.
     */
    @Override
    public void createDefaultActiveDirSettings(String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        // Order matters here. The helper switches the shared tenant to global and reads from it,
        // then the tenant is switched to the target so the save lands in the new tenant. The null
        // check comes after that switch, so a failure still leaves the target tenant selected.
        ActiveDirDTO activeDirDTO = getActiveDirectorySettings("global");
        RequestInfoHolder.setTenantId(tenantId);
        if (null == activeDirDTO) {
            QHLOGGER.error("No record found for Active Directory in Global DB");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        // The global DTO object is written exactly as it was read, with its password still in
        // storage form.
        activeDirectoryConfigDao.saveADUser(activeDirDTO, "activedirectoryUsers");
        QHLOGGER.info("Exit");

    }
    
    /**
     * Leaves RequestInfoHolder set to the given tenant after returning, so the caller must select
     * its own tenant again before further DAO calls.
     */
    private ActiveDirDTO getActiveDirectorySettings(String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Exit");
        return activeDirectoryConfigDao.getActiveDirSettings();
    }

    /**
     * A method is used to test connectivity to AD.
     */
    @Override
    public boolean activeDirUserAuthTest(ActiveDirUserTestDTO activeDirUserAuthTestDto) {

        String userDomainName;
        // result stays false unless both the bind and the search finish; every failure path ends
        // in the catch, which returns it.
        boolean result = false;
        SearchControls controls = null;
        try {
            controls = new SearchControls();
            String adDomain=null;
            // Create the initial directory context.
            Hashtable<String, String> env = new Hashtable<>();
            // A stored record with a domain name must exist, or the exception below is thrown and
            // caught, giving false. The stored domain is only checked for presence; the bind uses
            // the domain from the request.
            if(activeDirectoryConfigDao.getActiveDirSettings()!=null) {
                 adDomain = activeDirectoryConfigDao.getActiveDirSettings().getDomainName();
            }
            if (adDomain == null) {
                QHLOGGER.error("No record found for Active Directory in DB");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            String domainName = "ldap://" + activeDirUserAuthTestDto.getDomainName();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            env.put(Context.PROVIDER_URL, domainName);
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            userDomainName= "";
            
            String userName= activeDirUserAuthTestDto.getUserName();
            if(userName.endsWith(activeDirUserAuthTestDto.getDomainName())) {
                String domain = "@"+activeDirUserAuthTestDto.getDomainName().toString();
                userDomainName=userName.replace(domain, "");
                userName=userDomainName;
            }
             
            userName=userName+"@"+activeDirUserAuthTestDto.getDomainName();
            env.put(Context.REFERRAL, "follow");
            env.put(Context.SECURITY_PRINCIPAL, userName);
            // Both JNDI LDAP timeouts are in milliseconds, so connecting and reading each give up
            // after 10 seconds.
            env.put("com.sun.jndi.ldap.read.timeout", "10000");
            env.put("com.sun.jndi.ldap.connect.timeout", "10000");

            // decrypting the password from base64 
            env.put(Context.SECURITY_CREDENTIALS, CommonUtils.decryptUiData(activeDirUserAuthTestDto.getPassword()));
            env.put(Context.SECURITY_CREDENTIALS, CommonUtils.decryptUiData(activeDirUserAuthTestDto.getPassword()));
            // Creating the InitialDirContext performs the simple bind, so wrong credentials or an
            // unreachable server throw here.
            DirContext ctx = new InitialDirContext(env);
            String searchFilter = "(distinguishedName=DC=" + activeDirUserAuthTestDto.getDomainName().replace(".", ",DC=") + ")";
            String dcInfo =  domainName +"/DC=" + activeDirUserAuthTestDto.getDomainName().replace(".", ",DC=");
            ctx.search(dcInfo, searchFilter, controls);
            // Reaching this line means the bind and the search both succeeded, so result becomes
            // true.
            result = (ctx != null ? true : false);
            if (ctx != null) {
                ctx.close();
            }
        } catch (Exception e) {
            // Any exception, including the missing-settings error thrown above, ends as false.
            return result;
        }
        return result;
    }
}
