/*
 * Starts each submitted task on a new thread after copying the caller's thread-local request info
 * onto it, so the task sees the same tenant, user and locale. The call returns right after start,
 * without waiting for the task or seeing its outcome.
 */
package com.bratavio.platform.service.export.async.task;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.stereotype.Service;

//set of methods to manage an interface layer between the task submission and task execution. 

@Service
public class ThreadPerTaskExecutorImpl implements ThreadPerTaskExecutor {
    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ThreadPerTaskExecutorImpl.class);

    @Override
    public void execute(BaseTask task) throws QHPlatformException {

        // When the caller has no request info, the task keeps whatever it already had set.
        if (null != RequestInfoHolder.getRequestInfo()) {
            task.setRequestInfo(RequestInfoHolder.getRequestInfo());
        }
        LOGGER.info("Executor Thread Id = " + Thread.currentThread().getId());
        final Thread taskExecutorThread = new Thread(task);
        // Every task thread gets this class's name, so threads can't be told apart by name.
        taskExecutorThread.setName(getClass().getName());
        taskExecutorThread.start();
    }
}
