/*
 * Maps a file extension, matched without regard to case, to a printer; any other value returns
 * null.
 */
package com.bratavio.platform.service.export.transformer;

public class PrinterFactory{
	
	public static JobPrinter createPrinterInstance(String type) {
		if(type.equalsIgnoreCase(".CSV")) {
			return new CSVJobPrinter();
		}else if(type.equalsIgnoreCase(".PDF")) {
			return new PDFJobPrinter();
		}
		return null;
	}
}
