package com.bratavio.epscloud.epsquartz.constant;

/**
 * Enum having service pack type information
 */
public enum EnumServicePackType {

	//Service pack server
	SERVICE_PACK_SERVER(1),
	
	//Service pack client
	SERVICE_PACK_CLIENT(2),
	
	//Service pack both
	SERVICE_PACK_BOTH(3);
	
	//Variable for id
	private int id;
	
	/**
	 * Creates a service pack type with the given id
	 * @param id
	 */
	private EnumServicePackType(int id)
	{
		// Ids are 1, 2 and 3 in declaration order, and no two constants share an id.
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
}
