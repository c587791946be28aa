package com.bratavio.epscloud.siem.integration.model;

import com.cloudbees.syslog.sender.UdpSyslogMessageSender;

/**
 * Extends the syslog library's UDP sender unchanged, adding only a serialVersionUID field.
 */
public class SiemUdpMessageHandler extends  UdpSyslogMessageSender {
	
	private static final long serialVersionUID = 1L;
	
}
