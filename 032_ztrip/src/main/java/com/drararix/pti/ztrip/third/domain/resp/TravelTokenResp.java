/*
 * Holds a token response built from JSON by the static factory below.
 */
package com.drararix.pti.ztrip.third.domain.resp;

import com.drararix.pti.ztrip.third.json.TravelGsonBuilder;
import lombok.Data;

import java.io.Serializable;

/**
 *
 * token 响应实体
 *
 */
@Data
public class TravelTokenResp implements Serializable {

    /** token */
    private String travelToken;

    /** token类型 */
    private String tokenType;

    /** token有效期（秒） */
    private int expiresIn = -1;


    /**
     * Gson builds the object through the no-arg constructor, so expiresIn keeps its -1 default
     * when the JSON gives no value for it.
     */
    public static TravelTokenResp fromJson(String json) {
        return TravelGsonBuilder.create().fromJson(json, TravelTokenResp.class);
    }
}
