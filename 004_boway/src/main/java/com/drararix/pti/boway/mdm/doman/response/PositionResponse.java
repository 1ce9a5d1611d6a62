/*
 * Holds one position record as strings, with Lombok generating accessors, equals, hashCode and
 * toString, and lists the source keys the JSON parser reads for it.
 */
package com.drararix.pti.boway.mdm.doman.response;

import lombok.Data;

@Data
public class PositionResponse {
    private String keyPosition;

    private String positionNbr;

    private String sysModifydate;

    private String positionStatus;

    private String deptid;

    private String effdt;

    private String bwKhcj;

    private String bwCostCenter;

    private String descr;

    private String descrshort;

    private String reportTo;

    private String grade;

    /**
     * Like every field here, kept as text; no number or date is parsed in this class.
     */
    private String maxHeadCount;

    private String company;

    private String location;

    private String lsEffdt;

    private String sysCreatedate;

    /**
     * Gives a new array of 17 keys, one per field in field order; two of them end in an
     * underscore.
     */
    public static String[] getPositionResponseString() {
        String[] strings = {"key_position",
                "position_nbr",
                "sys_modifydate_",
                "position_status",
                "deptid",
                "effdt",
                "bw_khcj",
                "bw_cost_center",
                "descr",
                "descrshort",
                "report_to",
                "grade",
                "max_head_count",
                "company",
                "location",
                "ls_effdt",
                "sys_createdate_"};
        return strings;
    }
}
