/*
 * Wires the export batch job: an injected REST reader, record processor and record writer are
 * exposed as beans, which are combined into one chunk-based step, and that step is wrapped in a
 * job. The step reads RecordDTO items, passes each through the processor and hands them to the
 * writer in groups whose size comes from ExportProperties.
 */
package com.bratavio.platform.service.export.job.config;

import com.bratavio.platform.service.export.common.ExportRecordProcessor;
import com.bratavio.platform.service.export.common.ExportRecordWriter;
import com.bratavio.platform.service.export.common.RESTItemReader;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.dto.RecordDTO;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.launch.support.RunIdIncrementer;
import org.springframework.batch.item.ItemProcessor;
import org.springframework.batch.item.ItemReader;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.web.client.RestTemplate;

@Configuration
public class ExportJobConfig
{
	@Autowired
	private RESTItemReader reader;

	@Autowired
	private ExportRecordProcessor processor;

	@Autowired
	private ExportRecordWriter writer;
	
	@Autowired
	private ExportProperties exportProperties;

	@Bean
	RestTemplate restTemplate()
	{
		return new RestTemplate();
	}

	/**
	 * The bean name restAPIReader is the name the exportStep method's reader parameter uses to
	 * receive this bean.
	 */
	@Bean
	ItemReader<RecordDTO> restAPIReader(Environment env, RestTemplate restTemplate)
	{
		return this.reader;
	}

	@Bean
	ItemProcessor<RecordDTO, RecordDTO> exportProcessor()
	{
		return this.processor;
	}

	@Bean
	ItemWriter<RecordDTO> exportWriter()
	{
		return this.writer;
	}

	@Bean
	Step exportStep(ItemReader<RecordDTO> restAPIReader,
			ItemProcessor<RecordDTO, RecordDTO> exportProcessor, ItemWriter<RecordDTO> exportWriter,
			StepBuilderFactory stepBuilderFactory)
	{
		// With chunk size N, Spring Batch reads and processes up to N records, then writes them
		// together in one transaction. For example, 250 records with N = 100 give writes of 100,
		// 100 and 50.
		return stepBuilderFactory.get("exportStep").<RecordDTO, RecordDTO> chunk(exportProperties.getChunksize())
				.reader(restAPIReader).processor(exportProcessor).writer(exportWriter).build();
	}

	@Bean
	Job exportJob(JobBuilderFactory jobBuilderFactory, @Qualifier("exportStep") Step exportStep)
	{
		// RunIdIncrementer adds a fresh run.id parameter on each launch, so the job can be started
		// again with otherwise identical parameters. The qualifier selects the step bean by its
		// name.
		return jobBuilderFactory.get("exportJob").incrementer(new RunIdIncrementer()).flow(exportStep).end().build();
	}
}
