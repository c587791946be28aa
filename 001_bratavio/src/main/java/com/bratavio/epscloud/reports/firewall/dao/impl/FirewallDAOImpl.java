/*
 * Runs the custom firewall report queries against MongoDB through the mongoTemplate inherited from
 * CustomDAOImpl, reading FirewallDTO records. The fetch hands criteria, page and sort to the
 * inherited createQuery helper. The count wraps only the criteria. @Service lets Spring create and
 * inject it wherever FirewallCustomDAO is needed.
 */
package com.bratavio.epscloud.reports.firewall.dao.impl;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.firewall.dao.FirewallCustomDAO;
import com.bratavio.epscloud.reports.firewall.model.FirewallDTO;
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
public class FirewallDAOImpl extends CustomDAOImpl<FirewallDTO> implements
        FirewallCustomDAO {
    public static final QHLogger QHLOGGER = QHLoggerFactory
            .getLogger(FirewallDAOImpl.class);

    @Override
    public List<FirewallDTO> getFirewallReports(Criteria criteria,
            PageRequest pageable, Sort sort) throws QHEPSException {
        QHLOGGER.info("Entry");
        // Criteria, page request and sort are all handed to the inherited helper in one call.
        Query query = createQuery(criteria, pageable, sort);
        return mongoTemplate.find(query, FirewallDTO.class);
    }

    @Override
    public long getReportsCount(Criteria criteria) {
        QHLOGGER.info("Entry");
        // A bare Query holds no skip, limit or sort, so the count covers every matching record
        // rather than one page.
        Query query = new Query(criteria);
        // With an entity class, mongoTemplate resolves the collection from FirewallDTO's @Document
        // mapping, rptFirewall.
        return mongoTemplate.count(query, FirewallDTO.class);
    }
}
