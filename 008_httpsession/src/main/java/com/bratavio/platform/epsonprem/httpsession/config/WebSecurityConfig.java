/*
 * Sets up Spring Security for the onprem profile: a list of paths skips the security filter chain
 * entirely, and every other request needs an authenticated session except the login, activate and
 * email-install pages. Form login is decided by a single authentication provider, with custom
 * filters placed ahead of the session and username/password filters. A shared session registry
 * lets sessions be expired and sends them to the logout URI. Logout runs a custom handler,
 * invalidates the session, clears the session cookie and returns to the login page.
 */
package com.bratavio.platform.epsonprem.httpsession.config;

import com.bratavio.platform.epsonprem.httpsession.auth.OnPremLogoutHandler;
import com.bratavio.platform.epsonprem.httpsession.auth.SessionAuthenticationProvider;
import com.bratavio.platform.epsonprem.httpsession.constants.SessionConstants;
import com.bratavio.platform.epsonprem.httpsession.filter.AjaxSessionInvalidFilter;
import com.bratavio.platform.epsonprem.httpsession.filter.LoginRequestDetailsCaptureFilter;
import com.bratavio.platform.epsonprem.httpsession.filter.OTPValidatorFilter;
import com.bratavio.platform.epsonprem.httpsession.sessionconfig.SessionEventListener;

import javax.servlet.Filter;
import javax.servlet.http.HttpSessionListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.server.CookieSameSiteSupplier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.core.session.SessionRegistryImpl;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.security.web.session.SessionManagementFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 * The Class WebSecurityConfig.
 *
 */
@EnableWebSecurity
@Profile("onprem")
public class WebSecurityConfig extends WebSecurityConfigurerAdapter {

	/** The session authentication success handler listner. */
	@Lazy
	@Autowired
	private AuthenticationSuccessHandler sessionAuthenticationSuccessHandlerListner;

	/** The authentication failure handler. */
	@Autowired
	private AuthenticationFailureHandler authenticationFailureHandler;

	/** The ajax session invalid filter. */
	@Autowired
	AjaxSessionInvalidFilter ajaxSessionInvalidFilter;

	/** The on prem logout handler. */
	@Lazy
	@Autowired
	OnPremLogoutHandler onPremLogoutHandler;

	/** The session authentication provider. */
	@Lazy
	@Autowired
	private SessionAuthenticationProvider sessionAuthenticationProvider;

    /**
     * Added to the chain ahead of UsernamePasswordAuthenticationFilter, so it sees the login POST
     * before the credentials are checked.
     */
    @Autowired
    LoginRequestDetailsCaptureFilter loginDetailFilter;

	/**
	 * Configure.
	 *
	 * @param web the web
	 * @throws Exception the exception
	 */
	@Override
	public void configure(WebSecurity web) throws Exception {
		web.ignoring().antMatchers("/static/**");
		web.ignoring().antMatchers("/notifyinstall/**");
		web.ignoring().antMatchers("/api-doc/**");
		web.ignoring().antMatchers("/v2/api-doc/**");
		web.ignoring().antMatchers("/assets/**");
		web.ignoring().antMatchers("/v1/localization/**");
		web.ignoring().antMatchers("/v1/eps/message");
		web.ignoring().antMatchers("/v1/mssp/message");
		web.ignoring().antMatchers("/v1/notifyinstall/download");
		web.ignoring().antMatchers("/v1/notifyinstall/setupdetails");
		web.ignoring().antMatchers("/v1/notifyinstall/createanddownload");
		web.ignoring().antMatchers("/v1/reports/download/**");
		web.ignoring().antMatchers("/v2/preconfig");
		web.ignoring().antMatchers("/v1/tenantonboard/register");
		web.ignoring().antMatchers("/v1/tenantonboard/activate");
		web.ignoring().antMatchers("/v1/resetpassword/**");
		web.ignoring().antMatchers("/v1/resetpasswordsession/**");
		web.ignoring().antMatchers("/v1/reports/csvexport/client");
		web.ignoring().antMatchers("/v1/export/download/**");
		web.ignoring().antMatchers("/v1/reports/csvexport/**");
		web.ignoring().antMatchers("/v2/notifyinstall/**");
		web.ignoring().antMatchers("/WEB-INF/**");
		web.ignoring().antMatchers("/v1/upgradation/saveUpgradeInformation");
		web.ignoring().antMatchers("/v1/upgradation/getServerInformation/**");
		web.ignoring().antMatchers("/v1/tenantonboard/getexpirydate/**");
		web.ignoring().antMatchers("/v1/upgradation/upgrade/**");
		web.ignoring().antMatchers("/v1/internetsettings/saveproxyforinstaller");
		web.ignoring().antMatchers("/v1/roamingclients/unregisterproduct");
		web.ignoring().antMatchers("/v1/servicepack/save");
		web.ignoring().antMatchers("/v1/tenantonboard/offlineactivation");
		web.ignoring().antMatchers("/v1/roamingclients/updateproductserver");
		web.ignoring().antMatchers("/v1/roamingclients/performactions");
		web.ignoring().antMatchers("/v1/reports/csvexport/**");
		web.ignoring().antMatchers("/v1/reports/download/**");
		web.ignoring().antMatchers("/v1/export/download/**");
		// The ** sits inside a segment and matches within that segment only:
		// /v1/notifyinstall/installer is ignored, while /v1/notifyinstall/install/x is not.
		web.ignoring().antMatchers("/v1/notifyinstall/install**");
		web.ignoring().antMatchers("/v1/activedir/getADDomain/**");
		// Exact path only, so the OTP page itself is served without any security check.
		web.ignoring().antMatchers("/otp");
		web.ignoring().antMatchers("/v1/otp/resend/**");
		web.ignoring().antMatchers("/v1/whitelistedapi/**");
	}

