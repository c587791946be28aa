/*
 * Common contract for the CSV and PDF export printers. A caller opens a destination with init,
 * writes headers, summary pairs, records and blank lines, then calls close.
 */
package com.bratavio.platform.service.export.transformer;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface JobPrinter {
	
	public abstract void init(File file) throws IOException;
	public abstract void printRecord(List<String> record, int rowBreak) throws IOException; 
	public abstract void printNewLine()  throws IOException;
	public abstract void printSummary(List<String> record) throws IOException;
	public abstract void printColumns(Object[] colHeaders) throws IOException;
	public abstract void close() throws IOException;
	
}
