/*
 * Supplies export records to a Spring Batch step by paging through a REST endpoint named in the
 * job parameters. read() hands out one buffered record per call, and once a page is used up
 * fetchDataFromAPI() requests the next page of chunk-size rows, wrapping each row in a RecordDTO
 * with a running id. Being step-scoped, the reader starts its page, index and id counters fresh
 * for each step execution. After a short or empty page, read() returns null, which ends the step.
 */
package com.bratavio.platform.service.export.common;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportConstant;
import com.bratavio.platform.service.export.dto.RecordDTO;
import com.bratavio.platform.service.export.util.ExportRestUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.batch.core.configuration.annotation.StepScope;
import org.springframework.batch.item.ItemReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Component
@StepScope
public class RESTItemReader implements ItemReader<RecordDTO> {

	private String apiUrl ;

	private String userId;
	
	private String idToken;
	
	private ExportConstant.ReportFormat format;

	private int nextRecordIndex ;

	/**
	 * Id for the next wrapped row; it keeps counting across pages, so with a chunk size of 10 the
	 * rows of the second page get ids 11 to 20.
	 */
	private long recordFetchIndex = 1;
	private int pageNumber = 0;

	private List<RecordDTO> apiData;

	/**
	 * Cleared once a page comes back short or empty; after that no further page is fetched.
	 */
	private boolean hasMoreData = true;

	private boolean loadNextDataChunk = false;
	
	@Autowired
	private RestTemplate restTemplate;
	
	@Autowired
	private ExportProperties exportProperties;

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(RESTItemReader.class);

	RESTItemReader() {
		nextRecordIndex = 0;
	}

	@Value("#{jobParameters['api']}")
	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getApiUrl(){
		return this.apiUrl;
	}

	public String getUserId() {
		return userId;
	}

	@Value("#{jobParameters['userId']}")
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIdToken() {
		return idToken;
	}

	@Value("#{jobParameters['idToken']}")
	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	@Override
	public RecordDTO read() throws Exception {

		RecordDTO jsonData = null;

		LOGGER.debug("Reading the information of the next...");

		// Fetches on the first call, and again after a full page has been handed out while more
		// pages may remain.
		if (dataIsNotInitialized() || (loadNextDataChunk && hasMoreData)) {
			apiData = this.fetchDataFromAPI(); 
		}

		if (nextRecordIndex < apiData.size()) {
			jsonData = apiData.get(nextRecordIndex);
			nextRecordIndex++;
		}

		// Trace with chunk size 10: the tenth read of a full page leaves the index at 10, so it is
		// reset and the next read fetches the next page. After a short last page this branch is
		// skipped, the index stays at the end, and later reads return null.
		if (nextRecordIndex == apiData.size() && hasMoreData) {
			loadNextDataChunk = true;
			nextRecordIndex = 0;	
		}

		LOGGER.debug("Found Record : " + jsonData);

		return jsonData;

	}

	private boolean dataIsNotInitialized() {
		return this.apiData == null;
	}

	private List<RecordDTO> fetchDataFromAPI() throws RestClientException {

		LOGGER.info("Fetching Data from an external API by using the url: " + apiUrl);

		List<List<String>> dataArray = ExportRestUtil.callGetAPI(restTemplate, apiUrl, pageNumber, exportProperties.getChunksize() ,idToken);
		// The page number is advanced before the result is checked, so a failed call leaves no
		// room for a retry of the same page.
		pageNumber ++;

		int recordsFound = null == dataArray ? 0 : dataArray.size();
		LOGGER.info("Found " + recordsFound + " Records");

		// A page smaller than the chunk size counts as the last one, for example 4 rows when 10
		// were asked for.
		if (null == dataArray || dataArray.isEmpty() || dataArray.size() < exportProperties.getChunksize()){
			hasMoreData = false;
		}

		loadNextDataChunk = false;

		List<RecordDTO> recordList = new ArrayList<RecordDTO>();

		// A null response is treated like an empty page and yields an empty list.
		for (List<String> data : null == dataArray ? new ArrayList<List<String>>() : dataArray) {
			RecordDTO dto = new RecordDTO();
			dto.setRecordId(recordFetchIndex);
			dto.setRecord(data);
			recordList.add(dto);
			recordFetchIndex = recordFetchIndex + 1;
		}

		LOGGER.info("Exit from fetchDataFromAPI()");

		return recordList;
	}
}
