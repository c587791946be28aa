/*
 * Exposes two migration endpoints under /v1/migration for the signed-in user. The import endpoint
 * forwards an uploaded archive to the group migration service, along with tenant, user, group,
 * role and locale details taken from the session, and returns the service's numeric result as
 * text. The download endpoint resolves the user's locale. It then either asks the migration
 * service to build a package or checks that a prebuilt export tool exists on local disk, and
 * returns a map whose "url" entry holds the public link.
 */
package com.bratavio.epscloud.onprem.migration.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.migration.group.model.GroupIdMappingDTO;
import com.bratavio.epscloud.migration.group.service.GroupMigrationService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@CrossOrigin
@RestController
@RequestMapping("/v1/migration")
public class MigrationOnpremController {
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(MigrationOnpremController.class);

    @Autowired
    private EpsUserService epsUserService;

    @Autowired
    private EpsProperties epsProperties;
    
    @Autowired
    GroupMigrationService<GroupIdMappingDTO> groupMigrationService;

    @RequestMapping(value = "/import", method = RequestMethod.POST)
    public String importUser(@RequestParam("file") MultipartFile file, @RequestParam(name = "id") int id)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
        String filename = file.getOriginalFilename();
        QHUserRoleDTO userRole = authDetails.getUserRole();

        // The id parameter and the original file name are passed through unchanged; a null Integer
        // from the service would throw NullPointerException at toString.
        Integer response = groupMigrationService.unzipFile(file, id, filename, authDetails.getTenantId(), authDetails.getUserId(), authDetails.getFirstName(), authDetails.getGroupIds(), userRole, authDetails.getLocale());
        return response.toString();
    }

    @RequestMapping(value = "/downloadtool/{tenantCode}/{toolType}", method = RequestMethod.GET)
    public Map<String, String> downloadTool(@PathVariable("tenantCode") String tenantCode, @PathVariable("toolType") int toolType)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        return downloadTool(epsUserService.getUserLocale(), toolType);
    }

    /**
     * The local packager directory and the public URL both end in the locale's language code, for
     * example "en", so the file checked on disk matches the URL that is returned.
     */
    private Map<String, String> downloadTool(Locale locale, int toolType) throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        Map<String, String> urlMap = new HashMap<String, String>();

        String toolPackagerPath = "/opt/Seqrite_EndPoint_Security/deployment/clientpackager/vanilla-packages/"
                + locale.getLanguage() + "/";
        String toolPath = new StringBuilder().append(epsProperties.getDownloadUrl()).append("/vanilla-packages")
                .append("/").append(locale.getLanguage()).append("/").toString();

        // Type 1 points both paths at migrationexport.zip, giving for example
        // <downloadUrl>/vanilla-packages/en/migrationexport.zip. Type 2 returns the service's map
        // directly and skips the disk check. Any other value is logged and continues with the
        // directory paths unchanged.
        switch (toolType) {
            case 1:
                toolPackagerPath = toolPackagerPath + "migrationexport.zip";
                toolPath = toolPath + "migrationexport.zip";
                break;

            case 2:
                urlMap = groupMigrationService.createAndDownloadPackage(epsUserSession.getTenantId(), locale);
                QHLOGGER.info(urlMap);
                return urlMap;

            default:
                QHLOGGER.error("Invalid toolType id for download tool");
        }
        QHLOGGER.info("toolPackagerPath :" + toolPackagerPath);
        QHLOGGER.info("toolPath :" + toolPath);

        File file = new File(toolPackagerPath);
        QHLOGGER.info("file exist - " + file.exists());
        // The URL is offered only when the matching path exists on this server; otherwise "url"
        // maps to an empty string, never null.
        if (file.exists()) {
            urlMap.put("url", toolPath);
        } else {
            urlMap.put("url", "");
        }
        return urlMap;
    }

}
