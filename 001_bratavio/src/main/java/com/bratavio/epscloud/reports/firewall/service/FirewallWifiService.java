/*
 * Declares the service contract for Wi-Fi firewall reports on top of the generic BaseService for
 * FirewallWifiDTO. It mirrors FirewallService: storing a batch from a client agent, fetching by
 * customer or by filter, counting, a combined RecordsDTO result and a locale-specific table of
 * strings.
 */
package com.bratavio.epscloud.reports.firewall.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.firewall.model.FirewallWifiDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface FirewallWifiService<T extends FirewallWifiDTO> extends
        BaseService<FirewallWifiDTO> {
    /**
     * Receives the client id and ClientAgentDTO with the whole batch of Wi-Fi reports at once; the
     * result is an int.
     */
    public int insertFirewallWifiReports(String clientId,
            ClientAgentDTO clientAgentDTO,
            List<FirewallWifiDTO> firewallWifiReports)
            throws QHPlatformException;

    /**
     * Declared to throw plain Exception, unlike the other methods here, which declare
     * QHPlatformException.
     */
    public List<FirewallWifiDTO> getFirewallWifiReportsById(String customerId,
            PagableSortable sortable, String level, String incidentOn)
            throws Exception;

    /**
     * Filters through GenericReportFilterDTO, with sortField and incidentOn given apart from the
     * pagination settings.
     */
    public List<FirewallWifiDTO> getFirewallWifiReportsByDTO(
            GenericReportFilterDTO filterDTO, PagableSortable sortable,
            String sortField, String incidentOn) throws QHPlatformException;

    /**
     * Takes the filter arguments of getFirewallWifiReportsByDTO without PagableSortable. It
     * declares QHPlatformException, whereas the firewall count declares QHEPSException.
     */
    public long getFirewallWifiReportsCountByDTO(
            GenericReportFilterDTO filterDTO, String sortField,
            String incidentOn) throws QHPlatformException;

    /**
     * Same signature as FirewallService's getReportsRecords except for the record type, with
     * isExport and level passed through.
     */
    public RecordsDTO<FirewallWifiDTO> getReportsRecords(
            GenericReportFilterDTO filterDTO, PagableSortable sortable,
            String level, boolean isExport, String incidentOn)
            throws QHPlatformException;

    /**
     * Returns rows as lists of strings for the given Locale, taking the same filter, pagination,
     * level and incidentOn as getReportsRecords.
     */
    public List<List<String>> getLocalizedFirewallWifiReportsByDTO(
            GenericReportFilterDTO filterDTO, PagableSortable sortable,
            String level, String incidentOn, Locale locale)
            throws QHPlatformException;

}
