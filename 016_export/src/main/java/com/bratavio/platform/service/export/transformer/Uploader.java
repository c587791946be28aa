/*
 * Uploads a local path to an S3 bucket with the AWS SDK TransferManager, using the SDK's default
 * region and credentials from the local AWS profile. The call blocks until the transfer finishes,
 * then logs the object's URL.
 */
package com.bratavio.platform.service.export.transformer;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;
import com.amazonaws.services.s3.transfer.Upload;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.File;
import java.net.URL;

public class Uploader {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(Uploader.class);
	
	protected void uploadPDFReport(String tenantId, String moduleId) throws AmazonClientException, InterruptedException {
		LOGGER.info("Entry");
		Regions clientRegion = Regions.DEFAULT_REGION;
		String bucketName = "eps-export-pdf-reports";
		// The object key is built from the tenant and module ids.
		// The local path is built from the tenant and module ids.
		String keyName =  tenantId + "/" + moduleId;
		// For tenant t1 and module m2, the key is t1/m2 and the local path is /t1/m2/.
		String filePath = "/" + tenantId + "/" + moduleId + "/";
		AmazonS3 s3Client = AmazonS3ClientBuilder.standard()
				.withRegion(clientRegion)
				.withCredentials(new ProfileCredentialsProvider()).
				build();

		TransferManager tm = TransferManagerBuilder.standard().withS3Client(s3Client).build();
		// tm.upload returns immediately; the transfer continues in the background until
		// waitForCompletion returns or throws.
		Upload upload = tm.upload(bucketName, keyName, new File(filePath));
		LOGGER.info("Object upload started");
		// Wait for the upload to finish before continuing.
		upload.waitForCompletion();
		// getUrl builds the object address from the bucket and key; it is logged only after the
		// upload has completed.
		URL s3Url = s3Client.getUrl(bucketName, keyName);
		LOGGER.info("S3 url is " + s3Url.toExternalForm());
		LOGGER.info("Object upload complete");
	}
}
