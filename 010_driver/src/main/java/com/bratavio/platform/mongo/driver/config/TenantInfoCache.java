package com.bratavio.platform.mongo.driver.config;

import com.mongodb.client.MongoClient;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.dto.TenantInfoDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Component;

/** TenantInfo cache for fetching complete tenantInfo every time it is need
 *
 */
@Component("tenantInfoCache")
public class TenantInfoCache {

	@Autowired
	MongoDBProperties mongoDBProperties;

	private Map<String, TenantInfoDTO> tenantInfo = Collections.synchronizedMap(new HashMap<String, TenantInfoDTO>());
	
	/*Logger for tracing*/
    public static final QHLogger LOGGER = QHLoggerFactory.getLogger(TenantInfoCache.class);
	
    
	/**Method responsible for bringing all of the tenant infos from the global db and caching them by tenantId
	 * @return map of tenantId to tenant info
	 * @throws QHPlatformException
	 */

	@Cacheable(cacheNames = "mongoDriver", key = "'tenantInfo'")
	public Map<String,TenantInfoDTO> getAllTenantInfo() throws QHPlatformException{
		
		//Establish a connection to default cluster
		MongoClient defaultAdminMongoClient = MultiTenantMongoDbFactory.createAdminMongoClient(mongoDBProperties);
		// Tenant infos are read from the configured global database through the admin connection.
		MongoTemplate mongoTemplate = new MongoTemplate(defaultAdminMongoClient, mongoDBProperties.getGlobalDb());
		
		List<TenantInfoDTO> tenantInfoList = mongoTemplate.findAll(TenantInfoDTO.class);
		
		Iterator<TenantInfoDTO> iterator = tenantInfoList.iterator(); 
		
		while(iterator.hasNext()) {
			TenantInfoDTO tenantInfoDTO = iterator.next();
			// A duplicate tenantId keeps the last entry read. Entries are never removed here, so
			// tenants missing from the global db stay in the map.
			tenantInfo.put(tenantInfoDTO.getTenantId(), tenantInfoDTO);
			
		}
		
		/*Close the connection to ADMIN database*/
		defaultAdminMongoClient.close();	
		
		// Returns the same map that getTenantInfo reads, so the cached value and the field are one
		// object.
		return tenantInfo;
	}	
	/**Method responsible for bringing the tenant info for a tenant, reloading all tenant infos if it is not cached
	 * @param tenantId
	 * @return tenant info for the tenant
	 */
	public TenantInfoDTO getTenantInfo(String tenantId){
		
		// Any miss reloads every tenant from the global db, not just the requested one.
		if(tenantInfo.isEmpty() || !tenantInfo.containsKey(tenantId)){
			try {
				getAllTenantInfo();
			} catch (QHPlatformException e) {
				LOGGER.error("Failed to get all TenantInfo from default cluster : "+e);
				throw new NullPointerException();
			}
		}
		// Null when the tenant is still absent after the reload.
		return tenantInfo.get(tenantId);
	}
}
