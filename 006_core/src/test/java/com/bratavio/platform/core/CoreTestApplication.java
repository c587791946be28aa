/*
 * Starts the core beans and validators against an in-memory Mongo server, so the CRUD tests need
 * no external database.
 */
package com.bratavio.platform.core;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 006's beans and the validators over an in-process mongo-java-server bound to a free loopback port.
 */
@SpringBootApplication(scanBasePackages = { "com.bratavio.platform.core", "com.bratavio.platform.validator" })
public class CoreTestApplication {

	@Bean(destroyMethod = "shutdown")
	MongoServer mongoServer() {
		MongoServer server = new MongoServer(new MemoryBackend());
		// Port 0 lets the OS pick a free loopback port; the data lives in memory and is gone after
		// shutdown.
		server.bind("127.0.0.1", 0);
		return server;
	}

	@Bean
	MongoClient mongoClient(MongoServer mongoServer) {
		// The connection string carries the bound port, so this bean depends on the server and is
		// created after it.
		return MongoClients.create(mongoServer.getConnectionString());
	}
}
