/*
 * Lets an adapter list permissions. It inherits the null-returning context and filter hooks from
 * IOtherBase.
 */
package com.drararix.pti.esb.other.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.other.base.IOtherBase;
import com.drararix.pti.esb.other.model.dto.req.permission.OtherListPermissionDTO;
import com.drararix.pti.esb.other.model.dto.resp.permission.OtherListPermissionRespDTO;

public interface IOtherDataPermission extends IOtherBase {

    default Response<OtherListPermissionRespDTO> listPermission(OtherListPermissionDTO req){
        return null;
    }


    /**
     * This is the only default in the file that is not null. Callers get this fixed option key
     * unless the implementer overrides it.
     */
    default String renderOptionKey(){
        return "yh_personnel_group_name";
    }
}
