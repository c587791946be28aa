/*
 * Reshapes one CSV record and its header row according to an ExportJobReformatter. splitRows walks
 * each group in the split map. It turns each merge column into its own one-cell "Header: value"
 * row, drops skip columns, and collects the rest into one row per group, placed after any merged
 * rows that group produced. getFormattedHeaders drops both merge and skip columns, leaving the
 * headers of the plain columns.
 */
package com.bratavio.platform.service.export.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.CollectionUtils;

public class ExportRecordPreprocessor {


	public List<ArrayList<String>> splitRows(List<String> csvData, Object[] outputFileHeader,
			ExportJobReformatter formatter) {

		List<ArrayList<String>> rows = new ArrayList<>();
		Map<Integer, ArrayList<Integer>> splitColMap = formatter.getSplitColMap();
		Set<Integer> mergeColSet = formatter.getMergeColSet();
		Set<Integer> skipColSet = formatter.getSkipColSet();


		splitColMap.forEach((k, v) -> {
			ArrayList<String> temp = new ArrayList<>();

			v.forEach((col) -> {


				if (CollectionUtils.isEmpty(mergeColSet) == false && mergeColSet.contains(col)) {
					ArrayList<String> mergedRow = new ArrayList<>();
					// With header Name at index 2 and value Ann, this row holds the single cell
					// "Name: Ann".
					mergedRow.add(outputFileHeader[col].toString() + ": " + csvData.get(col));
					rows.add(mergedRow);
				}

				else if (CollectionUtils.isEmpty(skipColSet) == false && skipColSet.contains(col)) {
					;
				} else {
					// A column in both sets is treated as merged, since that check comes first.
					temp.add((csvData.get(col)));


				}
			});


			// Added even when empty, for example when every column in the group was merged or
			// skipped.
			rows.add(temp);

		});

		return rows;
	}

	public Object[] getFormattedHeaders(String[] headers, ExportJobReformatter formatter) {


		Set<Integer> mergeColSet = formatter.getMergeColSet();
		Set<Integer> skipColSet = formatter.getSkipColSet();
		ArrayList<String> temp = new ArrayList<>();
		// i tracks the source column index, so every branch advances it.
		int i = 0;
		for (String head : headers) {
			if (CollectionUtils.isEmpty(mergeColSet) == false && mergeColSet.contains(i)) {
				i++;
				continue;
			} else if (CollectionUtils.isEmpty(skipColSet) == false && skipColSet.contains(i)) {
				i++;
				continue;


			} else {
				temp.add(head);
				i++;
			}


		}

		final Object[] arrHeaders = temp.toArray();



		return arrHeaders;

	}

}
