/*
 * Sign-in request carrying a mobile number, eid, user IDs, token and check date range;
 * Lombok-generated equals and hashCode ignore inherited CommonReq fields.
 */
package com.drararix.pti.dingding.dd.req.signin;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class WanQuanSignInReq extends CommonReq {

    private String mobileNumber;

    private Integer eid;

    private List<String> userIds;

    private String token;

    private String checkDateFrom;

    private String checkDateTo;

}
