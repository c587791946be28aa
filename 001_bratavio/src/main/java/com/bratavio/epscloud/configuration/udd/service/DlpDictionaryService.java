/*
 * Declares the dictionary operations that callers use: create, update, delete, fetch one, list a
 * page, count, import and fetch a page with its total. Each method takes a tenant id, and the
 * implementation sets that tenant before it touches the database.
 */
package com.bratavio.epscloud.configuration.udd.service;

import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.udd.model.DlpDictionaryDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.io.Serializable;
import java.util.List;

/**
 * This interface provides declarations for interface contracts methods. Extends
 * <code>BaseService.java</code> for generic methods declarations
 * 
 * @see BaseService.java
 **/

public interface DlpDictionaryService<T extends DlpDictionaryDTO> extends BaseService<DlpDictionaryDTO> {

    public SaveResponseDTO saveDlpDictionary(DlpDictionaryDTO dlpDictionary, String tenantId)
            throws QHPlatformException;

    /**
     * In the implementation, a successful update also refreshes every policy that references the
     * dictionary and notifies the affected clients.
     */
    public UpdateResponseDTO updateDlpDictionary(DlpDictionaryDTO dlpDictionary, String id, String tenantId)
            throws QHPlatformException;

    public void deleteDlpDictionary(Serializable primaryKey, String tenantId) throws QHPlatformException;

    public DlpDictionaryDTO getDlpDictionary(Serializable primaryKey, String tenantId) throws QHPlatformException;

    public List<DlpDictionaryDTO> getAllDlpDictionary(PagableSortable pagableSortable, String tenantId)
	    throws QHEPSException;

    public long getDictionaryCount(String tenantId) throws QHPlatformException;

    /**
     * In the implementation, the dictionary's name decides the path: an unknown name is created
     * and a known name is updated.
     */
    public boolean importDictionary(DlpDictionaryDTO dlpDictionary, String tenantId)
	    throws QHEPSException, QHPlatformException;

    /**
     * Returns one page together with the total dictionary count for the tenant.
     */
    public RecordsDTO<DlpDictionaryDTO> getRecords(PagableSortable pagableSortable, String tenantId)
            throws QHPlatformException;

}
