/*
 * Seeds MongoDB with default role data for two product lines, UEM and MSSP, by dropping and
 * rebuilding the privilege, role-type and role collections and then returning the stored roles.
 * Both public entry points follow the same order: privileges are written first, because every
 * later role-type and role build looks each privilege up again by its name. The privilege
 * collection is shared, so calling either entry point wipes and refills the privileges the other
 * one wrote. The builder methods only assemble DTOs from enum constants and privilege lookups; the
 * public methods do the dropping and inserting.
 */
package com.bratavio.platform.service.user.role.data.builder;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.MongoCollection;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.constant.MSSPModule;
import com.bratavio.platform.service.user.role.constant.UEMModule;
import com.bratavio.platform.service.user.role.constant.UserRoleType;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleDTO;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleTypeDTO;
import com.bratavio.platform.service.user.role.dto.PrivilegeDTO;
import com.bratavio.platform.service.user.role.dto.PrivilegeMSSPModuleDTO;
import com.bratavio.platform.service.user.role.dto.PrivilegeUEMModuleDTO;
import com.bratavio.platform.service.user.role.dto.UserRoleDTO;
import com.bratavio.platform.service.user.role.dto.UserRoleTypeDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

/**
 * Spring-managed bean; its only state is the injected template, a default-configured mapper and
 * the logger, so repeated calls share no data except what is in the database.
 */
@Component
public class UserRoleDataService {

    /**
     * Field-injected by Spring, so it is null if the class is constructed by hand outside the
     * container.
     */
    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * Default Jackson configuration; used only to turn each UEM role type's privilege list into a
     * JSON string.
     */
    private ObjectMapper objectMapper = new ObjectMapper();

    public static final QHLogger LOGGER = QHLoggerFactory.getLogger(UserRoleDataService.class);

    /**
     * Rebuilds the UEM privilege, role-type and role collections from scratch and returns every
     * stored UEM role. All earlier contents of those three collections are lost on each call.
     */
    public List<UserRoleDTO> createDefaultDataForUEM() {
        LOGGER.info("In createDefaultDataForUEM");
        try {
            // Entry in privilege collection

            LOGGER.info("Inserting privileges in database");
            // Dropping first lets createCollection start from a fresh, empty collection on every
            // run instead of adding duplicates to an old one.
            mongoTemplate.dropCollection(PrivilegeDTO.class);
            MongoCollection<Document> privilegeCollection = mongoTemplate.createCollection(PrivilegeDTO.class);
            List<Document> dbObjectsList = new ArrayList<Document>();
            Document dbObject = null;
            // One document per Privilege constant holding only its name; MongoDB assigns the _id
            // on insert.
            for (Privilege privilege : Privilege.values()) {
                dbObject = new Document();
                dbObject.put("privilegeName", privilege.name());
                dbObjectsList.add(dbObject);
            }
            // Must finish before the role-type loop, which reads these documents back by name.
            privilegeCollection.insertMany(dbObjectsList);

            // Entry in UserRoleType collection

            LOGGER.info("Inserting userRoleType in database");
            mongoTemplate.dropCollection(UserRoleTypeDTO.class);
            MongoCollection<Document> userRoleTypeCollection = mongoTemplate.createCollection(UserRoleTypeDTO.class);
            dbObjectsList = new ArrayList<Document>();
            // Each role-type document gets its name plus the privileges granted by
            // UserRoleType.getPrivileges().
            for (UserRoleType userRoleType : UserRoleType.values()) {
                dbObject = new Document();
                dbObject.put("userRoleTypeName", userRoleType.name());
                List<PrivilegeDTO> privileges = new ArrayList<PrivilegeDTO>();
                for (Privilege privilege : userRoleType.getPrivileges()) {
                    // Reloads the stored privilege so the serialised entry carries the database
                    // fields, not just the enum name; if no document matches, findOne yields null
                    // and a null entry goes into the list.
                    privileges.add(mongoTemplate.findOne(getFindQuery("privilegeName", privilege.name()), PrivilegeDTO.class));
                }
                // The privileges are kept as one JSON string in the field, not as embedded
                // documents, so readers must parse the string; this call is the source of the
                // JsonProcessingException caught below.
                dbObject.put("privileges", objectMapper.writeValueAsString(privileges));
                dbObjectsList.add(dbObject);
            }
            userRoleTypeCollection.insertMany(dbObjectsList);

            // Entry in userRole collection

            LOGGER.info("Inserting default user roles in database");
            mongoTemplate.dropCollection(UserRoleDTO.class);
            // One role per UserRoleType constant, inserted one by one through the template so the
            // DTO mapping applies.
            for (UserRoleType userRoleType : UserRoleType.values()) {
                mongoTemplate.insert(buildUserRoleObject(userRoleType));
            }

        } catch (JsonProcessingException e) {
            // Only a JSON failure is caught; it stops the seeding at that point, and the method
            // still returns whatever roles were already stored. Other exceptions propagate to the
            // caller.
            LOGGER.error("Json processing exeption: " + e);
        }
        // Reads back from the database rather than returning the built DTOs, so the result
        // includes any roles already in the collection if the drop did not run.
        return mongoTemplate.findAll(UserRoleDTO.class);
    }

