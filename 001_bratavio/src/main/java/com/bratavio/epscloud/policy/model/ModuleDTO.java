/*
 * Pairs a numeric module id with its list of EventDTO entries, sent as mid/evts in JSON and stored
 * as moduleId/events in MongoDB.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ModuleDTO {
	@JsonProperty(value = "mid")
	@Field("moduleId")
	private int moduleId;

	@JsonProperty(value = "evts")
	@Field("events")
	private List<EventDTO> events;

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public List<EventDTO> getEvents() {
		return events;
	}

	public void setEvents(List<EventDTO> events) {
		this.events = events;
	}

	@Override
	public String toString() {
		// Prints the events through List.toString, which calls toString on each EventDTO. A null
		// list prints as null.
		return "ModuleDTO [moduleId=" + moduleId + ", events=" + events + "]";
	}
}
