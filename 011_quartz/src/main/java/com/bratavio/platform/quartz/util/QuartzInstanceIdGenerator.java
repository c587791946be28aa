/*
 * Builds a Quartz scheduler instance id from the local host's IP address and the running JVM's
 * process name, joined by a colon. A failed host lookup is logged, then rethrown as a
 * SchedulerException.
 */
package com.bratavio.platform.quartz.util;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.quartz.SchedulerException;
import org.quartz.spi.InstanceIdGenerator;

/**
 * This class generates instance id from host and process id.
 * 
 * 
 */
public class QuartzInstanceIdGenerator implements InstanceIdGenerator {
	private static final QHLogger LOGGER = QHLoggerFactory
			.getLogger(QuartzInstanceIdGenerator.class);

	private static final String COLON = ":";
	private static final String AT_SIGN = "@";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String generateInstanceId() throws SchedulerException {
		try {
			// The runtime name is split on '@' and only its first part is kept. On common JVMs
			// that name reads pid@hostname, so the result is the process id.
			return (InetAddress.getLocalHost().getHostAddress() + COLON + ManagementFactory
					.getRuntimeMXBean().getName().split(AT_SIGN)[0]);
		} catch (UnknownHostException e) {
			LOGGER.error("Error occured while generating instance id :" + e, e);

			throw new SchedulerException("Failed to generate instance ID.", e);
		}
	}
}
