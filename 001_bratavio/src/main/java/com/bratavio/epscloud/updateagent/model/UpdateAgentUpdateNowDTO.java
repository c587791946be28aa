package com.bratavio.epscloud.updateagent.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateAgentUpdateNowDTO
{
	/**
	 * The JSON key is "isSlt". As a primitive byte, it stays 0 when the key is absent.
	 */
	@JsonProperty("isSlt")
	private byte isSilent;

	/**
	 * @return the isSilent
	 */
	public byte getIsSilent()
	{
		return isSilent;
	}

	/**
	 * @param isSilent
	 *            the isSilent to set
	 */
	public void setIsSilent(byte isSilent)
	{
		this.isSilent = isSilent;
	}
}
