/*
 * Holds the filters for a paged listing of employee bio data held on devices, where annotated
 * fields are tied to named properties and the single am type is taken from the first entry of the
 * type list. getDids turns department searches into a flat id list, and getErrorMsg4CustomPage
 * checks that exactly one device type was chosen.
 */
package com.drararix.pti.device.biz.facade.device.query;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.utils.bean.annonation.BeanProperty;
import com.drararix.pti.device.utils.bean.annonation.BeanSource;
import com.drararix.pti.device.utils.bean.biz.PageQuery;
import com.drararix.pti.device.utils.bean.cons.FormatType;
import com.drararix.pti.device.utils.bean.data.DeptSearch;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@Data
public class DevEmpBio4ManageQuery extends PageQuery {

    @BeanProperty("fullname")
    private List<Integer> eids;

    @BeanProperty("am_type")
    private List<String> amTypes;

    @BeanProperty(ignore = true)
    @BeanSource("amTypes:0")
    private String amType;

    @BeanProperty(value = "dept_name", formatType = FormatType.DEPT_SEARCH)
    private List<DeptSearch> deptSearches;

    private List<Integer> dids;

    private String privilegeKey;

    /**
     * Explicit dids win; otherwise collected from the department searches, including child departments.
     */
    public List<Integer> getDids() {
        // Explicit ids are returned as they are, with no child-department expansion.
        if (Argument.isNotEmpty(dids)) {
            return dids;
        }
        if (Argument.isEmpty(deptSearches)) {
            // Null rather than an empty list when neither source is given.
            return null;
        }
        List<Integer> dids = new ArrayList<>();
        deptSearches.forEach(item -> {
            Integer did = item.getDid();
            // A search with no did is skipped whole, so its child ids are dropped too.
            if (did == null) {
                return;
            }
            dids.add(did);
            List<Integer> childDids = item.getChildDids();
            if (Argument.isNotEmpty(childDids)) {
                dids.addAll(childDids);
            }
        });
        // Child lists may hold nulls, which are removed here, while duplicates are kept; for
        // example, searches {3, children [4, null]} and {null, children [5]} give [3, 4].
        return dids.stream().filter(i -> i != null).collect(Collectors.toList());
    }


    public String getErrorMsg4CustomPage() {
        if (Argument.isEmpty(amTypes)) {
            return "请选择考勤机类型";
        }
        // Two or more types, for example ["A", "B"], get the single-choice message; exactly one
        // gets an empty message.
        if (amTypes.size() > 1) {
            return "考勤机类型仅支持单选";
        }
        return "";
    }
}
