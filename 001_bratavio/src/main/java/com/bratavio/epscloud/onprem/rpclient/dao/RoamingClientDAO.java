/*
 * Package-private repository type joining the base DAO for roaming client settings with its custom
 * queries.
 */
package com.bratavio.epscloud.onprem.rpclient.dao;

import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.platform.core.dao.BaseDAO;

interface RoamingClientDAO<T extends RoamingClientSettingDTO> extends BaseDAO<RoamingClientSettingDTO>, RoamingClientCustomDAO {}
