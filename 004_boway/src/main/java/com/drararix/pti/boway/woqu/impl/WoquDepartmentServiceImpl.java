/*
 * Turns department data from LinkDeptVO into the DTOs used by the department remote, and otherwise
 * passes calls straight through to that remote. createDep and updateDep build the same org-unit
 * DTO with a trimmed start date, a fixed end date and an "effective" status. updateDep also asks
 * the remote for the department's extension rows. When there is at least one row, it resolves
 * three employee codes on the VO to eids through the employee service and sends each as an array
 * of one element. The static array helpers at the end merge ids into a sorted, de-duplicated array
 * of positive values.
 */
package com.drararix.pti.boway.woqu.impl;

import com.drararix.pti.boway.biz.base.pojo.LinkDeptVO;
import com.drararix.pti.boway.remote.IWoquDepartRemote;
import com.drararix.pti.boway.remote.dto.WoquDeptDTO;
import com.drararix.pti.boway.remote.dto.WoquEmpDTO;
import com.drararix.pti.boway.remote.dto.WoquOrgUnitDTO;
import com.drararix.pti.boway.woqu.IWoquDepartmentService;
import com.drararix.pti.boway.woqu.IWoquEmployeeService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquDepartmentServiceImpl implements IWoquDepartmentService {
    private static final Logger log = LoggerFactory.getLogger(WoquDepartmentServiceImpl.class);

    /**
     * Remote that handles every department read and write in this class; no method here keeps data
     * locally.
     */
    @Autowired
    private IWoquDepartRemote woquDepartRemote;

    /**
     * Used only by updateDep, to turn the employee codes for matrix report, line supervisor and
     * approver into eids.
     */
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    private static final String ORGUNITAPPROVAL = "orgUnitApproval";

    /**
     * This method, listDeptsDetailForAllTwo and findBycode pass their arguments to the remote and
     * return its result unchanged; findBycode looks up one department by its unit code.
     */
    @Override
    public List<WoquDeptDTO> listDeptsDetailForAll(Long cid) {
        return woquDepartRemote.listDeptsDetailForAll(cid);
    }

    @Override
    public List<WoquDeptDTO> listDeptsDetailForAllTwo(Long cid) {
        return woquDepartRemote.listDeptsDetailForAllTwo(cid);
    }

    @Override
    public WoquDeptDTO findBycode(Long cid, String unitCode) {
        return woquDepartRemote.getDepartmentDetail(cid, unitCode);
    }

    @Override
    public Boolean updateDep(LinkDeptVO linkDeptVO, String deptBid) {
        log.error("WoquDeptDTO-createDep:" + linkDeptVO.getLinkDid());
        // Keeps only the first ten characters, so a value shaped like "yyyy-MM-dd HH:mm:ss"
        // becomes "yyyy-MM-dd". Shorter strings are left as they are.
        if (linkDeptVO.getStartDate().length() > 10) {
            linkDeptVO.setStartDate(linkDeptVO.getStartDate().substring(0, 10));
        }

        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setCid(linkDeptVO.getCid());
        // The did is copied only when it is positive, and in an update the bid passed by the
        // caller goes with it. Without a positive did, both stay unset on the DTO.
        if (linkDeptVO.getDid() != null && linkDeptVO.getDid() > 0) {
            woquOrgUnitDTO.setDid(linkDeptVO.getDid());
            woquOrgUnitDTO.setBid(deptBid);
        }
        woquOrgUnitDTO.setName(linkDeptVO.getLinkDname());
        woquOrgUnitDTO.setParentDid(linkDeptVO.getPid());
        woquOrgUnitDTO.setStartDate(linkDeptVO.getStartDate());
        // Every department written here gets the same far-future end date, so it never lapses by
        // date.
        woquOrgUnitDTO.setEndDate("9999-12-12");
        woquOrgUnitDTO.setOrganizationUnitStatus("effective");//结束日期没有达到时设置有效
        woquOrgUnitDTO.setUnitCode(linkDeptVO.getLinkDid());//客户中部门编码

        WoquDeptDTO dept = new WoquDeptDTO();
        dept.setOrgUnit(woquOrgUnitDTO);
        dept.getOrgUnit().setStartDate(linkDeptVO.getStartDate());
        dept.getOrgUnit().setEndDate("9999-12-12");

        Integer[] matrixReports = null;
        Integer[] lineSupervisors = null;
        Integer[] approvers = null;
        // The extension rows are looked up by cid and did. If the list is null or empty, no
        // employee lookups run, and the remote update gets null for all three arrays.
        List<Map<String, Object>> list = woquDepartRemote.deptExtendList(dept.getOrgUnit().getCid(), dept.getOrgUnit().getDid());
        if (list != null && list.size() > 0) {
            Map<String, Object> mapDept = list.get(0);

            Integer eidMatrixReports = 0;
            // A blank or null code makes the employee service return null without a remote call,
            // so the eid stays 0 and getMatrixReports returns null. The same applies to the two
            // lookups below.
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.getEmployeeDetailByEmployeeCode(dept.getOrgUnit().getCid(), linkDeptVO.getMatrixReports());
            if (woquEmpDTO != null) {
                eidMatrixReports = woquEmpDTO.getEid();
            }
            matrixReports = getMatrixReports(mapDept, eidMatrixReports);

            Integer eidLineSupervisors = 0;
            WoquEmpDTO woquEmpDTOLineSupervisors = iWoquEmployeeService.getEmployeeDetailByEmployeeCode(dept.getOrgUnit().getCid(), linkDeptVO.getLineSupervisors());
            if (woquEmpDTOLineSupervisors != null) {
                eidLineSupervisors = woquEmpDTOLineSupervisors.getEid();
            }
            lineSupervisors = getLineSupervisors(mapDept, eidLineSupervisors);

            Integer eidApprovers = 0;
            WoquEmpDTO woquEmpDTOApprovers = iWoquEmployeeService.getEmployeeDetailByEmployeeCode(dept.getOrgUnit().getCid(), linkDeptVO.getApprovers());
            if (woquEmpDTOApprovers != null) {
                eidApprovers = woquEmpDTOApprovers.getEid();
            }
            approvers = getApprovers(mapDept, eidApprovers);
        }
        // The arrays are passed in the order matrix reports, approvers, line supervisors. This is
        // not the order in which they are built, so keep it in line with the remote's parameters.
        return woquDepartRemote.updateDept(dept, matrixReports, approvers, lineSupervisors);
    }

    @Override
    public void delDep(Long cid, Integer did) {
        // Passes the fixed status value 1 to the remote for the given cid and did; nothing is
        // deleted locally.
        woquDepartRemote.updateDeptStatus(cid, did, 1);
    }

    @Override
    public Integer createDep(LinkDeptVO linkDeptVO) {
        log.error("WoquDeptDTO-createDep:" + linkDeptVO.getLinkDid());
        if (linkDeptVO.getStartDate().length() > 10) {
            linkDeptVO.setStartDate(linkDeptVO.getStartDate().substring(0, 10));
        }

        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setCid(linkDeptVO.getCid());
        if (linkDeptVO.getDid() != null && linkDeptVO.getDid() > 0) {
            woquOrgUnitDTO.setDid(linkDeptVO.getDid());
        }
        // Unlike updateDep, create copies the VO's bid whether or not a positive did is present.
        woquOrgUnitDTO.setBid(linkDeptVO.getBid());
        woquOrgUnitDTO.setName(linkDeptVO.getLinkDname());
        woquOrgUnitDTO.setParentDid(linkDeptVO.getPid());
        woquOrgUnitDTO.setStartDate(linkDeptVO.getStartDate());
        woquOrgUnitDTO.setEndDate("9999-12-12");
        woquOrgUnitDTO.setOrganizationUnitStatus("effective");//结束日期没有达到时设置有效
        woquOrgUnitDTO.setUnitCode(linkDeptVO.getLinkDid());//客户中部门编码

        WoquDeptDTO dept = new WoquDeptDTO();
        dept.setOrgUnit(woquOrgUnitDTO);
        dept.getOrgUnit().setStartDate(linkDeptVO.getStartDate());
        dept.getOrgUnit().setEndDate("9999-12-12");
        // Returns whatever integer the remote gives for the new department.
        return woquDepartRemote.createNewDept(dept);
    }

    //审批人
    private static Integer[] getApprovers(Map<String, Object> mapDept, Integer eid) {
        // The result depends only on eid; mapDept is not read. A positive eid, e.g. 42, gives
        // [42], and null or a value of 0 or less gives null. getLineSupervisors and
        // getMatrixReports below follow the same rule.
        if (eid != null && eid > 0) {
            Integer[] backApprovers = new Integer[1];
            backApprovers[0] = eid;
            return backApprovers;
        }
        return null;
    }

    //指定直线上级
    private static Integer[] getLineSupervisors(Map<String, Object> mapDept, Integer eid) {
        if (eid != null && eid > 0) {
            Integer[] backLineSupervisors = new Integer[1];
            backLineSupervisors[0] = eid;
            return backLineSupervisors;
        }
        return null;
    }

    //指定部门直接汇报这
    private static Integer[] getMatrixReports(Map<String, Object> mapDept, Integer eid) {
        if (eid != null && eid > 0) {
            Integer[] backmatrixReports = new Integer[1];
            backmatrixReports[0] = eid;
            return backmatrixReports;
        }
        return null;
    }

    /**
     * Copies arrs into an array one slot longer and puts eid in the last slot if eid is positive
     * and not already present. The result then goes through filterDataWithSorting, e.g. [7, 3]
     * with eid 5 gives [3, 5, 7].
     */
    private static Integer[] stringToIntTwo(Integer[] arrs, Integer eid) {
        Integer[] ints = new Integer[arrs.length + 1];
        for (int i = 0; i < arrs.length; i++) {
            ints[i] = arrs[i];
        }
        if (!Arrays.asList(ints).contains(eid) && eid != null && eid > 0) {
            ints[arrs.length] = eid;
        }
        return filterDataWithSorting(ints);
    }

    /**
     * Same as stringToIntTwo, but each entry is first parsed with Integer.parseInt. A non-numeric
     * string throws NumberFormatException.
     */
    private static Integer[] stringToInt(String[] arrs, Integer eid) {
        Integer[] ints = new Integer[arrs.length + 1];
        for (int i = 0; i < arrs.length; i++) {
            ints[i] = Integer.parseInt(arrs[i]);
        }
        if (!Arrays.asList(ints).contains(eid) && eid != null && eid > 0) {
            ints[arrs.length] = eid;
        }
        return filterDataWithSorting(ints);
    }

    /**
     * Prints the input to standard output, then returns its distinct positive values in ascending
     * order. For example, [5, 3, 5, 0] gives [3, 5]. It returns null when no positive value
     * remains.
     */
    public static Integer[] filterDataWithSorting(Integer[] testArr) {
        System.out.println(Arrays.toString(testArr));
        // TreeSet both sorts the values ascending and drops duplicates, so the later loops see
        // each value only once.
        Set<Integer> set = new TreeSet<Integer>();
        for (int i : testArr) {
            set.add(i);
        }
        Integer[] arr2 = set.toArray(new Integer[0]);
        int[] result = new int[arr2.length];
        for (int i = 0; i < result.length; i++)
            result[i] = arr2[i];

        Integer[] back = null;
        // The first pass counts positive values so that back can be sized exactly, and the second
        // pass fills it. Zero and negative ids are removed here.
        if (arr2 != null && arr2.length > 0) {
            int count = 0;
            for (int i = 0; i < arr2.length; i++) {
                if (arr2[i] > 0) {
                    count++;
                }
            }
            back = new Integer[count];
            int len = 0;
            for (int i = 0; i < arr2.length; i++) {
                if (arr2[i] > 0) {
                    back[len] = arr2[i];
                    len++;
                }
            }
            if (back == null || back.length == 0) {
                return null;
            }
            return back;
        } else {
            return null;
        }
    }
}
