/*
 * Starts mongo-java-server with an in-memory backend on a free port and exposes a MongoClient
 * connected to it. seed gives tests a fixed set of stored messages to look up.
 */
package com.bratavio.platform.service.localization;

import com.bratavio.platform.service.localization.dto.LocalizationDTO;
import com.bratavio.platform.service.localization.dto.LocalizedMessageDTO;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * 017's beans over an in-process mongo-java-server, with a few stored messages.
 */
@SpringBootApplication
public class LocalizationTestApplication {

	/**
	 * Port 0 picks a free port. Data lives only in memory and is gone after shutdown.
	 */
	@Bean(destroyMethod = "shutdown")
	MongoServer mongoServer() {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", 0);
		return server;
	}

	@Bean
	MongoClient mongoClient(MongoServer mongoServer) {
		// The connection string comes from the address the server actually bound.
		return MongoClients.create(mongoServer.getConnectionString());
	}

	/** Stores messages of app EPS (and one of app OTHER) as "key", "app", "lang", "text", "lang", "text"... */
	static void seed(MongoTemplate mongoTemplate) {
		mongoTemplate.dropCollection(LocalizationDTO.class);
		// lbl-greet has a {0} placeholder and English text only. lbl-only-en is English-only, and
		// lbl-other is stored under app OTHER with both languages.
		mongoTemplate.insertAll(List.of(message("lbl-hello", "EPS", "English", "Hello", "French", "Bonjour"),
				message("lbl-bye", "EPS", "English", "Bye", "French", "Au revoir"),
				message("lbl-greet", "EPS", "English", "Hello {0}"),
				message("lbl-only-en", "EPS", "English", "Only"),
				message("lbl-other", "OTHER", "English", "Other", "French", "Autre")));
	}

	private static LocalizationDTO message(String key, String appId, String... langAndText) {
		LocalizationDTO dto = new LocalizationDTO();
		dto.setMessageKey(key);
		dto.setAppIds(List.of(appId));
		List<LocalizedMessageDTO> languages = new ArrayList<>();
		// Arguments are read in pairs of language and text; an odd count throws
		// ArrayIndexOutOfBoundsException at i + 1. For example,
		// ("English","Hello","French","Bonjour") gives two entries.
		for (int i = 0; i < langAndText.length; i += 2) {
			LocalizedMessageDTO language = new LocalizedMessageDTO();
			language.setLang(langAndText[i]);
			language.setMsg(langAndText[i + 1]);
			languages.add(language);
		}
		dto.setLanguages(languages);
		return dto;
	}
}
