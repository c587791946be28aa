/*
 * Adds nothing to EpsBaseDTO; ActionCommandDTO points to it by DBRef.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.bratavio.epscloud.common.model.EpsBaseDTO;

public class Settings extends EpsBaseDTO{

	private static final long serialVersionUID = 1L;

}
