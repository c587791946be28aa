package com.bratavio.epscloud.onprem.pm.resp.model;

/**
 * Reply of the patch management server's GetPatchSyncSettings API: its categories, languages and
 * products, each marked selected or not, and the anchor of this filter state.
 */
public class GetPatchSyncSettingsRespDTO extends SyncConfig {
}
