/*
 * One fingerprint template: its index and data string, set through setters or the two-argument
 * constructor, which takes the index first.
 */
package com.drararix.pti.device.domain.data;

import lombok.Data;

@Data
public class FpData {
    private String data;
    private Integer index;

    public FpData() {
    }

    public FpData(Integer index, String data) {
        this.index = index;
        this.data = data;
    }
}
