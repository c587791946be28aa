/*
 * Generic CRUD service over a BaseDAO: it checks the id and validates each DTO before writing it,
 * then turns the written DTO into a small response object. Ids and timestamps are read by
 * reflection through public getId, getUpdatedTs and getCreatedTs getters. A missing getter is
 * caught and the value becomes null. The batch delete and batch update run the single-item methods
 * for each element and gather failures as BatchError entries keyed by id. Each throws one
 * QHPlatformBatchException after the loop. The paging helpers turn PagableSortable criteria into
 * Spring Data PageRequests, and getAll falls back to page 0 of size 10 when no criteria are given.
 */
package com.bratavio.platform.core.service.impl;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.common.error.BatchError;
import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformBatchException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.core.util.CoreUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.validator.error.ValidationError;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@Qualifier("baseServiceImpl")
public abstract class BaseServiceImpl<T  extends BaseDTO> implements BaseService<T> {
	
	@Autowired
    private BaseDAO<T> baseDAO;
	
	@Autowired 
	protected ValidationProvider validationProvider;
	/** Logger for the BaseServiceImpl class */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(BaseServiceImpl.class);
	
	@Override
	public  UpdateResponseDTO update(T dto) throws QHPlatformException {
		
		// If the DTO has no getId method the id comes back null, so such a DTO always fails here
		// with the empty-id error.
		String idValue= getIdValue(dto);
		
		if (StringUtils.isEmpty(idValue)) {
			throw new QHPlatformException(ValidationError.QH_ERROR_ID_FIELD_EMPTY);
		}
		
		CoreUtil.validatePrimaryKey(idValue);
		
		// The existence check runs before validation, so an unknown id reports that the record
		// does not exist even when the DTO is also invalid.
		Optional<T> optionalT= baseDAO.findById(idValue);
		if (!optionalT.isPresent()) {
			throw new QHPlatformException(ValidationError.QH_ERROR_RECORD_DOES_NOT_EXIST);
		}
		
		validateDTO(dto);
		// The DTO is written only after it has been found and validated; the response carries just
		// the updated timestamp read back from what the DAO returned.
		return getUpdateResponseDTO(baseDAO.save(dto));
		
	}
	
	/**
	 * A null result from the DAO gives an empty response with no timestamp, not an error.
	 */
	private UpdateResponseDTO getUpdateResponseDTO(T updatedDTO) {
		UpdateResponseDTO responseDTO = new UpdateResponseDTO();
		if (null != updatedDTO) {
			responseDTO.setUpdatedTs(getUpdatedTsValue(updatedDTO));
		}
		return responseDTO; 
	}

	@Override
	public T get(Serializable primaryKey) throws QHPlatformException {
		
		CoreUtil.validatePrimaryKey(primaryKey);
		Optional<T> object= baseDAO.findById(primaryKey);
		// A key with no record gives null rather than an exception.
		return object.orElse(null);
	}

	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {
		
		CoreUtil.validatePrimaryKey(primaryKey);
		baseDAO.deleteById(primaryKey);
	}
	
	/**
	 * Unlike the id-based delete, this skips primary key validation and passes the DTO straight to
	 * the DAO.
	 */
	@Override
	public void delete(T dto) throws QHPlatformException {
		baseDAO.delete(dto);	
	}
	
	@Override
	public SaveResponseDTO save(T dto) throws QHPlatformException {
		
		
		// A new DTO must not carry an id; the id in the response is read back from the DTO the DAO
		// returns.
		if (!StringUtils.isEmpty(getIdValue(dto))) {
			throw new QHPlatformException(ValidationError.QH_ERROR_ID_FIELD_NOT_EMPTY);
		}
		
		validateDTO(dto);
		return getSaveResponseDTO(baseDAO.save(dto));
		
	}
	
	/**
	 * Runs the same checks as save, empty id first and then validation, without writing anything.
	 */
	public void validateDTODetails(T dto) throws QHPlatformException {
		LOGGER.info("Entry");
		if (!StringUtils.isEmpty(getIdValue(dto))) {
			throw new QHPlatformException(ValidationError.QH_ERROR_ID_FIELD_NOT_EMPTY);
		}
		
		validateDTO(dto);
		LOGGER.info("Exit");
	}
	
