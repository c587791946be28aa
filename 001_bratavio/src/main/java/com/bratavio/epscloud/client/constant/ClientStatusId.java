package com.bratavio.epscloud.client.constant;

/**
 * CLIENT_STATUS_DELETE is 0x64, decimal 100, far past the 0 to 4 run, so range checks on these
 * values cannot assume they are contiguous.
 */
public enum ClientStatusId {

	/** Client status as CLIENT_STATUS_ONLINE */
	CLIENT_STATUS_ONLINE(0x00000000l),

	/** Client status as CLIENT_STATUS_OFFLINE */
	CLIENT_STATUS_OFFLINE(0x00000001l),

	/** Client status as UNREGISTERED */
	CLIENT_STATUS_UNREGISTERED(0x00000002l),

	/** Client status as REGISTERED */
	CLIENT_STATUS_REGISTERED(0x00000003l),

	/** Client status as LICENSE_EXPIRED */
	CLIENT_STATUS_LICENSE_EXPIRED(0x00000004l),

	/** Client status as DELETE */
	CLIENT_STATUS_DELETE(0x00000064l);

	private long clientStatus;

	private ClientStatusId(final long iClientStatus) {
		clientStatus = iClientStatus;
	}

	public long getClientStatus() {
		return clientStatus;
	}
}
