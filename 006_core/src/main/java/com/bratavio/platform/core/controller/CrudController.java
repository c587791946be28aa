/*
 * Maps standard CRUD HTTP calls onto the injected BaseService and only adapts inputs and outputs.
 * POST calls update and PUT calls save. GET and DELETE each have two forms: one for a single id on
 * "/{id}" and one for the collection on the base path.
 */
package com.bratavio.platform.core.controller;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public abstract class CrudController<T extends BaseDTO> extends BaseController<T>  implements CrudRest<T> {
	
	@Override
	@RequestMapping(value="/{id}", method = RequestMethod.GET)
	public T get(@PathVariable("id") Serializable primaryKey) throws QHPlatformException {
		return baseServiceImpl.get(primaryKey);
	}
	
	@Override
	@RequestMapping(value="", method = RequestMethod.POST)
	public UpdateResponseDTO update(@RequestBody T dto) throws QHPlatformException {
		return baseServiceImpl.update(dto);
	}
	
	@Override
	@RequestMapping(value="", method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody T dto) throws QHPlatformException {
		return baseServiceImpl.save(dto);
	}

	@Override
	@RequestMapping(value="/{id}", method = RequestMethod.DELETE)
	public void delete(@PathVariable("id")Serializable primaryKey) throws QHPlatformException {
		baseServiceImpl.delete(primaryKey);
	}
	
	@Override
	@RequestMapping(value="", method = RequestMethod.GET)
	public ListDTO get() throws QHPlatformException {
		// Stays null when the service returns null or an empty iterable, so the method returns
		// null instead of an empty ListDTO.
		ListDTO returnListDTO = null;
		Iterable<T> list = baseServiceImpl.getAll(null);
		if(list != null && list.iterator().hasNext()) {
			returnListDTO = new ListDTO();
			// Precondition: getAll must return a List, because this cast throws ClassCastException
			// for any other Iterable.
			returnListDTO.setDtoList((List<? extends BaseDTO>) list);
		}
		return returnListDTO;
	}
	
	@Override
	@RequestMapping(value="", method = RequestMethod.DELETE)
	public void delete(@RequestBody(required=false)CustomCriteria criteria) throws QHPlatformException {
		// Stays null when the body is absent (it is optional) or when ObjectUtil finds no ids. In
		// that case null is passed to the service.
		Iterable<Serializable> entityIds = null;
		if(null != criteria && !ObjectUtil.isNullOrEmpty(criteria.getIds())){
			// Wraps the ids array as a fixed-size List view for the service.
			entityIds = Arrays.asList(criteria.getIds());
		}
		baseServiceImpl.delete(entityIds);
	}

}
