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
     * gives an empty list. Entries are trimmed, so "[1, 2]" gives [1, 2].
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
            eidStr = eidStr.trim();
            if (Argument.isNotBlank(eidStr)&&!"null".equals(eidStr)) {
                    Integer eid = Integer.valueOf(eidStr);
                    list.add(eid);
            }
        }
        return list;
    }
}
