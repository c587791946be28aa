/*
 * Spring Boot binds the properties under the prefix through the setters. AWSS3Service reads them
 * only when it first builds its client, so a value changed after that has no effect on the client.
 * Every field starts null, and a null or empty endpoint means the region's own AWS address is
 * used.
 */
package com.bratavio.platform.aws.s3.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * S3 settings under qh.platform.aws.s3: the bucket that export files go to, its region and the
 * access key pair. endpoint, when set, replaces the region's AWS address (e.g.
 * http://127.0.0.1:9020) and the bucket is then addressed path-style.
 */
@Configuration
@ConfigurationProperties("qh.platform.aws.s3")
public class AWSProperties {

	private String bucketName;

	private String region;

	private String accessKey;

	private String secretKey;

	private String endpoint;

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
}
