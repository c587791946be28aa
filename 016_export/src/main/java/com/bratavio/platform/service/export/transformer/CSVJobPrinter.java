/*
 * Writes export rows to a CSV file through Apache Commons CSV. init opens the file and wraps it in
 * a printer that uses the default format with a newline record separator. Each print method then
 * writes one record or one blank line through that printer, and close ends the sequence. init must
 * run before any print call, because the printer field stays null until then.
 */
package com.bratavio.platform.service.export.transformer;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

public class CSVJobPrinter implements JobPrinter {
	 
	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(CSVJobPrinter.class);
	 
	private static final String NEW_LINE_SEPARATOR = "\n";
   
    private FileWriter fileWriter = null;
    private CSVPrinter csvFilePrinter = null;
    private CSVFormat csvFileFormat = null;
    
	public void init(File file) throws IOException {
         LOGGER.info("CSV document path  : "+file.getAbsolutePath());
         // The true flag opens the file in append mode, so an existing file at this path keeps its
         // content and new records follow it.
         fileWriter = new FileWriter(file,true);
        //initialize CSVFormat object
        csvFileFormat = CSVFormat.DEFAULT.withRecordSeparator(NEW_LINE_SEPARATOR);
        //initialize CSVPrinter object 
        csvFilePrinter = new CSVPrinter(fileWriter, csvFileFormat);
	}

	public void printRecord(List<String> record, int rowBreak) throws IOException {
		csvFilePrinter.printRecord(record);
  }

	public void printNewLine() throws IOException {
		csvFilePrinter.println();
	}

	public void printSummary(List<String> record) throws IOException {
		csvFilePrinter.printRecord(record);
	}

	public void printColumns(Object[] colHeaders) throws IOException {
		csvFilePrinter.printRecord(colHeaders);
	}

	public void close() throws IOException {
		if (null != fileWriter) {
			fileWriter.flush();
			fileWriter.close();
		}
		if (null != csvFilePrinter) {
			csvFilePrinter.close();
		}
	}
}
