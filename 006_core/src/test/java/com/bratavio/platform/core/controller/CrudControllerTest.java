/*
 * Exercises the generic CRUD endpoints under /testEntities through MockMvc, with servlet filters
 * off, over the in-memory Mongo server. Every outcome answers HTTP 200, failures included; a
 * failure shows as status FAILED with errors in the body. The collection is dropped before each
 * test, so counts start from zero.
 */
package com.bratavio.platform.core.controller;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.core.dto.TestEntityDTO;
import com.bratavio.platform.validator.error.ValidationError;
import com.jayway.jsonpath.JsonPath;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc(addFilters = false)
class CrudControllerTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private MongoTemplate mongoTemplate;

	@BeforeEach
	void clean() {
		mongoTemplate.dropCollection(TestEntityDTO.class);
	}

	private static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String body) {
		return request.contentType(MediaType.APPLICATION_JSON).content(body);
	}

	@Test
	void crudPaths() throws Exception {
		// PUT creates: the body has no id, and the answer carries the id the record was saved
		// under.
		String saved = mvc.perform(json(put("/testEntities"), "{\"firstName\":\"Asha\",\"mobileNo\":5}"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		String id = JsonPath.read(saved, "$.id");

		mvc.perform(get("/testEntities/" + id)).andExpect(jsonPath("$.firstName").value("Asha"));
		// POST with the existing id updates in place, so the listing still holds one record, now
		// named Ravi.
		mvc.perform(json(post("/testEntities"), "{\"id\":\"" + id + "\",\"firstName\":\"Ravi\",\"mobileNo\":5}"))
				.andExpect(status().isOk());
		mvc.perform(get("/testEntities")).andExpect(jsonPath("$.dtoList", hasSize(1)))
				.andExpect(jsonPath("$.dtoList[0].firstName").value("Ravi"));

		mvc.perform(delete("/testEntities/" + id)).andExpect(status().isOk());
		// Once the last record is gone, the listing answers an empty body rather than an empty
		// list.
		mvc.perform(get("/testEntities")).andExpect(status().isOk())
				.andExpect(result -> org.junit.jupiter.api.Assertions.assertEquals("",
						result.getResponse().getContentAsString()));
	}

	@Test
	void platformAndValidationFailuresAnswerFailedBody() throws Exception {
		// A PUT that already carries an id is refused with QH_ERROR_ID_FIELD_NOT_EMPTY, its code
		// and key sent as in APIResponse.Error.
		mvc.perform(json(put("/testEntities"), "{\"id\":\"" + new ObjectId() + "\",\"firstName\":\"A\"}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.status").value("FAILED"))
				.andExpect(jsonPath("$.errors[0].errorCode").value(ValidationError.QH_ERROR_ID_FIELD_NOT_EMPTY.getErrorCode()))
				.andExpect(jsonPath("$.errors[0].errorKey").value(ValidationError.QH_ERROR_ID_FIELD_NOT_EMPTY.getErrorKey()));

		// Truncated JSON is answered as QH_ERROR_COMMON_PARSING_FAILED.
		mvc.perform(json(put("/testEntities"), "{\"firstName\":"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.status").value("FAILED"))
				.andExpect(jsonPath("$.errors[0].errorKey").value(QHCommonError.QH_ERROR_COMMON_PARSING_FAILED.getErrorKey()));
	}

	@Test
	void bulkDeleteReportsEachFailedId() throws Exception {
		// An unknown but well-formed ObjectId raises no batch error. Only bad is listed, with
		// indentifer label.field.bad and QH_ERROR_INVALID_ID, under the overall key
		// QH_ERROR_COMMON_RECORDS_DELETED_PARTALLY.
		mvc.perform(json(delete("/testEntities"), "{\"ids\":[\"" + new ObjectId() + "\",\"bad\"]}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.status").value("FAILED"))
				.andExpect(jsonPath("$.errors[0].errorKey")
						.value(QHCommonError.QH_ERROR_COMMON_RECORDS_DELETED_PARTALLY.getErrorKey()))
				.andExpect(jsonPath("$.batchErrors", hasSize(1)))
				.andExpect(jsonPath("$.batchErrors[0].indentifer").value("label.field.bad"))
				.andExpect(jsonPath("$.batchErrors[0].errorKey").value(ValidationError.QH_ERROR_INVALID_ID.getErrorKey()));
	}
}
