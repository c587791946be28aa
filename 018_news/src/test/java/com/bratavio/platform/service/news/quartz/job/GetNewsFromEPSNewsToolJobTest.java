/*
 * Drives GetNewsFromEPSNewsToolJob directly against the file paths in NewsProperties and the
 * NewsByteDAO store. The stored identifier must move only when the job has read the news file
 * successfully. A value equal to the stored one makes the job skip the news file entirely.
 */
package com.bratavio.platform.service.news.quartz.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.news.config.NewsProperties;
import com.bratavio.platform.service.news.dao.NewsByteDAO;
import com.bratavio.platform.service.news.dto.NewsByteDTO;
import com.bratavio.platform.service.news.error.NewsError;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/** The news file is read again only when the identifier file's value differs from the stored one. */
@SpringBootTest
class GetNewsFromEPSNewsToolJobTest {

	@Autowired
	GetNewsFromEPSNewsToolJob job;

	@Autowired
	NewsByteDAO<NewsByteDTO> newsByteDAO;

	@Autowired
	NewsProperties newsProperties;

	/**
	 * Reads the first stored record. It assumes the job has stored one; with an empty store,
	 * next() throws NoSuchElementException.
	 */
	int storedIdentifier() {
		return newsByteDAO.findAll().iterator().next().getNewsByte();
	}

	@Test
	void identifierIsStoredOnlyAfterTheNewsFileWasReadWithoutError() throws Exception {
		// Both paths come from configuration. The parent directory is created, and any earlier
		// news file and stored identifier are removed, so the first run starts with nothing.
		Path identifier = Paths.get(newsProperties.getFileChangesIdentifierFilePath());
		Path newsFile = Paths.get(newsProperties.getNewsFilePath());
		Files.createDirectories(identifier.getParent());
		Files.deleteIfExists(newsFile);
		newsByteDAO.deleteAll();

		// With no stored value and no news file, the first run completes and stores 7.
		Files.write(identifier, new byte[] { 7 });
		job.performJob(new JobDataMap());
		assertEquals(7, storedIdentifier());

		// A news file of 100 zero bytes together with the new identifier 8 makes the job read it
		// and fail with the invalid-signature error, and the stored value stays 7.
		Files.write(newsFile, new byte[100]);
		Files.write(identifier, new byte[] { 8 });
		QHPlatformException e = assertThrows(QHPlatformException.class, () -> job.performJob(new JobDataMap()));
		assertEquals(NewsError.QH_ERROR_NEWS_INVALID_SIGNATURE, e.getErrors().iterator().next());
		assertEquals(7, storedIdentifier());

		// Writing 7 back matches the stored value, so the same bad news file is not read again and
		// the run raises nothing.
		Files.write(identifier, new byte[] { 7 });
		job.performJob(new JobDataMap());
		assertEquals(7, storedIdentifier());
	}
}
