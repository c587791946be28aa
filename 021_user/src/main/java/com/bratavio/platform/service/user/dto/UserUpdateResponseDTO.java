package com.bratavio.platform.service.user.dto;

import com.bratavio.platform.core.dto.UpdateResponseDTO;

import org.springframework.data.annotation.Transient;

/**
 * This class is used to extend UpdateResponseDTO to add request dto field to it.
 */
public class UserUpdateResponseDTO extends UpdateResponseDTO {

  private static final long serialVersionUID = -1851668966405755546L;

  /**
   * Kept only on this instance: it is not mapped to storage and is dropped by Java serialization,
   * so it is null after deserialization.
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
