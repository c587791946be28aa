/*
 * Serves upload, download, listing and deletion in the bucket named in AWSProperties through one
 * AmazonS3 client. Every operation goes through client(), so the settings are read once, on the
 * first call. The same client then serves all later calls.
 */
package com.bratavio.platform.aws.s3.service;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3Object;
import com.bratavio.platform.aws.s3.config.AWSProperties;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.constant.ExportError;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Export files in the configured S3 bucket, by key ("tenant/file" or "tenant/folder/file").
 */
@Service
public class AWSS3Service {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(AWSS3Service.class);

	@Autowired
	private AWSProperties awsProperties;

	private AmazonS3 s3Client;

	/**
	 * Built on first use, so that a program storing exports on NFS needs no S3 settings.
	 */
	private synchronized AmazonS3 client() {
		// The check runs under the method's lock, so two concurrent first calls still build only
		// one client.
		if (null == s3Client) {
			AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(
					new BasicAWSCredentials(awsProperties.getAccessKey(), awsProperties.getSecretKey())));
			// With an endpoint, the region serves only as the signing region of the
			// EndpointConfiguration. Path-style access keeps the bucket in the URL path, so no
			// bucket host name under the endpoint has to resolve.
			if (StringUtils.isNotEmpty(awsProperties.getEndpoint())) {
				builder.withEndpointConfiguration(new EndpointConfiguration(awsProperties.getEndpoint(), awsProperties.getRegion()))
						.withPathStyleAccessEnabled(true);
			} else {
				builder.withRegion(awsProperties.getRegion());
			}
			s3Client = builder.build();
		}
		return s3Client;
	}

	public void uploadFileToS3(String keyName, File file) {
		LOGGER.info("Uploading " + file.getName() + " to S3 as " + keyName);
		client().putObject(awsProperties.getBucketName(), keyName, file);
	}

	public byte[] downloadFileFromS3(String keyName) throws QHPlatformException {
		// try-with-resources closes the S3Object and its HTTP stream after the content has been
		// read whole into memory.
		try (S3Object object = client().getObject(awsProperties.getBucketName(), keyName)) {
			return IOUtils.toByteArray(object.getObjectContent());
		} catch (AmazonClientException | IOException e) {
			LOGGER.error("Error downloading " + keyName + " from S3 : ", e);
			throw new QHPlatformException(ExportError.QH_ERROR_EXPORT_DOWNLOAD_FILE_NOT_FOUND);
		}
	}

	/**
	 * The first page (up to 1000) of the objects whose key starts with keyName.
	 */
	public ObjectListing listFilesFromS3(String keyName) {
		return client().listObjects(awsProperties.getBucketName(), keyName);
	}

	public void deleteFileFromS3(String keyName) {
		LOGGER.info("Deleting " + keyName + " from S3");
		client().deleteObject(awsProperties.getBucketName(), keyName);
	}
}
