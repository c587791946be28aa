/*
 * Contract for error values: a numeric code and a key string.
 */
package com.bratavio.platform.common.error;

import java.io.Serializable;

public interface QHError extends Serializable {
	String COLON = " : ";

	int getErrorCode();

	String getErrorKey();
}
