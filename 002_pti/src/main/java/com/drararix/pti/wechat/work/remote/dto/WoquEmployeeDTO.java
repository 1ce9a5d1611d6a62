/*
 * Employee identifiers with personal, hire and contact sections held as string-keyed maps of
 * Object values.
 */
package com.drararix.pti.wechat.work.remote.dto;

import java.util.Map;

import lombok.Data;

@Data
public class WoquEmployeeDTO {

    private Integer eid;
    private String bid;
    private Long cid;
    private Map<String, Object> personalInfo;
    private Map<String, Object> hireInfo;
    private Map<String, Object> contactEmpInfo;
}
