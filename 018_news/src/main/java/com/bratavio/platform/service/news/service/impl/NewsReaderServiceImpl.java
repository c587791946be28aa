/*
 * Reads news entries through NewsReaderUtil and matches them with stored news by message id. An
 * entry with no stored match is saved as new. A matched entry is written only when hasNewsChanged
 * finds a difference; then its values are copied onto the stored record, that news's view records
 * are deleted, and the record is updated. Stored news that is missing from the file is left in
 * place.
 */
package com.bratavio.platform.service.news.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.news.dto.NewsDTO;
import com.bratavio.platform.service.news.service.NewsReaderService;
import com.bratavio.platform.service.news.service.NewsService;
import com.bratavio.platform.service.news.util.NewsReaderUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class NewsReaderServiceImpl implements NewsReaderService {

    @Autowired
    private NewsReaderUtil newsReaderUtil;

    @Autowired
    private NewsService<NewsDTO> newsService;

    private final QHLogger LOGGER = QHLoggerFactory.getLogger(NewsReaderServiceImpl.class);

    @Override
    public void processNewsFile() throws QHPlatformException{
        LOGGER.info("Processing News File.....");

        // A null or empty list ends the method with nothing changed.
        List<NewsDTO> newsList = newsReaderUtil.processNewsFile();
        LOGGER.info("News List found in file : " + newsList);

        NewsDTO newsDTOInDB = null;
        if (!ObjectUtil.isNullOrEmpty(newsList)) {
        	
        	for (NewsDTO newsDTO : newsList) {
        		// getByMessageId throws for a null message id, so one entry without an id stops
        		// the loop and leaves the later entries unprocessed.
        		newsDTOInDB = newsService.getByMessageId(newsDTO.getMessageId());
        		if (null == newsDTOInDB) {
        			LOGGER.info("Saving news record : " + newsDTO);
        			newsService.save(newsDTO);
        		} else if (hasNewsChanged(newsDTOInDB, newsDTO)) {
        			LOGGER.info("Coping NewsDTO to NewsDTOInDB");
        			copyNewsDTO(newsDTOInDB, newsDTO);
        			LOGGER.info("Updating news record : " + newsDTOInDB);
        			// Deleting the view records removes this news id from every user's NewsForUser
        			// list, so getRecentNews no longer sets isUnRead to false for it.
        			newsService.deleteUserView(newsDTOInDB.getId());
        			newsService.update(newsDTOInDB);
        		}
        	}
        }
    }

    /**
     * Copies the five compared fields plus publishedOn and newsType. The stored id and message id
     * stay, so the update targets the same record; title is not copied.
     */
    private void copyNewsDTO(NewsDTO newsDTOInDB, NewsDTO newsDTO) {
        if (null != newsDTOInDB && null != newsDTO) {
            newsDTOInDB.setNewsURL(newsDTO.getNewsURL());
            newsDTOInDB.setExpiry(newsDTO.getExpiry());
            newsDTOInDB.setPriority(newsDTO.getPriority());
            newsDTOInDB.setArticle(newsDTO.getArticle());
            newsDTOInDB.setDisplayInCountry(newsDTO.getDisplayInCountry());
            newsDTOInDB.setPublishedOn(newsDTO.getPublishedOn());
            newsDTOInDB.setNewsType(newsDTO.getNewsType());
        }    }

    /**
     * @purpose: To check if the news has been changed by comparing
     *           the values of news in DB and file.
     * @param newsDTOInDB
     * @param newsDTO
     * @return
     */
    private boolean hasNewsChanged(NewsDTO newsDTOInDB, NewsDTO newsDTO) {
        // A difference in any one of URL, expiry, display country, article or priority, tested
        // with equals, counts as a change. publishedOn and newsType are not compared, so a change
        // in only those is never written.
        Boolean changed = false;
        if (null != newsDTOInDB && null != newsDTO) {
            if (!newsDTOInDB.getNewsURL().equals(newsDTO.getNewsURL())
                    || !newsDTOInDB.getExpiry().equals(newsDTO.getExpiry())
                    || !newsDTOInDB.getDisplayInCountry().equals(newsDTO.getDisplayInCountry())
                    || !newsDTOInDB.getArticle().equals(newsDTO.getArticle())
                    || !newsDTOInDB.getPriority().equals(newsDTO.getPriority())) {
                changed = true;
            }
        }
        return changed;
    }
}