	/**
	 * Writes the whole list in one DAO call with no id check or validation; the result is used
	 * only to log how many were saved.
	 */
	public void saveDTOList(List<T> dtoList) {
		LOGGER.info("Entry");
		List<T> outputList=(List<T>) baseDAO.saveAll(dtoList);
		LOGGER.info("DTO list size saved in database: {}", outputList.size());
		LOGGER.info("Exit");
	}
	
	
	private SaveResponseDTO getSaveResponseDTO(T savedDTO) {
		SaveResponseDTO  responseDTO = new SaveResponseDTO();
		if (null != savedDTO) {
			responseDTO.setId(getIdValue(savedDTO));
			responseDTO.setCreatedTs(getCreatedTsValue(savedDTO));
		}
		
		return responseDTO;
	}


	
	
	protected void validateDTO(T dto) throws QHPlatformException {
		validationProvider.validate(dto);
	}
	
	/**
	 * Returns null unless both page and size are set, and applies no sorting; the page index is
	 * zero-based, so page 2 with size 20 covers items 40 to 59.
	 */
	protected PageRequest getPageRequest(PagableSortable criteria) {
        PageRequest pageRequest = null;

        if (criteria != null && criteria.getPage() != null && criteria.getSize() != null) {
            pageRequest = PageRequest.of(criteria.getPage(), criteria.getSize());
        }
        
        return pageRequest;

    }

    /**
     * Follows the same null rule as getPageRequest, with the order built by getSort attached.
     */
    protected PageRequest getPageRequestWithSort(PagableSortable criteria) {
        PageRequest pageRequest = null;

        if (criteria != null && criteria.getPage() != null && criteria.getSize() != null) {
            pageRequest = PageRequest.of(criteria.getPage(), criteria.getSize(), getSort(criteria));
        }
        
        return pageRequest;

    }
    
    protected PageRequest getPageRequestDefault() {
    	// First page of ten items, since page indexes start at zero.
    	return PageRequest.of(0, 10);
    	
    }
    
    /**
     * Each sortable becomes one Sort.Order, kept in list order, so the first one sorts first; for
     * example, name ascending then createdTs descending orders by name and breaks ties by newest.
     * Returns null when there are no sortables.
     */
    protected Sort getSort(PagableSortable criteria) {
        Sort sort = null;

        if (criteria != null && !ObjectUtil.isNullOrEmpty(criteria.getSortables())) {
            List<Sort.Order> orders = new ArrayList<>();
            for (Sortable sortable : criteria.getSortables()) {
                Sort.Order order = new Sort.Order(sortable.getDirection(), sortable.getField());
                orders.add(order);
            }
            sort = Sort.by(orders);
        }

        return sort;
    }
    
    
    /**
     * The result is cast to String, so getId must return a String. Reflection failures are logged
     * at error level, and the method returns null, which callers treat as an empty id.
     */
    private String getIdValue(T dto) {
    	String id=null;
				try {
					Method method = dto.getClass().getMethod("getId");
					id = (String)method.invoke(dto);
				} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
						| InvocationTargetException e) {
					LOGGER.error("Error getting id value from dto " + dto + ". " + e.getMessage());
				}
		
