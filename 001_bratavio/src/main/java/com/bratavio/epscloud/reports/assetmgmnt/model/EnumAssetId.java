/*
 * Numbers the asset kinds from 0 to 19, from IP address to USB mass storage, and exposes each code
 * through getAssetId.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

public enum EnumAssetId {
	ASSET_ID_IP(0), ASSET_ID_MAC(1), ASSET_ID_RAM(2), ASSET_ID_BIOS(3), 
	ASSET_ID_PROCESSOR(4), ASSET_ID_MOTHERBOARD(5), ASSET_ID_DISK(6), 
	ASSET_ID_DOMAIN_NAME(7), ASSET_ID_COMPUTER_NAME(8),ASSET_ID_DEFAULT_BROWSER(9),
	ASSET_ID_DEFAULT_MAIL_CLIENT(10),ASSET_ID_INSTALLED_PROGRAM(11),
	ASSET_ID_INSTALLED_UPDATE(12),ASSET_ID_LOCAL_USER(13),ASSET_ID_PRINTERS(14),
	ASSET_ID_ADAPTERS(15), ASSET_ID_NETWORK_ADAPTERS(16), 
	ASSET_ID_OPTICAL_DRIVE(17), ASSET_ID_MEMORY_SLOTS(18), 
	/**
	 * COUNT is the USB mass storage code plus one, 19 + 1 = 20, which is the number of kinds
	 * listed before it.
	 */
	ASSET_ID_USB_MASS_STORAGE(19), COUNT(ASSET_ID_USB_MASS_STORAGE.getAssetId() + 1);
	
	private int assetId;
	
	EnumAssetId(int assetId) {
		this.assetId = assetId;
	}

	public int getAssetId() {
		return assetId;
	}
}
