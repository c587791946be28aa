/*
 * Base for REST controllers. Spring injects the service bean named baseServiceImpl, typed to the
 * controller's DTO, for subclasses to use.
 */
package com.bratavio.platform.core.controller;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.core.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class BaseController<T extends BaseDTO> {
	
	@Autowired
	@Qualifier("baseServiceImpl")
	protected BaseService<T> baseServiceImpl;
}
