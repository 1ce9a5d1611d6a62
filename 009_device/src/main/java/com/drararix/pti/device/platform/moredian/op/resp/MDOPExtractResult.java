package com.drararix.pti.device.platform.moredian.op.resp;

import java.util.Map;

import lombok.Data;

/**
 * @program: com.drararix.pti.device.platform.moredian.op.resp
 */
@Data
public class MDOPExtractResult {
    /**
     * extractResut : {"p_1":{"extractCode":"000000000000****","extractMsg":"success","faceNum":1},"p_2":{"extractCode":"000000000000****","extractMsg":"faild","faceNum":0,"form":{"formInfo":{},"temLabel":[],"faceList":[]}}}
     */

    private Map<String, MDOPExtractResultItem> extractResut;
}
