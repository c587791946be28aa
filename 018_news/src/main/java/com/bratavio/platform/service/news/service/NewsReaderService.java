/*
 * Declares processNewsFile, which GetNewsFromEPSNewsToolJob calls when the identifier value
 * changes.
 */
package com.bratavio.platform.service.news.service;

import com.bratavio.platform.common.exception.QHPlatformException;

public interface NewsReaderService {

    void processNewsFile() throws QHPlatformException;

}
