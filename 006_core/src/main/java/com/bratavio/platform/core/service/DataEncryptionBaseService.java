/*
 * Looks up an encryption key by its name, failing with a platform exception.
 */
package com.bratavio.platform.core.service;

import com.bratavio.platform.common.exception.QHPlatformException;

public interface DataEncryptionBaseService {
	
	String getEncryptionKey(String keyName) throws QHPlatformException;

}
