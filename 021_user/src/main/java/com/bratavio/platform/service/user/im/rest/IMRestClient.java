/*
 * Sends JSON requests to the IM server and turns its replies into DTOs or platform exceptions. The
 * public callAPI puts the configured base URL in front of the path. The private overload then
 * performs the exchange through the RestTemplate built by getRestTemplate and reads the body as
 * plain text. getResponse checks that text for a failure marker before mapping it onto the
 * caller's response class. HTTP and transport errors are translated into QHPlatformException
 * codes.
 */
package com.bratavio.platform.service.user.im.rest;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.error.UserError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

@Service
public class IMRestClient {

    private final static QHLogger LOGGER = QHLoggerFactory.getLogger(IMRestClient.class);

    /**
     * Injected by name, so it resolves to the template built by getRestTemplate below.
     */
    @Autowired
    @Qualifier("imRestTemplate")
    private RestTemplate restTemplate;

    @Autowired
    private UserProperties userProperties;

    /**
     * Filled from UserProperties on first use and kept afterwards, so a later change to the
     * configured IM URL is not seen by this instance.
     */
    private String baseUrl = null;

    @Bean(name = "imRestTemplate")
    private RestTemplate getRestTemplate() {

        RestTemplate restTemplate = new RestTemplate();

        List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
        messageConverters.add(new FormHttpMessageConverter());
        messageConverters.add(new StringHttpMessageConverter());
        messageConverters.add(new MappingJackson2HttpMessageConverter());
        // This list replaces the template's default converters. Replies are requested as String
        // and handled by the String converter, while request objects are written as JSON by the
        // Jackson converter.
        restTemplate.setMessageConverters(messageConverters);

        HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
        // Both values are in milliseconds, so 30000 gives 30 seconds; exceeding either surfaces as
        // a ResourceAccessException in the private callAPI.
        requestFactory.setConnectTimeout(30000);
        requestFactory.setReadTimeout(30000);

        restTemplate.setRequestFactory(requestFactory);

        return restTemplate;
    }

    private String getApplicationURL() {
        if (baseUrl == null) {
            baseUrl = userProperties.getImUrl();
        }
        return baseUrl;
    }

    /**
     * apiUri is appended to the base URL with no separator added. The result may be null when the
     * body cannot be parsed, so callers must check it.
     */
    @Transactional
    public Object callAPI(String apiUri, HttpMethod requestMethod, Object apiRequest,
            Class<? extends BaseDTO> reponseEntity) throws QHPlatformException {

        try {

            LOGGER.info("IM Server URL : " + getApplicationURL() + apiUri);

            return callAPI(getApplicationURL() + apiUri, requestMethod, apiRequest, null, reponseEntity);
        } catch (QHPlatformException e) {
            LOGGER.error("Error occured while calling IM API :" + apiUri + "Error : ", e);
            throw e;
        }

    }

    private Object callAPI(String url, HttpMethod requestMethod, Object request, Map<String, String> headerMap,
            Class<? extends BaseDTO> reponseEntity) throws QHPlatformException {
        String requestAsString = "";

        try {
            LOGGER.debug("url : " + url);
            LOGGER.debug("Request body : " + requestAsString);
            // The body is read as raw text rather than as the target class, so getResponse can
            // look for the IM failure marker first.
            ResponseEntity<? extends String> responseJson = restTemplate.exchange(url, requestMethod,
                    getHttpEntity(request, headerMap), String.class);
            return getResponse(responseJson.getBody(), reponseEntity);
        } catch (HttpClientErrorException exception) {
            LOGGER.error("HttpClientErrorException : " + exception.getStatusCode());
            LOGGER.error("HttpClientErrorException : " + exception.getMessage());
            // Only 404 and 401 get platform codes. Any other 4xx is rethrown as the original
            // unchecked exception, which the later catch clauses do not intercept, because a throw
            // from one catch leaves the whole try statement.
            if (exception.getStatusCode().equals(HttpStatus.NOT_FOUND)) {
                throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_API_NOT_FOUND);
            } else if (exception.getStatusCode().equals(HttpStatus.UNAUTHORIZED)) {
                throw new QHPlatformException(UserError.QH_ERROR_USER_IM_UNAUTHORIZED);
            }
            throw exception;
        } catch (ResourceAccessException rac) {
            LOGGER.error("Error occured while calling IM API :" + url + "Error : ", rac);
            throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_API_NOT_FOUND);
        } catch (HttpServerErrorException e) {
            LOGGER.error("Error occured while calling IM API :" + url + "Error : ", e);
            throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_HTTP_SERVER_ERROR);
        } catch (QHPlatformException e) {
            throw e;
        } catch (Exception e) {
            LOGGER.error("Error occured while calling IM API :" + url + "Error : ", e);
            throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_UNKNOWN, e);
        }
    }

    /**
     * Returns the mapped DTO or throws when IM reports a failure; a body that fails to parse is
     * only logged, and null is returned.
     */
    private BaseDTO getResponse(String responseJsonBody, Class<? extends BaseDTO> reponseEntity)
            throws QHPlatformException {

        BaseDTO response = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Unknown JSON fields are ignored, so the reply may carry more properties than the DTO
            // declares.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // A plain substring test on the raw text: it matches only when both keys appear
            // exactly as written, with no space around the colon, for example a body beginning
            // {"status":"FAILED","errors":[. A failure formatted any other way falls through to
            // normal mapping.
            if (responseJsonBody.contains("\"status\":\"FAILED\"") && responseJsonBody.contains("\"errors\":")) {
                APIResponse apiResponse = objectMapper.readValue(responseJsonBody, APIResponse.class);
                // If the parsed status is null nothing is thrown, and null is returned because
                // response was never assigned.
                if (apiResponse != null && apiResponse.getStatus() != null) {

                    LOGGER.error("Error occured while performing opeation : error details :" + responseJsonBody);
                    throw new QHPlatformException(UserError.QH_ERROR_IM_USER_UPDATE_FAILED,
                            apiResponse.getErrors().toString());
                }
            } else {
                response = objectMapper.readValue(responseJsonBody, reponseEntity);
            }
        } catch (IOException e) {
            LOGGER.error("error occured while converting respone to DTO :", e);
        }
        LOGGER.debug("User IM response :" + response);
        return response;
    }

    private HttpEntity<?> getHttpEntity(Object request, Map<String, String> headerMap) {
        HttpHeaders requestHeaders = new HttpHeaders();
        // Every request both sends and accepts JSON.
        requestHeaders.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));
        requestHeaders.setContentType(MediaType.APPLICATION_JSON);
        // With no request object the entity carries only headers, as the job's GET calls need.
        if (request == null) {
            return new HttpEntity<>(requestHeaders);
        }
        return new HttpEntity<>(request, requestHeaders);
    }

}
