/*
 * Stored entity that exercises the generic CRUD endpoints in the core tests; its id and other
 * common fields come from MongoDTO.
 */
package com.bratavio.platform.core.dto;

import com.bratavio.platform.mongo.driver.dto.MongoDTO;

/**
 * Sample entity of the TestEntity DAO/service chain, found by first name or mobile number.
 */
public class TestEntityDTO extends MongoDTO {

	private static final long serialVersionUID = 5310224863709531466L;

	private String firstName;

	/**
	 * A primitive long, so a body without mobileNo binds to 0, never null.
	 */
	private long mobileNo;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public long getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(long mobileNo) {
		this.mobileNo = mobileNo;
	}
}
