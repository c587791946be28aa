/*
 * Declares operations over group id mapping records, which can be looked up by an original group
 * id string: bulk insert, reading one or all of them, and deleting them by ObjectId. Around these
 * sit the steps that feed and report on the records. They take a tenant id, an uploaded multipart
 * file with connector, URL, token, role and locale, or a CSV file path, and return counts or a
 * string map. Every method declares QHPlatformException as its failure path.
 */
package com.bratavio.epscloud.migration.group.service;

import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.migration.group.model.GroupIdMappingDTO;
import com.bratavio.epscloud.migration.group.model.GroupMigrationRequestDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.web.multipart.MultipartFile;

/**
 * The type parameter T does not reach the BaseService parent, which is fixed to GroupIdMappingDTO.
 */
public interface GroupMigrationService<T extends GroupIdMappingDTO> extends BaseService<GroupIdMappingDTO>
{
    public boolean insert(List<GroupIdMappingDTO> data) throws QHPlatformException;

    public GroupIdMappingDTO getGroupObjectId(String originalGroupId) throws QHPlatformException;

    public int createGroups(List<GroupMigrationRequestDTO> groupsDTO, String tenantId) throws QHPlatformException;

    public int unzipFile(MultipartFile compressedFile, int connectorId, String tenantId, String locDssUrl,
            String authToken, String compressedFileName, List<String> extract, QHUserRoleDTO userRole,
            Locale locale) throws QHPlatformException;

    public List<GroupIdMappingDTO> getAllRecords() throws QHPlatformException;

    public void performCleanUp(List<ObjectId> objectIds) throws QHPlatformException;

    public Map<String, String> createAndDownloadPackage(String csvFilePath, Locale locale) throws QHPlatformException;

    public int insertAdminNotificationSettings(AdminEventNotificationDTO adminEventNotificationDTO, String tenantId)
            throws QHPlatformException;
}
