/*
 * Two client update modes with int codes 0x01 and 0x64, read through getClientUpdateDBForID.
 */
package com.bratavio.epscloud.client.constant;

public enum ClientUpdateDBForID {

	CLIENT_UPDATE_FOR_POLICY_STATUS(0x01), CLIENT_UPDATE_AS_PER_INPUT(0x64);

	private int clientUpdateForID;

	private ClientUpdateDBForID(final int iClientUpdateForID) {
		clientUpdateForID = iClientUpdateForID;
	}

	public int getClientUpdateDBForID() {
		return clientUpdateForID;
	}

}
