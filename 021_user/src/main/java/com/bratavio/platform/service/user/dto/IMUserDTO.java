/*
 * Holds a user's IMUserStatus, which is persisted, along with an email and a tenant list that
 * Spring Data and Java serialization both skip; the accessors only read and write these fields.
 */
package com.bratavio.platform.service.user.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.user.im.constant.IMUserStatus;
import com.bratavio.platform.service.user.im.request.Tenant;

import java.util.List;

import org.springframework.data.annotation.Transient;

/**
 * Fields left null, such as an email or tenant list that was never set, are omitted from JSON
 * output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IMUserDTO extends MongoDTO {
    private static final transient long serialVersionUID = 2493117668169841988L;
    @Transient
    private transient String email;
    private IMUserStatus status;
    /** tenants of the user */
    @Transient
    private transient List<Tenant> tenants;
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }


    public IMUserStatus getStatus() {
        return status;
    }
    public void setStatus(IMUserStatus status) {
        this.status = status;
    }
    public List<Tenant> getTenants() {
        return tenants;
    }
    public void setTenants(List<Tenant> tenants) {
        this.tenants = tenants;
    }
    @Override
    public String toString() {
        return "IMUserDTO [email=" + email + ", status=" + status + ", tenants=" + tenants + "]";
    }
    


}
