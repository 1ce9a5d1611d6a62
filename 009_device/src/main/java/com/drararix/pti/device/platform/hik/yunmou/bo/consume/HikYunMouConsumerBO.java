/*
 * Holds a consumer unit's id and name; the constructor sets only the name, leaving the id null.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.consume;

import lombok.Data;

@Data
public class HikYunMouConsumerBO {

    //消费单位id
    private String consumerId;

    //消费单位名称
    private String consumerName;

    public HikYunMouConsumerBO(String consumerName) {
        this.consumerName = consumerName;
    }
}
