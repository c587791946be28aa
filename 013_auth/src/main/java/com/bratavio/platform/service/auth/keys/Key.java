/*
 * Holds one key entry's string members behind read-only getters; the annotation makes
 * deserialization skip JSON members that have no field here instead of failing.
 */
package com.bratavio.platform.service.auth.keys;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One RSA JWK: kid, modulus n, public exponent e and, for a signing key, private exponent d, each
 * base64url without padding. Other JWK members (kty, use, alg) are not read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Key {

	private String kid;

	private String n;

	private String e;

	private String d;

	public String getKid() {
		return kid;
	}

	public String getN() {
		return n;
	}

	public String getE() {
		return e;
	}

	public String getD() {
		return d;
	}

}
