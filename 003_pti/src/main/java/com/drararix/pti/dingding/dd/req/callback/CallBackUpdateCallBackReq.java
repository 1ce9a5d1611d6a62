/*
 * Same shape as CallBackRegisterCallBackReq without the token: a tag list, an AES key and a URL,
 * with equality ignoring CommonReq fields.
 */
package com.drararix.pti.dingding.dd.req.callback;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class CallBackUpdateCallBackReq extends CommonReq {

    private List<String> callBacktagList;

    private String aesKey;

    private String callbackUrl;
}