		return id;
	
    }
    
    /**
     * A DTO without getUpdatedTs is an expected case and is logged only at debug level; other
     * reflection failures are logged as warnings. Both cases return null.
     */
    private Date getUpdatedTsValue(T updatedDTO) {
    	Date value=null;
				try {
					Method method = updatedDTO.getClass().getMethod("getUpdatedTs");
					value = (Date)method.invoke(updatedDTO);
				} catch (NoSuchMethodException e ) {
					LOGGER.debug("Error getting updatedTs value from dto " + updatedDTO + ". " + e.getMessage());
				} catch (SecurityException | IllegalAccessException | IllegalArgumentException
						| InvocationTargetException e) {
					LOGGER.warn("Error getting updatedTs value from dto " + updatedDTO + ". " + e.getMessage());
				}
		
		return value;
	
    }
    
    
    /**
     * Same rules as getUpdatedTsValue, for the creation timestamp used in save responses.
     */
    private Date getCreatedTsValue(T savedDTO) {
    	Date value=null;
				try {
					Method method = savedDTO.getClass().getMethod("getCreatedTs");
					value = (Date)method.invoke(savedDTO);
				} catch (NoSuchMethodException e) {
					LOGGER.debug("Error getting CreatedTs value from dto " + savedDTO + ". " + e.getMessage());
				} catch (SecurityException | IllegalAccessException | IllegalArgumentException
						| InvocationTargetException e) {
					LOGGER.warn("Error getting CreatedTs value from dto " + savedDTO + ". " + e.getMessage());
				}
		
		return value;
	
    }
    
	@Override
	public List<T> getAll(PagableSortable pagableSortable) throws QHPlatformException {
		LOGGER.info("Inside getAll() method");
		PageRequest pageRequest = null;
		List<T> entities = null;

		// Criteria that are present but lack page or size give a null pageRequest, which is passed
		// to findAll as it is.
		if (pagableSortable != null) {
			LOGGER.info("pagableSortable is :" + pagableSortable);
			pageRequest = getPageRequestWithSort(pagableSortable);
		} else {
			LOGGER.info("Default pagination request is applied");
			pageRequest = getPageRequestDefault();
		}
		Page<T> page = baseDAO.findAll(pageRequest);
		if (page != null) {
			entities = page.getContent();
			// The total counts all matching records, not just the ones on this page.
			LOGGER.info("Entities found count: " + page.getTotalElements());
		}else{
			LOGGER.info("Entities found count: 0");
		}
		LOGGER.info("Entities found: " + entities);
		// Returns the content of the requested page only, or null when the DAO returns no page.
		return entities;
	}

	@Override
	public void delete(Iterable<Serializable> entityIds) throws QHPlatformException {
		LOGGER.info("Entity ids to be deleted: " + entityIds);

		// A null collection is rejected at once, but null ids inside it are skipped without a
		// trace.
		if (entityIds == null) {
			throw new QHPlatformException(ValidationError.QH_ERROR_ID_FIELD_EMPTY);
		}
		List<BatchError> batchErrors = new ArrayList<>();

		for (Serializable entityId : entityIds) {
			if (entityId != null) {
				QHError error = null;
				try {
					// Each id goes through the single delete, including its key check; a failure
					// does not stop the loop, so later ids are still tried.
					delete(entityId);
				} catch (QHPlatformException e) {
					LOGGER.error("Error occured while deleting record, id :" + entityId);
					// Only the first error carried by the exception is kept for each id.
					error = (QHError) e.getErrors().iterator().next();
				} catch (Exception e) {
					LOGGER.error("Error occured while deleting record, id :" + entityId);
					// Any other exception maps to the common unknown error, so callers cannot tell
					// these causes apart.
					error = QHCommonError.QH_ERROR_COMMON_UNKNOWN;
				}
				if (error != null) {
					LOGGER.error(
							"Entity deletion is failed. Entity id is: " + entityId + "\n Error Occurred: " + error);
					batchErrors.add(new BatchError(entityId.toString(), error));
				}
			}
		}

		// Thrown only after the loop; for example, ids a, b and c with b failing still attempt c
		// and report one BatchError for b.
		if (!ObjectUtil.isNullOrEmpty(batchErrors)) {
			throw new QHPlatformBatchException(QHCommonError.QH_ERROR_COMMON_RECORDS_DELETED_PARTALLY, batchErrors);
		}

	}

	@Override
	public Iterable<UpdateResponseDTO> update(Iterable<T> entities) throws QHPlatformException {
		LOGGER.info("Entities to be updated: " + entities);
		List<UpdateResponseDTO> updatedEntities = new ArrayList<>();

		// A null collection returns an empty list instead of failing, unlike the batch delete.
		if (entities != null) {
			List<BatchError> batchErrors = new ArrayList<>();
			// Null entities are logged and skipped. As in the batch delete, the others are updated
			// one by one, and the failures are gathered by id and thrown together at the end.
			for (T entity : entities) {
				if (entity != null) {
					try {
						updatedEntities.add(update(entity));
					} catch (Exception e) {
						LOGGER.error("Entity updation is failed. Entity id is: " + getIdValue(entity)
								+ "\n Error Occurred: " + e);
						// The id is read again for the BatchError, so an entity whose update
						// failed for an empty id is recorded with a null or empty id.
						batchErrors.add(new BatchError(getIdValue(entity), e instanceof QHPlatformException
								? (QHError) ((QHPlatformException) e).getErrors().iterator().next() : QHCommonError.QH_ERROR_COMMON_UNKNOWN));
					}
				} else {
					LOGGER.error("Entity updation is null");
				}
			}
			LOGGER.info("Entities updated: " + updatedEntities);
			if (!ObjectUtil.isNullOrEmpty(batchErrors)) {
				// When this is thrown, the responses gathered for the successful updates do not
				// reach the caller; only the failures do.
				throw new QHPlatformBatchException(QHCommonError.QH_ERROR_COMMON_BATCH_ACTION_FAILED_PARTALLY, batchErrors);
			}
		}
		return updatedEntities;
	}
	
}
