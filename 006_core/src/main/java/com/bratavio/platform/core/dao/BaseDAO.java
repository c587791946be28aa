/*
 * Combines Spring Data's paging and sorting repository, keyed by any Serializable id, with the
 * CustomDAO hook for hand-written queries.
 */
package com.bratavio.platform.core.dao;

import com.bratavio.platform.common.dto.BaseDTO;

import java.io.Serializable;

import org.springframework.data.repository.PagingAndSortingRepository;

public interface BaseDAO<T extends BaseDTO> extends PagingAndSortingRepository<T, Serializable>, CustomDAO<T> {

}
