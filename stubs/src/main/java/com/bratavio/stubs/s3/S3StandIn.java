/*
 * Stand-in for Amazon S3, as the export's AWSS3Service reaches it through the AWS SDK with
 * path-style addressing (qh.platform.aws.s3.endpoint=http://127.0.0.1:<port>):
 *   PUT    /bucket/key                        stores the body (aws-chunked bodies are unwrapped),
 *                                             answers its MD5 as ETag
 *   GET    /bucket/key                        the object, or 404 NoSuchKey
 *   DELETE /bucket/key                        removes it, 204
 *   GET    /bucket?prefix=&marker=&max-keys=  ListBucketResult of the keys starting with prefix,
 *                                             keys URL-encoded when encoding-type=url
 * Any bucket name is taken as existing. Requests must carry an AWS4-HMAC-SHA256 Authorization
 * header; its signature is not checked. Objects are kept in memory.
 * Settings (system property, else environment variable):
 *   s3.standin.port / S3_STANDIN_PORT   port on 127.0.0.1, default 9021
 */
package com.bratavio.stubs.s3;

import static com.bratavio.stubs.StandInHttp.query;
import static com.bratavio.stubs.StandInHttp.send;
import static com.bratavio.stubs.StandInHttp.setting;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;
import java.util.Map;
import java.util.NavigableMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

public class S3StandIn {

	private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
			.withZone(ZoneOffset.UTC);

	/** One stored object: its bytes, content type, MD5 (hex) and time of storing. */
	record StoredObject(byte[] data, String contentType, String md5, Instant lastModified) {
	}

