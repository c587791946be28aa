/*
 * Starts the e-mail, localization and validator beans over an in-memory MongoDB server. The server
 * bean binds first and the client bean connects to the address that server reports. Spring calls
 * shutdown on the server when the context closes.
 */
package com.bratavio.platform.service.email;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * The e-mail service with the localization service and the validators, over an in-process
 * mongo-java-server that holds the localized messages.
 */
@SpringBootApplication(scanBasePackages = { "com.bratavio.platform.service.email",
		"com.bratavio.platform.service.localization", "com.bratavio.platform.validator" })
public class EmailTestApplication {

	@Bean(destroyMethod = "shutdown")
	MongoServer mongoServer() {
		MongoServer server = new MongoServer(new MemoryBackend());
		// Port 0 lets the operating system choose a free port, so test runs do not clash, and
		// getConnectionString then reports the port actually bound.
		server.bind("127.0.0.1", 0);
		return server;
	}

	@Bean
	MongoClient mongoClient(MongoServer mongoServer) {
		return MongoClients.create(mongoServer.getConnectionString());
	}
}
