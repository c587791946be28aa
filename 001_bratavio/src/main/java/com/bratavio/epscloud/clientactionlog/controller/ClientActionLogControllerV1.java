/*
 * Exposes REST endpoints under /v1/clientactionlog for saving, updating, listing and counting
 * client action logs. Each handler first reads the caller's authentication details from
 * EpsUserService. It then passes the tenant id from those details, together with the request data,
 * to ClientActionLogService and returns the service result unchanged. Writes require MANAGE
 * permission on COMPUTER_STATUS and reads require READ.
 */
package com.bratavio.epscloud.clientactionlog.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Controller for ClientActionLog.
 *
 */
@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/clientactionlog")
public class ClientActionLogControllerV1<T extends ClientActionLogDTO> extends
        CrudController<ClientActionLogDTO> {

    /**
     * Shared logger; each handler here logs only an entry message, with no exit or error logging.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(ClientActionLogControllerV1.class);

    @Autowired
    private EpsUserService epsUserService;

    @Autowired
    ClientActionLogService<ClientActionLogDTO> clientActionLogService;

    // Save client Action Log
    @PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
    @RequestMapping(value = "/save", method = RequestMethod.PUT)
    public int saveActionLog(@RequestBody List<ClientActionLogDTO> actionLogsList)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        // The tenant id is taken from the authenticated session rather than from the request, and
        // is passed with the whole list in a single service call.
        EpsAuthDetails epsUserSession = epsUserService
                .getAuthenticationDetails();
        // The service's count of saved logs becomes the response body; if the service throws, the
        // exception propagates and no count is returned.
        int logsSavedCount = clientActionLogService.saveClientActionLog(
                actionLogsList, epsUserSession.getTenantId());
        return logsSavedCount;
    }

    @PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public ClientActionLogDTO updateLog(
            @RequestBody ClientActionLogDTO actionLogDTO)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService
                .getAuthenticationDetails();
        // Unlike the inherited update, which returns an UpdateResponseDTO, this /update endpoint
        // answers with the full updated log object.
        ClientActionLogDTO updatedDTO = clientActionLogService
                .updateClientActionLog(actionLogDTO,
                        epsUserSession.getTenantId());
        return updatedDTO;
    }

    /**
     * clientId and range are required query parameters, so Spring rejects a request missing either
     * before this method runs; the paging and sort fields bind into PagableSortable from the
     * remaining query parameters.
     */
    @PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
    @RequestMapping(value = "/getLogs", method = RequestMethod.GET)
    public RecordsDTO<ClientActionLogDTO> getAllLogs(
            final @RequestParam("clientId") Serializable clientGuid,
            final @RequestParam("range") int range, PagableSortable pagableSortable)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService
                .getAuthenticationDetails();
        // The bound client id is turned into a String before the call, and the tenant id from the
        // session restricts which tenant's records are requested.
        return clientActionLogService.getRecords(clientGuid.toString(), range,
                epsUserSession.getTenantId(), pagableSortable);
    }

    @PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
    @RequestMapping(value = "/getCount", method = RequestMethod.GET)
    public long getCountOfLogs(
            final @RequestParam("clientId") Serializable clientGuid,
            final @RequestParam("range") int range) throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService
                .getAuthenticationDetails();

        // Takes the same clientId and range as getLogs but passes no paging or sort values.
        return clientActionLogService.getActionLogsCount(clientGuid.toString(),
                range, epsUserSession.getTenantId());
    }
    
    @Override
	@ApiIgnore
	public UpdateResponseDTO update(ClientActionLogDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

}
