/*
 * Combines the generic BaseDAO operations with the custom firewall queries into a single
 * data-access type for FirewallDTO records.
 */
package com.bratavio.epscloud.reports.firewall.dao;

import com.bratavio.epscloud.reports.firewall.model.FirewallDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface FirewallDAO<T extends FirewallDTO> extends
        BaseDAO<FirewallDTO>, FirewallCustomDAO {

}
