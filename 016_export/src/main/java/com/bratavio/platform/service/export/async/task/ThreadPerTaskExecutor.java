/*
 * Contract for handing a BaseTask off to run on its own thread.
 */
package com.bratavio.platform.service.export.async.task;

import com.bratavio.platform.common.exception.QHPlatformException;

public interface ThreadPerTaskExecutor {
    public void execute(BaseTask task) throws QHPlatformException;
}
