/*
 * Maps RAM filter choices to a gigabyte threshold, with 0 standing for all.
 */
package com.bratavio.epscloud.reports.constant;

@SuppressWarnings("unused")
public enum EnumAssetReportFilterRam {
	ENUM_ASSET_REPORT_FILTER_RAM_ALL(0),
	ENUM_ASSET_REPORT_FILTER_RAM_LTE_1GB(1),
	ENUM_ASSET_REPORT_FILTER_RAM_LTE_2GB(2),
	ENUM_ASSET_REPORT_FILTER_RAM_LTE_4GB(4),
	ENUM_ASSET_REPORT_FILTER_RAM_LTE_8GB(8),
	/**
	 * Shares 8 with ENUM_ASSET_REPORT_FILTER_RAM_LTE_8GB, so getRamValue alone cannot tell the two
	 * apart; compare the constants themselves.
	 */
	ENUM_ASSET_REPORT_FILTER_RAM_GT_8GB(8);
	
	private int ramValue;
	EnumAssetReportFilterRam(int ramValue) {
		this.ramValue = ramValue;
	}
	
	public int getRamValue() {
		return ramValue;
	}
};
