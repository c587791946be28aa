/*
 * Declares the service pack business operations. They list, save and delete ServicePackDTO
 * records, and save, fetch and delete ServicePackInformationDTO records by server version or
 * locale. They also apply a service pack for a tenant and return version information for a uid.
 * The interface extends BaseService typed to ServicePackDTO, and most writes declare
 * QHPlatformException.
 */
package com.bratavio.epscloud.servicepack.service;

import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.model.ServicePackInformationDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * ServicePackService: public interface to provide business logic for ServicePackDTO
 *
 */
public interface ServicePackService<T extends ServicePackDTO> extends BaseService<ServicePackDTO> {
	
	public List<ServicePackDTO> getAllServicePacks();
	public long saveServicePack(ServicePackDTO servicePackDTO) throws QHPlatformException;
	public void deleteAllServicePacks() throws QHPlatformException ;
	public void deleteServicePack(Serializable key) throws QHPlatformException ;
	public long saveServicePackInformation(String serverSpVersion,ServicePackInformationDTO servicePackInformationDTO) throws QHPlatformException;
	public boolean applyServicePack(String tenant) throws QHPlatformException ;
	public ServicePackInformationDTO getServicePackInformation(String servicePackVersion) ;
	public void deleteServicePackInformation(String localeId) throws QHPlatformException;
	
	public Map<String, String> getVersionInfo(String uid) throws QHPlatformException;
}
