/*
 * Spring exception handlers that log either an EPS exception's error list or a MongoDB exception's
 * message, the latter prefixed to mark it as a database error, and return true in both cases.
 */
package com.bratavio.epscloud.exception.handler;

import com.mongodb.MongoException;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Exception handlers that log EPS and database errors.
 *
 */
@Controller
public class EPSExceptionHandler {

    public static final QHLogger LOGGER = QHLoggerFactory.getLogger(EPSExceptionHandler.class);

    @ExceptionHandler(QHEPSException.class)
    public boolean handleQHEPSException(QHEPSException e) {
        // Logs only the message, which for QHEPSException is its error list, and writes no stack
        // trace.
        LOGGER.error(e.getMessage());
        return true;
    }

    @ExceptionHandler(MongoException.class)
    public boolean handleDBException(MongoException e) {
        LOGGER.error("This is DB error: " + e.getMessage());
        return true;
    }

}
