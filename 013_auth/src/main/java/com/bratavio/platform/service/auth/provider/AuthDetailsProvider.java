/*
 * Supplies AuthDetails built from a JSON string through create or parse.
 */
package com.bratavio.platform.service.auth.provider;

import java.io.Serializable;

public interface AuthDetailsProvider extends Serializable {

	public AuthDetails create(String authDetailsJson);

	public AuthDetails parse(String authDetailsJson);
}
