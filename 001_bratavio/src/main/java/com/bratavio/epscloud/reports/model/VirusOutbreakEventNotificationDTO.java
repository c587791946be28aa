/*
 * Carries a tenant code, counts of infected machines and of viruses, and a time span for a virus
 * outbreak notification, as a plain mutable bean with no validation.
 */
package com.bratavio.epscloud.reports.model;

public class VirusOutbreakEventNotificationDTO {

    /**
     * tenantCode starts as null while the long fields start at 0, so an unset count reads the same
     * as a real zero.
     */
    private String tenantCode;
    private long infectedMachineCount;
    private long infectedVirusCount;
    
    private long timeSpan;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public long getInfectedMachineCount() {
        return infectedMachineCount;
    }

    public void setInfectedMachineCount(long infectedMachineCount) {
        this.infectedMachineCount = infectedMachineCount;
    }

    public long getInfectedVirusCount() {
        return infectedVirusCount;
    }

    public void setInfectedVirusCount(long infectedVirusCount) {
        this.infectedVirusCount = infectedVirusCount;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

}
