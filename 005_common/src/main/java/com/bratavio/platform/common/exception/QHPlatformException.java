/*
 * A checked exception that carries a set of QHError values, seeded with the one passed to each
 * constructor. The single-argument form uses the error's toString() as the message, so a null
 * error throws NullPointerException there. getErrors returns the live HashSet, so callers can add
 * more errors; setErrors replaces it.
 */
package com.bratavio.platform.common.exception;

import com.bratavio.platform.common.error.QHError;

import java.util.HashSet;
import java.util.Set;

public class QHPlatformException extends Exception implements QHException {
	private static final long serialVersionUID = 2803422280753934914L;
	private Set<QHError> errors = new HashSet<>();

	public QHPlatformException(QHError qhError, Throwable cause) {
		super(cause);
		this.errors.add(qhError);
	}

	public QHPlatformException(QHError qhError, String message) {
		super(message);
		this.errors.add(qhError);
	}

	public QHPlatformException(QHError qhError) {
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
		return "QHPlatformException [errors=" + errors + ", getMessage()=" + getMessage() + "]";
	}
}
