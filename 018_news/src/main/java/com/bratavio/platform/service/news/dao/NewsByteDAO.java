/*
 * Repository for NewsByteDTO records that takes every operation from BaseDAO.
 */
package com.bratavio.platform.service.news.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.news.dto.NewsByteDTO;

public interface NewsByteDAO<T extends NewsByteDTO>  extends BaseDAO<NewsByteDTO> {

}
