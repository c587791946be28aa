/*
 * Pairs the add and delete deployment actions with the int codes 0 and 1.
 */
package com.bratavio.epscloud.stats.deployment.constant;

public enum EnumDeploymentActionId {
	ACTION_ADD(0),
	ACTION_DELETE(1);
	
	int actionId;
	
	EnumDeploymentActionId(int actionId) {
		this.actionId = actionId;
	}
	
	public int getActionId() {
		return actionId;
	}
}
