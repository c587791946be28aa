/*
 * Contract for ending the sessions of a user identified by an encrypted email id.
 */
package com.bratavio.epscloud.onprem.resetpasswordsession.service;

import com.bratavio.platform.common.exception.QHPlatformException;

public interface ResetPasswordSessionService {

	void invalidateSession(String emailId) throws QHPlatformException;

}
