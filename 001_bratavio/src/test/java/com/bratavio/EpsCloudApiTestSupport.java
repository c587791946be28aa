package com.bratavio;

import com.bratavio.stubs.mongo.MongoStandIn;

import de.bwaldvogel.mongo.MongoServer;

import java.security.SecureRandom;
import java.util.Base64;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * EpsCloudApiApplication as its main starts it (settings from epscloudapi.properties), on the
 * in-process MongoDB stand-in. One stand-in serves every context of a test run, since the driver's
 * database factory is one per process.
 */
@SpringBootTest(classes = EpsCloudApiApplication.class, properties = "spring.config.name=epscloudapi")
public abstract class EpsCloudApiTestSupport {

	protected static final MongoServer MONGO = startMongo();

	private static MongoServer startMongo() {
		System.setProperty("mongo.standin.admin.user", "root");
		System.setProperty("mongo.standin.admin.password", "rootpw");
		byte[] key = new byte[32];
		new SecureRandom().nextBytes(key);
		System.setProperty("crk", Base64.getEncoder().encodeToString(key));
		return MongoStandIn.start(0);
	}

	@DynamicPropertySource
	static void mongoPort(DynamicPropertyRegistry registry) {
		int port = MONGO.getLocalAddress().getPort();
		registry.add("qh.platform.mongodb.port", () -> port);
		registry.add("spring.data.mongodb.port", () -> port);
		registry.add("qh.platform.quartz.scheduler.jobStoreMongoUri", () -> "mongodb://127.0.0.1:" + port);
	}
}
