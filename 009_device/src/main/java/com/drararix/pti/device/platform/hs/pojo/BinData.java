/*
 * Pairs a block number string with raw bytes; Lombok's @Data generates accessors, equals and
 * hashCode.
 */
package com.drararix.pti.device.platform.hs.pojo;

import lombok.Data;

@Data
public class BinData {
    private String blkNo;

    public BinData(String blkNo, byte[] bin) {
        this.blkNo = blkNo;
        this.bin = bin;
    }

    private byte[] bin;

    public BinData() {
    }
}
