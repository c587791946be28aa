/*
 * Pairs a role type with a boolean exclude flag, for use inside a custom user search.
 */
package com.bratavio.platform.service.user.im.request;

import com.bratavio.platform.service.user.role.constant.UserRoleType;

public class UserRoleSearchRequest {
    private UserRoleType userRoleType;
    /**
     * Primitive boolean, so it is false when never set, while the role type stays null.
     */
    private boolean excludeUserRole;

    public UserRoleType getUserRoleType() {
        return userRoleType;
    }

    public void setUserRoleType(UserRoleType userRoleType) {
        this.userRoleType = userRoleType;
    }

    public boolean isExcludeUserRole() {
        return excludeUserRole;
    }

    public void setExcludeUserRole(boolean excludeUserRole) {
        this.excludeUserRole = excludeUserRole;
    }
}
