/*
 * Combines BaseDAO operations on MuleMessageQueue with MuleCustomDAO's message operations in one
 * interface.
 */
package com.bratavio.epscloud.mule.integration.dao;

import com.bratavio.epscloud.mule.integration.model.MuleMessageQueue;
import com.bratavio.platform.core.dao.BaseDAO;

public interface MuleDAO<T extends MuleMessageQueue> extends BaseDAO<MuleMessageQueue>,MuleCustomDAO{

    
}
