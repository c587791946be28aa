/*
 * Sends baseline payloads to a remote server over HTTP and records failed sends for later
 * handling. restCallToRpServer binds the tenant and builds bearer-token headers through getHeaders
 * and getTokenUsingClientId. getHttpEntity adds a JSON content type, and the exchange runs on a
 * fresh RestTemplate whose timeouts come from clientHttpRequestFactory. Every error becomes a
 * response whose action status is false. sendDataToRpServer runs that call asynchronously and, on
 * a false status, rebuilds failed-action records from the payload and hands them to the DAO.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.service.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.applicationcontrol.dao.BaselineDAO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.RpBaselineRequestDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.RpFailedBaselineActionDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.service.BaselineAsyncService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.client.cred.requestdetails.ClientRequestDetails;
import com.bratavio.platform.client.cred.service.ClientCredService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.rp.core.common.model.response.RPServerAPIResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestClientResponseException;
import org.springframework.web.client.RestTemplate;

@Service
public class BaselineAsyncServiceImpl implements BaselineAsyncService {

  public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(BaselineAsyncServiceImpl.class);

  @Autowired private EpsProperties epsProperties;

  @Autowired private ClientCredService clientCredService;

  @Autowired private BaselineDAO baselineDAO;

  /**
   * Spring runs this on another thread when it is called through the bean proxy. The caller
   * therefore gets no result, and a failure leaves only saved records and log lines.
   */
  @Async
  @Override
  public void sendDataToRpServer(
      String url, String payload, HttpMethod httpMethod, String tenantId)
      throws QHPlatformException {
    QHLOGGER.info("Entry");
    RPServerAPIResponse apiResponse = restCallToRpServer(url, payload, httpMethod, tenantId);
    if (!apiResponse.isActionStatus()) {
      ObjectMapper mapper = new ObjectMapper();
      List<RpFailedBaselineActionDTO> failedActionsList = new ArrayList<RpFailedBaselineActionDTO>();
      // A DELETE payload is a JSON array, and one record is saved per element with its file name,
      // DELETE and the original URL; for example, two array elements give two records.
      if(HttpMethod.DELETE.equals(httpMethod)) {
    	  try {
    		  List<RpBaselineRequestDTO> baselineToBeDeleted = mapper.readValue(payload, new TypeReference<List<RpBaselineRequestDTO>>(){});
    		  for(RpBaselineRequestDTO baseline:baselineToBeDeleted) {
    			  failedActionsList.add(new RpFailedBaselineActionDTO(baseline.getProductGUID(),baseline.getFileName(),httpMethod.name(),url));
    		  }
    		  baselineDAO.saveFailedStatus(failedActionsList);
    	  } catch(Exception e) {
    		  QHLOGGER.error("Error while handling "+httpMethod.name()+" failed scenario = "+e);
    	  }
      }else {
    	  try {
    	    // Any other method carries a single object, whose new file name is recorded under the
    	    // original method and URL.
    	    RpBaselineRequestDTO baselineToBeAdded = mapper.readValue(payload, RpBaselineRequestDTO.class);
        	failedActionsList.add(new RpFailedBaselineActionDTO(baselineToBeAdded.getProductGUID(),baselineToBeAdded.getNewFileName(),httpMethod.name(),url));
        	// An old file name adds a second record asking for a DELETE at the API token URL plus
        	// /baseline/. A failed PUT that replaces a file therefore yields a PUT record for the
        	// new file and a DELETE record for the old one.
        	if(null != baselineToBeAdded.getOldFileName()) {
            	failedActionsList.add(new RpFailedBaselineActionDTO(baselineToBeAdded.getProductGUID(),baselineToBeAdded.getOldFileName(),HttpMethod.DELETE.name(),epsProperties.getApiTokenUrl()+"/baseline/"));
            }
        	baselineDAO.saveFailedStatus(failedActionsList);
    	  }catch(Exception e) {
    		  QHLOGGER.error("Error while handling "+httpMethod.name()+" failed scenario = "+e);
    	  }
      }
    }
    QHLOGGER.info("Exit");
  }

  @Override
  public RPServerAPIResponse restCallToRpServer(String url, String payload, HttpMethod httpMethod ,String tenantId)
      throws QHPlatformException {
    QHLOGGER.info("Entry");
    // The tenant is stored before anything else, ahead of the token lookup in getHeaders.
    RequestInfoHolder.setTenantId(tenantId);
    RPServerAPIResponse apiResponse = new RPServerAPIResponse();
    // Starts as a failure, so every catch branch returns this object with a false status; only a
    // parsed body replaces it.
    apiResponse.setActionStatus(false);
    // Token retrieval sits inside the try, so a missing token ends in the final Exception handler
    // as a false status instead of propagating. The handlers are ordered narrowest first:
    // ResourceAccessException and RestClientResponseException extend RestClientException, and the
    // two Jackson exceptions extend IOException.
    try {
      HttpEntity<String> httpEntity = getHttpEntity(getHeaders(), payload);
      // A new RestTemplate and request factory are built on each call; nothing is reused between
      // calls.
      RestTemplate restTemplate = new RestTemplate(clientHttpRequestFactory());
      ObjectMapper objectMapper = new ObjectMapper();
      ResponseEntity<String> response = restTemplate.exchange(url, httpMethod, httpEntity, String.class);
      QHLOGGER.info(response.getBody());
      // The parsed body's own action status decides success, so a 2xx reply reporting false still
      // triggers failure recording in sendDataToRpServer.
      apiResponse = objectMapper.readValue(response.getBody(), RPServerAPIResponse.class);
    } catch (RestClientResponseException e) {
      // The 404, 500 and 504 branches differ only in the logged message; every branch leaves the
      // status false.
      if (e.getRawStatusCode() == 404) {
        apiResponse.setActionStatus(false);
        QHLOGGER.error("Roaming Server not reachable. Status Code: " + e.getRawStatusCode());
      } else if (e.getRawStatusCode() == 500) {
        apiResponse.setActionStatus(false);
        QHLOGGER.error("Internal Server Error Occured. Status Code:" + e.getRawStatusCode());
      } else if(e.getRawStatusCode() == 504){
    	apiResponse.setActionStatus(false);
        QHLOGGER.error("Request timeout Error Occurred. Status Code:" + e.getRawStatusCode());
      } else {
        apiResponse.setActionStatus(false);
        QHLOGGER.error(
            "RestClientResponseException while requesting to roaming server. Status Code: "
                + e.getRawStatusCode());
      }
    } catch (ResourceAccessException e) {
      apiResponse.setActionStatus(false);
      // Connection and read timeouts from the factory settings arrive here as I/O failures.
      QHLOGGER.error("Request Timeout Exception Occurred : " + e, e);
    } catch (RestClientException e) {
      apiResponse.setActionStatus(false);
      QHLOGGER.error("RestClientException while requesting to roaming server  : " + e, e);
    } catch (JsonParseException e) {
      apiResponse.setActionStatus(false);
      QHLOGGER.error("Json parsing Exception while reading response payload : " + e, e);
    } catch (JsonMappingException e) {
      apiResponse.setActionStatus(false);
      QHLOGGER.error("Json mapping Exception while reading response payload : " + e, e);
    } catch (IOException e) {
      apiResponse.setActionStatus(false);
      QHLOGGER.error("IO Exception while reading response payload : " + e, e);
    } catch (Exception e) {
      apiResponse.setActionStatus(false);
      QHLOGGER.error("Something went wrong : " + e, e);
    }
    QHLOGGER.info("Exit");
    return apiResponse;
  }

  /**
   * One configured value serves as both read and connect timeout.
   */
  private ClientHttpRequestFactory clientHttpRequestFactory() {
    QHLOGGER.info("Entry");
    HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
    factory.setReadTimeout(epsProperties.getRequestConnectionTimeout());
    factory.setConnectTimeout(epsProperties.getRequestConnectionTimeout());
    return factory;
  }

  /**
   * Asks the cached client-credential service for a token with a fixed caller and the given
   * callee.
   */
  private String getTokenUsingClientId(String callee) throws QHPlatformException {
    QHLOGGER.info("Entry");

    ClientRequestDetails requestDetails = new ClientRequestDetails();
    requestDetails.setCaller("uem-epsng");
    requestDetails.setCallee(callee);

    // The provider endpoint is the API token URL plus /client/token.
    String token =
        clientCredService.getTokenFromProviderCached(
            requestDetails, epsProperties.getApiTokenUrl() + "/client/token");

    // A null token becomes a QHEPSException, which restCallToRpServer turns into a false status.
    if (null == token) {
      throw new QHEPSException(EPSError.QH_ERROR_EPSNG_CODE_CLIENT_TOKEN_INVALID);
    }
    QHLOGGER.info("Exit");
    return token;
  }

  private HttpEntity<String> getHttpEntity(HttpHeaders headers, String payload) {
    QHLOGGER.info("Entry");
    headers.set("Content-Type", "application/json; charset=utf-8");
    HttpEntity<String> httpEntity;
    // A null payload yields a body-less entity that carries only the headers.
    if (null == payload) {
      httpEntity = new HttpEntity<>(headers);
    } else {
      httpEntity = new HttpEntity<>(payload, headers);
    }
    QHLOGGER.info("Exit");
    return httpEntity;
  }

  private HttpHeaders getHeaders() throws QHPlatformException {
    QHLOGGER.info("Entry");
    // The token is requested for callee uem-rp and placed in the Authorization header.
    String token = getTokenUsingClientId("uem-rp");
    Map<String, String> headerMap = new HashMap<String, String>();
    headerMap.put("Authorization", "Bearer" + token);

    HttpHeaders headers = new HttpHeaders();
    // Copying uses set, so each header name ends up with exactly one value.
    for (Map.Entry<String, String> mapItr : headerMap.entrySet()) {
      headers.set(mapItr.getKey(), mapItr.getValue());
    }
    QHLOGGER.info("Exit");
    return headers;
  }
}
