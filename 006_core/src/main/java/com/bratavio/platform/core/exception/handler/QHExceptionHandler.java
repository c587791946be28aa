package com.bratavio.platform.core.exception.handler;

import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.exception.QHPlatformBatchException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.exception.QHPlatformRuntimeException;
import com.bratavio.platform.core.response.APIBatchResponse;
import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.TypeMismatchException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * A common exception handler to handler all the exceptions defined for the
 * platform
 */
@ControllerAdvice
public class QHExceptionHandler {

	/** Logger for the QHExceptionHandler class */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(QHExceptionHandler.class);

	/**
	 * Method to handle QH exceptions defined for the platform
	 * 
	 * @param qhPlatformException
	 *            exception defined for the platform
	 * @return APIResponse built from the platform exception
	 */
	@ExceptionHandler(QHPlatformException.class)
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	APIResponse handleException(QHPlatformException qhPlatformException) {
		// Platform failures go back as HTTP 200 with a failed APIResponse body, so clients must
		// read the status in the body rather than the HTTP code. Passing the exception as the last
		// argument keeps its stack trace in the log.
		LOGGER.error("Error is : " + qhPlatformException, qhPlatformException);
		return APIResponse.fail(qhPlatformException);
	}

	/**
	 * Same contract as the checked variant: the exception is logged, then returned as a failed
	 * body with HTTP 200.
	 */
	@ExceptionHandler(QHPlatformRuntimeException.class)
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	APIResponse handleException(QHPlatformRuntimeException qhPlatformRuntimeException) {
		LOGGER.error("Runtime error is : " + qhPlatformRuntimeException, qhPlatformRuntimeException);
		return APIResponse.fail(qhPlatformRuntimeException);
	}

	/**
	 * Method to handle platform batch exceptions defined for the platform
	 * 
	 * @param qhPlatformRuntimeException
	 *            batch exception defined for the platform
	 * @return APIBatchResponse built from the platform batch exception
	 */
	@ExceptionHandler(QHPlatformBatchException.class)
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	APIBatchResponse handleException(QHPlatformBatchException qhPlatformRuntimeException) {
		// Answers with the batch response, so per-entity errors reach the client alongside the
		// general ones.
		LOGGER.error("Runtime platform batch error is : " + qhPlatformRuntimeException, qhPlatformRuntimeException);
		return APIBatchResponse.fail(qhPlatformRuntimeException);
	}

	/**
	 * Method to handle all other exceptions which are not defined in the
	 * platform
	 * 
	 * @param exception
	 *            all other exceptions which are not defined in the platform
	 */
	@ExceptionHandler(Throwable.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	void handleException(Throwable exception) {
		// Catch-all that writes no body. Spring picks the handler whose declared type is nearest
		// to the thrown exception, so every more specific handler here wins regardless of
		// declaration order.
		LOGGER.error("Unknown error : " + exception, exception);
	}

	/**
	 * Method to handle spring HttpMessageNotReadableException. This occurs when
	 * there is failure in converting request body to Java object (For Eg Json
	 * Parsing failed)
	 * 
	 * @param exception
	 *            Spring HttpMessageNotReadableException
	 */
	@ExceptionHandler(HttpMessageNotReadableException.class)
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	APIResponse handleException(HttpMessageNotReadableException exception) {
		// The parser's cause is wrapped under the common parsing-failed error. Clients therefore
		// get a platform error code with HTTP 200 rather than Spring's default 400.
		LOGGER.error("Could not parse data : " + exception, exception);
		return APIResponse.fail(new QHPlatformException(QHCommonError.QH_ERROR_COMMON_PARSING_FAILED, exception));
	}

	/**
	 * Method to handle spring TypeMismatchException. This occurs when there is
	 * failure in parsing JSON to Java object fields (For Eg: Data Type
	 * Mis-match in Json properties)
	 * 
	 * @param exception
	 *            Spring TypeMismatchException
	 */
	@ExceptionHandler(TypeMismatchException.class)
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	APIResponse handleException(TypeMismatchException exception) {
		LOGGER.error("Could not parse json, data type mismatch : " + exception, exception);
		return APIResponse
				.fail(new QHPlatformException(QHCommonError.QH_ERROR_COMMON_JSON_PROPERTY_TYPE_MISMATCH, exception));
	}

	/**
	 * Method to handle spring HttpMediaTypeNotSupportedException. This occurs
	 * when an unprocessable media type is passed as part of the request.
	 * 
	 * @param exception
	 *            Spring HttpMediaTypeNotSupportedException
	 */
	@ExceptionHandler(HttpMediaTypeNotSupportedException.class)
	@ResponseStatus(HttpStatus.UNSUPPORTED_MEDIA_TYPE)
	@ResponseBody
	void handleException(HttpMediaTypeNotSupportedException exception) {
		// Only the 415 status is sent; no body is written.
		LOGGER.error("Media type not supported : " + exception, exception);
	}

	/**
	 * Method to handle spring HttpRequestMethodNotSupportedException. This
	 * occurs when an unsupported http Method is used in the request (For EG: A
	 * GET request instead of POST/DELETE)
	 * 
	 * @param exception
	 *            Spring HttpRequestMethodNotSupportedException
	 */
	@ExceptionHandler(HttpRequestMethodNotSupportedException.class)
	@ResponseStatus(HttpStatus.METHOD_NOT_ALLOWED)
	@ResponseBody
	void handleException(HttpRequestMethodNotSupportedException exception) {
		// Only the 405 status is sent; no body is written.
		LOGGER.error("Incorrect HTTP method : " + exception, exception);
	}

	/**
	 * Method to handle exceptions in loading from / saving to DB
	 * 
	 * @param dbException
	 *            DataAccessException
	 */
	@ExceptionHandler(DataAccessException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	void handleException(DataAccessException dbException) {
		// Ends with 500 and no body. Spring's DuplicateKeyException is a subclass, but its own
		// handler below is nearer and takes it.
		LOGGER.error("Error in DB call : " + dbException, dbException);
	}

	/**
	 * Method to handle duplicate key exceptions in response
	 * 
	 * @param duplicateKeyException
	 *            DuplicateKeyException
	 */
	@ExceptionHandler(DuplicateKeyException.class)
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	APIResponse handleDuplicateKeyException(DuplicateKeyException duplicateKeyException,
			HttpServletResponse response) throws QHPlatformException {
		// The cause is neither logged nor passed on. The client only sees the common
		// duplicate-record error with HTTP 200.
		return APIResponse.fail(new QHPlatformException(QHCommonError.QH_ERROR_COMMON_DUPLICATE_RECORD));
	}

	/**
	 * The MongoDB driver's exception is not a Spring DataAccessException. Without this handler it
	 * would fall to the Throwable catch-all and return 500.
	 */
	@ExceptionHandler(com.mongodb.DuplicateKeyException.class)
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	APIResponse handleMongoDuplicateKeyException(com.mongodb.DuplicateKeyException duplicateKeyException,
			HttpServletResponse response) throws QHPlatformException {
		return APIResponse.fail(new QHPlatformException(QHCommonError.QH_ERROR_COMMON_DUPLICATE_RECORD));
	}
}
