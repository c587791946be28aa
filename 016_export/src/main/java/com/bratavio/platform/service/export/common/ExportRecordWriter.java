/*
 * Writes each chunk of exported records into numbered CSV or PDF files through a JobPrinter chosen
 * by the job's format, and starts a new CSV file whenever the per-file record limit is reached.
 * Each write call reloads the localized labels and opens the file named from outputFilePath,
 * outputFileName and the current file counter. When it meets record id 1, it prints the report
 * header block and the column names, and then it prints every record. For PDF exports of the five
 * reports in reportFilePathMappings, rows are split through ExportRecordPreprocessor, and an
 * author line is added at the end. The record count, the file counter and the reduced header carry
 * over between write calls of the same step.
 */
package com.bratavio.platform.service.export.common;

import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportConstant;
import com.bratavio.platform.service.export.constant.ExportConstant.ReportFormat;
import com.bratavio.platform.service.export.dto.RecordDTO;
import com.bratavio.platform.service.export.dto.ReportHeaderDTO;
import com.bratavio.platform.service.export.job.config.ExportJobLauncher;
import com.bratavio.platform.service.export.transformer.JobPrinter;
import com.bratavio.platform.service.export.transformer.PrinterFactory;
import com.bratavio.platform.service.localization.dto.MessageCriteria;
import com.bratavio.platform.service.localization.service.LocalizationService;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.springframework.batch.core.configuration.annotation.StepScope;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * <p>
 * These methods are used to process records and write them to 
 * the passed parameter file path and name
 * 
 */
@Component
@StepScope
public class ExportRecordWriter implements ItemWriter<RecordDTO> {

	@Autowired
	private ExportProperties exportProperties;

