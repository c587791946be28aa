package com.bratavio.platform.core.util;

import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.constant.CoreConstants;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Builds CSV text in memory. Every cell is wrapped in double quotes, and a comma goes before every
 * cell except the first in a row.
 */
public class CSVUtil {
	private StringBuilder stringBuilder;
	private static final int DEFAULT_SIZE = 1024;
	/**
	 * Set again by newRow and cleared after each cell, so the comma is decided per row.
	 */
	private boolean isFirstColumn = true;
	private List<String> columns;
	private List<String> sample;

	/*
	 * default constructor
	 */
	public CSVUtil() {
		// This constructor writes no header row, and columns stays null.
		stringBuilder = new StringBuilder(DEFAULT_SIZE);
	}

	public CSVUtil(List<String> columns, int size) throws QHPlatformException {
		if (ObjectUtil.isNullOrEmpty(columns)) {
			throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_CSV_COLUMNS_INVALID);
		}
		this.columns = columns;
		stringBuilder = new StringBuilder(size);
		// The header row is written here, so any later cells always start on the second line.
		addColumnHeaders();
	}

	/*
	 * constructor to take template columns as initial headers
	 */
	public CSVUtil(List<String> columns) throws QHPlatformException {
		this(columns, DEFAULT_SIZE);
	}

	/*
	 * constructor to take template columns as initial headers and sample data at first row
	 */
	public CSVUtil(List<String> columns, List<String> sample) throws QHPlatformException {
		this(columns);
		// sample must not be null, because addColumnSample loops over it. Its row is written right
		// after the headers.
		this.sample = sample;
		addColumnSample();
	}

	/**
	 * Add the column samples to the first line of CSV
	 * 
	 * @return CSVUtil referenceObj
	 */
	private CSVUtil addColumnSample() {
		for (String col : sample) {
			cellData(col);
		}
		newRow();
		return this;
	}

	/**
	 * Add the column headers to the first line of CSV
	 * 
	 * @return CSVUtil referenceObj
	 */
	private CSVUtil addColumnHeaders() {
		for (String col : columns) {
			cellData(col);
		}
		newRow();
		return this;
	}

	/**
	 * Used to add new row in the CSV file s
	 * 
	 * @return CSVUtil referenceObj
	 */
	public CSVUtil newRow() {
		stringBuilder.append(CoreConstants.NEW_LINE);
		isFirstColumn = true;
		return this;
	}

	/**
	 * Used to begin with new column
	 * 
	 * @return CSVUtil referenceObj
	 */
	private CSVUtil beginColumn() {
		stringBuilder.append("\"");
		return this;
	}

	/**
	 * Used to end a column
	 * 
	 * @return CSVUtil referenceObj
	 */
	private CSVUtil endColumn() {
		stringBuilder.append("\"");
		return this;
	}

	/**
	 * Used to go to next column
	 * 
	 * @return CSVUtil reference Obj
	 */
	private CSVUtil newColumn() {
		stringBuilder.append(",");
		return this;
	}

	/**
	 * Used to start writing on a new cell
	 * 
	 */
	private void preCellData() {
		// The separator comes before the cell, so a row never ends with a trailing comma.
		if (!isFirstColumn) {
			newColumn();
		}
		beginColumn();
	}

	/**
	 * Used to end writing on the current cell
	 */
	private void postCellData() {
		endColumn();
		isFirstColumn = false;
	}

	/**
	 * Used to add target type field to a cell
	 * 
	 * @param data
	 * @return CSVUtil referenceObj
	 */
	public CSVUtil cellData(String data) {
		preCellData();
		// A null value still writes an empty quoted cell (""), so column positions stay aligned. A
		// value such as ` say "hi" ` becomes "say ""hi""".
		if (null != data) {
			// quotes inside a quoted cell are doubled
			stringBuilder.append(data.trim().replace("\"", "\"\""));
		} else {
			stringBuilder.append("");
		}
		postCellData();
		return this;
	}

	/**
	 * Used to add timestamp field to a cell
	 * 
	 * @param data
	 * @return CSVUtil referenceObj
	 */
	public CSVUtil cellData(Timestamp data) {
		preCellData();
		if (null != data) {
			stringBuilder.append(data);
		} else {
			stringBuilder.append("");
		}
		postCellData();
		return this;
	}

	/**
	 * Used to add target type field to a cell
	 * 
	 * @param data
	 * @return CSVUtil referenceObj
	 */
	public CSVUtil cellData(Integer data) {
		preCellData();
		if (null != data) {
			stringBuilder.append(data);
		} else {
			stringBuilder.append("");
		}
		postCellData();
		return this;
	}

	/**
	 * Used to add target type field to a cell
	 * 
	 * @param data
	 * @return CSVUtil referenceObj
	 */
	public CSVUtil cellData(Date data) {
		preCellData();
		if (null != data) {
			stringBuilder.append(data);
		} else {
			stringBuilder.append("");
		}
		postCellData();
		return this;
	}

	/**
	 * Used to add target type field to a cell
	 * 
	 * @param data
	 * @return CSVUtil referenceObj
	 */
	public CSVUtil cellData(Boolean data) {
		preCellData();
		if (null != data) {
			stringBuilder.append(data);
		} else {
			stringBuilder.append("");
		}
		postCellData();
		return this;
	}

	/**
	 * Used to get the byte data of the CSV file
	 * 
	 * @return byte[]
	 */
	public byte[] getbytes() {
		// Encodes with the platform default charset.
		return stringBuilder.toString().getBytes();
	}

	/**
	 * Getter method for CSV data
	 * 
	 * @return String
	 */
	public String getCsvData() {
		return stringBuilder.toString();
	}

}
