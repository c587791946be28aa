/*
 * Returns every item as it came, so the step neither filters rows (a null return would drop one)
 * nor changes them.
 */
package com.bratavio.platform.service.export.common;

import com.bratavio.platform.service.export.dto.RecordDTO;

import org.springframework.batch.item.ItemProcessor;
import org.springframework.stereotype.Component;

/**
 * Passes each record read on to the writer unchanged; rows are split for PDF by the writer.
 */
@Component
public class ExportRecordProcessor implements ItemProcessor<RecordDTO, RecordDTO> {

	@Override
	public RecordDTO process(RecordDTO item) {
		return item;
	}
}
