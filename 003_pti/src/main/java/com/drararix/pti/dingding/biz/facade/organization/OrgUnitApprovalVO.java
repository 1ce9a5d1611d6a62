package com.drararix.pti.dingding.biz.facade.organization;

import com.drararix.commons.lang.Argument;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@Setter
public class OrgUnitApprovalVO {

    /**
     * [10353]
     */
    private String lineSupervisors;

    /**
     * Parses a bracketed list such as "[10353,null,7]" into [10353, 7]. A null or blank value
     * gives an empty list. Each entry must be bare digits: any other text, including surrounding
     * spaces, throws NumberFormatException.
     */
    public List<Integer> getLineSupervisors() {
        List<Integer> list = new ArrayList<>();
        if (Argument.isBlank(lineSupervisors)) {
            return list;
        }
        String str = lineSupervisors.replace("[", "");
        str = str.replace("]", "");
        String[] strArray = str.split(",");

        for (String eidStr : strArray) {
            if (Argument.isNotBlank(eidStr)&&!"null".equals(eidStr)) {
                    Integer eid = Integer.valueOf(eidStr);
                    list.add(eid);
            }
        }
        return list;
    }
}
