package com.bratavio.epscloud.onprem.autoupgrade.service;

import com.bratavio.epscloud.onprem.autoupgrade.model.NewFeatureDTO;

import java.io.IOException;

/**
 * The interface AutoUpgradeService for manage Auto Upgrade information.
 *
 */
public interface AutoUpgradeService 
{
	/**
	 * Returns the new feature details and throws IOException if they cannot be read or parsed.
	 */
	NewFeatureDTO getNewFeatureList() throws IOException;
}
