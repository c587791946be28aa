/*
 * Holds the keys list of a key set document; getKeys returns that list itself.
 */
package com.bratavio.platform.service.auth.keys;

import java.util.List;

/**
 * A JWK set as read from keystore.jwks: {"keys": [ ... ]}.
 */
public class Jwks {

	private List<Key> keys;

	public List<Key> getKeys() {
		return keys;
	}

}
