package com.bratavio.epscloud.common.constant;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Below Enum basically depicts the one time assigned codes for a command context.<br>
 * 
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ClientCmdContext 
{

	/**
	 * Jackson writes the code as "context" instead of the name, so existing codes must keep their
	 * values.
	 */
	UNDEFINED(0),
	CLIENT(1),
	AV(2),
	SYSTEM(3),
	PREINST(4),
	UM(5),
	TOOLS(6);


	int context;
	/**
	 * The code is fixed per constant and read only through getCntxt.
	 */
	private ClientCmdContext(int c) {
		context = c;
	}
	

	/**
	 * @return the context code
	 */
	@JsonProperty("context")
	int getCntxt() {
		return context;
	}	
	
}
