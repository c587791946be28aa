/*
 * An unchecked exception that carries the same error set as the checked platform exception, so it
 * can be thrown where no throws clause is declared. Each constructor seeds the HashSet with one
 * QHError, and getErrors returns that live set. toString lists only the errors and leaves out the
 * message.
 */
package com.bratavio.platform.common.exception;

import com.bratavio.platform.common.error.QHError;

import java.util.HashSet;
import java.util.Set;

public class QHPlatformRuntimeException extends RuntimeException implements QHException {
	private static final long serialVersionUID = 6195229652581087908L;
	private Set<QHError> errors = new HashSet<>();

	public QHPlatformRuntimeException(QHError qhError, Throwable cause) {
		super(cause);
		this.errors.add(qhError);
	}

	public QHPlatformRuntimeException(QHError qhError, String message) {
		super(message);
		this.errors.add(qhError);
	}

	public QHPlatformRuntimeException(QHError qhError) {
		super(qhError.toString());
		this.errors.add(qhError);
	}

	@Override
	public Set<QHError> getErrors() {
		return errors;
	}

	public void setErrors(Set<QHError> errors) {
		this.errors = errors;
	}

	public String toString() {
		return "QHPlatformRuntimeException [errors=" + errors + "]";
	}
}
