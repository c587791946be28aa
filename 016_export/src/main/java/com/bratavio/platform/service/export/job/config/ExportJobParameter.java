/*
 * Lets a job parameter carry any Serializable value: getValue is overridden to return the wrapped
 * object instead of the string passed to the parent constructor.
 */
package com.bratavio.platform.service.export.job.config;

import java.io.Serializable;

import org.springframework.batch.core.JobParameter;

public class ExportJobParameter<T extends Serializable>  extends JobParameter {

	private static final long serialVersionUID = 8771565437557763003L;
	
	private T customParam;

	public ExportJobParameter(T customParam) {
		super("");
		this.customParam = customParam;
	}
	
	@Override
	public T getValue() {
		return customParam;
	}
}
