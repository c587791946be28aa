/*
 * Maps each patch severity level to a fixed string code, "1" for LOW through "5" for UNSPECIFIED,
 * which getPatchSeverity returns.
 */
package com.bratavio.epscloud.reports.patchscan.constants;

public enum EnumPatchSeverity {

    PATCH_SEVERITY_LOW("1"),
    PATCH_SEVERITY_MODERATE("2"),
    PATCH_SEVERITY_CRITICAL("3"),
    PATCH_SEVERITY_IMPORTANT("4"),
    PATCH_SEVERITY_UNSPECIFIED("5");

    private String patchSeverity;

    private EnumPatchSeverity(String patchSeverity) {
        this.patchSeverity = patchSeverity;
    }

    public String getPatchSeverity() {
        return patchSeverity;
    }

}
