/*
 * Stand-in for the Kafka-producer REST bridge (qh.epscloud.kafka-producer-base-url) through which
 * the program sends its events to the ESB: the MuleMessage replies and syncs to the partner portal
 * (MSSP), the console (CSM) messages, licence details and, through postToMuleServer, the
 * session-invalidate call (qh.epscloud.session-invalidate-url, a comma-joined list of e-mails).
 * Takes and keeps every event in memory, per topic, and prints it:
 *   POST /kafkaProducer/{topic}  (or any other path, whose text is then the topic) keeps the body,
 *        as JSON when it parses, else as text; answers text SUCCESS, or FAILED for an empty body
 *        (the callers count a FAILED body as not delivered).
 *   GET  /kafkaProducer/{topic}  the events kept under the topic, [{seq, receivedAt, contentType, body}]
 *   GET  /kafkaProducer/         the topics with their event counts
 * Settings (system property, else environment variable):
 *   kafka.standin.port / KAFKA_STANDIN_PORT   port on 127.0.0.1, default 9030
 */
package com.bratavio.stubs.kafka;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.sendText;
import static com.bratavio.stubs.StandInHttp.setting;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds each topic's events in a shared concurrent map of lists, and every request goes through
 * handle. Each list is locked while an event is numbered and added, and while it is copied for a
 * GET. A GET of a topic that was never posted to creates its empty list, so that topic then
 * appears in the counts with 0. Events are only kept and printed, never passed on.
 */
public class KafkaBridgeStandIn {

	private static final String PREFIX = "/kafkaProducer/";

	/** topic -> events in the order they came. */
	private final Map<String, List<Map<String, Object>>> topics = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("kafka.standin.port", "9030")));
		System.out.println("Kafka-producer bridge stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		KafkaBridgeStandIn bridge = new KafkaBridgeStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", bridge::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String topic = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
		String method = exchange.getRequestMethod();
		if ("GET".equals(method) && topic.isEmpty()) {
			Map<String, Integer> counts = new TreeMap<>();
			topics.forEach((name, events) -> counts.put(name, events.size()));
			sendJson(exchange, 200, counts);
		} else if ("GET".equals(method)) {
			List<Map<String, Object>> events = topics.computeIfAbsent(topic, t -> new ArrayList<>());
			synchronized (events) {
				sendJson(exchange, 200, new ArrayList<>(events));
			}
		} else if ("POST".equals(method) && !topic.isEmpty()) {
			String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (text.isEmpty()) {
				System.out.println("Kafka bridge " + topic + ": empty event refused");
				sendText(exchange, 200, "text/plain", "FAILED");
				return;
			}
			Object body;
			try {
				body = JSON.reader().with(DeserializationFeature.FAIL_ON_TRAILING_TOKENS).readTree(text);
			} catch (IOException e) {
				body = text;
			}
			List<Map<String, Object>> events = topics.computeIfAbsent(topic, t -> new ArrayList<>());
			Map<String, Object> event = new LinkedHashMap<>();
			synchronized (events) {
				event.put("seq", events.size() + 1);
				event.put("receivedAt", Instant.now().toString());
				event.put("contentType", exchange.getRequestHeaders().getFirst("Content-Type"));
				event.put("body", body);
				events.add(event);
			}
			System.out.println("Kafka bridge " + topic + " #" + event.get("seq") + ": " + text);
			sendText(exchange, 200, "text/plain", "SUCCESS");
		} else {
			sendText(exchange, 405, "text/plain", method + " " + path + " is not supported");
		}
	}
}
