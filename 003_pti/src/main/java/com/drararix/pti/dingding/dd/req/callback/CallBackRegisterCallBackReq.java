/*
 * Lombok data holder for registering callbacks: a tag list, an AES key, a callback URL and a
 * token; equality ignores CommonReq fields.
 */
package com.drararix.pti.dingding.dd.req.callback;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class CallBackRegisterCallBackReq extends CommonReq {

    private List<String> callBacktagList;

    private String aesKey;

    private String callbackUrl;

    private String callbackToken;
}
