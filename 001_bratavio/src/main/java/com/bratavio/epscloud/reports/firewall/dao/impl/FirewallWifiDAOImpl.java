/*
 * Runs the custom Wi-Fi firewall report queries against MongoDB through the mongoTemplate
 * inherited from CustomDAOImpl, reading FirewallWifiDTO records. The fetch hands criteria, page
 * and sort to the inherited createQuery helper. The count passes criteria alone to its
 * one-argument form. @Service registers it with Spring for injection as FirewallWifiCustomDAO.
 */
package com.bratavio.epscloud.reports.firewall.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.firewall.dao.FirewallWifiCustomDAO;
import com.bratavio.epscloud.reports.firewall.model.FirewallWifiDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class FirewallWifiDAOImpl extends CustomDAOImpl<FirewallWifiDTO>
        implements FirewallWifiCustomDAO {
    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(FirewallWifiDAOImpl.class);

    @Override
    public List<FirewallWifiDTO> getFirewallWifiReports(Criteria criteria,
            PageRequest pageable, Sort sort) throws QHEPSException {
        QHLOGGER.info("Entry");
        // Criteria, page request and sort are all handed to the inherited helper in one call.
        Query query = createQuery(criteria, pageable, sort);
        return mongoTemplate.find(query, FirewallWifiDTO.class);
    }

    @Override
    public long getFirewallWifiReportsCount(Criteria criteria)
            throws QHEPSException {
        QHLOGGER.info("Entry");
        // Uses the one-argument createQuery rather than new Query as the firewall count does; in
        // both cases no page or sort is given.
        Query query = createQuery(criteria);
        // The collection comes from FirewallWifiDTO's @Document mapping, rptFirewallWifi.
        return mongoTemplate.count(query, FirewallWifiDTO.class);
    }
}
