/*
 * Maps one MongoDB document in the news_byte collection, adding to what MongoDTO holds a single
 * Integer stored under the key newsByte.
 */
package com.bratavio.platform.service.news.dto;

import com.bratavio.platform.mongo.driver.annotation.GlobalDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "news_byte")
@GlobalDb
public class NewsByteDTO extends MongoDTO {

	private static final long serialVersionUID = 4741503038136672973L;

	@Field("newsByte")
	private Integer newsByte;

	public Integer getNewsByte() {
		return newsByte;
	}

	public void setNewsByte(Integer newsByte) {
		this.newsByte = newsByte;
	}

}
