/*
 * Stand-in for the activation/licence server (qh.epscloud.okg-* and license-synch*,
 * deactivate-license-api: activation, reactivation, product-key validation, licence synch,
 * deactivation, telemetry and statistics). It ALWAYS REFUSES: every request, whatever its method,
 * path or body, is answered 403 Forbidden with the text "Refused: <method> <path>" and nothing
 * else. The program's callers read a non-2xx answer as a failed call (RestTemplate throws before
 * any response code is decrypted or read), so nothing is ever activated, validated, synched or
 * deactivated through it. Each request is printed with its size.
 * Settings (system property, else environment variable):
 *   licence.standin.port / LICENCE_STANDIN_PORT   port on 127.0.0.1, default 9040
 */
package com.bratavio.stubs.licence;

import static com.bratavio.stubs.StandInHttp.sendText;
import static com.bratavio.stubs.StandInHttp.setting;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Registers one handler at the root context, so every path and method reaches it. It reads the
 * whole body only to print its size before refusing.
 */
public class LicenceServerStandIn {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(setting("licence.standin.port", "9040")));
		System.out.println("Licence server stand-in (always refuses) listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
			int size = exchange.getRequestBody().readAllBytes().length;
			System.out.println("Licence server refused " + request + " (" + size + " bytes)");
			sendText(exchange, 403, "text/plain", "Refused: " + request);
		});
		server.start();
		return server;
	}
}
