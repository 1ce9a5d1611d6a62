/*
 * Holds a face-validation result as Lombok @Data beans, with generated accessors, equals, hashCode
 * and toString: an outer record of ids, time and URLs nests FaceImage dimensions and a Face with
 * its box and angle lists.
 */
package com.drararix.pti.device.wosdk.model;

import java.util.List;

import lombok.Data;

@Data
public class FaceValidOutput {

    private String imageId;
    private FaceImage image;
    private Face face;
    private String createTime;
    private String imageUrl;
    private String fullImageUrl;

    @Data
    public static class FaceImage  {
        private Integer h;
        private Integer w;
        private Integer rotate;


    }

    @Data
    public static class Face {
        private String ufaceId;
        private List<Integer> box;
        private List<Long> angles;


    }



}
