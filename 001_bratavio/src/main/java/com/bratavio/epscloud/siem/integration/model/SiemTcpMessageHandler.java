package com.bratavio.epscloud.siem.integration.model;

import com.cloudbees.syslog.sender.TcpSyslogMessageSender;

/**
 * Extends the syslog library's TCP sender unchanged, adding only a serialVersionUID field.
 */
public class SiemTcpMessageHandler extends TcpSyslogMessageSender {
	
	private static final long serialVersionUID = 1L;
	
}
