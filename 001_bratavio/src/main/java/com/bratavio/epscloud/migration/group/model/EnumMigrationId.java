/*
 * Migration type codes with a reverse lookup from a numeric id to its constant.
 */
package com.bratavio.epscloud.migration.group.model;

import java.util.HashMap;
import java.util.Map;

public enum EnumMigrationId {
	NA(0),
	CLIENT_MIGRATION(1),

	CLIENT_AND_GROUP_MIGRATION(4),
	CLIENT_AND_POLICY_MIGRATION(6),
	CLIENT_GROUP_AND_POLICY_MIGRATION(9);

	private int migrationId;

	private EnumMigrationId(int migrationId) {
		this.migrationId = migrationId;
	}

	public int getMigrationId() {
		return migrationId;
	}

	private static Map<Long, EnumMigrationId> map;


	static {
		final Map<Long, EnumMigrationId> xMap = new HashMap<Long, EnumMigrationId>();
		for (EnumMigrationId emailCase : values()) {
			// Keys are cast to long so that valueOf's argument, boxed to Long, matches them. For
			// example, valueOf(4) gives CLIENT_AND_GROUP_MIGRATION and valueOf(2) gives null.
			xMap.put((long) emailCase.getMigrationId(), emailCase);
		}
		map = xMap;
	}

	public static EnumMigrationId valueOf(long emailCase) {
		return map.get(emailCase);
	}

}
