/*
 * Holds a single card number. Lombok @Data supplies the accessors, equals and hashCode.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;

@Data
public class CardData {
    private String cardNo;

    public CardData() {
    }

    public CardData(String cardNo) {
        this.cardNo = cardNo;
    }
}
