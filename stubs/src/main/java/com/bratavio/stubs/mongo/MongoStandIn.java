/*
 * Stand-in for the MongoDB server (the cluster that qh.platform.mongodb.* points at):
 * mongo-java-server's in-memory backend on 127.0.0.1, plus what that library lacks and the
 * program uses: SCRAM-SHA-256 login (saslStart / saslContinue), database users (createUser,
 * dropUser, usersInfo, deletes on admin's system.users), collections in the admin database
 * (dbUsers), and the sharding commands of tenant onboarding (enableSharding, shardCollection).
 * Users and sharding state are kept in memory.
 * Settings (system property, else environment variable):
 *   mongo.standin.port / MONGO_STANDIN_PORT                     port, default 27017
 *   mongo.standin.admin.user / MONGO_STANDIN_ADMIN_USER         root user created in admin at start
 *   mongo.standin.admin.password / MONGO_STANDIN_ADMIN_PASSWORD its password
 */
package com.bratavio.stubs.mongo;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.DefaultQueryMatcher;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.BinData;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import de.bwaldvogel.mongo.exception.NoSuchCommandException;
import de.bwaldvogel.mongo.wire.message.MongoMessage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Subclasses the library's in-memory backend and picks out commands in handleMessage by their
 * first key. Logins, user commands, sharding and deletes on admin.system.users are answered from
 * this class's own maps, and every other command falls through to the library. saslStart stores
 * each login's messages under a new conversation id, which saslContinue then removes. So the two
 * calls must come in that order, and each conversation ends after one continue.
 */
public class MongoStandIn extends MemoryBackend {

	private static final String SCRAM = "SCRAM-SHA-256";
	private static final int ITERATIONS = 15000;
	private static final SecureRandom RANDOM = new SecureRandom();

