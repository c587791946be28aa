package com.bratavio;

import com.bratavio.platform.mongo.driver.config.MongoDBProperties;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.stubs.mongo.MongoStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoDatabase;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;

import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.function.Supplier;

import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * EpsCloudApiApplication as its main starts it (settings from epscloudapi.properties), on the
 * in-process MongoDB stand-in. One stand-in serves every context of a test run, since the driver's
 * database factory is one per process. With the helpers the tests of the whole program share.
 */
@SpringBootTest(classes = EpsCloudApiApplication.class, properties = "spring.config.name=epscloudapi")
public abstract class EpsCloudApiTestSupport {

	protected static final MongoServer MONGO = startMongo();
	protected static final ObjectMapper JSON = new ObjectMapper();

	private static MongoServer startMongo() {
		System.setProperty("mongo.standin.admin.user", "root");
		System.setProperty("mongo.standin.admin.password", "rootpw");
		// A new random 32-byte key on every run, stored Base64-encoded, so nothing encrypted under
		// it carries over from an earlier run.
		byte[] key = new byte[32];
		new SecureRandom().nextBytes(key);
		System.setProperty("crk", Base64.getEncoder().encodeToString(key));
		// Port 0 lets the system pick a free port, and mongoPort reads that port back.
		return MongoStandIn.start(0);
	}

	@DynamicPropertySource
	static void mongoPort(DynamicPropertyRegistry registry) {
		// The driver, Spring Data and the Quartz job store all get the same port before each
		// context is built.
		int port = MONGO.getLocalAddress().getPort();
		registry.add("qh.platform.mongodb.port", () -> port);
		registry.add("spring.data.mongodb.port", () -> port);
		registry.add("qh.platform.quartz.scheduler.jobStoreMongoUri", () -> "mongodb://127.0.0.1:" + port);
	}

	@Autowired
	protected MongoDBProperties mongoDBProperties;

	private static MongoClient admin;

	/** The database of this name, as the cluster's admin user reaches it. */
	protected MongoDatabase db(String name) {
		try {
			// Built once from the first caller's properties and kept open for the rest of the run;
			// any failure becomes an IllegalStateException.
			if (admin == null) {
				admin = MultiTenantMongoDbFactory.createAdminMongoClient(mongoDBProperties);
			}
			return admin.getDatabase(name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The code of the first error of the program's error body. */
	protected static int error(JsonNode body) {
		// Gives -1 unless status is FAILED; if there is no errors array, the path chain ends in a
		// missing node, whose asInt is 0.
		return "FAILED".equals(body.path("status").asText()) ? body.path("errors").path(0).path("errorCode").asInt() : -1;
	}

	/** Waits up to ten seconds for a condition of asynchronous work. */
	protected static boolean eventually(Supplier<Boolean> condition) throws InterruptedException {
		// At most 100 checks 100 ms apart, then one last check after the loop.
		for (int i = 0; i < 100 && !condition.get(); i++) {
			Thread.sleep(100);
		}
		return condition.get();
	}

	/** Fires the Quartz job of this name as its trigger would. */
	protected static void fire(String job) throws Exception {
		// Each cached context may have its own scheduler, so all of them are searched, and the
		// job, in the default group, is triggered in every one that has it.
		for (Scheduler scheduler : SchedulerRepository.getInstance().lookupAll()) {
			if (scheduler.checkExists(new JobKey(job))) {
				scheduler.triggerJob(new JobKey(job));
			}
		}
	}

	protected static String url(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	protected interface Starter {
		HttpServer start() throws Exception;
	}

	/** The stand-in the starter starts. */
	protected static HttpServer start(Starter starter) {
		try {
			return starter.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	protected static int freePort() {
		// Port 0 asks for a free port; the socket closes on return so the caller can bind that
		// port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
