/*
 * Holds one tune-up report row: the endpoint fields inherited from the common report model, plus
 * tune-up status, days since the last tune-up, last tune-up time and user name. Fields are
 * serialized under short JSON keys, and null fields are left out.
 */
package com.bratavio.epscloud.reports.tuneup.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Model class for tuneup reports
 *
 */
@Document
@TenantDb
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TuneupDTO extends CommonReportDTO
{
	private static final long serialVersionUID = -7382980953240864121L;
	
	@JsonProperty("tst")
	public int tuneupStatus;
	/**
	 * Holds -1 when no tune-up has been performed, otherwise a count of whole days; the localized
	 * export finds this value by its "lpd" key.
	 */
	@JsonProperty("lpd")
	public int lastPerformedDays;
	/**
	 * Epoch milliseconds, copied from the client's last tune-up Date.
	 */
	@JsonProperty("tdt")
    public long lastTuneUpDate;
	@JsonProperty("unm")
	public String userName;
	
	public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

	/**
	 * Because of this getter, serializing under "tst" carries the days value, and a value passed
	 * to setTuneupStatus is stored but never returned here.
	 */
	public int getTuneupStatus()
	{
		// setting lastPerformed Days
		// in place of tuneupStatus
		return getLastPerformedDays();
	}
	
	public void setTuneupStatus(int tuneupStatus)
	{
		this.tuneupStatus = tuneupStatus;
	}
	
	public int getLastPerformedDays()
	{
		return lastPerformedDays;
	}
	
	public void setLastPerformedDays(int lastPerformedDays)
	{
		this.lastPerformedDays = lastPerformedDays;
	}
	
	public long getLastTuneUpDate()
    {
        return lastTuneUpDate;
    }

    public void setLastTuneUpDate(long lastTuneUpDate)
    {
        this.lastTuneUpDate = lastTuneUpDate;
    }

}
