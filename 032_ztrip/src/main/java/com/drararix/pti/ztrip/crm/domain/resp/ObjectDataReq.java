/*
 * Request body for the CRM object-data query: the corp credentials, the acting user's open ID, and
 * the query payload.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import com.drararix.pti.ztrip.crm.domain.dto.ObjectDatDto;
import lombok.Data;

@Data
public class ObjectDataReq {

    //企业的接口凭证
    private String corpAccessToken;

    //企业的corpId
    private String corpId;

    //待查询的员工在纷享销客内的唯一标识
    private String currentOpenUserId;

    private ObjectDatDto data;

}
