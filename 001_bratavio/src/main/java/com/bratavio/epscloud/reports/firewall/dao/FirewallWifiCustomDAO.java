/*
 * Declares the extra MongoDB queries for Wi-Fi firewall report records beyond the generic
 * CustomDAO contract: a filtered, paged and sorted fetch, and a matching count.
 */
package com.bratavio.epscloud.reports.firewall.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.firewall.model.FirewallWifiDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface FirewallWifiCustomDAO extends CustomDAO<FirewallWifiDTO> {
    public List<FirewallWifiDTO> getFirewallWifiReports(Criteria criteria,
            PageRequest pageable, Sort sort) throws QHEPSException;

    /**
     * Takes criteria alone, so paging cannot limit the total. Unlike the plain firewall count, it
     * is declared to throw QHEPSException.
     */
    public long getFirewallWifiReportsCount(Criteria criteria)
            throws QHEPSException;
}
