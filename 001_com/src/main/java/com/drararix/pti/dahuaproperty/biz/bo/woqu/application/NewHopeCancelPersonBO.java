/*
 * Holds the cancel handler's person number.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class NewHopeCancelPersonBO {
    /**
     * Fastjson reads and writes this field under the JSON key PersonNo, not personNo.
     */
    @JSONField(name ="PersonNo")
    private String personNo;
}
