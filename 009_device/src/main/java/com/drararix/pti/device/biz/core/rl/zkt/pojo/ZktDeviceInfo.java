/*
 * Capabilities of a ZKT device: fingerprint and face versions, face point count, a flag for ZKT
 * face data and the names of supported functions.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import java.util.List;

import lombok.Data;

@Data
public class ZktDeviceInfo {
    private String fpVersion;
    private String faceVersion;
    private Integer facePointCount;
    private List<String> supportFunc;
    private boolean zktFaceBioData;

    public boolean isSupport(String func) {
        // Returns false when supportFunc is null. Matching uses List.contains, so it is exact and
        // case-sensitive.
        return supportFunc != null && supportFunc.contains(func);
    }
}
