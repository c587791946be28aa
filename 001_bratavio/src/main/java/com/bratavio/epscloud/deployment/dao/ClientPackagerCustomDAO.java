package com.bratavio.epscloud.deployment.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.model.ClientPackagerSizeDTO;
import com.bratavio.epscloud.deployment.model.PackagerDeleteInfoDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * Custom queries for client packagers. These also cover the setup details, the delete schedule and
 * the size records.
 */
public interface ClientPackagerCustomDAO extends CustomDAO<ClientPackagerDTO> {

	/**
	 * Returns all packagers with no filter, limited to the given page and sort.
	 */
	public List<ClientPackagerDTO> getClientPackagerList(PageRequest pagerequest, Sort sort);

	/**
	 * Returns true if at least one packager was removed. Default packagers are never removed.
	 */
	public boolean deleteClientPackagers(String[] clientPackagerIds);

	/**
	 * Counts every packager document.
	 */
	public long getClientPackagerCount();
	
	/**
	 * Matches the whole name exactly but ignores case.
	 */
	public boolean isPackagerNamePresent(final String name);

	/**
	 * This method is used to get the setup details.
	 * 
	 * @return SetupDetailsDTO
	 */
	public SetupDetailsDTO getSetupDetails();

	/**
	 * This method is used to insert or update the setup details.
	 * 
	 * @param setupDetails
	 * @return UpdateResult
	 */
	public UpdateResult upsertSetupDetails(SetupDetailsDTO setupDetails);
	

	/**
	 * This method is used to get the default packager details.
	 * 
	 * @return List
	 */
	public List<ClientPackagerDTO> getDefaultPackagers(int osPlatform);

	/**
	 * This method is used to save packager to be deleted in future
	 * 
	 * @param packagerDeleteInfo
	 */
	public void insertPackagerDeleteInfo(PackagerDeleteInfoDTO packagerDeleteInfo);

	/**
	 * This method is used to get the packagers to be deleted
	 * 
	 * @param criteria
	 */
	public List<PackagerDeleteInfoDTO> getPackagersPathToDelete(Criteria criteria);

	/**
	 * This method is used to delete the packager entry from DB
	 * 
	 * @param criteria
	 */
	public void removePackagersEntry(Criteria criteria);

	/**
	 * This method is used to save packager's cumulative size.
	 * 
	 * @param clientPackagerSize
	 */
	public void saveClientPackagerSize(ClientPackagerSizeDTO clientPackagerSize);

	/**
	 * This method is used to find existing packager size information from DB
	 * 
	 * @return ClientPackagerSizeDTO
	 */
	public ClientPackagerSizeDTO getPackagerSize();
}
