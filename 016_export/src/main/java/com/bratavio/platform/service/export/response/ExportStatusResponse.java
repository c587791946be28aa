/*
 * Status of one export: its id, job status, tenant code, output file name, and the file system
 * holding that file. It is a plain holder with no logic; all fields start as null.
 */
package com.bratavio.platform.service.export.response;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.service.export.constant.ExportJobStatus;
import com.bratavio.platform.service.export.constant.FileSystem;

public class ExportStatusResponse extends BaseDTO {
	
	private static final long serialVersionUID = 4597224564770863838L;
	
	private String exportId;
	
	private ExportJobStatus status;
	
	private String tenantCode;
	
	private String outPutFileName;
	
	/**
	 * Uses the same FileSystem type that the cleanup job checks to choose between deleting from S3
	 * and deleting a local file.
	 */
	private FileSystem fileSystem;
	
	public String getExportId() {
		return exportId;
	}

	public void setExportId(String exportId) {
		this.exportId = exportId;
	}

	public ExportJobStatus getStatus() {
		return status;
	}

	public void setStatus(ExportJobStatus status) {
		this.status = status;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getOutPutFileName() {
		return outPutFileName;
	}

	public void setOutPutFileName(String outPutFileName) {
		this.outPutFileName = outPutFileName;
	}

	public FileSystem getFileSystem() {
		return fileSystem;
	}

	public void setFileSystem(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}

	
}
