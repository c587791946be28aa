/*
 * A checked exception that keeps the single top-level QHError handled by its parent and adds a
 * list of per-item BatchError entries. The one-argument constructor leaves the list null, so
 * callers must check getBatchErrors() for null before iterating. toString reports only the batch
 * list.
 */
package com.bratavio.platform.common.exception;

import com.bratavio.platform.common.error.BatchError;
import com.bratavio.platform.common.error.QHError;

import java.util.List;

public class QHPlatformBatchException extends QHPlatformException {

	private static final long serialVersionUID = 8668364473184950300L;
	private List<BatchError> batchErrors;

	public QHPlatformBatchException(QHError qhError) {
		super(qhError);
	}

	public QHPlatformBatchException(QHError error, List<BatchError> batchErrors) {
		super(error);
		this.batchErrors = batchErrors;
	}

	public List<BatchError> getBatchErrors() {
		return batchErrors;
	}

	public void setBatchErrors(List<BatchError> batchErrors) {
		this.batchErrors = batchErrors;
	}

	@Override
	public String toString() {
		return "QHBatchException [batchErrors=" + batchErrors + "]";
	}

}
