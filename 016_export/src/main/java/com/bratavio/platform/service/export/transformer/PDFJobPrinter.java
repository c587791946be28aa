/*
 * Renders an export job as a PDF table built with Boxable on PDFBox. init creates a one-page
 * document, chooses the page orientation and a grey summary band from which localized report label
 * appears in the destination file name, sets up a BaseTable and loads the fonts. printSummary,
 * printColumns, printRecord and printNewLine only add rows to that table in memory. close draws
 * the table across as many pages as it needs, stamps a header and a page-number footer on each
 * page, and saves the file. The fonts are static, so the most recent init decides the fonts that
 * every instance and PDFStyle use.
 */
package com.bratavio.platform.service.export.transformer;

import be.quodlibet.boxable.BaseTable;
import be.quodlibet.boxable.Cell;
import be.quodlibet.boxable.HorizontalAlignment;
import be.quodlibet.boxable.Row;
import be.quodlibet.boxable.line.LineStyle;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.common.ExportRecordWriter;
import com.bratavio.platform.service.export.job.config.ExportJobLauncher;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.fontbox.ttf.TTFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class PDFJobPrinter implements JobPrinter {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(PDFJobPrinter.class);
	private BaseTable baseTable = null;
	private PDDocument doc = null;
	private PDPageContentStream pdPageContentStream  = null;
	private File destination = null;
	private PDFStyle style = new PDFStyle();
	/**
	 * Taken from the last summary entry that has an empty value; close prints it in the header of
	 * every page after the first.
	 */
	private String reportTitle;
	/**
	 * Counts multi-column records written so far; its parity alternates the row shading.
	 */
	private int rowCount = 0;
	private float tableWidth = 0;
	/**
	 * Percentage of the table width given to each cell, recomputed from the number of values in
	 * each row.
	 */
	private float colWidth = 0;
	/**
	 * Becomes true after the first key/value summary row, so only that row carries the
	 * report-attributes label.
	 */
	private boolean isSummaryPresent = false;
	protected static PDFont font = null;
	protected static PDFont fontBold = null;
	
	public void init(File destination) throws IOException {
		LOGGER.info("Entry");
		// Portrait defaults: a grey band 85 points tall whose bottom edge sits 675 points above
		// the page bottom. The branches below override these values.
		float summaryBgHeight = 85;
		float summaryYStart = 675;
		LOGGER.info("destination is  : "+destination.getAbsolutePath());
		this.destination = destination;
		doc = new PDDocument();
		PDPage page = new PDPage();
		// Setting per page media box
		if(this.destination.getName().contains(ExportRecordWriter.localizedResources.get("lbl-ex-virus-scan")) ||
		this.destination.getName().contains(ExportRecordWriter.localizedResources.get("lbl-ex-dlp"))){
			// Swapping the A4 width and height makes virus-scan and DLP reports landscape, and the
			// band moves down to 425 to fit the shorter page.
			page.setMediaBox(new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth()));
			summaryYStart = 425;
		}else if(this.destination.getName().contains(ExportRecordWriter.localizedResources.get("lbl-ex-eth-scan"))){
			page.setMediaBox(new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth()));
			summaryBgHeight = 120;
			summaryYStart = 390;
		}else{
			page.setMediaBox(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
		}
		doc.addPage(page);
		// Setting reduced size only for tune-up and host integrity summary subheader.
		if(this.destination.getName().contains(ExportRecordWriter.localizedResources.get("lbl-ex-tuneup")) ||
		this.destination.getName().contains(ExportRecordWriter.localizedResources.get("lbl-host-integrity"))){
			// This check runs after the orientation branch, so for a file name that matches both
			// checks, these band values win.
			summaryBgHeight = 70;
			summaryYStart = 690;
		}
		// Leaves a 40-point margin on each side; on portrait A4, about 595 points wide, the table
		// is about 515 points wide.
		tableWidth = page.getMediaBox().getWidth() - 80;
		// On the first page and on every overflow page, the table starts 80 points below the top
		// edge.
		float yStartNewPage = page.getMediaBox().getHeight() - (2 *40);
		float  yStart = yStartNewPage;
		float bottomMargin = 30;
		// creating new table on first page
		baseTable = new BaseTable(yStart, yStartNewPage, bottomMargin, tableWidth, 40, doc,page, true, true);
		//creating contentstream to fill color for summary background
		pdPageContentStream  = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true); 
		// The band is filled on its own append stream before any table content, so the table drawn
		// at close lies on top of it.
		pdPageContentStream.setNonStrokingColor(style.LIGHT_GRAY);
		pdPageContentStream.addRect(0,summaryYStart,page.getMediaBox().getWidth(),summaryBgHeight);
		pdPageContentStream.fill();
		pdPageContentStream.close();
		// Type0 fonts are loaded into this document, so the document must exist first.
		setFont(doc);
	}

	/**
	 * A single value containing the localized generated-on text becomes one centred full-width
	 * line. Any other single value is split at its first colon into a right-aligned bold label and
	 * a value: "Path: C:\dir" gives "Path:" at 20 percent and " C:\dir" at 80 percent, or 15 and
	 * 85 percent for virus-scan files. Several values become equal-width cells.
	 */
	public void printRecord(List<String> csvData, int rowBreak) {
			Row<PDPage> row = baseTable.createRow(20f);
			// Widths are percentages of the table width, so four values give 25 each.
			colWidth = 100f / csvData.size();
			if(csvData.size()==1) {
				Cell<PDPage> cell = null;
				if(csvData.get(0).contains(ExportRecordWriter.localizedResources.get("lbl-generated-on"))){
					cell = row.createCell(100f,csvData.get(0));
					style.setWithoutLinesStyle(cell);
					cell.setAlign(HorizontalAlignment.CENTER);
					cell.setTextColor(style.DARK_GRAY);
					cell.setBottomBorderStyle(null);
				}else{
					String filePath[] = csvData.get(0).split(":",2);
					float pathHeadingWidth  = 0.20f;
					if(this.destination.getName().contains(ExportRecordWriter.localizedResources.get("lbl-ex-virus-scan"))){
						pathHeadingWidth = 0.15f;
					}
					cell = row.createCell(100f*pathHeadingWidth, filePath[0]+":");
					style.setWithoutLinesStyle(cell);
					// Single-value rows are shaded when rowCount is even, and multi-column rows
					// when it is odd. rowCount does not change here.
					cell.setFillColor((rowCount%2) ==0? style.LIGHT_GRAY : null);
					cell.setBottomBorderStyle(new LineStyle(style.HLINE_DARK_GRAY,0.8f));
					cell.setFont(fontBold);
					cell.setTextColor(style.DARK_BLUE);
					cell.setAlign(HorizontalAlignment.RIGHT);
					cell.setRightPadding(3);
					cell = row.createCell(100f*(1.0f - pathHeadingWidth), filePath[1]);
					style.setWithoutLinesStyle(cell);
					cell.setRightPadding(20);
					cell.setLeftPadding(0);
					cell.setFillColor((rowCount%2) ==0? style.LIGHT_GRAY : null);
					cell.setBottomBorderStyle(new LineStyle(style.HLINE_DARK_GRAY,0.8f));
					cell.setLineSpacing(1.3f);
				}
			}else{
				csvData.forEach(csv -> {
					Cell<PDPage> cell = row.createCell(colWidth, csv);
					style.setWithoutLinesStyle(cell);
					cell.setLineSpacing(1.3f);
					cell.setFillColor((rowCount%2) !=0? style.LIGHT_GRAY : null);
					// rowBreak 1 draws a lighter, thicker rule under the row; any other value
					// draws a darker, thinner one.
					cell.setBottomBorderStyle(rowBreak == 1 ?new LineStyle(style.HLINE_LIGHT_GRAY,0.8f)
							:new LineStyle(style.HLINE_DARK_GRAY,0.6f));
				});
				// Only multi-column rows advance the counter, so the shading alternates across
				// data rows.
				rowCount++;
			}
	}


	/**
	 * The list needs at least two entries: key, then value. An empty or null key adds nothing. An
	 * empty or null value makes the key a full-width 14-point title row and records it as the
	 * report title. Otherwise the row holds a label cell, the key and the value.
	 */
	public void printSummary(List<String> csvData)  {
		LOGGER.info("Entry");
		// first entry in the list is considered as Key
		String key = csvData.get(0); 
		// second entry in the list is considered as Value
		String val = csvData.get(1); 
		if (val == null || val.length() == 0) {
			val = "";
		}
		if (key == null || key.length() == 0){
			return;
		}
		// Created only after the key check, so a skipped entry leaves no empty row in the table.
		Row<PDPage> headerRow = baseTable.createRow(10f);
		if(val.length() > 0){
			Cell<PDPage> cell;
			if(!isSummaryPresent){
				// set report attributes column label
				if (ExportJobLauncher.getLocale().toString().equalsIgnoreCase("ja_JP")) {
					cell = headerRow.createCell(20, ExportRecordWriter.localizedResources.get("lbl-report-attributes") + ":");
				} else {
					cell = headerRow.createCell(16, ExportRecordWriter.localizedResources.get("lbl-report-attributes") + ":");
				}
			    cell.setFont(fontBold);
			    cell.setTextColor(style.BLACK);
			    isSummaryPresent = true;
			}else{
				if (ExportJobLauncher.getLocale().toString().equalsIgnoreCase("ja_JP")) {
			    // Later summary rows get a blank cell of the same width, which keeps their keys
			    // aligned under the first row's.
			    cell = headerRow.createCell(20, "");
				} else {
					cell = headerRow.createCell(16, "");
				}	
			}
			cell.setBorderStyle(null);
			cell.setFillColor(style.LIGHT_GRAY);
			// key creating column
			if (ExportJobLauncher.getLocale().toString().equalsIgnoreCase("ja_JP")) {
				cell = headerRow.createCell(18, key+":");
			} else {
				cell = headerRow.createCell(14, key+":");
			}
		    cell.setBorderStyle(null);
		    cell.setFillColor(style.LIGHT_GRAY);
		    cell.setFont(font);
			// value creating column
		    cell = headerRow.createCell(50, val);
		    cell.setBorderStyle(null);
		    cell.setFillColor(style.LIGHT_GRAY);
		    cell.setFont(font);
		}else{
			Cell<PDPage> cell;
			cell = headerRow.createCell(100, key);
			style.setWithoutLinesStyle(cell);
			cell.setFont(font);
			cell.setTextColor(style.DARK_BLUE);
	    	cell.setFontSize((float) 14);
	    	reportTitle = key;
		}
		LOGGER.info("Exit");
	}
	
	public void printColumns(Object[] colHeaders) throws IOException {
		/*
		 * Adding an empty row which serves as spacing between column header and summary. 
		 */ 
		Row<PDPage> row = baseTable.createRow(0);
		// A zero-height spacer row whose only visible part is a 1-point rule separating the
		// summary from the column headers.
		Cell<PDPage> emptyCell = row.createCell(100,"");
		emptyCell.setBorderStyle(null);
		emptyCell.setBottomBorderStyle(new LineStyle(style.HLINE_DARK_GRAY,1));
		row = baseTable.createRow(20);
		// Eight headers give 12.5 percent each.
		colWidth = 100f / colHeaders.length;
		for(int i=0;i<colHeaders.length;i++) {
			Cell<PDPage> cell = row.createCell(colWidth, colHeaders[i].toString().toUpperCase());
			style.setTopBottomLinesStyle(cell);
			cell.setLineSpacing(1.3f);
			cell.setTopPadding(8);
			// Application-control on-access and port-scanning exports shrink the header text to 6
			// points and DDoS exports to 7, instead of the 8 that PDFStyle sets.
			if(this.destination.getName().contains(ExportRecordWriter.localizedResources.get("lbl-ex-application-control-on-access")) ||
					this.destination.getName().contains(ExportRecordWriter.localizedResources.get("lbl-ex-port-scanning"))){
				cell.setFontSize(6);
			}else if(this.destination.getName().contains(ExportRecordWriter.localizedResources.get("lbl-ex-ddos-attack"))){
				cell.setFontSize(7);
			}
		}
		// Registers the row as the table's header row rather than as an ordinary data row.
		baseTable.addHeaderRow(row);
	}

	public void printNewLine() {
		// An empty 20-point row with no cells, used as vertical spacing.
		baseTable.createRow(20);
	}

	public void close() throws IOException {
		LOGGER.info("Entry");
		// The table must be drawn first: drawing adds any overflow pages, and addHeaderAndFooter
		// then counts all pages to number them.
		baseTable.draw();
		LOGGER.info("Saving  document : "+destination.getAbsolutePath());
		addHeaderAndFooter();
		if(null != pdPageContentStream){
			pdPageContentStream.close();
		}
		doc.save(destination);
		doc.close();
		LOGGER.info("Exit");
	}
	
	/*
	 * Adding header image and footer page number
	 */
	private void addHeaderAndFooter() throws IOException {
		// Counted after the table is drawn, so the count includes every overflow page.
		int numberOfPages = doc.getNumberOfPages();
		PDImageXObject pdImage = null;
		// adding image to header
		try {
			File f = new File("/etc/eps/export/logo.png");
			// The logo is drawn only if the image file exists. Otherwise pdImage stays null and
			// page one gets the text branch with an empty title.
			if(f.exists()){
				pdImage = PDImageXObject.createFromFile("/etc/eps/export/logo.png", doc);
			}
			for (int i=0;i<numberOfPages;i++) {	
				PDPage page = doc.getPage(i);
				//adding report title and logo image to page header
				if(i == 0){
					printRightHeader(page, pdImage, "");
				}else{
					printRightHeader(page, null, reportTitle);
				}
				// printRightHeader closes its own stream, so each page opens a fresh append stream
				// for the footer.
				pdPageContentStream  = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true); 
				printFooter(page, i, numberOfPages);
				pdPageContentStream.close();
			}
		}catch(Exception e) {
			LOGGER.error("Logo image not found");
		}
	}
	
	/*
	 * Adds the footer page number for the given page
	 */
	private void printFooter(PDPage page, int currPage, int totalPages) throws IOException {
		// The index is zero-based: index 0 of 3 pages prints "1", the localized "of" label, then
		// "3".
		currPage += 1;
		String displayText = currPage + " " + ExportRecordWriter.localizedResources.get("lbl-of") + " " + totalPages;
		pdPageContentStream.beginText();
		float pageWidth = page.getMediaBox().getWidth();
		// The text starts 72 points left of the right edge and 7 points above the bottom edge.
		pdPageContentStream.newLineAtOffset(pageWidth - 72, 7);
		pdPageContentStream.setFont(font, (float) 10);
		pdPageContentStream.setNonStrokingColor(style.DARK_BLUE);
		pdPageContentStream.showText(displayText);
		pdPageContentStream.endText();
	}
	
	/*
	 * Adds the right header for the given page
	 */
	private void printRightHeader(PDPage page, PDImageXObject pdImage, String text) throws IOException {
		// Each call opens and closes its own append stream on the given page.
		pdPageContentStream  = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true); 
		if(pdImage != null){
			// The logo is 162 by 26 points, with its left edge 200 points from the right edge and
			// its bottom 72 points below the top.
			pdPageContentStream.drawImage(
				pdImage,
				page.getMediaBox().getWidth() - 200 ,
				page.getMediaBox().getHeight() - 72 ,
				162, 26);
		}else{
			pdPageContentStream.beginText();
			// Moves the start left by 4 points per character to estimate the text width: a
			// 20-character title starts 152 points from the right edge.
			pdPageContentStream.newLineAtOffset(page.getMediaBox().getWidth() - 72 - (4 * text.length()) ,
					page.getMediaBox().getHeight() - 72);
			pdPageContentStream.setFont(font, 10);
			pdPageContentStream.setNonStrokingColor(style.DARK_BLUE);
		    pdPageContentStream.showText(text);
			pdPageContentStream.endText();
		}
		pdPageContentStream.close();
	}
	
	/*
	 * Loading the correct font locales
	 */
	protected static void setFont(PDDocument doc) throws IOException {
		LOGGER.info("Entry");
		// ja_JP and ko_KR load TrueType files from disk as Type0 fonts, with the true flag
		// embedding only the glyphs used. Any other locale uses the standard Helvetica pair, which
		// needs no file.
		if(ExportJobLauncher.getLocale().toString().equalsIgnoreCase("ja_JP")) {
			font = PDType0Font.load(doc, new TTFParser().parse(new File("/etc/eps/export/EPKAISHO.ttf")),true);
			fontBold = PDType0Font.load(doc, new TTFParser().parse(new File("/etc/eps/export/EPGYOBLD.ttf")),true);
		}else if(ExportJobLauncher.getLocale().toString().equalsIgnoreCase("ko_KR")) {
			font = PDType0Font.load(doc, new TTFParser().parse(new File("/etc/eps/export/UnDinaru.ttf")),true);
			fontBold = PDType0Font.load(doc, new TTFParser().parse(new File("/etc/eps/export/UnDinaruBold.ttf")),true);
		}else {
			font = PDType1Font.HELVETICA;
			fontBold = PDType1Font.HELVETICA_BOLD;
		}
		LOGGER.info("Exit");
	}
}
