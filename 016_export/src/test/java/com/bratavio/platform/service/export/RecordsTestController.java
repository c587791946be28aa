/*
 * Serves a generated two-column table in pages, so export code can be tested against paging, a
 * missing or wrong Authorization header, and server errors partway through.
 */
package com.bratavio.platform.service.export;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

/**
 * A paged list endpoint like the program's report endpoints: rows "r1".."r<rows>" of two cells,
 * page by page, for callers sending the expected Authorization header; page failFrom and later of
 * full-size pages answer 500.
 */
@RestController
public class RecordsTestController {

	/**
	 * "Bearer " followed by 600 'x' characters, a deliberately long header value.
	 */
	public static final String TOKEN = "Bearer " + "x".repeat(600);

	@GetMapping("/test/records")
	public List<List<String>> records(@RequestParam int rows, @RequestParam(defaultValue = "-1") int failFrom,
			@RequestParam int page, @RequestParam int size,
			@RequestHeader(value = "Authorization", required = false) String authorization) {
		// The header is checked before anything else, so an unauthorized request gets 401 even for
		// a page that would fail.
		if (!TOKEN.equals(authorization)) {
			throw new ResponseStatusException(HttpStatus.UNAUTHORIZED);
		}
		// failFrom defaults to -1, which turns failures off. Pages of size 1 never fail. For
		// example, failFrom=2 and size=10 serve pages 0 and 1, then answer 500 from page 2 on.
		if (failFrom >= 0 && size > 1 && page >= failFrom) {
			throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR);
		}
		List<List<String>> list = new ArrayList<>();
		// Rows are numbered from 1 and capped at rows. For example, rows=15, page=1, size=10 gives
		// r11..r15; a page past the end gives an empty list.
		for (int i = page * size + 1; i <= Math.min(rows, (page + 1) * size); i++) {
			list.add(List.of("r" + i, "value " + i));
		}
		return list;
	}
}
