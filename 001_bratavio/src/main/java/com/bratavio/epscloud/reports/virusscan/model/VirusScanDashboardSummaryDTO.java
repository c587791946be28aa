/*
 * Holds a dashboard summary record tied to one endpoint, stored in the tenant-scoped
 * rptVirusScanDashboardSummary collection and read by
 * VirusScanDAOImpl.getVirusScanDashboardReportsByCriteria. It adds only an endpoint GUID to the
 * fields of DashboardSummaryDTO.
 */
package com.bratavio.epscloud.reports.virusscan.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.DashboardSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = "rptVirusScanDashboardSummary")
public class VirusScanDashboardSummaryDTO extends DashboardSummaryDTO {

    private static final long serialVersionUID = -5345267848465667215L;

    /**
     * Indexed so queries filtering on endpointGuid can use the index; the JSON key is egid.
     */
    @Indexed(background = true)
    @JsonProperty(value = "egid")
    @Field(value = "endpointGuid")
    private String endpointGuid;

    public String getEndpointGuid() {
        return endpointGuid;
    }

    public void setEndpointGuid(String endpointGuid) {
        this.endpointGuid = endpointGuid;
    }
}
