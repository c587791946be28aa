/*
 * Holds shared constants for client install records: a status byte, 0 for installed and 1 for
 * uninstalled, and the JSON key names of the record's fields.
 */
package com.bratavio.epscloud.mssp.integration.constant;

public class ClientInfoConstant {

	private ClientInfoConstant()
	{
	}

	public static final Byte CLIENT_INFO_STATUS_INSTALLED = 0;
	public static final Byte CLIENT_INFO_STATUS_UNINSTALLED = 1;

	public static final String CLIENT_INFO_DTO_TENANT_ID = "tenantId";
	public static final String CLIENT_INFO_DTO_CLIENT_GUID = "clientGuid";
	public static final String CLIENT_INFO_DTO_CLIENT_STATUS = "clientStatus";
	public static final String CLIENT_INFO_DTO_TIME_STAMP = "timeStamp";
}
