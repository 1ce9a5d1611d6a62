/*
 * Adds no fields to CommonReq, so Lombok treats any two instances as equal.
 */
package com.drararix.pti.dingding.dd.req.callback;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class CallBackGetCallBackReq extends CommonReq {


}
