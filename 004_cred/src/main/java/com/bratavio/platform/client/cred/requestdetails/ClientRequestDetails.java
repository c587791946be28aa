/*
 * Plain bean whose two string properties form the JSON body of a token request, e.g.
 * {"caller":"uem-epsng","callee":"uem-rp"} in the cred test.
 */
package com.bratavio.platform.client.cred.requestdetails;

/**
 * Body of a client token request: the service asking for the token (caller) and the service the
 * token is meant for (callee). The cached token is kept per callee.
 */
public class ClientRequestDetails {

	private String caller;

	private String callee;

	/**
	 * @return caller.
	 */
	public String getCaller() {
		return this.caller;
	}

	/**
	 * @param caller to set.
	 */
	public void setCaller(final String caller) {
		this.caller = caller;
	}

	/**
	 * @return callee.
	 */
	public String getCallee() {
		return this.callee;
	}

	/**
	 * @param callee to set.
	 */
	public void setCallee(final String callee) {
		this.callee = callee;
	}

}
