/*
 * Numbers the three client deployment notification events 1 to 3. The ids are explicit constructor
 * arguments, so reordering the constants does not change them, unlike ordinal().
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumClientDeploymentNotificationEventId {
	ENDPOINT_INSTALLATION_SUCCESSFUL(1),
	ENDPOINT_UNINSTALLATION_SUCCESSFUL(2),
	UNPROTECTED_ENDPOINTS(3);
	
	private int clientDeploymentNotificationEventId;
	
	private EnumClientDeploymentNotificationEventId(int clientDeploymentNotificationEventId){
		this.clientDeploymentNotificationEventId = clientDeploymentNotificationEventId;
	}
	
	public int getClientDeploymentNotificationEventId(){
		return clientDeploymentNotificationEventId;
	}
}
