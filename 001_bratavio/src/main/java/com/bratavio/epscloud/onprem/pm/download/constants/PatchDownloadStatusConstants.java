/*
 * String keys shared by patch download and install exchanges. The groups cover request parameters,
 * response fields, field names used for download status records, and the ptDownStatus collection
 * name. The values must match the other side of each exchange character for character, since any
 * change alters which key is read or written.
 */
package com.bratavio.epscloud.onprem.pm.download.constants;

public class PatchDownloadStatusConstants {


	/**
	 * Keys read from or written to a download request.
	 */
	public static final String PM_DOWN_REQ_DOWNLOAD_TYPE = "DownloadType";
	public static final String PM_DOWN_REQ_UPDATEID_TO_DOWNLOAD = "UpdateIdsToDownload";
	public static final String PM_DOWN_REQ_REVISION_NUMBER = "rev";

	public static final String PM_INSTALL_REQ_SCAN_TYPE = "sct";
	public static final String PM_DOWN_REQ_UPDATEID = "uid";

	/**
	 * Keys carried in a download response.
	 */
	public static final String PM_DOWN_RESP_PATCH_GUID = "PatchGuid";
	public static final String PM_DOWN_RESP_ERROR_CODE = "errorCode";
	public static final String PM_DOWN_RESP_PM_SERVER_ID = "pmServerId";
	
	public static final String PM_DOWN_RESP_PATCHES = "patches";


	public static final String PM_DOWN_STATUS = "patchDownStatus";
	public static final String PM_DOWN_SYNCH_RESP_PATCH_DESCRIPTION = "Desc";
	public static final String PM_DOWN_SYNCH_RESP_PATCH_STATUS = "Status";

	/**
	 * Property names for download status records, kept equal to the record's stored field names so
	 * queries on them match.
	 */
	public static final String PM_DOWN_STATUS_DTO_FIELD_DOWNLOAD_STATUS = "downloadStatus";
	public static final String PM_DOWN_STATUS_DTO_FIELD_PATCH_GUID = "patchGuid";
	public static final String PM_DOWN_STATUS_DTO_FIELD_REVISION_NUMBER = "revisionNumber";


	public static final String PM_DOWN_STATUS_DTO_FIELD_UPDATEID = "updateID";
	public static final String PM_DOWN_STATUS_DTO_FIELD_ERROR_CODE = "errorCode";
	public static final String PM_DOWN_STATUS_COLLECTION_NAME = "ptDownStatus";

	
	
	/**
	 * Keys for install requests and the per-endpoint selection flag.
	 */
	public static final String PM_INSTALL_REQ_AUTO_RESTART = "rstrt";
	public static final String PM_INSTALL_REQ_LIST_UPDATE_ID = "updlst";
	public static final String PM_INSTALL_REQ_ENDPOINT_GUID = "egid";
	public static final String PM_INSTALL_IS_ENDPOINT_SELECTED = "isSelected";
}
