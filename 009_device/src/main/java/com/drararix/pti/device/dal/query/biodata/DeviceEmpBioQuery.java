/*
 * Filter for employee-biometric lookups that extends AbstractQuery, offering single-value and list
 * forms of employee id, type and source, with Lombok accessors.
 */
package com.drararix.pti.device.dal.query.biodata;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;
import java.util.List;

@Data
@NoArgsConstructor
public class DeviceEmpBioQuery extends AbstractQuery {

    private String bid;
    private Integer eid;
    private List<Integer> eids;
    private Integer bioNo;
    private Integer lockVersion;
    private String fkEmpBid;
    private String fkBioBid;
    private String bioType;
    private List<String> bioTypes;
    private String bioSource;
    private List<String> bioSourceList;
    private LocalDateTime gmtCreate;

    /**
     * Sets only the inherited cid, and every filter field stays null until it is set.
     */
    public DeviceEmpBioQuery(Long cid) {
        setCid(cid);
    }
}
