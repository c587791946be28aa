/*
 * Combines the generic BaseDAO operations with the custom Wi-Fi firewall queries into a single
 * data-access type for FirewallWifiDTO records.
 */
package com.bratavio.epscloud.reports.firewall.dao;

import com.bratavio.epscloud.reports.firewall.model.FirewallWifiDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface FirewallWifiDAO<T extends FirewallWifiDTO> extends
        BaseDAO<FirewallWifiDTO>, FirewallWifiCustomDAO {

}
