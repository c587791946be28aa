/*
 * Plain holder that pairs a user's email with the IM request sent for that user and the platform
 * APIResponse produced for it. The fields are set and read only through the accessors, with no
 * checks or defaults, so any of them may be null.
 */
package com.bratavio.platform.service.user.im.response;

import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.service.user.dto.IMRequestDTO;

public class RequestDetails {
    private String email;
    private IMRequestDTO requestDTO;
    private APIResponse apiResponse;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public IMRequestDTO getRequestDTO() {
        return requestDTO;
    }

    public void setRequestDTO(IMRequestDTO requestDTO) {
        this.requestDTO = requestDTO;
    }

    /**
     * @return the apiResponse
     */
    public APIResponse getApiResponse() {
        return apiResponse;
    }

    /**
     * @param apiResponse
     *            the apiResponse to set
     */
    public void setApiResponse(APIResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

}
