/*
 * Joins the generic BaseDAO persistence for OTP records with the custom lookup by user name into
 * one injectable repository type.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OneTimePasswordDTO;

public interface OneTimePasswordDao <T extends OneTimePasswordDTO> extends BaseDAO<OneTimePasswordDTO> , OneTimePasswordCustomDAO{

}
