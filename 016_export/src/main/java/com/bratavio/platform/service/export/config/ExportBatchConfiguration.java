/*
 * Supplies a BatchConfigurer whose setDataSource ignores the DataSource that Spring hands it.
 * DefaultBatchConfigurer then has no data source and builds map-based, in-memory batch
 * infrastructure.
 */
package com.bratavio.platform.service.export.config;

import javax.sql.DataSource;

import org.springframework.batch.core.configuration.annotation.BatchConfigurer;
import org.springframework.batch.core.configuration.annotation.DefaultBatchConfigurer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Spring Batch's job repository for the export jobs, kept in memory. Export job parameters carry
 * the caller's id token and the data API's URL, longer than the 250 characters that the JDBC job
 * repository's tables hold, so the program's DataSource is not given to it.
 */
@Configuration
public class ExportBatchConfiguration {

	@Bean
	BatchConfigurer batchConfigurer() {
		return new DefaultBatchConfigurer() {
			// The empty body is deliberate: it keeps the configurer's data source null.
			@Override
			public void setDataSource(DataSource dataSource) {
				// no DataSource: the repository stays Map based
			}
		};
	}
}
