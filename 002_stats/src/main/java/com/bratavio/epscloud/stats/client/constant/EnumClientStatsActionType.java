package com.bratavio.epscloud.stats.client.constant;

/** This class will adds types of command to count **/
public enum EnumClientStatsActionType {

	/**
	 * Codes come from the constructor argument, not the ordinal, so reordering keeps them.
	 */
	CLIENT_STATS_ACTION_TYPE_INCREMENT_COUNT(0),

	CLIENT_STATS_ACTION_TYPE_DECREMENT_COUNT(1);

	private int actionType;

	public int getActionType() {
		return actionType;
	}

	private EnumClientStatsActionType(int actionType) {
		this.actionType = actionType;
	}

}
