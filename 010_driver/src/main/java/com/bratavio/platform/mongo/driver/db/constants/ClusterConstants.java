/*
 * Holds string keys for cluster-level MongoDB work: names of user and role management commands,
 * field names used in role privilege documents, and keys for cluster connection details. The
 * private constructor blocks instantiation.
 */
package com.bratavio.platform.mongo.driver.db.constants;

/**
 * Constants class for multiple keys that are being used in Mongo DB operations at Cluster level
 *
 */
public class ClusterConstants {

	public static final String UNDERSCORE = "_";

	public static final String DOLLAR = "$";

	public static final String ID = "id";
	
	public static final String DB = "db";

	public static final String CLUSTER_ID = "clusterId";
	
	public static final String SERVER_ID = "serverId";

	/**
	 * These command names must match MongoDB's user-management database commands exactly, since
	 * the server looks the command up by its name.
	 */
	public static final String CREATE_USER = "createUser";
	
	public static final String CREATE_ROLE = "createRole";

	public static final String UPDATE_ROLE = "updateRole";
	
	public static final String GRANT_ROLES_TO_USER = "grantRolesToUser";

	public static final String REVOKE_ROLES_FROM_USER = "revokeRolesFromUser";
	
	public static final String COLLECTION = "collection";
	
	public static final String CLUSTER = "cluster";
	
	public static final String CLUSTERS = "clusters";

	/**
	 * RESOURCE, ACTIONS and PRIVILEGES match the field names MongoDB uses inside a role's
	 * privilege entries.
	 */
	public static final String RESOURCE = "resource";
	
	public static final String ACTIONS = "actions";
	
	public static final String PRIVILEGES = "privileges";
	
	public static final String TENANT_INFO_COLLECTION = "tenantInfo";
	
	public static final String HOST = "host";
	
	public static final String PORT = "port";
	
	public static final String ADMIN_USERNAME = "adminUsername";
	
	public static final String ADMIN_PASSWRD = "adminPassword";
	
	/**
	 * In a MongoDB privilege, anyResource set to true matches every resource.
	 */
	public static final String ANY_RESOURCE = "anyResource";
	
	private ClusterConstants() {
	}
	
}