	/** "bucket/key" -> object, in key order as S3 lists them. */
	private final NavigableMap<String, StoredObject> objects = new ConcurrentSkipListMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("s3.standin.port", "9021")));
		System.out.println("S3 stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		S3StandIn s3 = new S3StandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				s3.handle(exchange);
			} catch (RuntimeException e) {
				error(exchange, 500, "InternalError", String.valueOf(e));
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("AWS4-HMAC-SHA256")) {
			error(exchange, 403, "AccessDenied", "Access Denied");
			return;
		}
		String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/", 2);
		String bucket = decode(path[0]);
		String key = path.length > 1 ? decode(path[1]) : "";
		String method = exchange.getRequestMethod();
		// A request without a bucket, such as GET / (which S3 answers with ListBuckets), gets 405
		// here.
		if (bucket.isEmpty()) {
			error(exchange, 405, "MethodNotAllowed", "No bucket given");
		} else if (key.isEmpty() && "GET".equals(method)) {
			// Only prefix, marker, max-keys and encoding-type are read from the query. A
			// list-type=2 (ListObjectsV2) or delimiter request still gets a flat version 1 listing
			// with no CommonPrefixes, unlike S3.
			list(exchange, bucket, query(exchange));
		} else if (key.isEmpty()) {
			error(exchange, 405, "MethodNotAllowed", method + " on a bucket is not supported");
		} else if ("PUT".equals(method)) {
			byte[] data = body(exchange);
			String md5 = md5(data);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			// Without a Content-Type header the object is kept as application/octet-stream, where
			// S3 records binary/octet-stream.
			objects.put(bucket + "/" + key, new StoredObject(data, type != null ? type : "application/octet-stream", md5,
					Instant.now()));
			exchange.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
			exchange.sendResponseHeaders(200, -1);
		} else if ("GET".equals(method)) {
			StoredObject object = objects.get(bucket + "/" + key);
			if (object == null) {
				error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
				return;
			}
			exchange.getResponseHeaders().set("ETag", "\"" + object.md5() + "\"");
			exchange.getResponseHeaders().set("Content-Type", object.contentType());
			exchange.getResponseHeaders().set("Last-Modified",
					DateTimeFormatter.RFC_1123_DATE_TIME.format(object.lastModified().atOffset(ZoneOffset.UTC)));
			// The whole object is always sent with 200 and any Range header is ignored, where S3
			// answers 206 with only the requested bytes.
			send(exchange, 200, null, object.data());
		} else if ("DELETE".equals(method)) {
			objects.remove(bucket + "/" + key);
			exchange.sendResponseHeaders(204, -1);
		} else {
			// HEAD on an object also ends here with 405, though S3 answers it with the object's
			// headers and no body.
			error(exchange, 405, "MethodNotAllowed", method + " is not supported");
		}
	}

	/** ListObjects (version 1): keys after marker that start with prefix, max-keys of them. */
	private void list(HttpExchange exchange, String bucket, Map<String, String> query) throws IOException {
		String prefix = query.getOrDefault("prefix", "");
		String marker = query.getOrDefault("marker", "");
		int maxKeys = Integer.parseInt(query.getOrDefault("max-keys", "1000"));
		boolean url = "url".equals(query.get("encoding-type"));
		StringBuilder contents = new StringBuilder();
		int count = 0;
		boolean truncated = false;
		String last = "";
		for (Map.Entry<String, StoredObject> entry : objects.tailMap(bucket + "/" + marker, false).entrySet()) {
			if (!entry.getKey().startsWith(bucket + "/" + prefix)) {
				if (entry.getKey().compareTo(bucket + "/" + prefix) > 0) {
					break;
				}
				continue;
			}
			if (count == maxKeys) {
				truncated = true;
				break;
			}
			last = entry.getKey().substring(bucket.length() + 1);
			StoredObject object = entry.getValue();
			contents.append("<Contents><Key>").append(text(last, url)).append("</Key><LastModified>")
					.append(ISO.format(object.lastModified())).append("</LastModified><ETag>&quot;").append(object.md5())
					.append("&quot;</ETag><Size>").append(object.data().length)
					.append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
			count++;
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Name>" + text(bucket, false)
				+ "</Name><Prefix>" + text(prefix, url) + "</Prefix><Marker>" + text(marker, url) + "</Marker><MaxKeys>"
				+ maxKeys + "</MaxKeys>" + (url ? "<EncodingType>url</EncodingType>" : "") + "<IsTruncated>" + truncated
				+ "</IsTruncated>" + (truncated ? "<NextMarker>" + text(last, url) + "</NextMarker>" : "") + contents
				+ "</ListBucketResult>";
		exchange.getResponseHeaders().set("Content-Type", "application/xml");
		send(exchange, 200, null, xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The request body; an aws-chunked body ("size;chunk-signature=...\r\ndata\r\n" ... "0;...")
	 * is returned as its data only.
	 */
	private static byte[] body(HttpExchange exchange) throws IOException {
		byte[] raw = exchange.getRequestBody().readAllBytes();
		String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
		String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
		if (!(encoding != null && encoding.contains("aws-chunked")) && !(sha != null && sha.startsWith("STREAMING-"))) {
			return raw;
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int pos = 0;
		while (pos < raw.length) {
			int lineEnd = indexOfCrLf(raw, pos);
			String header = new String(raw, pos, lineEnd - pos, StandardCharsets.US_ASCII);
			// The chunk signature after the semicolon is skipped without being checked, unlike S3,
			// which verifies each chunk's signature.
			int size = Integer.parseInt(header.split(";", 2)[0].trim(), 16);
			if (size == 0) {
				break;
			}
			data.write(raw, lineEnd + 2, size);
			pos = lineEnd + 2 + size + 2;
		}
		return data.toByteArray();
	}

	private static int indexOfCrLf(byte[] raw, int from) {
		for (int i = from; i + 1 < raw.length; i++) {
			if (raw[i] == '\r' && raw[i + 1] == '\n') {
				return i;
			}
		}
		throw new IllegalArgumentException("Malformed aws-chunked body");
	}

	private static String md5(byte[] data) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Text for the XML answer: URL-encoded when asked, else with XML's special characters escaped. */
	private static String text(String value, boolean urlEncode) {
		if (urlEncode) {
			return URLEncoder.encode(value, StandardCharsets.UTF_8);
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String decode(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>"
				+ text(message, false) + "</Message><Resource>" + text(exchange.getRequestURI().getPath(), false)
				+ "</Resource><RequestId>" + UUID.randomUUID() + "</RequestId></Error>";
		exchange.getResponseHeaders().set("Content-Type", "application/xml");
		send(exchange, status, null, xml.getBytes(StandardCharsets.UTF_8));
	}
}
