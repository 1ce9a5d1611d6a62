/*
 * Shared constants: a page size and a first page index for paged requests, plus one pair of
 * message code and client id each for person, position and department pushes.
 */
package com.drararix.pti.boway.mdm.util;

public class ConstantUtil {
    /**
     * MdmUtil copies this into every request it builds, so each request asks for pages of 10000
     * records.
     */
    public static final Integer pageSize = 10000;
    public static final Integer pageIndex = 1;

    public static final String personCode = "com.boway.esb.mdm.mdm.person.push";
    public static final String personClientId = "com.boway.esb.attend.attend";

    public static final String positionCode = "com.boway.esb.mdm.mdm.position.push";
    public static final String positionClientId = "com.boway.esb.attend.attend";

    public static final String deptCode = "com.boway.esb.mdm.mdm.dept.push";
    public static final String deptClientId = "com.boway.esb.attend.attend";
}