	/**
	 * Gets the otp va lidator filter.
	 *
	 * @return the otp va lidator filter
	 * @throws Exception the exception
	 */
	@Bean
	public Filter getOtpVAlidatorFilter() throws Exception {
		OTPValidatorFilter filter = new OTPValidatorFilter();
		return filter;
	}


	/**
	 * Configure.
	 *
	 * @param http the http
	 * @throws Exception the exception
	 */
	@Override
	protected void configure(HttpSecurity http) throws Exception {
		http.csrf().disable();
		// Placed before SessionManagementFilter so it handles the request before the
		// invalid-session redirect to the login page, configured below, can happen.
		http.addFilterBefore(ajaxSessionInvalidFilter, SessionManagementFilter.class);
		// Only the three constant pages are open; every request not ignored above needs an
		// authenticated user.
		http.authorizeRequests()
				.antMatchers(SessionConstants.LOGIN_PAGE, SessionConstants.ACTIVATE_PAGE, SessionConstants.EMAIL_INSTALL_LINK)
				.permitAll().anyRequest().authenticated();
		// Calling the @Bean method here returns the container's singleton, since the configuration
		// class is proxied; the filter runs before the username/password check.
		http.addFilterBefore(getOtpVAlidatorFilter(), UsernamePasswordAuthenticationFilter.class);

		// The login page and its POST are permitted; outcomes go to the injected success and
		// failure handlers, and credentials to the provider set in
		// configure(AuthenticationManagerBuilder).
		http.formLogin().loginPage(SessionConstants.LOGIN_PAGE).successHandler(sessionAuthenticationSuccessHandlerListner).failureHandler(authenticationFailureHandler)
				.permitAll();
		
		http.addFilterBefore(loginDetailFilter, UsernamePasswordAuthenticationFilter.class);

		// maximumSessions(-1) leaves sessions per user unlimited, so maxSessionsPreventsLogin
		// never takes effect, but it still turns on the concurrent-session filter: a session
		// marked expired in the registry is sent to the logout URI and ended by the logout flow
		// below.
		http.sessionManagement().enableSessionUrlRewriting(false).maximumSessions(-1)
				.maxSessionsPreventsLogin(false).sessionRegistry(sessionRegistry())
				.expiredUrl(SessionConstants.LOGOUT_URI);

		// A request carrying a session id that no longer exists is redirected to the login page.
		http.sessionManagement().invalidSessionUrl(SessionConstants.LOGIN_PAGE);

		
		// The matcher names no HTTP method, so any method on the logout URI logs out. The custom
		// handler is added before the built-in handlers that invalidate the session and clear the
		// context, so it still sees them; the user then lands on the login page with ?logout.
		http.logout().invalidateHttpSession(true).logoutRequestMatcher(new AntPathRequestMatcher(SessionConstants.LOGOUT_URI))
				.addLogoutHandler(onPremLogoutHandler)
				.logoutSuccessUrl(SessionConstants.LOGIN_PAGE + "?logout").deleteCookies(SessionConstants.JSESSION_ID)
				.permitAll();
	}

	/**
	 * Configure.
	 *
	 * @param auth the auth
	 * @throws Exception the exception
	 */
	@Override
	protected void configure(AuthenticationManagerBuilder auth) throws Exception {
		// The only provider registered, so every form login is decided by it.
		auth.authenticationProvider(sessionAuthenticationProvider);
	}

	/**
	 * Http session event listener.
	 *
	 * @return the http session listener
	 */
	@Bean
	public HttpSessionListener httpSessionEventListener() {
		// Registered as a servlet session listener so it is called when sessions are created and
		// destroyed.
		return new SessionEventListener();
	}

	/**
	 * The session cookie goes with this site's own requests only (SameSite=Lax): the console's
	 * requests carry no CSRF token, so another site's requests must not carry the session.
	 *
	 * @return the cookie same site supplier
	 */
	@Bean
	public static CookieSameSiteSupplier sessionCookieSameSite() {
		// Applies only to the cookie named by JSESSION_ID; the method is static so the supplier
		// can be created without first building this configuration.
		return CookieSameSiteSupplier.ofLax().whenHasName(SessionConstants.JSESSION_ID);
	}

	/**
	 * Session registry.
	 *
	 * @return the session registry
	 */
	@Bean
	public SessionRegistry sessionRegistry() {
		// One registry shared by the concurrent-session setup above; it tracks sessions per
		// principal so they can be listed or expired.
		return new SessionRegistryImpl();
	}

}
