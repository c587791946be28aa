package com.bratavio.platform.common.constant;

public enum EnumDeploymentType {
	/**
	 *	Cloud Deployment  
	 */
	CLOUD(0),
	/**
	 *	OnPrem Deployment  
	 */
	ONPREM(1);	
	/**
	 * Fixed ids: CLOUD is 0 and ONPREM is 1. The boxed value is set from an int, so it is never
	 * null when unboxed.
	 */
	private Integer deploymentId;
	EnumDeploymentType(int deploymentId){
		this.deploymentId=deploymentId;
	}
	/**
	 * Method to get deployment type id
	 * @return  deployment type id
	 */
	public int getDeploymentId(){
		return this.deploymentId;
	}		
}
