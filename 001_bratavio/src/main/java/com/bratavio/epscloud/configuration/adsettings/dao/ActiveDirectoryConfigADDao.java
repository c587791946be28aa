/*
 * Declares the Mongo operations for AD settings that go beyond CustomDAO's generic ones. They
 * cover a lookup by user and domain, an update of the stored settings, a save into a named
 * collection, a list of enabled domains and a single settings read. ActiveDirectoryConfigDaoImpl
 * implements them.
 */
package com.bratavio.epscloud.configuration.adsettings.dao;

import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDomainNameDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.mongodb.core.query.Update;

public interface ActiveDirectoryConfigADDao extends CustomDAO<ActiveDirDTO> {
	
	ActiveDirDTO getADUserByUserNameAndDomainName(ActiveDirDTO activeDirUserDto);
	
	void updateADConfig(Update update);

	void saveADUser(ActiveDirDTO activeDirUserDto, String collectionName);
	
	List<ActiveDirDomainNameDTO> getAllADDomainList();

	ActiveDirDTO getActiveDirSettings();

	
}
