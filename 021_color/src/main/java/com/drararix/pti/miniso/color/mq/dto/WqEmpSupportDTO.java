/*
 * Mutable @Data bean; cid, eid, from, to and type are the fields the tests send.
 */
package com.drararix.pti.miniso.color.mq.dto;

import com.drararix.pti.miniso.color.bo.Employee;
import lombok.Data;

/**
 * An employee's move or support between departments (from and to are dids); also the JSON of the
 * TIME_DATA_TOPIC support message.
 */
@Data
public class WqEmpSupportDTO {

    private Long cid;

    private Integer eid;

    private Integer from;

    private Integer to;

    private Long timestamp;

    /**
     * add links the store of the to department; a delete whose to is the employee's own department
     * leaves the link in place.
     */
    private String type;

    private Employee employee;

    private String supportDetailBid;
}
