/*
 * Spring service bean implementing NewsByteCustomDAO entirely through inherited CustomDAOImpl
 * behaviour for NewsByteDTO, adding no methods.
 */
package com.bratavio.platform.service.news.dao.impl;

import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.service.news.dao.NewsByteCustomDAO;
import com.bratavio.platform.service.news.dto.NewsByteDTO;

import org.springframework.stereotype.Service;

@Service
public class NewsByteDAOImpl extends CustomDAOImpl<NewsByteDTO> implements NewsByteCustomDAO {

}
