/*
 * Stores line supervisors as raw text through a Lombok setter and parses it into a fresh integer
 * list on every read.
 */
package com.drararix.pti.esb.wqcore.model.dto;

import com.drararix.commons.lang.Argument;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@Setter
public class OrgUnitApprovalDTO {

    private String lineSupervisors;

    /**
     * 将 "[1,2,3]" 形式的字符串解析为 eid 列表，跳过空值和 "null"
     */
    public List<Integer> getLineSupervisors() {
        List<Integer> list = new ArrayList<>();
        // Null or blank text yields an empty, mutable list rather than null.
        if (Argument.isBlank(lineSupervisors)) {
            return list;
        }

        // Every bracket is removed, not just the outer pair, so "[1,2]" becomes "1,2" before
        // splitting on commas.
        String str = lineSupervisors.replace("[", "");
        str = str.replace("]", "");

        String[] strArray = str.split(",");
        for (String eidStr : strArray) {
            // "[1,null,,3]" yields [1, 3]; entries are trimmed, so "[1, 2]" yields
            // [1, 2].
            eidStr = eidStr.trim();
            if (Argument.isNotBlank(eidStr) && !"null".equals(eidStr)) {
                // A non-numeric entry such as "a" makes Integer.valueOf throw
                // NumberFormatException.
                Integer eid = Integer.valueOf(eidStr);
                list.add(eid);
            }
        }

        return list;
    }

}
