/*
 * Holds four current counts for users, fingerprints, faces and logs beside their four maximum
 * counts; Lombok @Data generates every accessor.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import lombok.Data;

@Data
public class ZktMemoryInfo {
    private Integer userCount;
    private Integer fpCount;
    private Integer faceCount;
    private Integer logCount;

    private Integer userMaxCount;
    private Integer fpMaxCount;
    private Integer faceMaxCount;
    private Integer logMaxCount;

}
