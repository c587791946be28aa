/*
 * Mutable holder of user search criteria: role names, user ids to leave out, nested status and
 * role filters, and free text with the columns it targets. It has no logic of its own. Every field
 * starts null, and callers read and set each one through plain accessors.
 */
package com.bratavio.platform.service.user.im.request;

import java.util.List;

public class UserCustomSearchRequest {
    private List<String> msspUserRoles;
    /**
     * Held in a List rather than a Set, so ids keep their order and may repeat.
     */
    private List<String> excludeUserIds;
    private UserStatusSearchRequest userStatusSearchRequest;
    /**
     * Nested role filter carrying a role type and a boolean exclude flag.
     */
    private UserRoleSearchRequest userRoleSearchRequest;
    private String searchText;
    /**
     * Column names listed alongside searchText; nothing here checks that either one is set when
     * the other is.
     */
    private List<String> searchOnColumns;

    public List<String> getMsspUserRoles() {
        return msspUserRoles;
    }

    public void setMsspUserRoles(List<String> msspUserRoles) {
        this.msspUserRoles = msspUserRoles;
    }

    public List<String> getExcludeUserIds() {
        return excludeUserIds;
    }

    public void setExcludeUserIds(List<String> excludeUserIds) {
        this.excludeUserIds = excludeUserIds;
    }

    public UserStatusSearchRequest getUserStatusSearchRequest() {
        return userStatusSearchRequest;
    }

    public void setUserStatusSearchRequest(UserStatusSearchRequest userStatusSearchRequest) {
        this.userStatusSearchRequest = userStatusSearchRequest;
    }

    public UserRoleSearchRequest getUserRoleSearchRequest() {
        return userRoleSearchRequest;
    }

    public void setUserRoleSearchRequest(UserRoleSearchRequest userRoleSearchRequest) {
        this.userRoleSearchRequest = userRoleSearchRequest;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public List<String> getSearchOnColumns() {
        return searchOnColumns;
    }

    public void setSearchOnColumns(List<String> searchOnColumns) {
        this.searchOnColumns = searchOnColumns;
    }
}
