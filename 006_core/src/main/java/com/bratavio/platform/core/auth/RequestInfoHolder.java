/*
 * Keeps one RequestInfo per thread, so values for the current request (tenant, login user, locale)
 * can be read later on the same thread, as TenantIdentifierResolverImpl does. The field setters
 * create a RequestInfo when none is set yet. On pooled threads, clearRequestInfo must run after
 * each request, or the next request on that thread sees the old values.
 */
package com.bratavio.platform.core.auth;

public class RequestInfoHolder {
	
	private static final ThreadLocal<RequestInfo> REQUESTINFOHOLDER = new ThreadLocal<RequestInfo>();
	
	public RequestInfoHolder() {
		
	}

	public static void setRequestInfo(RequestInfo requestInfo) {
		REQUESTINFOHOLDER.set(requestInfo);
	}
	
	public static RequestInfo getRequestInfo() {
		return REQUESTINFOHOLDER.get();
	}

	public static void clearRequestInfo() {
		REQUESTINFOHOLDER.remove();
	}

	public static void setTenantId(String tenantId) {
		// Reuses the thread's existing RequestInfo so that fields set earlier on this thread are
		// kept. A new one is made only when none exists.
		RequestInfo requestInfo = REQUESTINFOHOLDER.get();
		if(requestInfo == null) {
			requestInfo = new RequestInfo();
		}
		requestInfo.setTenantId(tenantId);
		REQUESTINFOHOLDER.set(requestInfo);
	}
	
	public static void setLogInUserId(String logInUserId) {
		RequestInfo requestInfo = REQUESTINFOHOLDER.get();
		if(requestInfo == null) {
			requestInfo = new RequestInfo();
		}
		requestInfo.setLoginUserId(logInUserId);
		REQUESTINFOHOLDER.set(requestInfo);
	}
	
	public static void setLocale(String locale) {
		RequestInfo requestInfo = REQUESTINFOHOLDER.get();
		if(requestInfo == null) {
			requestInfo = new RequestInfo();
		}
		requestInfo.setLocale(locale);
		REQUESTINFOHOLDER.set(requestInfo);
	}
	

}
