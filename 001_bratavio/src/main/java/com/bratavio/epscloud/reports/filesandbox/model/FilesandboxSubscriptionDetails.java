/*
 * A bean with one String, the priority, with no check on its value.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

/**
 * Subscription part of a file sandbox submission: the priority it is detonated with.
 */
public class FilesandboxSubscriptionDetails {

	private String priority;

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
