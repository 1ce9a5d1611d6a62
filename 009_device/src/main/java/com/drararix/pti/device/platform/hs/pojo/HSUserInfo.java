/*
 * User record with id, name, privilege, password, photo and a list of enrollment data entries, all
 * plain Lombok properties.
 */
package com.drararix.pti.device.platform.hs.pojo;

import java.util.List;

import lombok.Data;

@Data
public class HSUserInfo {
    private List<HSEnrollData> enrollDataArray;
    private String userPhoto;
    private String userId;
    private String userName;
    private String userPrivilege;
    private String userPass;
}
