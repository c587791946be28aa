/*
 * Carries one row from the batch reader through the processor to the writer. record holds the cell
 * values in column order; for example, ["r1","value 1"] under the headers Col A, Col B.
 */
package com.bratavio.platform.service.export.dto;

import java.util.List;

/**
 * One exported row. recordId counts the rows of an export from 1, so 1 marks its first row.
 */
public class RecordDTO {

	private long recordId;

	private List<String> record;

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public List<String> getRecord() {
		return record;
	}

	public void setRecord(List<String> record) {
		this.record = record;
	}

	@Override
	public String toString() {
		return "RecordDTO [recordId=" + recordId + ", record=" + record + "]";
	}
}
