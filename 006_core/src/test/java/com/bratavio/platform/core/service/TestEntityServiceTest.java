/*
 * Runs TestEntityService's save, get, find, update, delete, paging and batch operations against
 * MongoDB. The TestEntityDTO collection is dropped before each test, so counts and lookups see
 * only that test's rows. Single failures are checked through the first error of a
 * QHPlatformException, and batch failures through the per-identifier batch errors of a
 * QHPlatformBatchException.
 */
package com.bratavio.platform.core.service;

import static org.junit.jupiter.api.Assertions.*;

import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformBatchException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.TestEntityDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.validator.error.ValidationError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;

@SpringBootTest
class TestEntityServiceTest {

	@Autowired
	private TestEntityService service;

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * listsRequestedPageInSortOrder expects exactly three rows, which holds only because the
	 * collection is empty at the start.
	 */
	@BeforeEach
	void clean() {
		mongoTemplate.dropCollection(TestEntityDTO.class);
	}

	/**
	 * Builds a DTO without an id, the form save accepts.
	 */
	private static TestEntityDTO entity(String firstName, long mobileNo) {
		TestEntityDTO dto = new TestEntityDTO();
		dto.setFirstName(firstName);
		dto.setMobileNo(mobileNo);
		return dto;
	}

	/**
	 * Compares only the first error in the exception's collection; iterator().next() throws if the
	 * collection is empty.
	 */
	private static void assertFails(QHError expected, Executable call) {
		QHPlatformException e = assertThrows(QHPlatformException.class, call);
		assertEquals(expected, e.getErrors().iterator().next());
	}

	@Test
	void savesReadsFindsUpdatesAndDeletes() throws Exception {
		// save returns the stored entity with a generated id in ObjectId hex form.
		String id = service.save(entity("Asha", 9876543210L)).getId();
		assertTrue(ObjectId.isValid(id));
		assertEquals("Asha", service.get(id).getFirstName());
		assertEquals(id, service.findByFirstName("Asha").iterator().next().getId());
		assertEquals(id, service.findByMobileNo(9876543210L).iterator().next().getId());

		// update finds the record through the id it is given, so the saved id is copied onto the
		// new values.
		TestEntityDTO changed = entity("Ravi", 9876543210L);
		changed.setId(id);
		assertNotNull(service.update(changed));
		assertEquals("Ravi", service.get(id).getFirstName());

		service.delete(id);
		// After deletion, get returns null rather than throwing.
		assertNull(service.get(id));
	}

	@Test
	void listsRequestedPageInSortOrder() throws Exception {
		for (long no = 1; no <= 3; no++) {
			service.save(entity("n" + no, no));
		}
		PagableSortable criteria = new PagableSortable();
		// Page 0 of size 2 sorted by mobileNo descending gives 3 and 2, and page 1 holds the
		// remaining 1.
		criteria.setPage(0);
		criteria.setSize(2);
		criteria.setSortables(new ArrayList<>(Arrays.asList(new Sortable("mobileNo", Sort.Direction.DESC))));
		assertEquals(Arrays.asList(3L, 2L), mobileNos(service.getAll(criteria)));
		criteria.setPage(1);
		assertEquals(Arrays.asList(1L), mobileNos(service.getAll(criteria)));
		// A null criteria returns all three rows unpaged.
		assertEquals(3, mobileNos(service.getAll(null)).size());
	}

	/**
	 * Copies the Iterable into a list in iteration order so it can be compared with an expected
	 * list.
	 */
	private static List<Long> mobileNos(Iterable<TestEntityDTO> entities) {
		List<TestEntityDTO> list = new ArrayList<>();
		entities.forEach(list::add);
		return list.stream().map(TestEntityDTO::getMobileNo).collect(Collectors.toList());
	}

	@Test
	void rejectsBadIdsOnSaveUpdateAndGet() throws Exception {
		// A fresh ObjectId never saved: save rejects it because an id is set, and update rejects
		// it because no record has it.
		TestEntityDTO withId = entity("A", 1);
		withId.setId(new ObjectId().toHexString());
		assertFails(ValidationError.QH_ERROR_ID_FIELD_NOT_EMPTY, () -> service.save(withId));
		assertFails(ValidationError.QH_ERROR_RECORD_DOES_NOT_EXIST, () -> service.update(withId));
		// Without an id, update fails with ID_FIELD_EMPTY, and a non-hex string fails get with
		// INVALID_ID.
		assertFails(ValidationError.QH_ERROR_ID_FIELD_EMPTY, () -> service.update(entity("A", 1)));
		assertFails(ValidationError.QH_ERROR_INVALID_ID, () -> service.get("not-an-object-id"));
	}

	@Test
	void batchDeleteKeepsGoingAndReportsFailedIds() throws Exception {
		String id = service.save(entity("A", 1)).getId();
		// "bad" is not a valid id; the delete still removes the good id, then reports partial
		// deletion with one batch error naming "bad".
		List<Serializable> ids = Arrays.asList(id, "bad");
		QHPlatformBatchException e = assertThrows(QHPlatformBatchException.class, () -> service.delete(ids));
		assertEquals(QHCommonError.QH_ERROR_COMMON_RECORDS_DELETED_PARTALLY, e.getErrors().iterator().next());
		assertEquals(1, e.getBatchErrors().size());
		assertEquals("bad", e.getBatchErrors().get(0).getIdentifier());
		assertNull(service.get(id));
	}

	@Test
	void batchUpdateKeepsGoingAndReportsFailedIds() throws Exception {
		TestEntityDTO changed = entity("B", 2);
		changed.setId(service.save(entity("A", 1)).getId());
		TestEntityDTO missing = entity("C", 3);
		// A valid but unsaved id makes this element fail while changed is still applied; the
		// top-level error here is BATCH_ACTION_FAILED_PARTALLY, not the delete case's
		// RECORDS_DELETED_PARTALLY.
		missing.setId(new ObjectId().toHexString());
		QHPlatformBatchException e = assertThrows(QHPlatformBatchException.class,
				() -> service.update(Arrays.asList(changed, missing)));
		assertEquals(QHCommonError.QH_ERROR_COMMON_BATCH_ACTION_FAILED_PARTALLY, e.getErrors().iterator().next());
		assertEquals(missing.getId(), e.getBatchErrors().get(0).getIdentifier());
		assertEquals(ValidationError.QH_ERROR_RECORD_DOES_NOT_EXIST, e.getBatchErrors().get(0).getError());
		assertEquals("B", service.get(changed.getId()).getFirstName());
	}
}
