/*
 * Maps a tenant user to the user collection. Plain fields sit beside an embedded Address and
 * MSSPUser, an IMUserDTO and a DBRef to the role document. tenantIds and applicationId are marked
 * @Transient, so they travel with the object but are never written. createdTs and updatedTs are
 * filled by Spring Data auditing.
 */
package com.bratavio.platform.service.user.dto;

import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.util.Date;
import java.util.Set;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A user of a tenant, kept in the tenant's "user" collection. Email, mobile number, phone number
 * and password are stored encrypted (UserEncryptionService); imUserDTO holds the user's account
 * on the IM server.
 */
@Document(collection = "user")
public class UserDTO extends MongoDTO {

	private static final long serialVersionUID = -2418829393962853766L;

	private String firstName;

	private String lastName;

	private String email;

	private String countryCode;

	private String mobileNumber;

	private String phoneNumber;

	private String password;

	private String confirmPassword;

	private Address address;

	private MSSPUser msspUser;

	private UserType userType;

	private UserStatus status;

	private IMUserDTO imUserDTO;

	/**
	 * Stored as a reference to the role's own document (userRole.$id).
	 */
	@DBRef
	private QHUserRoleDTO userRole;

	/**
	 * A primitive boolean, so a stored document without the field reads as false.
	 */
	private boolean allowLogin;

	private boolean csmToEpsUser;

	private String domainName;

	/**
	 * Held as an int rather than a boolean; a document without it reads as 0.
	 */
	private int activeDirAuthEnabled;

	private String activeDirUserName;

	/**
	 * On-prem login lock: 1 while locked, 0 when not, with the time the lock was set.
	 */
	private int isLocked;

	/**
	 * Set together with isLocked; a null value means no lock time was recorded.
	 */
	private Date lockedTime;

	/**
	 * Tenants and application the IM account is granted for; sent to the IM server, not stored.
	 */
	@Transient
	private Set<String> tenantIds;

	@Transient
	private String applicationId;

	private String createdBy;

	/**
	 * Set by Spring Data auditing on the first save, when auditing is enabled, and kept on later
	 * saves.
	 */
	@CreatedDate
	private Date createdTs;

	/**
	 * Rewritten by auditing on every save, so it tracks the last write.
	 */
	@LastModifiedDate
	private Date updatedTs;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public MSSPUser getMsspUser() {
		return msspUser;
	}

	public void setMsspUser(MSSPUser msspUser) {
		this.msspUser = msspUser;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	public UserStatus getStatus() {
		return status;
	}

	public void setStatus(UserStatus status) {
		this.status = status;
	}

	public IMUserDTO getImUserDTO() {
		return imUserDTO;
	}

	public void setImUserDTO(IMUserDTO imUserDTO) {
		this.imUserDTO = imUserDTO;
	}

	public QHUserRoleDTO getUserRole() {
		return userRole;
	}

	public void setUserRole(QHUserRoleDTO userRole) {
		this.userRole = userRole;
	}

	public boolean isAllowLogin() {
		return allowLogin;
	}

	public void setAllowLogin(boolean allowLogin) {
		this.allowLogin = allowLogin;
	}

	public boolean isCsmToEpsUser() {
		return csmToEpsUser;
	}

	public void setCsmToEpsUser(boolean csmToEpsUser) {
		this.csmToEpsUser = csmToEpsUser;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public int getActiveDirAuthEnabled() {
		return activeDirAuthEnabled;
	}

	public void setActiveDirAuthEnabled(int activeDirAuthEnabled) {
		this.activeDirAuthEnabled = activeDirAuthEnabled;
	}

	public String getActiveDirUserName() {
		return activeDirUserName;
	}

	public void setActiveDirUserName(String activeDirUserName) {
		this.activeDirUserName = activeDirUserName;
	}

	/**
	 * Named getIsLocked, so bean tools see the property as isLocked, matching the field.
	 */
	public int getIsLocked() {
		return isLocked;
	}

	public void setIsLocked(int isLocked) {
		this.isLocked = isLocked;
	}

	public Date getLockedTime() {
		return lockedTime;
	}

	public void setLockedTime(Date lockedTime) {
		this.lockedTime = lockedTime;
	}

	public Set<String> getTenantIds() {
		return tenantIds;
	}

	public void setTenantIds(Set<String> tenantIds) {
		this.tenantIds = tenantIds;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Date createdTs) {
		this.createdTs = createdTs;
	}

	public Date getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Date updatedTs) {
		this.updatedTs = updatedTs;
	}

	@Override
	public String toString() {
		// Prints only the id, names, type, status, allowLogin and imUserDTO. Email, phone numbers,
		// passwords, address and role are left out.
		return "UserDTO [id=" + getId() + ", firstName=" + firstName + ", lastName=" + lastName + ", userType="
				+ userType + ", status=" + status + ", allowLogin=" + allowLogin + ", imUserDTO=" + imUserDTO + "]";
	}
}
