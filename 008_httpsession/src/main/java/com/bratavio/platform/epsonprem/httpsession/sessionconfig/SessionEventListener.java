/*
 * Gives every newly created HTTP session a 30-minute idle timeout. Nothing is done when a session
 * is destroyed.
 */
package com.bratavio.platform.epsonprem.httpsession.sessionconfig;

import com.bratavio.platform.epsonprem.httpsession.dao.UserCredentialsRepository;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.dto.UserDTO;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * 
 * Session event listener for session maintenance
 */
public class SessionEventListener implements HttpSessionListener {
	
	@Autowired
	UserProperties userProperties;
	
	@Lazy
	@Autowired
	UserCredentialsRepository<UserDTO> userRepository;
	
	

	/**
	 * On session creation invalidate automatically if inactive for 1800 seconds i.e.
	 * 30 minutes
	 */
	@Override
	public void sessionCreated(HttpSessionEvent event) {
		// 1800 seconds is 30 minutes. This value is set on each new session.
		event.getSession().setMaxInactiveInterval(1800);

	}

	/**
	 * Intentionally left empty, so no cleanup runs when a session ends.
	 */
	@Override
	public void sessionDestroyed(HttpSessionEvent event) {

	}
}
