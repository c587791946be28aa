/*
 * Exposes TestEntityDTO at /testEntities through whatever handlers CrudController defines; the
 * class adds no methods or state of its own.
 */
package com.bratavio.platform.core.controller;

import com.bratavio.platform.core.dto.TestEntityDTO;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/testEntities")
public class TestEntityController extends CrudController<TestEntityDTO> {
}
