/*
 * Holds a product key and a list of loosely typed key/value maps describing OS information.
 */
package com.bratavio.epscloud.epsstatistics.model;

import java.util.List;
import java.util.Map;

public class EpsStatisticsPayload {

	private String productKey;
	private List<Map<String, Object>> osInfo;

	public List<Map<String, Object>> getOsInfo() {
		return osInfo;
	}

	public void setOsInfo(List<Map<String, Object>> osInfo) {
		this.osInfo = osInfo;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	/**
	 * Prints only osInfo, so the product key never shows in log output made from this method.
	 */
	@Override
	public String toString() {
		return "EpsStatisticsPayload [osInfo=" + osInfo + "]";
	}

}
