/*
 * Runs a unit of background work on its own thread with the submitter's request info in place. A
 * copy of that info is stored on the task, installed into RequestInfoHolder at the start of run,
 * and cleared in finally so the thread keeps nothing afterwards. Subclasses supply performTask;
 * any exception it throws is logged rather than passed on, and the elapsed time is logged in
 * milliseconds.
 */
package com.bratavio.platform.service.export.async.task;

import com.bratavio.platform.core.auth.RequestInfo;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

public abstract class BaseTask implements Runnable {
    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(BaseTask.class);

    private RequestInfo requestInfo;

    public RequestInfo getRequestInfo() {

        return requestInfo;
    }


    /**
     * Keeps a copy taken on the submitting thread, so tenant switches made later on that thread or
     * on the task's thread do not change each other's request info.
     */
    public void setRequestInfo(RequestInfo requestInfo) {

        // Reset first so that a null argument leaves the task with no request info rather than an
        // earlier one.
        this.requestInfo = null;
        if (null != requestInfo) {
            this.requestInfo = new RequestInfo();
            this.requestInfo.setTenantId(requestInfo.getTenantId());
            this.requestInfo.setLoginUserId(requestInfo.getLoginUserId());
            this.requestInfo.setLocale(requestInfo.getLocale());
        }
    }

    @Override
    public final void run() {

        long startTime = System.nanoTime();
        LOGGER.info("Task Thread Id = " + Thread.currentThread().getId());
        try {
            // Installed inside the try so that the finally block clears it even when performTask
            // fails.
            RequestInfoHolder.setRequestInfo(requestInfo);
            performTask();
        } catch (Exception e) {
            LOGGER.error("Exception occured while processing task: ", e);
        } finally {
            RequestInfoHolder.clearRequestInfo();
            LOGGER.info("Completed Task with Thread Id = " + Thread.currentThread().getId());
            long endTime = System.nanoTime();
            // Nanoseconds divided by one million give milliseconds, so 2,500,000 ns logs as 2.5.
            float duration = (endTime - startTime) / 1000000f;
            LOGGER.info("Completed Task within = " + duration);
        }
    }

    abstract void performTask() throws Exception;

}
