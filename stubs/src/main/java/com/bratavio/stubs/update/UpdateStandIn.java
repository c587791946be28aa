/*
 * Stand-in for the update server (CDN, qh.epscloud.cdn-server-url and qh.epscloud.download-url) that
 * the on-prem server checks for server upgrade packs and service packs (EpsCheckServerUpdate,
 * UpgradationControllerV1's download, BuildsAndToolsUpdateService). GET of a path under any prefix:
 *   - a file given under the folder update.standin.dir at that path is served as it is (with Range
 *     "bytes=N-" answered 206 from byte N, as a resumed download asks);
 *   - else, by the file's name, it makes:
 *     upgradepack.json  {"v": version, "type": "1", "loc": locale, "url": <this folder>/upgradepack.sh,
 *                        "md5": MD5 of that script}
 *     upgradepack.sh, servicepack.sh   a shell script naming the version
 *     servicepack.json  {"sspv", "loc", "type": 3 (server and client), "sspurl": <this folder>/server/,
 *                        "dtls": one entry per platform id {"spin": <this folder>/client/<pid>, "spv",
 *                        "pid", "cv"}}; under a folder /<tenant>/ only for the tenants named in
 *                        update.standin.special-tenants (a tenant's special service pack), else 404
 *     servicepack.zip   a zip holding servicepack.txt (its folder and the version)
 *     servicepack.ini   [filelength] [checksum1] (CRC32) [checksum2] (MD5) of that zip, key svpack
 *   - anything else: 404.
 * Settings (system property, else environment variable):
 *   update.standin.port / UPDATE_STANDIN_PORT                        port on 127.0.0.1, default 9070
 *   update.standin.dir / UPDATE_STANDIN_DIR                          folder of given files, default none
 *   update.standin.version / UPDATE_STANDIN_VERSION                  server version offered, default 8.1
 *   update.standin.sp-version / UPDATE_STANDIN_SP_VERSION            service pack version, default 2.0
 *   update.standin.locale / UPDATE_STANDIN_LOCALE                    locale of the packs, default en
 *   update.standin.platforms / UPDATE_STANDIN_PLATFORMS              client platform ids, default 0,1
 *   update.standin.special-tenants / UPDATE_STANDIN_SPECIAL_TENANTS  default none
 */
package com.bratavio.stubs.update;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.send;
import static com.bratavio.stubs.StandInHttp.setting;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateStandIn {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("update.standin.port", "9070")));
		System.out.println("Update server stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress); settings are read per request. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", UpdateStandIn::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String dir = setting("update.standin.dir", null);
		File given = dir == null ? null : new File(dir, path);
		byte[] body = given != null && given.isFile() && given.getCanonicalPath().startsWith(new File(dir).getCanonicalPath())
				? Files.readAllBytes(given.toPath()) : make(exchange, path);
		System.out.println("Update stand-in GET " + path + (body == null ? " -> 404" : " -> " + body.length + " bytes"));
		if (body == null) {
			send(exchange, 404, null, new byte[0]);
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-")) {
			// RFC 9110 has a server answer 416 when the start byte is at or past the end, but here
			// the answer is still 206 with an empty body. For a 10-byte file and Range bytes=15-,
			// from is min(10, 15) = 10 and Content-Range reads bytes 10-9/10.
			int from = Math.min(body.length, Integer.parseInt(range.substring(6, range.length() - 1)));
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
			send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(body, from, body.length));
		} else {
			send(exchange, 200, "application/octet-stream", body);
		}
	}

	private static byte[] make(HttpExchange exchange, String path) throws IOException {
		int slash = path.lastIndexOf('/');
		String folder = path.substring(0, slash + 1);
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + folder;
		String version = setting("update.standin.version", "8.1");
		String spVersion = setting("update.standin.sp-version", "2.0");
		String locale = setting("update.standin.locale", "en");
		switch (path.substring(slash + 1)) {
			case "upgradepack.sh":
				return script("server upgrade pack " + version);
			case "servicepack.sh":
				return script("server service pack " + spVersion);
			case "upgradepack.json":
				ObjectNode upgrade = JSON.createObjectNode().put("v", version).put("type", "1").put("loc", locale)
						.put("url", base + "upgradepack.sh").put("md5", md5(script("server upgrade pack " + version)));
				return JSON.writeValueAsBytes(upgrade);
			case "servicepack.json":
				String[] parts = folder.split("/");
				String tenant = parts.length > 2 ? parts[parts.length - 1] : null;
				if (tenant != null && !Arrays.asList(setting("update.standin.special-tenants", "").split(",")).contains(tenant)) {
					return null;
				}
				ObjectNode sp = JSON.createObjectNode().put("sspv", spVersion).put("loc", locale).put("type", 3)
						.put("sspurl", base + "server/");
				ArrayNode details = sp.putArray("dtls");
				for (String pid : setting("update.standin.platforms", "0,1").split(",")) {
					details.addObject().put("spin", base + "client/" + pid).put("spv", Double.parseDouble(spVersion))
							.put("pid", Integer.parseInt(pid)).put("cv", "8.0.0.0");
				}
				return JSON.writeValueAsBytes(sp);
			case "servicepack.zip":
				return zip(folder, spVersion);
			case "servicepack.ini":
				byte[] zip = zip(folder, spVersion);
				CRC32 crc = new CRC32();
				crc.update(zip);
				return ("[filelength]\nsvpack=" + Integer.toHexString(zip.length) + "\n[checksum1]\nsvpack="
						+ Integer.toHexString((int) crc.getValue()) + "\n[checksum2]\nsvpack=" + md5(zip) + "\n")
						.getBytes(StandardCharsets.US_ASCII);
			default:
				return null;
		}
	}

	private static byte[] script(String what) {
		return ("#!/bin/sh\necho \"" + what + "\"\n").getBytes(StandardCharsets.US_ASCII);
	}

	/** The same bytes for the same folder and version, so that the ini's checksums match the zip. */
	private static byte[] zip(String folder, String version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			ZipEntry entry = new ZipEntry("servicepack.txt");
			entry.setTime(0);
			out.putNextEntry(entry);
			out.write(("service pack " + version + " for " + folder + "\n").getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		return bytes.toByteArray();
	}

	private static String md5(byte[] data) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