    /**
     * Builds an $in criterion, so with one value it behaves like an equality match; with no values
     * it matches nothing and findOne returns null.
     */
    private Query getFindQuery(String findNode, Object... findTexts) {
        Query query = new Query(Criteria.where(findNode).in(findTexts));
        return query;
    }

    /**
     * Builds an unsaved UEM role for one type; the name is the lower-cased constant, for example
     * SUPER_ADMIN becomes "super_admin".
     */
    private UserRoleDTO buildUserRoleObject(UserRoleType userRoleType) {
        UserRoleDTO userRoleDTO = new UserRoleDTO();
        userRoleDTO.setUserRoleName(userRoleType.name().toLowerCase());
        userRoleDTO.setUserRoleType(userRoleType);
        Set<PrivilegeUEMModuleDTO> privileges = new LinkedHashSet<PrivilegeUEMModuleDTO>();
        PrivilegeUEMModuleDTO privilegeUEMModuleDTO = null;
        // SUPER_ADMIN falls through to ADMIN, so both get identical grants; types without a case,
        // handled by default, get an empty privilege set.
        switch (userRoleType) {
        case SUPER_ADMIN:
        case ADMIN:
            // ACCESS and MANAGE below cover every UEMModule constant, so a constant added to the
            // enum is granted automatically.
            privilegeUEMModuleDTO = new PrivilegeUEMModuleDTO();
            privilegeUEMModuleDTO.setPrivilege(mongoTemplate.findOne(getFindQuery("privilegeName", Privilege.ACCESS.name()), PrivilegeDTO.class));
            privilegeUEMModuleDTO.setUemModules(new LinkedHashSet<UEMModule>(Arrays.asList(UEMModule.values())));
            privileges.add(privilegeUEMModuleDTO);

            privilegeUEMModuleDTO = new PrivilegeUEMModuleDTO();
            privilegeUEMModuleDTO.setPrivilege(mongoTemplate.findOne(getFindQuery("privilegeName", Privilege.MANAGE.name()), PrivilegeDTO.class));
            privilegeUEMModuleDTO.setUemModules(new LinkedHashSet<UEMModule>(Arrays.asList(UEMModule.values())));
            privileges.add(privilegeUEMModuleDTO);

            // DELETE is limited to an explicit list of fourteen modules, so a new UEMModule
            // constant is not deletable until it is added here.
            privilegeUEMModuleDTO = new PrivilegeUEMModuleDTO();
            privilegeUEMModuleDTO.setPrivilege(mongoTemplate.findOne(getFindQuery("privilegeName", Privilege.DELETE.name()), PrivilegeDTO.class));
            privilegeUEMModuleDTO.setUemModules(new LinkedHashSet<UEMModule>(Arrays.asList(UEMModule.DASHBOARD, UEMModule.COMPUTER_STATUS,
                    UEMModule.COMPUTER_DEPLOYMENT, UEMModule.COMPUTER_POLICIES_CONFIGURATIONS, UEMModule.MOBILE_STATUS,
                    UEMModule.MOBILE_POLICIES_CONFIGURATIONS, UEMModule.MANAGE_USER, UEMModule.MANAGE_GROUP, UEMModule.ADMIN, UEMModule.REPORTS,
                    UEMModule.ACCOUNTS, UEMModule.NOTIFICATION, UEMModule.ALERT, UEMModule.NEWS)));
            privileges.add(privilegeUEMModuleDTO);
            break;
        // A report-only role receives ACCESS on the same fourteen modules and neither MANAGE nor
        // DELETE.
        case REPORT_ONLY:
            privilegeUEMModuleDTO = new PrivilegeUEMModuleDTO();
            privilegeUEMModuleDTO.setPrivilege(mongoTemplate.findOne(getFindQuery("privilegeName", Privilege.ACCESS.name()), PrivilegeDTO.class));
            privilegeUEMModuleDTO.setUemModules(new LinkedHashSet<UEMModule>(Arrays.asList(UEMModule.DASHBOARD, UEMModule.COMPUTER_STATUS,
                    UEMModule.COMPUTER_DEPLOYMENT, UEMModule.COMPUTER_POLICIES_CONFIGURATIONS, UEMModule.MOBILE_STATUS,
                    UEMModule.MOBILE_POLICIES_CONFIGURATIONS, UEMModule.MANAGE_USER, UEMModule.MANAGE_GROUP, UEMModule.ADMIN, UEMModule.REPORTS,
                    UEMModule.ACCOUNTS, UEMModule.NOTIFICATION, UEMModule.ALERT, UEMModule.NEWS)));
            privileges.add(privilegeUEMModuleDTO);
            break;
        default:
            break;
        }
        userRoleDTO.setPrivileges(privileges);
        return userRoleDTO;
    }

