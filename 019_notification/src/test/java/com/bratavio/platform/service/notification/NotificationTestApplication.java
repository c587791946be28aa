/*
 * Boots the notification, validator and core exception packages against an in-memory MongoServer.
 * The MongoClient bean is built on the server's connection string.
 */
package com.bratavio.platform.service.notification;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 019's beans, the validators and the platform exception handler over an in-process
 * mongo-java-server.
 */
@SpringBootApplication(scanBasePackages = { "com.bratavio.platform.service.notification",
		"com.bratavio.platform.validator", "com.bratavio.platform.core.exception" })
public class NotificationTestApplication {

	@Bean(destroyMethod = "shutdown")
	MongoServer mongoServer() {
		MongoServer server = new MongoServer(new MemoryBackend());
		// Port 0 lets the server take any free local port, so the client must read the actual
		// address back from the server.
		server.bind("127.0.0.1", 0);
		return server;
	}

	@Bean
	MongoClient mongoClient(MongoServer mongoServer) {
		// The parameter makes Spring create the server before this client, and shutdown runs when
		// the context closes.
		return MongoClients.create(mongoServer.getConnectionString());
	}
}