	/** "db.user" -> user document shaped like MongoDB's system.users entries. */
	private final Map<String, Document> users = new ConcurrentHashMap<>();
	/** Logins in progress: conversationId -> {user key, client-first-bare, server-first}. */
	private final Map<Object, String[]> logins = new ConcurrentHashMap<>();
	private final AtomicInteger conversations = new AtomicInteger();
	private final Set<String> shardedDbs = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) {
		MongoServer server = start(Integer.parseInt(setting("mongo.standin.port", "27017")));
		System.out.println("MongoDB stand-in listening on " + server.getLocalAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getLocalAddress). */
	public static MongoServer start(int port) {
		MongoStandIn backend = new MongoStandIn();
		String admin = setting("mongo.standin.admin.user", null);
		if (admin != null) {
			backend.putUser("admin", admin, setting("mongo.standin.admin.password", ""),
					List.of(new Document("role", "root").append("db", "admin")));
		}
		MongoServer server = new MongoServer(backend);
		server.bind("127.0.0.1", port);
		return server;
	}

	private static String setting(String property, String fallback) {
		String value = System.getProperty(property, System.getenv(property.toUpperCase().replace('.', '_')));
		return value != null ? value : fallback;
	}

	@Override
	public Document handleMessage(MongoMessage message) {
		String db = message.getDatabaseName();
		Document query = message.getDocument();
		String command = query.keySet().iterator().next();
		switch (command.toLowerCase()) {
		case "saslstart":
			return saslStart(db, query);
		case "saslcontinue":
			return saslContinue(query);
		case "createuser":
			if (users.containsKey(db + "." + query.get(command))) {
				throw new MongoServerError(51003, "Location51003", "User \"" + query.get(command) + "@" + db + "\" already exists");
			}
			putUser(db, (String) query.get(command), (String) query.get("pwd"), roles(db, query.get("roles")));
			return ok();
		case "dropuser":
			users.remove(user(db, query.get(command)).get("_id"));
			return ok();
		case "usersinfo":
			Object wanted = query.get(command);
			// An array of user names falls through to every user of the command's database, unlike
			// MongoDB, which returns only the named users.
			List<Document> found = users.values().stream()
					.filter(u -> wanted instanceof String ? u.get("_id").equals(db + "." + wanted)
							: wanted instanceof Document ? u.get("user").equals(((Document) wanted).get("user"))
									&& u.get("db").equals(((Document) wanted).get("db")) : u.get("db").equals(db))
					.map(u -> new Document(u).append("mechanisms", List.of(SCRAM))).collect(Collectors.toList());
			found.forEach(u -> u.remove("credentials"));
			return ok().append("users", found);
		case "enablesharding":
			shardedDbs.add((String) query.get(command));
			return ok();
		// Only checks that enableSharding came first and ignores the key field, which MongoDB
		// requires; nothing is split or moved.
		case "shardcollection":
			String namespace = (String) query.get(command);
			if (!shardedDbs.contains(namespace.substring(0, namespace.indexOf('.')))) {
				throw new MongoServerError(20, "IllegalOperation", "sharding not enabled for db " + namespace);
			}
			return ok().append("collectionsharded", namespace);
		case "delete":
			if ("admin".equals(db) && "system.users".equals(query.get(command))) {
				int removed = 0;
				for (Object statement : (List<?>) query.get("deletes")) {
					Document filter = (Document) ((Document) statement).get("q");
					for (Document user : new ArrayList<>(users.values())) {
						if (new DefaultQueryMatcher().matches(user, filter) && users.remove(user.get("_id")) != null) {
							removed++;
						}
					}
				}
				return ok().append("n", removed);
			}
			return collectionCommand(message);
		default:
			return collectionCommand(message);
		}
	}

	/** The library keeps no collections in admin; here admin holds them like any other database. */
	private Document collectionCommand(MongoMessage message) {
		try {
			return super.handleMessage(message);
		} catch (NoSuchCommandException e) {
			if (!"admin".equals(message.getDatabaseName())) {
				throw e;
			}
			Document query = message.getDocument();
			return resolveDatabase("admin").handleCommand(message.getChannel(), query.keySet().iterator().next(), query,
					this::resolveDatabase, oplog);
		}
	}

	private Document saslStart(String db, Document query) {
		// Only SCRAM-SHA-256 is accepted, and only its credentials are stored, unlike MongoDB,
		// which by default also creates SCRAM-SHA-1 credentials and accepts that mechanism.
		if (!SCRAM.equals(query.get("mechanism"))) {
			throw new MongoServerError(2, "BadValue", "Unsupported mechanism " + query.get("mechanism"));
		}
		String clientFirstBare = payload(query).substring(3);
		String name = attribute(clientFirstBare, 'n').replace("=2C", ",").replace("=3D", "=");
		Document user = users.get(db + "." + name);
		if (user == null) {
			throw authenticationFailed();
		}
		Document scram = (Document) ((Document) user.get("credentials")).get(SCRAM);
		byte[] nonce = new byte[24];
		RANDOM.nextBytes(nonce);
		String serverFirst = "r=" + attribute(clientFirstBare, 'r') + Base64.getEncoder().encodeToString(nonce)
				+ ",s=" + scram.get("salt") + ",i=" + scram.get("iterationCount");
		int conversationId = conversations.incrementAndGet();
		logins.put(conversationId, new String[] { (String) user.get("_id"), clientFirstBare, serverFirst });
		return reply(conversationId, false, serverFirst);
	}

	private Document saslContinue(Document query) {
		String[] login = logins.remove(query.get("conversationId"));
		String clientFinal = payload(query);
		if (login == null || !attribute(clientFinal, 'r').equals(attribute(login[2], 'r'))) {
			throw authenticationFailed();
		}
		Document scram = (Document) ((Document) users.get(login[0]).get("credentials")).get(SCRAM);
		String withoutProof = clientFinal.substring(0, clientFinal.lastIndexOf(",p="));
		byte[] authMessage = (login[1] + "," + login[2] + "," + withoutProof).getBytes(StandardCharsets.UTF_8);
		byte[] storedKey = Base64.getDecoder().decode((String) scram.get("storedKey"));
		byte[] clientKey = Base64.getDecoder().decode(attribute(clientFinal, 'p'));
		byte[] clientSignature = hmac(storedKey, authMessage);
		for (int i = 0; i < clientKey.length && i < clientSignature.length; i++) {
			clientKey[i] ^= clientSignature[i];
		}
		if (!MessageDigest.isEqual(sha256(clientKey), storedKey)) {
			throw authenticationFailed();
		}
		byte[] serverKey = Base64.getDecoder().decode((String) scram.get("serverKey"));
		// Answers done=true right after the server signature, which MongoDB does only when the
		// client asked for skipEmptyExchange; otherwise MongoDB waits for one more empty
		// saslContinue.
		return reply(query.get("conversationId"), true, "v=" + Base64.getEncoder().encodeToString(hmac(serverKey, authMessage)));
	}

	private void putUser(String db, String name, String password, List<Object> roles) {
		users.put(db + "." + name, new Document("_id", db + "." + name).append("user", name).append("db", db)
				.append("credentials", credentials(password)).append("roles", roles));
	}

	private Document user(String db, Object name) {
		Document user = users.get(db + "." + name);
		if (user == null) {
			throw new MongoServerError(11, "UserNotFound", "User '" + name + "@" + db + "' not found");
		}
		return user;
	}

	/** Roles given by name alone belong to the command's database. */
	private static List<Object> roles(String db, Object roles) {
		List<Object> result = new ArrayList<>();
		for (Object role : roles != null ? (List<?>) roles : Collections.emptyList()) {
			result.add(role instanceof String ? new Document("role", role).append("db", db) : role);
		}
		return result;
	}

	/** SCRAM-SHA-256 credentials as MongoDB stores them: salt, StoredKey and ServerKey. */
	private static Document credentials(String password) {
		byte[] salt = new byte[28];
		RANDOM.nextBytes(salt);
		byte[] saltedPassword;
		try {
			saltedPassword = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Base64.Encoder base64 = Base64.getEncoder();
		return new Document(SCRAM, new Document("iterationCount", ITERATIONS).append("salt", base64.encodeToString(salt))
				.append("storedKey", base64.encodeToString(sha256(hmac(saltedPassword, "Client Key".getBytes(StandardCharsets.UTF_8)))))
				.append("serverKey", base64.encodeToString(hmac(saltedPassword, "Server Key".getBytes(StandardCharsets.UTF_8)))));
	}

	private static String payload(Document query) {
		return new String(((BinData) query.get("payload")).getData(), StandardCharsets.UTF_8);
	}

	private static String attribute(String message, char name) {
		return Arrays.stream(message.split(",")).filter(part -> part.startsWith(name + "=")).map(part -> part.substring(2))
				.findFirst().orElseThrow(MongoStandIn::authenticationFailed);
	}

	private static Document reply(Object conversationId, boolean done, String payload) {
		return ok().append("conversationId", conversationId).append("done", done)
				.append("payload", new BinData(payload.getBytes(StandardCharsets.UTF_8)));
	}

	private static Document ok() {
		return new Document("ok", 1.0);
	}

	private static MongoServerError authenticationFailed() {
		return new MongoServerError(18, "AuthenticationFailed", "Authentication failed.");
	}

	private static byte[] hmac(byte[] key, byte[] data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return mac.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] sha256(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