    /**
     * Builds an unsaved MSSP role whose privileges follow a fixed pattern: one ACCESS, one MANAGE
     * and one DELETE entry, each with its own module list, usually narrowing from ACCESS to
     * DELETE.
     */
    private MSSPUserRoleDTO buildMSSPUserRoleObject(MSSPUserRoleType userRoleType) throws JsonProcessingException {
        MSSPUserRoleDTO msspUserRoleDTO = new MSSPUserRoleDTO();
        msspUserRoleDTO.setUserRoleName(userRoleType.name().toLowerCase());
        msspUserRoleDTO.setUserRoleType(userRoleType);
        Set<PrivilegeMSSPModuleDTO> privileges = new LinkedHashSet<PrivilegeMSSPModuleDTO>();
        // The set is attached before it is filled; the adds in the switch reach the role only if
        // the setter keeps this same set instance.
        msspUserRoleDTO.setPrivileges(privileges);
        switch (userRoleType) {
        // MSP gets ACCESS on eight modules, MANAGE on seven (all but UTILITY_NAV) and DELETE on
        // four.
        case MSP:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES, MSSPModule.MANAGE_PARTNERS,
                            MSSPModule.POLICIES, MSSPModule.REPORTS, MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT, MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD,
                            MSSPModule.SITES,MSSPModule.MANAGE_PARTNERS, 
                            MSSPModule.POLICIES, MSSPModule.REPORTS,MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD,
                            MSSPModule.POLICIES, MSSPModule.REPORTS,MSSPModule.MANAGE_USERS));
            break;

