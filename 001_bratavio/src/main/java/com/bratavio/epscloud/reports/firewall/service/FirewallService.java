/*
 * Declares the service contract for firewall reports on top of the generic BaseService for
 * FirewallDTO. It covers storing a batch sent by a client agent and fetching reports by customer
 * or by a GenericReportFilterDTO. It also offers a matching count, a combined RecordsDTO result
 * and a locale-specific table of strings. Most methods declare QHPlatformException, the count
 * declares QHEPSException and getFirewallReportsById declares Exception.
 */
package com.bratavio.epscloud.reports.firewall.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.firewall.model.FirewallDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface FirewallService<T extends FirewallDTO> extends
        BaseService<FirewallDTO> {
    /**
     * Receives the client id and ClientAgentDTO along with the whole batch of reports at once; the
     * result is an int.
     */
    public int insertFirewallReports(String clientId,
            ClientAgentDTO clientAgentDTO, List<FirewallDTO> firewallReports)
            throws QHPlatformException;

    /**
     * Declared to throw plain Exception, so callers must catch or declare the broadest checked
     * type.
     */
    public List<FirewallDTO> getFirewallReportsById(String customerId,
            PagableSortable sortable, String level, String incidentOn)
            throws Exception;

    /**
     * Filters through GenericReportFilterDTO rather than a customer id, with sortField and
     * incidentOn passed separately from the pagination settings.
     */
    public List<FirewallDTO> getFirewallReportsByDTO(
            GenericReportFilterDTO filterDTO, PagableSortable sortable,
            String sortField, String incidentOn) throws QHPlatformException;

    /**
     * Takes the same filter, sortField and incidentOn as getFirewallReportsByDTO but no
     * PagableSortable, so a count and a page can come from one set of arguments.
     */
    public long getReportsCountByDTO(GenericReportFilterDTO filterDTO,
            String sortField, String incidentOn) throws QHEPSException;

    /**
     * The isExport flag and level string are handed to the implementation along with the filter
     * and pagination.
     */
    public RecordsDTO<FirewallDTO> getReportsRecords(
            GenericReportFilterDTO filterDTO, PagableSortable sortable,
            String level, boolean isExport, String incidentOn)
            throws QHPlatformException;

    /**
     * The result is a list of rows, each a list of strings, produced for the given Locale.
     */
    public List<List<String>> getLocalizedFirewallReportsByDTO(
            GenericReportFilterDTO filterDTO, PagableSortable sortable,
            String level, String incidentOn, Locale locale)
            throws QHPlatformException;
}
