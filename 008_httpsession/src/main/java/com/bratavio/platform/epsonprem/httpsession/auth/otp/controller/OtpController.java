/*
 * Serves GET /v1/otp/resend, which issues a fresh one-time password for a login waiting at the OTP
 * step. It reads the OTPProcessSessionData that the success handler stored in the session and
 * rebuilds a UserDTO from the wrapped authentication. It then asks OneTimePasswordService for a
 * new OTP and redirects back to /otp. Without a pending login it redirects to /logout. Generation
 * failures are recorded on the session data as QH_ERROR_OTP_SEND_FAILED rather than thrown to the
 * client.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OTPProcessSessionData;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.dto.OneTimePasswordDTO;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.service.OneTimePasswordService;
import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.dto.UserDTO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@CrossOrigin
@RestController
@RequestMapping("/v1/otp")
public class OtpController extends CrudController<OneTimePasswordDTO> {
    
    @Autowired
    private OneTimePasswordService oneTimePasswordService;

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OtpController.class);

    @RequestMapping(value = "/resend", method = RequestMethod.GET)
    public ModelAndView sendOTPData(HttpSession httpSession, HttpServletRequest request) throws QHPlatformException {
        QHLOGGER.info("Entry");

        OTPProcessSessionData pendingAuth = null;
        ModelAndView mv = new ModelAndView();
        if(httpSession == null) {
            mv.setViewName("redirect:/logout");
            QHLOGGER.info("Http Session is null");
            return mv;
        }

        try {
            pendingAuth = (OTPProcessSessionData) httpSession.getAttribute("authentication-details-pending-otp-verify");
            // The principal must be present because it supplies the email the OTP is sent to.
            if (pendingAuth == null || pendingAuth.getAuth() == null  || pendingAuth.getAuth().getPrincipal()==null) {
                mv.setViewName("redirect:/logout");
                QHLOGGER.info("Pending Auth is null");
                return mv;
            }
            String email = pendingAuth.getAuth().getPrincipal().toString();
            // The wrapper from the success handler returns the first name from getName, so this is
            // the user's first name, not the login id.
            String firstName = pendingAuth.getAuth().getName();
            UserDTO userDTO = new UserDTO();
            userDTO.setEmail(email);
            userDTO.setFirstName(firstName);
            QHLOGGER.debug("pendingAuth.getAuth().getDetails(): " + pendingAuth.getAuth().getDetails());
            QHLOGGER.info("pendingAuth.getAuth().getName(): " + pendingAuth.getAuth().getName());
            // The view is set before generation, so success and recorded failure both land on the
            // OTP page.
            mv.setViewName("redirect:/otp");

            OneTimePasswordDTO updatedOtpDTO = oneTimePasswordService.generateNewOTP(userDTO);
            // This check is stricter than the one at login: a DTO with a null or empty OTP also
            // counts as a failed send.
            if (null == updatedOtpDTO || null == updatedOtpDTO.getOtp() || updatedOtpDTO.getOtp().isEmpty()) {
                pendingAuth.setQhError(QHSessionError.QH_ERROR_OTP_SEND_FAILED);
                QHLOGGER.info("OTP Generation Failed");
            }
            // These resets run even when generation failed, because they follow the error check
            // rather than sitting in an else branch.
            pendingAuth.setAttemptsLeft(null);
            pendingAuth.setOtpPageVisited(false);

        } catch (Exception ex) {
            pendingAuth.setQhError(QHSessionError.QH_ERROR_OTP_SEND_FAILED);
            QHLOGGER.info("Otp generation failed");
        }
        QHLOGGER.info("Exit");

        return mv;
    }


}
