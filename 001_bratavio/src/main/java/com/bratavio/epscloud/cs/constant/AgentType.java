/*
 * Gives each agent kind an int code that Jackson writes in place of the constant and reads back
 * through fromCode, using a table built from all constants at class load.
 */
package com.bratavio.epscloud.cs.constant;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum AgentType {
    
    UEM(1),
    EPS_SERVER(2),
    MSSP(3),
    MDM_SERVER(4),
    EPS_CLIENT(5),
    MDM_CLIENT(6),
    COMMUNICATION_SERVER(7);
    
    private static Map<Object, AgentType> appMap = Stream.of(values())
            .collect(Collectors.toMap(s -> s.getCode(), Function.identity()));

    private int code;

    private AgentType(int code) {
        this.code = code;
    }

    /**
     * The int is boxed to Integer to match the boxed keys, so get(5) gives EPS_CLIENT; a code
     * outside 1 to 7 gives null, whereas fromCode throws IllegalArgumentException.
     */
    public static AgentType get(int code) {
        return appMap.get(code);
    }

    @JsonCreator
    public static AgentType fromCode(int code) {
        AgentType application = get(code);
        if (application == null) {
            throw new IllegalArgumentException(code + " has no corresponding value");
        }
        return application;
    }

    @JsonValue
    public int getCode() {
        return code;
    }
}
