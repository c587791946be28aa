/*
 * Response body carrying the list of IM users; the scheduled job reads IM's user list reply into
 * it and passes getUsers to its update step.
 */
package com.bratavio.platform.service.user.im.response;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.service.user.dto.IMUserDTO;

import java.util.List;

public class IMUserList extends BaseDTO {

    private static final long serialVersionUID = -6922864789032110504L;

    private List<IMUserDTO> users;

    public List<IMUserDTO> getUsers() {
        return users;
    }

    public void setUsers(List<IMUserDTO> users) {
        this.users = users;
    }

}
