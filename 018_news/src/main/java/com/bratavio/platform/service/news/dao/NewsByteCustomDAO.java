/*
 * Marker for custom NewsByteDTO persistence; it adds nothing beyond CustomDAO.
 */
package com.bratavio.platform.service.news.dao;

import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.service.news.dto.NewsByteDTO;

public interface NewsByteCustomDAO  extends CustomDAO<NewsByteDTO> {

}
