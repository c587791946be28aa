/*
 * Authenticates username and password logins, either against the stored user record or by an LDAP
 * bind to a domain named on the login form. isAuthentic loads the user through UserDetailsService,
 * enforces a time-limited account lock and clears expired locks. It then takes the database path
 * when the thread-local LoginFormDetails carries no domain, and the LDAP path otherwise. Every
 * rejection is a UsernameNotFoundException whose message is a QHSessionError code, and
 * authenticate rewraps it as AuthenticationCredentialsNotFoundException. A domain login therefore
 * reaches LDAP only if LoginFormDetails was stored for the current thread before authenticate
 * runs.
 */
package com.bratavio.platform.epsonprem.httpsession.auth;

import com.bratavio.platform.epsonprem.httpsession.bean.LoginFormDetailThreadLocalUtil;
import com.bratavio.platform.epsonprem.httpsession.bean.LoginFormDetails;
import com.bratavio.platform.epsonprem.httpsession.bean.QHUserDetailOnprem;
import com.bratavio.platform.epsonprem.httpsession.dao.UserCredentialsRepository;
import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationCredentialsNotFoundException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * 
 * Class used for authentication of Platform login 
 * 
 * 
 */

@Service
public class SessionAuthenticationProviderImpl implements
    SessionAuthenticationProvider {

    
    public static final QHLogger QHLOGGER = QHLoggerFactory
        .getLogger(SessionAuthenticationProviderImpl.class);

    /**
     * The result is cast to QHUserDetailOnprem, so this service must return that type. Any other
     * type fails the cast and is reported as QH_ERROR_USER_NOT_FOUND.
     */
    @Autowired
    private UserDetailsService userDetailService;

    /**
     * Used here only to clear the stored lock once the lock period has passed.
     */
    @Autowired
    private UserCredentialsRepository<UserDTO> userCredentialsRepo;

    /**
     * Supplies the lock duration, in minutes, that isAccountNonLocked compares against.
     */
    @Autowired
    UserProperties userProperties;

    /**
     * Method to verify for authentication
     */
    @Override
    public boolean isAuthentic(Authentication authentication) {
        // This is null when no form details were stored for this thread, and a null detail sends
        // the login down the database path.
        LoginFormDetails detail =
            LoginFormDetailThreadLocalUtil.getCurrentLoginFormDetails();
        boolean result = false;
        QHUserDetailOnprem userCredentials = null;
        // A token without credentials is rejected before the user is looked up.
        if (authentication.getCredentials() == null) {
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_USER_NOT_FOUND
                    .getErrorCode()));
        }

        try {
            userCredentials =
                (QHUserDetailOnprem) userDetailService
                    .loadUserByUsername(authentication.getName());

            if (!isAccountNonLocked(userCredentials)) {
                QHLOGGER.error("Error Occured: "
                    + String.valueOf(QHSessionError.QH_ERROR_USER_LOCKED
                        .getErrorCode()));
                throw new UsernameNotFoundException(
                    String.valueOf(QHSessionError.QH_ERROR_USER_LOCKED
                        .getErrorCode()));
            } else {
                // This is reached when the account is not locked or its lock has expired. A flag
                // still at 1 means the lock has expired, so the stored record is unlocked here,
                // before the password is checked.
                if (userCredentials.getIsLocked() == 1) {
                    userCredentialsRepo.unlockUser(authentication.getName());
                }
            }
        } catch (UsernameNotFoundException e) {
            QHLOGGER.error("Authentication failed for "
                + authentication.getPrincipal());
            // Rethrown unchanged so that the lock code reaches the caller; the general catch below
            // would otherwise turn it into USER_NOT_FOUND.
            throw e;
        } catch (Exception e) {
            QHLOGGER.error("Authentication failed for "
                + authentication.getPrincipal());
            // Any other failure is reported as USER_NOT_FOUND. This covers a lookup error, a
            // failed cast, or a null user reaching isAccountNonLocked.
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_USER_NOT_FOUND
                    .getErrorCode()));
        }
        // A null, empty or whitespace-only domain selects the database path. For example, a domain
        // of two spaces trims to length 0 and goes to authWithDB.
        if (detail == null || detail.getDomain() == null
            || detail.getDomain().trim().length() <= 0) {
            result = authWithDB(authentication, detail, userCredentials);
        } else {
            result = authWithAD(authentication, detail, userCredentials);
        }

        return result;
    }

    /**
     * Method to authenticate user from active directory
     * @param authentication
     * @param detail
     * @param userCredentials
     * @return
     */
    private boolean authWithAD(final Authentication authentication,
        final LoginFormDetails detail,
        final QHUserDetailOnprem userCredentials) {
        boolean result = false;
        QHLOGGER.info("Authenticating " + authentication.getPrincipal());
        if (userCredentials == null)
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_USER_NOT_FOUND
                    .getErrorCode()));
        // The checks run in order, and the first one that fails decides the error code. Status is
        // compared by enum name ignoring case, so only ACTIVE passes.
        if (!userCredentials.getStatus().name()
            .equalsIgnoreCase(UserStatus.ACTIVE.name())) {
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_INACTIVE_USER
                    .getErrorCode()));
        }

        if (userCredentials.getActiveDirAuthEnabled() != 1) {
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_INACTIVE_AD_USER
                    .getErrorCode()));
        }

        // The domain typed on the form must equal the stored domain name, ignoring case.
        if (!detail.getDomain().equalsIgnoreCase(
            userCredentials.getDomainName())) {
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_INVALID_DOMAIN_NAME
                    .getErrorCode()));
        }

        if (userCredentials != null
            && userCredentials.getActiveDirAuthEnabled() == 1) {
            // A UsernameNotFoundException thrown inside authenticateWithAD propagates from here
            // unchanged, carrying QH_ERROR_INVALID_USER_CREDINTIALS.
            result =
                this.authenticateWithAD(userCredentials, detail, authentication);
            if (!result) {
                throw new UsernameNotFoundException(String
                    .valueOf(QHSessionError.QH_ERROR_INVALID_AD_USER_CREDENTIALS
                        .getErrorCode()));
            }
        } else {
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_INACTIVE_AD_USER
                    .getErrorCode()));
        }

        return result;
    }

    /**
     * Method to authenticate user from DB
     * @param authentication
     * @param detail
     * @param userCredentials
     * @return
     */
    private boolean authWithDB(final Authentication authentication,
        final LoginFormDetails detail,
        final QHUserDetailOnprem userCredentials) {
        QHLOGGER.info("Authenticating " + authentication.getPrincipal());
        if (userCredentials == null)
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_USER_NOT_FOUND
                    .getErrorCode()));
        if (!userCredentials.getStatus().name()
            .equalsIgnoreCase(UserStatus.ACTIVE.name())) {
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_INACTIVE_USER
                    .getErrorCode()));
        }

        // A user whose directory flag is 1 never passes the database path. The code is
        // QH_ERROR_USER_ENABLED_ACTIVE_DIRECTORY when the form's isADEnabled is "0", and
        // QH_ERROR_INVALID_AD_USER_CREDENTIALS otherwise. The && stops early, so isADEnabled is
        // read only for such users.
        if (userCredentials.getActiveDirAuthEnabled() == 1
            && detail.getIsADEnabled().equalsIgnoreCase("0")) {
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_USER_ENABLED_ACTIVE_DIRECTORY
                    .getErrorCode()));
        } else if (userCredentials.getActiveDirAuthEnabled() == 1) {
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_INVALID_AD_USER_CREDENTIALS
                    .getErrorCode()));
        }
        // The username matches ignoring case. The stored password string and the submitted
        // credentials are compared as UTF-8 bytes with MessageDigest.isEqual, and no hashing is
        // applied here, so the stored value must have the same form as the submitted text. A
        // mismatch gives QH_ERROR_INVALID_USER_CREDINTIALS.
        if (userCredentials.getUsername().equalsIgnoreCase(
            authentication.getName())
            && MessageDigest.isEqual(
                userCredentials.getPassword().getBytes(StandardCharsets.UTF_8),
                authentication.getCredentials().toString()
                    .getBytes(StandardCharsets.UTF_8))) {
            return true;
        } else {
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_INVALID_USER_CREDINTIALS
                    .getErrorCode()));
        }
    }

    /**
     * Any AuthenticationException from isAuthentic becomes an
     * AuthenticationCredentialsNotFoundException with the same message, the QHSessionError code.
     * On success, the incoming token itself is returned.
     */
    @Override
    public Authentication authenticate(Authentication authentication) {
        boolean isAuthenticationTrue = false;
        try {
            isAuthenticationTrue = this.isAuthentic(authentication);

        } catch (AuthenticationException e) {
            throw new AuthenticationCredentialsNotFoundException(
                e.getMessage());
        }

        if (isAuthenticationTrue) {
            return authentication;
        } else {
            QHLOGGER.error("Authentication failed for "
                + authentication.getPrincipal());
            // Under the AuthenticationProvider contract, a null return means this provider made no
            // decision, so ProviderManager may try another provider.
            return null;
        }

    }

    /**
     * Claims UsernamePasswordAuthenticationToken and its subclasses only.
     */
    @Override
    public boolean supports(Class<?> authentication) {
        return UsernamePasswordAuthenticationToken.class
            .isAssignableFrom(authentication);
    }

    /**
     * Method to authenticate with Active Directory
     * @param userDetails
     * @param detail
     * @param authentication
     * @return authentication result
     */
    boolean authenticateWithAD(QHUserDetailOnprem userDetails,
        LoginFormDetails detail, Authentication authentication) {
        DirContext dirContext = null;
        boolean result = false;
        SearchControls controls = new SearchControls();
        try {
            {
                QHLOGGER.info("==> Authenticating with Active Directory"
                    + authentication.getPrincipal());

                String principal = userDetails.getAdUserName();
                String userDomainName = "";
                if (principal.endsWith(detail.getDomain())) {
                    String domain = "@" + detail.getDomain().toString();
                    userDomainName = principal.replace(domain, "");
                    principal = userDomainName;
                }
                principal = principal + "@" + detail.getDomain();

                Hashtable<String, String> env = new Hashtable<String, String>();
                // These settings make JNDI use its LDAP provider for a simple bind with the
                // principal and the submitted password. It follows referrals and gives up after
                // 10000 ms when connecting or reading.
                env.put("java.naming.factory.initial",
                    "com.sun.jndi.ldap.LdapCtxFactory");
                env.put("java.naming.provider.url", "ldap://"
                    + detail.getDomain());
                env.put("java.naming.security.authentication",
                    "simple");
                env.put("java.naming.referral", "follow");
                env.put("java.naming.security.principal", principal);
                env.put("java.naming.security.credentials", authentication
                    .getCredentials().toString());

                env.put("com.sun.jndi.ldap.read.timeout",
                    "10000");
                env.put("com.sun.jndi.ldap.connect.timeout",
                    "10000");

                // Creating the context performs the bind. Wrong credentials or an unreachable
                // server throw here and end in the catch below.
                dirContext = new InitialDirContext(env);

                String searchFilter = "(distinguishedName=DC="
                    + detail.getDomain().replace(".", ",DC=") + ")";
                String dcInfo = "ldap://" + detail.getDomain() + "/DC="
                    + detail.getDomain().replace(".", ",DC=");

                // The search results are not read; only an exception from the search matters, and
                // it fails the login.
                dirContext.search(dcInfo, searchFilter, controls);

                if (dirContext != null) {
                    result = true;
                }
            }
        } catch (Exception e) {
            QHLOGGER.error(" ==> Active Directory Authentication failed for "
                + authentication.getPrincipal());
            // Every failure in the bind or the search, timeouts included, is reported as the same
            // QH_ERROR_INVALID_USER_CREDINTIALS code.
            throw new UsernameNotFoundException(
                String.valueOf(QHSessionError.QH_ERROR_INVALID_USER_CREDINTIALS
                    .getErrorCode()));
        } finally {

            try {
                if (dirContext != null) {
                    dirContext.close();
                }
            } catch (NamingException e) {
                QHLOGGER
                    .error("==> Active Directory Authentication failed for "
                        + authentication.getPrincipal());
                // This throw is inside finally, so a failure while closing the context replaces an
                // otherwise successful result with the same error.
                throw new UsernameNotFoundException(
                    String
                        .valueOf(QHSessionError.QH_ERROR_INVALID_USER_CREDINTIALS
                            .getErrorCode()));
            }
        }

        return result;
    }

    /**
     * Only a flag of 1 can lock the account. It stays locked while the whole minutes since
     * lockedTime are fewer than the configured duration.
     */
    private boolean
        isAccountNonLocked(final QHUserDetailOnprem qHUserDetailOnprem) {
        QHLOGGER.info("Entry");
        boolean isNonLocked = true;
        if (qHUserDetailOnprem.getIsLocked() == 1) {
            try {
                Date currentDate = new Date();
                QHLOGGER.debug(currentDate + "Authenticating "
                    + qHUserDetailOnprem.getLockedTime());

                long minutes =
                    TimeUnit.MILLISECONDS.toMinutes(currentDate.getTime()
                        - qHUserDetailOnprem.getLockedTime().getTime());

                QHLOGGER.debug("Authenticating " + minutes);

                // With a duration of 30, a lock set 29 minutes 59 seconds ago truncates to 29 and
                // the account stays locked; at 30 minutes it counts as unlocked.
                if (minutes < userProperties.getUserLockedDuration()
                    .intValue()) {
                    QHLOGGER.debug("Returning False: "
                        + userProperties.getUserLockedDuration());
                    isNonLocked = false;
                }
            } catch (Exception e) {
                // If lockedTime or the configured duration is null, the exception ends here and
                // isNonLocked keeps its true value, so the account is treated as unlocked.
                QHLOGGER.error("Error occured while comparing time", e);
            }
        }
        QHLOGGER.info("Exit " + isNonLocked);
        return isNonLocked;
    }

}
