/*
 * Holds the filters for a paged search of device command records, with most fields tagged by the
 * column name they map to through BeanProperty. Before the query runs, init turns the two-element
 * createDate list into the startTime and endTime bounds. getDids flattens the selected departments
 * and their child departments into one list of department ids.
 */
package com.drararix.pti.device.biz.facade.device.query;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.utils.bean.annonation.BeanProperty;
import com.drararix.pti.device.utils.bean.biz.IBean;
import com.drararix.pti.device.utils.bean.biz.PageQuery;
import com.drararix.pti.device.utils.bean.cons.FormatType;
import com.drararix.pti.device.utils.bean.data.DeptSearch;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@Data
public class DeviceCmdDetailQuery extends PageQuery implements IBean {

    @BeanProperty("am_type")
    private List<String> amTypes;

    /**
     * 设备编号
     */
    @BeanProperty("dev_no")
    private String devNo;

    /**
     * 设备名称
     */
    @BeanProperty("dev_name")
    private String devNameLike;

    @BeanProperty("eid")
    private List<Integer> eids;

    /**
     * 员工工号
     */
    @BeanProperty("dev_emp_no")
    private String devEmpNo;

    /**
     * 命令内容
     */
    @BeanProperty("cmd")
    private List<String> cmdList;

    /**
     * 命令状态
     */
    @BeanProperty("cmd_status")
    private List<String> cmdStatusList;

    /**
     * 查询起始时间
     */
    private LocalDateTime startTime;

    /**
     * 查询结束时间
     */
    private LocalDateTime endTime;


    /**
     * 查询创建时间
     */
    @BeanProperty("create_date")
    private List<String> createDate;

    /**
     * Each entry carries a department id and its child ids, which getDids flattens.
     */
    @BeanProperty(value = "did", formatType = FormatType.DEPT_SEARCH)
    private List<DeptSearch> deptSearch;

    private String searchKey;
    private String privilegeKey;


    @Override
    public void init() {
        // With fewer than two dates, startTime and endTime keep their current values, which are
        // null by default.
        if (createDate == null || createDate.size() < 2) return;
        // Only the first two entries are passed on as the range bounds.
        List<LocalDateTime> dateTimeList = formatDateAndSort(createDate.get(0), createDate.get(1));
        // An empty result leaves both bounds unset; otherwise element 0 becomes the start and
        // element 1 the end.
        if (Argument.isEmpty(dateTimeList)) return;
        startTime = dateTimeList.get(0);
        endTime = dateTimeList.get(1);
    }

    /**
     * 选中部门及其子部门的id
     */
    public List<Integer> getDids() {
        // Returns null rather than an empty list when no department is selected.
        if (Argument.isEmpty(deptSearch)) return null;
        List<Integer> dids = new ArrayList<>();
        deptSearch.forEach(item -> {
            Integer did = item.getDid();
            // An entry without its own id is skipped, and its child ids with it.
            if (did == null) return;
            dids.add(did);
            List<Integer> childDids = item.getChildDids();
            if (Argument.isNotEmpty(childDids)) {
                dids.addAll(childDids);
            }
        });
        // Null child ids are dropped and duplicates are kept, so entries {did 3, children [4,
        // null]} and {did 4} give [3, 4, 4].
        return dids.stream().filter(i -> i != null).collect(Collectors.toList());
    }
}
