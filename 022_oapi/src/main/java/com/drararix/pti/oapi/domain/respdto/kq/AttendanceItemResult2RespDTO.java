/*
 * Flat attendance item result holding cid, eid, the item's code, name and unit, and a Float value.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import lombok.Data;

@Data
public class AttendanceItemResult2RespDTO {

    
    private Long cid;

    
    private Integer eid;

   
    private String itemSimpleCode;

    
    private String itemName;

    
    private String itemUnit;

    
    private Float itemValue;
}
