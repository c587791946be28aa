package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * {@link ActionCommandDTO} model class is used to store
 * data in {@link ClientActionCommandDTO}
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionCommandDTO implements Serializable {

    private static final long serialVersionUID = 1076385287406362698L;
    public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ActionCommandDTO.class);

    /**
     * Mongo uses the keys "cmdId" and "cmdGuid"; Jackson writes "cmdId" and "commandGuid" and also
     * reads "cmdGuid", so renaming the Java fields does not
     * change stored or sent data. cmdId is an int, so NON_NULL never drops it; it is written as 0
     * when unset.
     */
    @Field("cmdId")
    private int cmdId;

    @Field("cmdGuid")
    @JsonAlias("cmdGuid")
    private String commandGuid;

	@DBRef
	@Field("payload")
	private Settings payload;

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public String getCommandGuid() {
        return commandGuid;
    }

    public void setCommandGuid(String commandGuid) {
        this.commandGuid = commandGuid;
    }

	public Settings getPayload() {
		return payload;
	}

	public void setPayload(Settings payload) {
		this.payload = payload;
	}

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        LOGGER.info("");
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        LOGGER.info("");
    }

}
