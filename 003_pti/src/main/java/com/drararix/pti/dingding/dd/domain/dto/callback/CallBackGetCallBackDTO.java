/*
 * Maps the registered callback's event tags, token, aes_key and url, and uses Gson to rename the
 * snake_case JSON keys.
 */
package com.drararix.pti.dingding.dd.domain.dto.callback;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import lombok.Data;

/**
 * Body of /call_back/get_call_back: the corp's registered callback.
 */
@Data
public class CallBackGetCallBackDTO {
    @SerializedName("call_back_tag")
    private List<String> callBackTag;
    private String token;
    @SerializedName("aes_key")
    private String aesKey;
    private String url;
}
