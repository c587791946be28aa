/*
 * Declares the extra MongoDB queries for firewall report records beyond the generic CustomDAO
 * contract. It offers a filtered, paged and sorted fetch and a matching count, so callers can list
 * one page and report the total.
 */
package com.bratavio.epscloud.reports.firewall.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.firewall.model.FirewallDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface FirewallCustomDAO extends CustomDAO<FirewallDTO> {
    /**
     * Paging and sorting are passed in separately from the filter criteria.
     */
    public List<FirewallDTO> getFirewallReports(Criteria criteria,
            PageRequest pageable, Sort sort) throws QHEPSException;

    /**
     * Takes only criteria and no page or sort, so it counts every match.
     */
    public long getReportsCount(Criteria criteria);
}
