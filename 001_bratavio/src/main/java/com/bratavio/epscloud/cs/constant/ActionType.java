/*
 * Maps each action to the short string code it carries in JSON, so Jackson writes a constant as
 * that code and reads it back through fromCode; one lookup table built from all constants serves
 * both get and fromCode.
 */
package com.bratavio.epscloud.cs.constant;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum ActionType {
    
    EPS_SET_CLIENT_DATA("setClientData"),
    EPS_CLIENT_CMD_ACK("cmdAck"),
    EPS_SERVER_PERFORM_ACTION("performAction"),
    EPS_PUT_CLIENT_REPORTS("putClientReports"),
    EPS_SYNC_CLIENT_INITIATED_ACTION("syncClientAction"),
    REG_CLIENT("regClient"),
    EPS_OBSOLETE_CLIENT("obsoleteClient"),
    EPS_APPLY_POLICY("applyPol"),
    ROAMING_CLIENTS_PERFORM_ACTION("rpClientPerformAction") ;
    
    /**
     * Built once at class load from every constant's code; Collectors.toMap throws on a repeated
     * key, so two constants sharing a code would stop the enum from loading.
     */
    private static Map<Object, ActionType> typeMap = Stream.of(values())
            .collect(Collectors.toMap(s -> s.getName(), Function.identity()));

    private String name;

    private ActionType(String name) {
        this.name = name;
    }

    public static ActionType get(String code) {
        return typeMap.get(code);
    }

    /**
     * The strict form Jackson calls when reading JSON: "applyPol" gives EPS_APPLY_POLICY, while an
     * unknown code throws IllegalArgumentException instead of returning null as get does.
     */
    @JsonCreator
    public static ActionType fromCode(String code) {
        ActionType messageType = get(code);
        if (messageType == null) {
            throw new IllegalArgumentException(code + " has no corresponding value");
        }
        return messageType;
    }

    @JsonValue
    public String getName() {
        return name;
    }
}
