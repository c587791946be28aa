/*
 * Adapts the on-prem user record to Spring Security's UserDetails, carrying the decrypted login
 * fields as plain getters and setters with no checks of their own.
 */
package com.bratavio.platform.epsonprem.httpsession.bean;

import com.bratavio.platform.service.user.constant.UserStatus;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * The on-prem user as the login checks see it: decrypted email and password, status, AD fields
 * and lock state. Lock and status are judged by the authentication provider, not by the
 * UserDetails flags.
 */
public class QHUserDetailOnprem implements UserDetails {

	/**
	 * UserDetails is Serializable, so the fixed id keeps serialized copies readable after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 6502841769138207745L;

	private String username;
	private String password;
	private UserStatus status;
	private String domainName;
	/**
	 * activeDirAuthEnabled is an int flag, not a boolean.
	 */
	private int activeDirAuthEnabled;
	private String adUserName;
	/**
	 * In the records FormLoginTest builds, isLocked is 1 when locked and 0 when not, and
	 * lockedTime is when the lock began; a lock older than the locked duration is reset to 0 at
	 * the next login.
	 */
	private int isLocked;
	private Date lockedTime;

	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		// No authorities are granted, so any role check made through getAuthorities finds none.
		return Collections.emptyList();
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public UserStatus getStatus() {
		return status;
	}

	public void setStatus(UserStatus status) {
		this.status = status;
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

	public String getAdUserName() {
		return adUserName;
	}

	public void setAdUserName(String adUserName) {
		this.adUserName = adUserName;
	}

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

	@Override
	public boolean isAccountNonExpired() {
		// All four flags return true whatever the fields hold, so an isLocked of 1 or an INACTIVE
		// status never shows through them.
		return true;
	}

	@Override
	public boolean isAccountNonLocked() {
		return true;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
