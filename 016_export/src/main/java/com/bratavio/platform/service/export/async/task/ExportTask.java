/*
 * Links the asynchronous task runner to the export batch job. The constructor captures the
 * launcher and both request DTOs, and performTask hands them to launchExportJob on the task's
 * thread. Four Spring Batch launch refusals are logged here and swallowed: invalid parameters, an
 * execution already running, a failed restart, or an instance already complete. Any other
 * exception reaches BaseTask.run, which logs it.
 */
package com.bratavio.platform.service.export.async.task;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.dto.JobRequestForComprehensiveDTO;
import com.bratavio.platform.service.export.job.config.ExportJobLauncher;

import org.springframework.batch.core.JobParametersInvalidException;
import org.springframework.batch.core.repository.JobExecutionAlreadyRunningException;
import org.springframework.batch.core.repository.JobInstanceAlreadyCompleteException;
import org.springframework.batch.core.repository.JobRestartException;

public class ExportTask extends BaseTask {
    private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportTask.class);

    private JobRequestDTO jobRequestDTO;
    private ExportJobLauncher jobLauncher;
    private JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO;

    public ExportTask(ExportJobLauncher jobLauncher, JobRequestDTO jobRequestDTO,
            JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO) {

        this.jobLauncher = jobLauncher;
        this.jobRequestDTO = jobRequestDTO;
        this.jobRequestForComprehensiveDTO = jobRequestForComprehensiveDTO;
    }

    /**
     * Leaves all three fields null.
     */
    protected ExportTask() {

    }

    @Override
    void performTask() throws Exception {


        try {
            jobLauncher.launchExportJob(jobRequestDTO, jobRequestForComprehensiveDTO);
        } catch (JobParametersInvalidException | JobExecutionAlreadyRunningException
                | JobRestartException | JobInstanceAlreadyCompleteException e) {
            // Only the exception's string form is logged here, without its stack trace.
            LOGGER.error("Exception occurred in Export Task : " + e);
        }
    }

}
