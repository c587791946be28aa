/*
 * Numbers the asset detail keys from 0 to 6. COUNT is derived as the last key plus one, which
 * gives 7.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

public enum EnumAssetDetailKey {
	NOT_USED(0), ASSET_DETAIL_KEY_OLD_VALUE(1), 
	ASSET_DETAIL_KEY_NEW_VALUE(2),
	ASSET_DETAIL_KEY_NAME(3),
	ASSET_DETAIL_KEY_VALUE(4),
	ASSET_DETAIL_KEY_VENDOR_NAME(5),
	ASSET_DETAIL_KEY_PRODUCT_NAME(6),
	/**
	 * A key added after the product name leaves COUNT unchanged unless this reference is moved to
	 * it.
	 */
	COUNT(ASSET_DETAIL_KEY_PRODUCT_NAME.getAssetDetailKey() + 1);

	private int assetDetailKey;
	
	EnumAssetDetailKey(int assetId) {
		assetDetailKey = assetId;
	}

	public int getAssetDetailKey() {
		return assetDetailKey;
	}
}
