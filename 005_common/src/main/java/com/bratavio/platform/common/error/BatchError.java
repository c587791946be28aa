/*
 * A Serializable pair that ties an identifier to the QHError raised for it, so a batch can report
 * failures item by item. QHPlatformBatchException carries a list of these. The no-arg constructor
 * leaves both fields null.
 */
package com.bratavio.platform.common.error;

import java.io.Serializable;

public class BatchError implements Serializable {

	private static final long serialVersionUID = -4489007571977568877L;
	private String identifier;
	private QHError error;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public QHError getError() {
		return error;
	}

	public void setError(QHError error) {
		this.error = error;
	}

	public BatchError() {
		super();
	}

	public BatchError(String identifier, QHError error) {
		super();
		this.identifier = identifier;
		this.error = error;
	}

	@Override
	public String toString() {
		return "BatchError [identifier=" + identifier + ", error=" + error + "]";
	}

}
