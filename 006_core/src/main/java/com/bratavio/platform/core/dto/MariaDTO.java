/*
 * Abstract BaseDTO subtype that adds only a serialization version id, for concrete DTOs to extend.
 */
package com.bratavio.platform.core.dto;

import com.bratavio.platform.common.dto.BaseDTO;

public abstract class MariaDTO extends BaseDTO {

	private static final long serialVersionUID = -1851668966405755546L;

}
