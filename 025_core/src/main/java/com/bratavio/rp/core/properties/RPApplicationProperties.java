package com.bratavio.rp.core.properties;

import javax.validation.constraints.NotNull;

/**
 * @category Application Properties
 * Configurable Amazon S3 settings for RP
 */
public class RPApplicationProperties {
	
	/**
	 * These constraints take effect only when a Bean Validation validator checks the instance; the
	 * setters themselves accept null.
	 */
	@NotNull
	private String amazonS3AccessKeyID;
	
	@NotNull
	private String amazonS3SecreteAccessKey;
	
	@NotNull
	private String amazonS3Bucket;
	
	/**
	 * A primitive int can never be null, so this check always passes, and an unset property leaves
	 * the value at 0.
	 */
	@NotNull
	private int amazonS3FixedThreadPool;

	/**
	 * @return the amazonS3AccessKeyID
	 */
	public String getAmazonS3AccessKeyID() {
		return amazonS3AccessKeyID;
	}

	/**
	 * @param amazonS3AccessKeyID the amazonS3AccessKeyID to set
	 */
	public void setAmazonS3AccessKeyID(String amazonS3AccessKeyID) {
		this.amazonS3AccessKeyID = amazonS3AccessKeyID;
	}

	/**
	 * @return the amazonS3SecreteAccessKey
	 */
	public String getAmazonS3SecreteAccessKey() {
		return amazonS3SecreteAccessKey;
	}

	/**
	 * @param amazonS3SecreteAccessKey the amazonS3SecreteAccessKey to set
	 */
	public void setAmazonS3SecreteAccessKey(String amazonS3SecreteAccessKey) {
		this.amazonS3SecreteAccessKey = amazonS3SecreteAccessKey;
	}

	/**
	 * @return the amazonS3Bucket
	 */
	public String getAmazonS3Bucket() {
		return amazonS3Bucket;
	}

	/**
	 * @param amazonS3Bucket the amazonS3Bucket to set
	 */
	public void setAmazonS3Bucket(String amazonS3Bucket) {
		this.amazonS3Bucket = amazonS3Bucket;
	}

	/**
	 * @return the amazonS3FixedThreadPool
	 */
	public int getAmazonS3FixedThreadPool() {
		return amazonS3FixedThreadPool;
	}

	/**
	 * @param amazonS3FixedThreadPool the amazonS3FixedThreadPool to set
	 */
	public void setAmazonS3FixedThreadPool(int amazonS3FixedThreadPool) {
		this.amazonS3FixedThreadPool = amazonS3FixedThreadPool;
	}
	
}
