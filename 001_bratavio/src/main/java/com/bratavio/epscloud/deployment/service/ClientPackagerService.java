package com.bratavio.epscloud.deployment.service;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.model.ClientPackagerSizeDTO;
import com.bratavio.epscloud.deployment.model.PackagerDeleteInfoDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

/**
 * Record lookups and deletions here declare QHEPSException, while packaging, upload and file
 * operations declare QHPlatformException. saveOrUpdateSetupDetails, saveClientPackagerSize and
 * getClientPackagerById declare no checked exception at all.
 */
public interface ClientPackagerService extends BaseService<ClientPackagerDTO> {
	
	/**
	 *  Get the client packager details for the tenantId based on the offset and number of records.
	 * 
	 * @param pagableSortable the PagableSortable object for sort and pagination
	 * @param tenantId
	 * @return the matching client packagers
	 * @throws QHEPSException 
	 */
	public RecordsDTO<ClientPackagerDTO> get(PagableSortable pagableSortable, String tenantId) throws QHEPSException;

	/**
	 * Deletes the specified list of packagers for a tenantId. 
	 * 
	 * @param packagerIds
	 * @param tenantId
	 * @throws QHEPSException 
	 */
	public void delete(String[] packagerIds, String tenantId) throws QHEPSException;
	
	/**
	 * Generates Package name and .dat file name when Packager is getting created  
	 * 
	 * @param customName
	 * @param productId
	 * @param tenantId
	 * @param isWindows
	 * @return String
	 * @throws QHPlatformException
	 */
	public String getPackagerFileName(String customName, int productId, String tenantId, boolean isWindows)	throws QHPlatformException;

	/**
	 * Reports its outcome as a boolean and may also throw, so callers need to check the result as
	 * well as handle the exception.
	 */
	public boolean deleteFilesAndFolder(String folderPath) throws QHPlatformException;

	/**
	 *Returns the count of all client packager for a given tenantId.
	 * @param tenantId
	 * @return long
	 * @throws QHEPSException
	 */
	public long getCount(String tenantId) throws QHEPSException;

	/**
	 * Checks if the given Packager name is already present.
	 * 
	 * @param tenantId
	 * @param packagerName
	 * @return true if the name is present
	 * @throws QHEPSException
	 */
	public boolean isPackagerNamePresent(String tenantId, String packagerName) throws QHEPSException;

	/**
	 * Creates the default packagers
	 * 
	 * @param tenantId
	 * @param setupDetails
	 * @param locale
	 * @throws QHPlatformException
	 */
	public void creatDefaultPackagers(String tenantId,SetupDetailsDTO setupDetails, Locale locale) throws QHPlatformException;

	/**
	 * To save or Update Setup details of EPS Cloud
	 * 
	 * @param setupDetails
	 * @return the update result
	 */
	public UpdateResult saveOrUpdateSetupDetails(SetupDetailsDTO setupDetails);

	/**
	 * Creates and uploads the client packager asynchronously
	 * 
	 * @param tenantId
	 * @param packagerPath
	 * @param productGuid
	 * @param productId
	 * @param setupDetailDTO
	 * @param locale
	 * @throws QHPlatformException
	 */
	public void createAndUploadClientPackagerAsync(String tenantId, String packagerPath, String productGuid, int productId,
			SetupDetailsDTO setupDetailDTO, Locale locale) throws QHPlatformException;

	/**
	 * 
	 * Creates and uploads the client packager
	 * 
	 * @param tenantId
	 * @param packagerPath
	 * @param productGuid
	 * @param fileName
	 * @param productId
	 * @param setupDetailDTO
	 * @param locale
	 * @throws QHPlatformException
	 */
	public void createAndUploadClientPackager(String tenantId, String packagerPath, String productGuid,
			String fileName, int productId, SetupDetailsDTO setupDetailDTO, Locale locale) throws QHPlatformException;

	/**
	 * Returns the short setup details
	 * 
	 * @return SetupDetailsDTO
	 * @throws QHEPSException
	 */
	public SetupDetailsDTO getShortSetupDetails () throws QHEPSException;
	
	/**
	 * Unlike getShortSetupDetails, this is not documented as the short form. Both take no tenant
	 * argument, so the caller does not select the details per tenant.
	 */
	public SetupDetailsDTO getSetupDetails () throws QHEPSException;
	
	/**
	 * Deletes an uploaded packager file
	 * 
	 * @param fileName
	 * @param id
	 * @param folderPath
	 * @param setupDetailDTO
	 * @throws QHPlatformException
	 */
	public void deleteUploadedFile(String fileName, String id, String folderPath,
			SetupDetailsDTO setupDetailDTO) throws QHPlatformException;

	/**
	 * Recreates the default packagers
	 * 
	 * @param tenantId
	 * @param setupDetailDTO
	 * @param locale
	 * @throws QHPlatformException
	 */
	public void recreateDefaultPackages(String tenantId, SetupDetailsDTO setupDetailDTO,Locale locale) throws QHPlatformException;

	/**
	 * Deletes the default packagers in the given list
	 * 
	 * @param packagers
	 * @param tenantId
	 * @param setupDetailDTO
	 * @throws QHPlatformException
	 */
	public void deleteDefaultpackagers(List<ClientPackagerDTO> packagers, String tenantId, SetupDetailsDTO setupDetailDTO) throws QHPlatformException;

	/**
	 * This will encrypt and set the password and proxy password in clientpackager DTO 
	 * 
	 * @param clientPackagerDTO
	 * @param tempKey
	 * @return ClientPackagerDTO with encrypted passwords
	 * @throws QHPlatformException
	 */
	public ClientPackagerDTO encryptPasswords(ClientPackagerDTO clientPackagerDTO,
			String tempKey) throws QHPlatformException;

	/**
	 * Takes no tenant or ids, so which packagers are removed is decided entirely inside the
	 * implementation, unlike delete and deleteClientPackager.
	 */
	void deletePackagers() throws QHPlatformException;

	/**
	 * Saves the information about who deleted the packager.
	 * @param deleteInfo
	 * @throws QHEPSException
	 */
	public void savePackagerDeleteInfo(PackagerDeleteInfoDTO deleteInfo) throws QHEPSException;
	
	/**
	 *  Saves the unique number of clients for unique packager
	 * @param packagerSize
	 * @param tenantId
	 */
	public void saveClientPackagerSize(ClientPackagerSizeDTO packagerSize, String tenantId);
	
	/**
	 * Deletes the packager for the tenantId. 
	 * 
	 * @param packagerGuid
	 * @param tenantId
	 * @param packagerName
	 * @param locale
	 * @throws QHEPSException 
	 */
	public void deleteClientPackager(String packagerGuid, String tenantId, String packagerName, Locale locale) throws QHEPSException; 

	/**
	 * Returns the packager path as a String. Failures surface as QHPlatformException rather than
	 * QHEPSException.
	 */
	public String createAndGetPackagerPath(String tenantId, String packagerName, int productId, String productGuid, Locale locale) throws QHPlatformException;

	/**
	 * Inverse of encryptPasswords, taking the same tempKey parameter and returning a
	 * ClientPackagerDTO.
	 */
	public ClientPackagerDTO decryptPasswords(ClientPackagerDTO clientPackagerDTO,String tempKey)throws QHPlatformException;
	/**
	 * Declares no checked exception, so callers cannot rely on a QHEPSException when the id is not
	 * found.
	 */
	public ClientPackagerDTO getClientPackagerById(String tenantId,String productPackagerId);
}