        // RESELLER mirrors MSP minus POLICIES: seven ACCESS modules, six MANAGE, three DELETE.
        case RESELLER:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES, MSSPModule.MANAGE_PARTNERS, 
                            MSSPModule.REPORTS, MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT, MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES,MSSPModule.MANAGE_PARTNERS,
                            MSSPModule.REPORTS,MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD,
                            MSSPModule.REPORTS,MSSPModule.MANAGE_USERS));
            break;

        // SA drops both SITES and POLICIES compared with MSP, leaving six ACCESS modules.
        case SA:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD,
                            MSSPModule.MANAGE_PARTNERS,
                            MSSPModule.REPORTS, MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT, MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD,
                            MSSPModule.MANAGE_PARTNERS,
                            MSSPModule.REPORTS,MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD,
                            MSSPModule.REPORTS,MSSPModule.MANAGE_USERS));
            break;

        // MSP_ADMIN has exactly the same grants as MSP.
        case MSP_ADMIN:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES, MSSPModule.MANAGE_PARTNERS,
                            MSSPModule.POLICIES, MSSPModule.REPORTS, MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT, MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES,MSSPModule.MANAGE_PARTNERS, 
                            MSSPModule.POLICIES, MSSPModule.REPORTS,MSSPModule.MANAGE_USERS,
                            MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD, 
                            MSSPModule.POLICIES, MSSPModule.REPORTS,MSSPModule.MANAGE_USERS));
            break;
            
        // Report-viewer roles keep the full ACCESS list of their parent role but may only MANAGE
        // DASHBOARD and ACCOUNT and only DELETE DASHBOARD.
        case MSP_REPORT_VIEWER:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES, MSSPModule.MANAGE_PARTNERS, 
                            MSSPModule.POLICIES, MSSPModule.REPORTS, MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT, MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD, MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD));
            break;

        // RESELLER_ADMIN has exactly the same grants as RESELLER.
        case RESELLER_ADMIN:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES, MSSPModule.MANAGE_PARTNERS, 
                            MSSPModule.REPORTS, MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT, MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES,MSSPModule.MANAGE_PARTNERS, 
                            MSSPModule.REPORTS,MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD,
                            MSSPModule.REPORTS,MSSPModule.MANAGE_USERS));
            break;
            
        case RESELLER_REPORT_VIEWER:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES, MSSPModule.MANAGE_PARTNERS,
                            MSSPModule.REPORTS, MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT, MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD, 
                            MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD));
            break;
            
        // Same narrowed pattern as the other viewers, based on SA's six ACCESS modules.
        case SA_REPORT_VIEWER:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD,
                            MSSPModule.MANAGE_PARTNERS, MSSPModule.REPORTS,
                            MSSPModule.MANAGE_USERS, MSSPModule.ACCOUNT, MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD, MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD));
            break;

        // SSA has the same grants as SA.
        case SSA:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD, 
                            MSSPModule.MANAGE_PARTNERS, MSSPModule.REPORTS, 
                            MSSPModule.MANAGE_USERS, MSSPModule.ACCOUNT, 
                            MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD, 
                            MSSPModule.MANAGE_PARTNERS, 
                            MSSPModule.REPORTS,MSSPModule.MANAGE_USERS, 
                            MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD,
                            MSSPModule.REPORTS,MSSPModule.MANAGE_USERS));
            break;
            
        // SSE is the only listed role without MANAGE_USERS; it keeps SITES, which SA and SSA lack.
        case SSE:
            privileges.add(buildMSSPPrivilege(Privilege.ACCESS, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES, MSSPModule.MANAGE_PARTNERS, 
                            MSSPModule.REPORTS, MSSPModule.ACCOUNT, MSSPModule.UTILITY_NAV));
            privileges.add(buildMSSPPrivilege(Privilege.MANAGE, MSSPModule.DASHBOARD, 
                            MSSPModule.SITES,MSSPModule.MANAGE_PARTNERS, 
                            MSSPModule.REPORTS,MSSPModule.ACCOUNT));
            privileges.add(buildMSSPPrivilege(Privilege.DELETE, MSSPModule.DASHBOARD,
                            MSSPModule.REPORTS));
            break;
        // Any MSSPUserRoleType without a case here is stored with an empty privilege set.
        default:
            break;
        }
        return msspUserRoleDTO;
    }

    /**
     * Each call queries the database once for the privilege document, so a role costs three
     * lookups; the varargs keep their given order in the LinkedHashSet, duplicates collapse, and
     * an empty argument list gives an empty module set.
     */
    private PrivilegeMSSPModuleDTO buildMSSPPrivilege(Privilege privilege, MSSPModule... msspModules) {
        PrivilegeMSSPModuleDTO privilegeMSSPModuleDTO = new PrivilegeMSSPModuleDTO();
        privilegeMSSPModuleDTO.setPrivilege(
        mongoTemplate.findOne(getFindQuery("privilegeName", privilege.name()), PrivilegeDTO.class));
        privilegeMSSPModuleDTO.setMsspModules(new LinkedHashSet<MSSPModule>(Arrays.asList(msspModules)));
        return privilegeMSSPModuleDTO;
    }

    /**
     * Rebuilds the MSSP privilege, role-type and role collections and returns every stored MSSP
     * role; it also replaces the privileges used by UEM data.
     */
    public List<MSSPUserRoleDTO> createDefaultDataForMSSP() {

        LOGGER.info("In createDefaultDataForMSSP");
        try {
            // Entry in privilege collection

            LOGGER.info("Inserting privileges in database");
            // Same privilege reset as in the UEM method; it must come first because
            // buildMSSPPrivilege reads these documents back by name.
            mongoTemplate.dropCollection(PrivilegeDTO.class);
            MongoCollection<Document> privilegeCollection = mongoTemplate.createCollection(PrivilegeDTO.class);
            List<Document> dbObjectsList = new ArrayList<Document>();
            Document dbObject = null;
            for (Privilege privilege : Privilege.values()) {
                dbObject = new Document();
                dbObject.put("privilegeName", privilege.name());
                dbObjectsList.add(dbObject);
            }
            privilegeCollection.insertMany(dbObjectsList);

            // Entry in MSSPUserRoleType collection

            LOGGER.info("Inserting MSSPUserRoleType in database");
            mongoTemplate.dropCollection(MSSPUserRoleTypeDTO.class);
            MongoCollection<Document> userRoleTypeCollection =
            mongoTemplate.createCollection(MSSPUserRoleTypeDTO.class);
            dbObjectsList = new ArrayList<Document>();
            // Unlike UEM role types, MSSP role-type documents store only the name, with no
            // privilege list.
            for (MSSPUserRoleType userRoleType : MSSPUserRoleType.values()) {
                dbObject = new Document();
                dbObject.put("userRoleTypeName", userRoleType.name());
                dbObjectsList.add(dbObject);
            }
            userRoleTypeCollection.insertMany(dbObjectsList);

            // Entry in userRole collection

            LOGGER.info("Inserting default user roles in database");
            mongoTemplate.dropCollection(MSSPUserRoleDTO.class);
            for (MSSPUserRoleType userRoleType : MSSPUserRoleType.values()) {
                // Role types are processed in enum declaration order, so stored roles follow that
                // order on insert.
                mongoTemplate.insert(buildMSSPUserRoleObject(userRoleType));
            }

        } catch (JsonProcessingException e) {
            // Logged with the exception as a separate argument, unlike the UEM method, which
            // concatenates it into the message.
            LOGGER.error("Json processing exeption", e);
        }
        // Reads back every MSSP role in the collection, including any inserted before a caught
        // failure.
        return mongoTemplate.findAll(MSSPUserRoleDTO.class);
    }

}
