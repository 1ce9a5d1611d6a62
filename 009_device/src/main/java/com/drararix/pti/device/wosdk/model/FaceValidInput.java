/*
 * Plain value holder for a face check request: an image given by URL or base64, a level, a
 * rotation flag and two return switches. Lombok generates accessors, equals, hashCode and toString
 * over all six fields, each of which stays null until set.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class FaceValidInput {

    private String imageUrl;

    private String imageBase64;

    private Integer validLevel;

    private Boolean returnLandmark;

    private Boolean returnAttributes;

    private Integer rotateFlag;

}
