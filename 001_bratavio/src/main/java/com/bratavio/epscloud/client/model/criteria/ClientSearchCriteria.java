/*
 * Marks client search criteria as a ClientDTO subtype, with the same fields.
 */
package com.bratavio.epscloud.client.model.criteria;

import com.bratavio.epscloud.client.model.ClientDTO;

public class ClientSearchCriteria extends ClientDTO
{

	private static final long serialVersionUID = -5513062271739857669L;


}
