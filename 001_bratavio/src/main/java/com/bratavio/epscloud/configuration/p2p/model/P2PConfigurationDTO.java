/*
 * Maps one document of the p2pconfig collection, marked @TenantDb, and holds the P2P status in the
 * stored field p2pstatus. The DAO queries and updates use that stored name rather than the Java
 * field name.
 */
package com.bratavio.epscloud.configuration.p2p.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.configuration.constant.P2PStatus;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = "p2pconfig")
public class P2PConfigurationDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	@Field("p2pstatus")
	private P2PStatus p2pStatus;

	public P2PStatus getP2pStatus() {
		return p2pStatus;
	}

	public void setP2pStatus(P2PStatus p2pStatus) {
		this.p2pStatus = p2pStatus;
	}

	
}
