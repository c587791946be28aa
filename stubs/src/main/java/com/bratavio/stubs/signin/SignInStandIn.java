/*
 * Stand-in for the sign-in (CAS/OIDC) token issuer whose ID tokens the cloud profile's resource
 * server accepts. POST (or GET) /token with parameters, as query string or form body:
 *   sub (required, the user's e-mail), aud, state, nonce, preferred_username, expires_in (seconds)
 * answers {"id_token": ..., "token_type": "Bearer", "expires_in": ...}: an RS256 JWT signed with
 * the private part of a key of the program's keystore.jwks, carrying jti, iss (this server), aud,
 * iat, nbf, exp, sub, state, nonce and preferred_username. Missing state/nonce are made up.
 * Settings (system property, else environment variable):
 *   signin.port / SIGNIN_PORT     port on 127.0.0.1, default 9011
 *   signin.jwks / SIGNIN_JWKS     path of the JWK set, default 001_bratavio/src/main/resources/keystore.jwks
 *   signin.kid / SIGNIN_KID       kid of the signing key, default oidc
 */
package com.bratavio.stubs.signin;

import static com.bratavio.stubs.StandInHttp.params;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.setting;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class SignInStandIn {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(setting("signin.port", "9011")),
				new File(setting("signin.jwks", "001_bratavio/src/main/resources/keystore.jwks")),
				setting("signin.kid", "oidc"));
		System.out.println("Sign-in stand-in listening on " + server.getAddress());
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see getAddress). */
	public static HttpServer start(int port, File jwks, String kid) throws Exception {
		Algorithm algorithm = Algorithm.RSA256(null, privateKey(jwks, kid));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/token", exchange -> {
			try {
				Map<String, String> params = params(exchange);
				String sub = params.get("sub");
				if (sub == null || sub.isEmpty()) {
					sendJson(exchange, 400, Map.of("error", "invalid_request", "error_description", "sub is required"));
					return;
				}
				long expiresIn = Long.parseLong(params.getOrDefault("expires_in", "3600"));
				long now = System.currentTimeMillis();
				String idToken = JWT.create().withKeyId(kid).withJWTId(UUID.randomUUID().toString())
						.withIssuer("http://" + exchange.getRequestHeaders().getFirst("Host"))
						.withAudience(params.getOrDefault("aud", "epscloud")).withSubject(sub)
						.withIssuedAt(new Date(now)).withNotBefore(new Date(now))
						.withExpiresAt(new Date(now + expiresIn * 1000))
						.withClaim("state", params.getOrDefault("state", UUID.randomUUID().toString()))
						.withClaim("nonce", params.getOrDefault("nonce", UUID.randomUUID().toString()))
						.withClaim("preferred_username", params.getOrDefault("preferred_username", sub))
						.sign(algorithm);
				sendJson(exchange, 200, Map.of("id_token", idToken, "token_type", "Bearer", "expires_in", expiresIn));
			} catch (RuntimeException e) {
				sendJson(exchange, 400, Map.of("error", "invalid_request", "error_description", String.valueOf(e)));
			}
		});
		server.start();
		return server;
	}

	/** The private key (n, d) of the JWK with this kid. */
	static RSAPrivateKey privateKey(File jwks, String kid) throws Exception {
		for (JsonNode key : MAPPER.readTree(jwks).path("keys")) {
			if (kid.equals(key.path("kid").asText()) && key.hasNonNull("d")) {
				return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
						new RSAPrivateKeySpec(unsigned(key.get("n").asText()), unsigned(key.get("d").asText())));
			}
		}
		throw new IllegalArgumentException("No private key with kid " + kid + " in " + jwks);
	}

	private static BigInteger unsigned(String base64Url) {
		return new BigInteger(1, Base64.getUrlDecoder().decode(base64Url));
	}

}
