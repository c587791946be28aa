package com.bratavio.platform.service.user.dto;

import com.bratavio.platform.core.dto.SaveResponseDTO;

import org.springframework.data.annotation.Transient;

/**
 * This class is used to extend SaveResponseDTO to add request dto field to it.
 */
public class UserSaveResponseDTO extends SaveResponseDTO {

  private static final long serialVersionUID = -1851668966405755546L;

  /**
   * Neither stored nor Java-serialized, so a deserialized response carries a null request DTO.
   */
  @Transient
	private transient IMRequestDTO requestDTO;

	public IMRequestDTO getRequestDTO() {
		return requestDTO;
	}

	public void setRequestDTO(IMRequestDTO requestDTO) {
		this.requestDTO = requestDTO;
	}
}
