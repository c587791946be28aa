/*
 * Marks a client command as GET (1) or SET (2); Jackson writes the code under "type".
 */
package com.bratavio.epscloud.common.constant;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ClientCmdType {

	GET(1),
	SET(2);


	int type;
	private ClientCmdType(int t) {
		type = t;
	}
	
	@JsonProperty("type")
	int getType() {
		return type;
	}
}
