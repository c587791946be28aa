/*
 * Runs as a scheduled job that reads an identifier file and reduces its bytes to one Integer with
 * NewsUtil.getDecimalData. It compares that Integer with the value stored through NewsByteDAO.
 * When there is no stored value, or the two differ, it runs NewsReaderService.processNewsFile and
 * then saves the new value. A later run on an unchanged file therefore does nothing.
 */
package com.bratavio.platform.service.news.quartz.job;

import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.news.config.NewsProperties;
import com.bratavio.platform.service.news.dao.NewsByteDAO;
import com.bratavio.platform.service.news.dto.NewsByteDTO;
import com.bratavio.platform.service.news.service.NewsReaderService;
import com.bratavio.platform.service.news.util.NewsUtil;

import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Quartz job that processes the news file again when its identifier byte
 * differs from the one last saved.
 *
 */
@Service
public class GetNewsFromEPSNewsToolJob extends AbstractQuartzJob{

    QHLogger LOGGER = QHLoggerFactory.getLogger(GetNewsFromEPSNewsToolJob.class);

    @Autowired
    private NewsReaderService newsReaderService;

    @Autowired
    private NewsByteDAO<NewsByteDTO> newsByteDAO;

    @Autowired
    private NewsProperties newsProperties;
    
    @Override
    public void performJob(JobDataMap dataMap) throws Exception{
        LOGGER.info("Inside GetNewsFromEPSNewsToolJob");

        // isNew becomes true in three cases: the DAO list is null or empty, its first element is
        // null, or the stored value differs from the one just read.
        boolean isNew = false;
        NewsByteDTO byteDTO = null;

        // When the file yields null bytes, the job does nothing after the entry log, not even the
        // exit log.
        byte[] fileBytes = NewsUtil.getNewsFileBytes(newsProperties.getFileChangesIdentifierFilePath());
        if (null != fileBytes) {
            Integer newsByte = NewsUtil.getDecimalData(fileBytes);
            LOGGER.info("Msg32.htm news file byte value : " + newsByte);

            // Only the first stored record is consulted, and that same record is overwritten
            // below, so one current value is kept rather than a new record per change.
            List<NewsByteDTO> list = (List<NewsByteDTO>) newsByteDAO.findAll();
            if (!ObjectUtil.isNullOrEmpty(list)) {
                byteDTO = list.get(0);
                if (null == byteDTO) {
                    isNew = true;
                } else if (!newsByte.equals(byteDTO.getNewsByte())) {
                    isNew = true;
                }
            } else {
                isNew = true;
            }

            if (isNew) {
                // The news file is processed before the new value is saved, so if processing
                // throws, the old value stays and the next run tries again.
                newsReaderService.processNewsFile();
                if (null == byteDTO) {
                    byteDTO = new NewsByteDTO();
                }
                byteDTO.setNewsByte(newsByte);
                newsByteDAO.save(byteDTO);
                LOGGER.info("Latest NewsByte saved..");
            }

            LOGGER.info("Exit GetNewsFromEPSNewsToolJob");
        }
    }
}
