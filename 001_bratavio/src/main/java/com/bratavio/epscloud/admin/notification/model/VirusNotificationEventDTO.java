/*
 * Carries the virus outbreak thresholds that the service converts from an event's generic settings
 * and range-checks before saving.
 */
package com.bratavio.epscloud.admin.notification.model;

import com.bratavio.platform.common.dto.BaseDTO;

import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class VirusNotificationEventDTO extends BaseDTO {

	private static final long serialVersionUID = 1L;
	/**
	 * Validation accepts 1 to 60.
	 */
	int vrsidnt ;
	/**
	 * Validation accepts 1 to 25.
	 */
	int afctdclt;
	/**
	 * Validation accepts 1 to 60.
	 */
	int tmsp    ;
	
	
	public int getVrsidnt() {
		return vrsidnt;
	}
	public void setVrsidnt(int vrsidnt) {
		this.vrsidnt = vrsidnt;
	}
	public int getAfctdclt() {
		return afctdclt;
	}
	public void setAfctdclt(int afctdclt) {
		this.afctdclt = afctdclt;
	}
	public int getTmsp() {
		return tmsp;
	}
	public void setTmsp(int tmsp) {
		this.tmsp = tmsp;
	}
	
}
