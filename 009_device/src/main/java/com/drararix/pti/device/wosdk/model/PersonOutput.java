/*
 * Person with guid, name, tag and a list of faces.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

import java.util.List;

/**
 * 宇泛人员
 */
@Data
public class PersonOutput {
    private String guid;
    private String name;
    private String tag;
    private List<FaceOutput> faces;
}
