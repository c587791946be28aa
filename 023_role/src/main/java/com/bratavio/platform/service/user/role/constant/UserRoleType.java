/*
 * Maps each of seven role types to a set of privileges taken from the data.builder Privilege type,
 * not the enum of that name in this package; getPrivileges builds a new set on each call.
 */
package com.bratavio.platform.service.user.role.constant;

import com.bratavio.platform.service.user.role.data.builder.Privilege;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The enum User role type.
 */
public enum UserRoleType {

    SUPER_ADMIN,

    ADMIN,

    REPORT_ONLY,

    USER,

    HELPDESK,
    
    DART_ADMIN,
    
    DART_INCIDENT_RESPONDER;

    /**
     * Gets privilegeList.
     *
     * @return the privilegelist
     */
    public Set<Privilege> getPrivileges() {
        Set<Privilege> privileges = new LinkedHashSet<Privilege>();
        switch (this) {
        // SUPER_ADMIN falls through, so it gets the same three privileges as ADMIN.
        case SUPER_ADMIN:
        case ADMIN:
            privileges.add(Privilege.ACCESS);
            privileges.add(Privilege.MANAGE);
            privileges.add(Privilege.DELETE);
            break;
        case REPORT_ONLY:
            privileges.add(Privilege.ACCESS);
            break;
        case HELPDESK:
            privileges.add(Privilege.ACCESS);
            privileges.add(Privilege.MANAGE);
            break;
        // USER, DART_ADMIN and DART_INCIDENT_RESPONDER land here and get an empty set, not null.
        default:
            break;
        }
        return privileges;
    }
}