	@Autowired
	private LocalizationService localizationService;

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportRecordWriter.class);

	/**
	 * Static, so it is read from ExportProperties on the first write and then shared by every
	 * instance of the class from then on.
	 */
	private static Integer recordLimitPerFile;
	/**
	 * Records written to the current CSV file. It is compared with recordLimitPerFile before each
	 * record and reset to 0 when a new file is opened.
	 */
	private long exportedRecordCount = 0;

	/**
	 * Number appended after an underscore to outputFileName, starting at 0. PDF exports raise it
	 * once per write call, so each chunk gets its own file. CSV exports raise it only when the
	 * record limit is reached.
	 */
	private int newFileExtension;

	/**
	 * the columns for writing to the output file are stored in the outputFileHeader
	 * 
	 */
	private String[] outputFileHeader;
	
	/**
	 * Column names for the split PDF reports, with the columns that are moved into extra rows
	 * taken out. It is filled in write and printed by addTableColumns.
	 */
	private String[] outputFileHeaderFilePath;

	private String outputFilePath;
	
	private String outputFileName;

	/**
	 * Only PDF is ever checked, so any other value, including this default, produces CSV output.
	 */
	private ReportFormat format = ReportFormat.CSV;
	
	private ExportRecordPreprocessor preprocessor = new ExportRecordPreprocessor();
	
	/**
	 * Reformatter chosen for the current record. It keeps its last value across records and
	 * chunks, but it is only read when the same record matched a report.
	 */
	private ExportJobReformatter formatter = null;
	
	/**
	 * Public and static, so every instance shares it. write replaces it on each call with the
	 * export labels plus the "lbl-of" entry. Lookups use localization keys such as
	 * "lbl-file-path".
	 */
	public static Map<String, String> localizedResources = null;
	
	/**
	 * Set in write at the first record of a split PDF report, and cleared by addTableColumns right
	 * after it prints the reduced header, so the reduced names are used for one column row only.
	 */
	private boolean isFilePathInReport = false;
	
	/**
	 * Maps the localization key of each PDF report whose rows are split to its
	 * ExportJobReformatter. Each reformatter gets a map from output row number to the column
	 * indexes placed in that row, and then two index sets. ExportJobReformatter and
	 * ExportRecordPreprocessor decide how these are used.
	 */
	private Map<String, ExportJobReformatter> reportFilePathMappings = new HashMap<String, ExportJobReformatter>() {
		private static final long serialVersionUID = 1L;

		{
			put("lbl-virus-scan-report", new ExportJobReformatter(new HashMap<Integer, ArrayList<Integer>>() {
				private static final long serialVersionUID = 1L;

				{
					// Row 0 takes columns 0 to 5, 7 to 9, 11 and 12, and column 10 goes to row 1.
					// Column 6 is in neither row and appears only in the last index set.
					put(0, new ArrayList<Integer>(Arrays.asList(0,1,2,3,4,5,7,8,9,11,12)));
					put(1, new ArrayList<Integer>(Arrays.asList(10)));
				}
			}, new HashSet<Integer>(Arrays.asList(10)), new HashSet<Integer>(Arrays.asList(6))));

			put("lbl-application-control-on-access-report", new ExportJobReformatter(
					new HashMap<Integer, ArrayList<Integer>>() {
						private static final long serialVersionUID = 1L;

						{
							put(0, new ArrayList<Integer>(Arrays.asList(0,1,2,3,4,5,6,7,8)));
							put(1, new ArrayList<Integer>(Arrays.asList(9)));
						}
					}, new HashSet<Integer>(Arrays.asList(9)), new HashSet<Integer>(Arrays.asList(9))));

			put("lbl-data-loss-prevention-report",
					new ExportJobReformatter(new HashMap<Integer, ArrayList<Integer>>() {
						private static final long serialVersionUID = 1L;

						{
							put(0, new ArrayList<Integer>(Arrays.asList(0,1,2,3,4,5,7,8,9,10,11,12,13,14)));
							put(1, new ArrayList<Integer>(Arrays.asList(6)));
						}
					}, new HashSet<Integer>(Arrays.asList(6)), new HashSet<Integer>(Arrays.asList(6))));

			put("lbl-eth-scan-report", new ExportJobReformatter(new HashMap<Integer, ArrayList<Integer>>() {
				private static final long serialVersionUID = 1L;

				{
					// Three output rows: columns 0 to 10 in row 0, column 11 alone in row 1 and
					// column 12 alone in row 2.
					put(0, new ArrayList<Integer>(Arrays.asList(0,1,2,3,4,5,6,7,8,9,10)));
					put(1, new ArrayList<Integer>(Arrays.asList(11)));
					put(2, new ArrayList<Integer>(Arrays.asList(12)));
				}
			}, new HashSet<Integer>(Arrays.asList(11,12)), new HashSet<Integer>(Arrays.asList(11,12))));

			put("lbl-file-activity-monitor-report", new ExportJobReformatter(new HashMap<Integer, ArrayList<Integer>>() {
				private static final long serialVersionUID = 1L;

				{
					put(0, new ArrayList<Integer>(Arrays.asList(0,1,2,3,4,5,6,7,8)));
					put(1, new ArrayList<Integer>(Arrays.asList(9)));
					put(2, new ArrayList<Integer>(Arrays.asList(10)));
				}
			}, new HashSet<Integer>(Arrays.asList(9,10)), new HashSet<Integer>(Arrays.asList(9,10))));
		}
	};
	/**
	 * Report info rows taken from the job parameter. The first cell of the first row is the report
	 * title, which is matched against localized labels. When this is null, write prints plain
	 * records with no header block.
	 */
	private ReportHeaderDTO reportHeaderDTO;

	/**
	 * 
	 * Returns the Column Headers for the specific report
	 */
	public String[] getOutputFileHeader() {
		return outputFileHeader;
	}

	/**
	 * 
	 * setter method for the Column Headers
	 */
	@Value("#{jobParameters['outputFileHeader']}")
	public void setOutputFileHeader(String[] outputFileHeader) {
		this.outputFileHeader = outputFileHeader;
	}

	public String getOutputFilePath() {
		return outputFilePath;
	}

	@Value("#{jobParameters['outputFilePath']}")
	public void setOutputFilePath(String outputFilePath) {
		this.outputFilePath = outputFilePath;
	}

	public String getOutputFileName() {
		return outputFileName;
	}

	
	@Value("#{jobParameters['outputFileName']}")
	public void setOutputFileName(String outputFileName) {
		this.outputFileName = outputFileName;
	}

	public ReportHeaderDTO getReportHeaderDTO() {
		return reportHeaderDTO;
	}

	@Value("#{jobParameters['reportHeaderParam']}")
	public void setReportHeaderDTO(ReportHeaderDTO reportHeaderDTO) {
		this.reportHeaderDTO = reportHeaderDTO;
	}

	public ReportFormat getFormat() {
		return format;
	}

	@Value("#{jobParameters['format']}")
	public void setFormat(ReportFormat format) {
		this.format = format;
	}


	/**
	 * Used to write the passed records to the output file provided to the field
	 * outputFileName
	 *
	 * @param items list of records to be written to the outputFileName 
	 */
	@Override
	public void write(List<? extends RecordDTO> items) throws Exception {

		LOGGER.info("Entry");
		
		// Two lookups feed one map: the export label set first, then "lbl-of" is merged in. On a
		// duplicate key, putAll keeps the second value.
		MessageCriteria criteria = new MessageCriteria();
		criteria.setLocale(ExportJobLauncher.getLocale().getDisplayLanguage());
		criteria.setKey(ExportConstant.REPORT_LOCALIZATION_KEYS_FOR_EXPORT);
		localizedResources = localizationService.getMessageByLocale(criteria);
		criteria.setKey("lbl-of");
		localizedResources.putAll(localizationService.getMessageByLocale(criteria));

		String extension = ".csv";
		if (format == ReportFormat.PDF)
			extension = ".pdf";

		// A one-time lazy read, so later changes to ExportProperties are not picked up.
		if (null == recordLimitPerFile) {
			recordLimitPerFile = exportProperties.getRecordLimitPerFile();
		}

		JobPrinter jobPrinter = null;

		try {
			LOGGER.info(outputFilePath + File.separator + outputFileName + "_" + newFileExtension + extension);
			// For example, path "/out", name "report", counter 0 and CSV give /out/report_0.csv,
			// joined with the platform separator.
			File file = new File(outputFilePath + File.separator + outputFileName + "_" + newFileExtension + extension);
			jobPrinter = createPrinter(file);
			
			// The counter moves on right after the file is opened, so the next PDF chunk opens
			// report_1.pdf instead of this file.
			if (extension == ".pdf") {
				newFileExtension = newFileExtension + 1;
			}

			for (RecordDTO recordDTO : items) {

				// With a limit of 1000, the 1001st record of a file triggers rotation. The counter
				// goes up, the current printer is closed and a new file is opened with column
				// names, plus the header block if report info per file is enabled. The count then
				// restarts at 0. PDF files never rotate here.
				if ((exportedRecordCount == recordLimitPerFile) && (extension!=".pdf")) {
					newFileExtension = newFileExtension + 1;
					// IF max. record writing limit per file reached
					LOGGER.info("Limit for current file reached... Creating new file");
					if (null != jobPrinter) {
						jobPrinter.close();
					}
					LOGGER.info("New file : " + outputFilePath + File.separator + outputFileName + "_" + newFileExtension
							+ extension);
					file = new File(outputFilePath + File.separator + outputFileName + "_" + newFileExtension
							+ extension);
					jobPrinter = this.createPrinter(file);
					addTableColumns(jobPrinter,exportProperties.isReportInfoPerFile());
					exportedRecordCount = 0;
				}
				
				// Without report info, only the column names are printed, at record id 1. Each
				// record is then copied and printed at level 0.
				if (reportHeaderDTO == null) {
					if (recordDTO.getRecordId() == 1) {
						addTableColumns(jobPrinter, true);
					}

					List<String> recordList = recordDTO.getRecord();
					List<String> csvRecords = new ArrayList<String>();

					for (String value : recordList) {
						csvRecords.add(value);
					}

					jobPrinter.printRecord(csvRecords, 0);

				} else {

					List<List<String>> headerRow = reportHeaderDTO.getReportInfo();
					String currReport = headerRow.get(0).get(0);
					
					
					// Header and columns are printed only for the record with id 1, so they appear
					// once at the top of the export rather than once per chunk.
					if (recordDTO.getRecordId() == 1) {	
						if (".pdf".equalsIgnoreCase(extension)) {
							// Each branch removes, by their localized and trimmed labels, the
							// columns that the splitting moves into separate rows. Those labels
							// must be present in outputFileHeader, because a missing one gives
							// indexOf -1 and remove then throws.
							if(currReport.equalsIgnoreCase(localizedResources.get("lbl-virus-scan-report"))) {
									isFilePathInReport = true;
									List<String> tempList = new ArrayList<String>(Arrays.asList(outputFileHeader));
									tempList.remove(tempList.indexOf(localizedResources.get("lbl-file-name").trim()));
									tempList.remove(tempList.indexOf(localizedResources.get("lbl-file-path").trim()));
									outputFileHeaderFilePath = new String[tempList.size()];
									outputFileHeaderFilePath = tempList.toArray(outputFileHeaderFilePath);
							}
							if(currReport.equalsIgnoreCase(localizedResources.get("lbl-application-control-on-access-report"))) {
								isFilePathInReport = true;
								List<String> tempList = new ArrayList<String>(Arrays.asList(outputFileHeader));
								tempList.remove(tempList.indexOf(localizedResources.get("lbl-app-path").trim()));
								outputFileHeaderFilePath = new String[tempList.size()];
								outputFileHeaderFilePath = tempList.toArray(outputFileHeaderFilePath);
							}
							if(currReport.equalsIgnoreCase(localizedResources.get("lbl-data-loss-prevention-report"))) {
								isFilePathInReport = true;
								List<String> tempList = new ArrayList<String>(Arrays.asList(outputFileHeader));
								tempList.remove(tempList.indexOf(localizedResources.get("lbl-data-leakage-source").trim()));
								outputFileHeaderFilePath = new String[tempList.size()];
								outputFileHeaderFilePath = tempList.toArray(outputFileHeaderFilePath);
							}
							if(currReport.equalsIgnoreCase(localizedResources.get("lbl-eth-scan-report"))) {
								isFilePathInReport = true;
								List<String> tempList = new ArrayList<String>(Arrays.asList(outputFileHeader));
								tempList.remove(tempList.indexOf(localizedResources.get("lbl-hash-code").trim()));
								tempList.remove(tempList.indexOf(localizedResources.get("lbl-file-path").trim()));
								outputFileHeaderFilePath = new String[tempList.size()];
								outputFileHeaderFilePath = tempList.toArray(outputFileHeaderFilePath);
							}
							if(currReport.equalsIgnoreCase(localizedResources.get("lbl-file-activity-monitor-report"))) {
								isFilePathInReport = true;
								List<String> tempList = new ArrayList<String>(Arrays.asList(outputFileHeader));
								tempList.remove(tempList.indexOf(localizedResources.get("lbl-from").trim()));
								tempList.remove(tempList.indexOf(localizedResources.get("label-to").trim()));
								outputFileHeaderFilePath = new String[tempList.size()];
								outputFileHeaderFilePath = tempList.toArray(outputFileHeaderFilePath);
							}
						}
						
						addTableColumns(jobPrinter, true);
					}

					List<String> recordList = recordDTO.getRecord();
					List<String> csvRecords = new ArrayList<String>();

					for (String value : recordList) {
						csvRecords.add(value);
					}
					
					boolean isSplitRowsForReports = false;
					
					// Only PDF output is split. These checks run for every record and leave
					// formatter set to the report that matched.
					if(format == ReportFormat.PDF) {
						if(currReport.equalsIgnoreCase(localizedResources.get("lbl-virus-scan-report"))) {
							formatter = reportFilePathMappings.get("lbl-virus-scan-report");
							isSplitRowsForReports = true;
						}
						if(currReport.equalsIgnoreCase(localizedResources.get("lbl-application-control-on-access-report"))) {
							formatter = reportFilePathMappings.get("lbl-application-control-on-access-report");
							isSplitRowsForReports = true;
						}
						if(currReport.equalsIgnoreCase(localizedResources.get("lbl-data-loss-prevention-report"))) {
							formatter = reportFilePathMappings.get("lbl-data-loss-prevention-report");
							isSplitRowsForReports = true;
						}
						if(currReport.equalsIgnoreCase(localizedResources.get("lbl-eth-scan-report"))) {
							formatter = reportFilePathMappings.get("lbl-eth-scan-report");
							isSplitRowsForReports = true;
						}
						if(currReport.equalsIgnoreCase(localizedResources.get("lbl-file-activity-monitor-report"))) {
							formatter = reportFilePathMappings.get("lbl-file-activity-monitor-report");
							isSplitRowsForReports = true;
						}
						
						if(isSplitRowsForReports) {
							List<ArrayList<String>> csvList;
							// splitRows returns one list per output row. Empty lists are skipped
							// and the rest are printed at level 1, while unsplit records use level
							// 0.
							csvList = preprocessor.splitRows(csvRecords,outputFileHeader,formatter);
							for(ArrayList<String> csvL : csvList) {
								if(csvL.size()>0) {
									jobPrinter.printRecord(csvL, 1);
								}
							}
						}
						else
							jobPrinter.printRecord(csvRecords, 0);
					}
					else
						jobPrinter.printRecord(csvRecords, 0);
				}
				// Counted once per incoming record, even when that record was printed as several
				// split rows.
				exportedRecordCount = exportedRecordCount + 1;
			}
			
			if (format == ReportFormat.PDF) {
			// The author line is written once, after the last record of this chunk, when the report
			// info has one.
			String author = addAuthor(jobPrinter);
			if (!author.isEmpty()) {
				jobPrinter.printRecord(new ArrayList<String>(Arrays.asList(author)), 0);
			}
			}

		} catch (Exception e) {
			// Failures are logged and rethrown, so the step sees the failed chunk.
			LOGGER.error("Error in CsvFileWriter " + e);
			throw e;

		} finally {
			try {

				// Runs after both success and failure, so the current file is closed before an
				// exception leaves write. Errors from closing are only logged.
				jobPrinter.close();

			} catch (IOException e) {
				LOGGER.error("Error while flushing/closing fileWriter/csvPrinter" + e);
			}
		}

		LOGGER.info("Exit");
	}

	/**
	 * Gets the printer implementation from PrinterFactory by extension string and initializes it
	 * on the given file. Each call returns a new printer that the caller must close.
	 */
	private JobPrinter createPrinter(File file) throws IOException {
		JobPrinter jobPrinter;
		if (format == ReportFormat.PDF) {
			LOGGER.info("Creating PDFJobPrinter");
			jobPrinter = PrinterFactory.createPrinterInstance(".pdf");
			jobPrinter.init(file);
		} else {
			jobPrinter = PrinterFactory.createPrinterInstance(".csv");
			jobPrinter.init(file);
		}
		return jobPrinter;
	}

	/**
	 * Prints the report info block between two blank lines when it is requested and non-empty,
	 * then prints one row of column names.
	 */
	private void addTableColumns(JobPrinter jobPrinter, boolean addReportInfo) throws IOException {
		LOGGER.info("Entry");
		// For PDF, only the title row and the rows labelled date range, records found, endpoint
		// found and endpoint not found are kept. CSV keeps every report info row.
		List<String> pdfHeaderList = new ArrayList<String>(Arrays.asList(localizedResources.get("lbl-date-range"),
				localizedResources.get("lbl-records-found"), localizedResources.get("lbl-endpoint-found"),
				localizedResources.get("lbl-endpoint-not-found")));

		if (addReportInfo && null != reportHeaderDTO && !ObjectUtil.isNullOrEmpty(reportHeaderDTO.getReportInfo())) {
			List<List<String>> allRows = reportHeaderDTO.getReportInfo();
			if (format == ReportFormat.PDF) {
				// The title is added to the allowed labels so that the first row, whose first cell
				// is the title, passes the filter.
				pdfHeaderList.add(0, allRows.get(0).get(0));
				allRows = allRows.stream().filter(element -> pdfHeaderList.contains(element.get(0)))
						.collect(Collectors.toList());
			}
			jobPrinter.printNewLine();
			for (List<String> headerRow : allRows) {
				if (null != headerRow) {
					jobPrinter.printSummary(headerRow);
				}
			}
			jobPrinter.printNewLine();
		}

		// The reduced names are used once and the flag is cleared, so a later call, such as after
		// CSV rotation, prints the full header.
		if (isFilePathInReport) {
			jobPrinter.printColumns(outputFileHeaderFilePath);
			isFilePathInReport = false;
		} else {
			jobPrinter.printColumns(outputFileHeader);
		}

		LOGGER.info("Exit");
	}

	/**
	 * Joins, with spaces, all cells of the report info rows whose first cell is the generated-on
	 * or generated-by label, keeping row order. At the generated-by label cell, the text gathered
	 * so far is rewritten by getGeneratedTime and the label itself is dropped. Example: rows [On,
	 * "X [09:30]"] and [By, "name"] give "On X, 09:30 AM" plus the by label, two spaces and "name
	 * ". With no matching rows it returns "". A blank line is printed in every case.
	 */
	private String addAuthor(JobPrinter jobPrinter) throws IOException {	

		LOGGER.info("Entry");
		List<String> authorDetails = Arrays.asList(localizedResources.get("lbl-generated-on"),
				localizedResources.get("lbl-generated-by"));

		List<List<String>> allRows = new ArrayList<List<String>>();
		
		if (null != reportHeaderDTO && !ObjectUtil.isNullOrEmpty(reportHeaderDTO.getReportInfo())) {
			allRows = reportHeaderDTO.getReportInfo().stream().filter(element -> authorDetails.contains(element.get(0)))
					.collect(Collectors.toList());
			}
		jobPrinter.printNewLine();
		String author = "";
		for (List<String> headerRow : allRows) {
			if (null != headerRow) {
				for (String str : headerRow) {
					if(str.equalsIgnoreCase(localizedResources.get("lbl-generated-by"))) {
						str = "";
						author = getGeneratedTime(author.trim());
					}
					author = author + str + " ";
				}
			}
		}			
		
		LOGGER.info("Exit");
		return author;
	}
	
	/**
	 * Keeps the trimmed text before the first "[" and parses the text up to the next "]" as a
	 * 12-hour "hh:mm" time. It prints that time again in the job locale and appends a comma, the
	 * time and the lbl-by label. For example, "X [09:30]" becomes "X, 09:30 AM" followed by the by
	 * label.
	 */
	private String getGeneratedTime(String time) {		
		String author = time.substring(0, time.indexOf("[")).trim();
		time = time.substring(time.indexOf("[")+1);
		time = time.substring(0, time.indexOf("]"));		
		Date genTime = null;
		DateFormat formatter = new SimpleDateFormat("hh:mm");
		try {
			genTime = formatter.parse(time);
		} catch (ParseException e) {
			LOGGER.error("Error while parsing time : "+e);
		}
		
		String pattern = "hh:mm a";
		// These two locales put the AM/PM marker before the time, and all others put it after.
		if(ExportJobLauncher.getLocale().toString().equalsIgnoreCase("ja_JP") || ExportJobLauncher.getLocale().toString().equalsIgnoreCase("ko_KR")) {
			pattern = "a hh:mm";
		}
		
		formatter = new SimpleDateFormat(pattern, ExportJobLauncher.getLocale());
		// Parsing and formatting both use the default time zone, so the clock time is not shifted.
		formatter.setTimeZone(TimeZone.getDefault());
		String currentTime = formatter.format(genTime).toString();		
		// Turns lowercase markers into AM and PM.
		currentTime = currentTime.replace("am", "AM").replace("pm", "PM");
		author = author + ", " + currentTime +" "+localizedResources.get("lbl-by");
		return author;
	}
}
