/*
 * Shared accessor for the error set of both platform exception types.
 */
package com.bratavio.platform.common.exception;

import com.bratavio.platform.common.error.QHError;

import java.util.Set;

public interface QHException {
	Set<QHError> getErrors();
}
