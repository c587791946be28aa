/*
 * Holds the column layout rules used when an export record is reshaped. A map links each
 * output-row key to the ordered source column indexes for that row, one set lists columns to emit
 * as separate labelled rows, and another lists columns to drop. ExportRecordPreprocessor reads
 * these three through the getters. The split criterion and rowBreak are only stored and returned
 * here.
 */
package com.bratavio.platform.service.export.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.util.CollectionUtils;

public class ExportJobReformatter {

	public Map<Integer, ArrayList<Integer>> getSplitColMap() {
		return splitColMap;
	}

	public void setSplitColMap(Map<Integer, ArrayList<Integer>> splitColMap) {
		this.splitColMap = splitColMap;
	}

	/**
	 * Keys only group columns into rows, and the HashMap's iteration order decides the order of
	 * the output rows.
	 */
	private Map<Integer, ArrayList<Integer>> splitColMap = new HashMap<>();

	public Set<Integer> getMergeColSet() {
		return mergeColSet;
	}

	public void setMergeColSet(Set<Integer> mergeColSet) {
		this.mergeColSet = mergeColSet;
	}

	public ExportJobReformatter(Map<Integer, ArrayList<Integer>> splitColMap, Set<Integer> mergeColSet, Set<Integer> skipColSet) {
		this.splitColMap = splitColMap;
		this.mergeColSet = mergeColSet;
		this.skipColSet = skipColSet;
	}

	public ExportJobReformatter() {

	}

	private Set<Integer> mergeColSet = new HashSet<>();

	private Set<Integer> skipColSet = new HashSet<>();

	enum SplitCriteria {
		MERGE_COLUMNS_MOVE_TO_SEP_ROW, NA1, NA2;


	}

	private int rowBreak = 1;

	public int getRowBreak() {

		return rowBreak;
	}

	public void setRowBreak(int rowBreak) {

		this.rowBreak = rowBreak;
	}

	public Set<Integer> getSkipColSet() {

		return skipColSet;
	}

	public void setSkipColSet(Set<Integer> skipColSet) {

		this.skipColSet = skipColSet;
	}

	private SplitCriteria splitter = SplitCriteria.MERGE_COLUMNS_MOVE_TO_SEP_ROW;

	public SplitCriteria getSplitter() {
		return splitter;
	}

	public void setSplitter(SplitCriteria splitter) {

		this.splitter = splitter;
	}

	/**
	 * Leaves the current settings untouched when splitColMap is null or empty, even if mergeColSet
	 * is given; the splitter argument is not stored.
	 */
	public void defineReformat(SplitCriteria splitter,
			Set<Integer> mergeColSet,
			Map<Integer, ArrayList<Integer>> splitColMap) {


		if (CollectionUtils.isEmpty(splitColMap)) {
			return;
		}
		this.setSplitColMap(splitColMap);
		this.setMergeColSet(mergeColSet);
	}

}
