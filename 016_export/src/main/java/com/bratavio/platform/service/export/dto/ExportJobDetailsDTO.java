/*
 * Describes one export job stored in export_job_details: job id, status, tenant code, output file,
 * file system, export type, and creation and update times. Status and type are stored as
 * exportStatus and exportType, and a compound index covers those two fields. ExportConverter turns
 * this record into a status response, and ExportJobDAOImpl filters on createdTs and exportType.
 */
package com.bratavio.platform.service.export.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.export.constant.ExportJobStatus;
import com.bratavio.platform.service.export.constant.ExportJobType;
import com.bratavio.platform.service.export.constant.FileSystem;

import java.util.Date;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/*
 * This bean class for detail on Mongo details.Included Mongo related Annotation
 */
@TenantDb
@Document(collection = "export_job_details")
@CompoundIndex(def = "{'exportType': 1, 'exportStatus': 1}")
public class ExportJobDetailsDTO extends MongoDTO {

    private static final long serialVersionUID = -5878400204515176901L;

    @Field("jobId")
    private Long jobId;

    /**
     * Stored as exportStatus, so Mongo queries and the compound index use that name, not
     * exportJobStatus.
     */
    @Field("exportStatus")
    private ExportJobStatus exportJobStatus;

    @Field("tenantCode")
    private String tenantCode;

    @Field("outputFile")
    private String outputFile;

    @Field("fileSystem")
    private FileSystem fileSystem;

    /**
     * Stored as exportType; the age search matches on this name and treats a missing field as a
     * job without a type.
     */
    @Field("exportType")
    private ExportJobType exportJobType;

    /**
     * Spring Data auditing fills these on save when auditing is enabled; createdTs is the value
     * the age search compares against its cutoff.
     */
    @CreatedDate
    @Field("createdTs")
    private Date createdTs;

    @LastModifiedDate
    @Field("updatedTs")
    private Date updatedTs;

    public ExportJobDetailsDTO() {
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public Long getJobId() {
        return jobId;
    }

    /**
     * The argument is stored as jobId; ExportConverter reports the inherited getId() as the export
     * id, not this field.
     */
    public void setJobId(Long exportId) {
        this.jobId = exportId;
    }

    public Date getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(Date createdTs) {
        this.createdTs = createdTs;
    }

    public Date getUpdatedTs() {
        return updatedTs;
    }

    public void setUpdatedTs(Date updatedTs) {
        this.updatedTs = updatedTs;
    }

    public ExportJobStatus getExportJobStatus() {
        return exportJobStatus;
    }

    public void setExportJobStatus(ExportJobStatus exportJobStatus) {
        this.exportJobStatus = exportJobStatus;
    }

    public ExportJobType getExportJobType() {
        return exportJobType;
    }

    public void setExportJobType(ExportJobType exportJobType) {
        this.exportJobType = exportJobType;
    }

    public FileSystem getFileSystem() {
        return fileSystem;
    }

    public void setFileSystem(FileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    @Override
    public String toString() {
        // Lists only fields declared here, so the id inherited from MongoDTO does not appear.
        return "ExportJobDetailsDTO [jobId=" + jobId + ", exportJobStatus=" + exportJobStatus + ", tenantCode="
                + tenantCode + ", outputFile=" + outputFile + ", fileSystem=" + fileSystem + ", exportJobType="
                + exportJobType + ", createdTs=" + createdTs + ", updatedTs=" + updatedTs + "]";
    }

}
