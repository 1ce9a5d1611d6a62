/*
 * Declares the department operations of one company: listing and reading departments by their
 * Integer did, creating, moving, renaming, deleting, recovering or expiring them, and resolving
 * employees' supervisors, managers and leaf departments. Every method except the two create
 * methods takes the company id as its first argument.
 */
package com.drararix.pti.wechat.work.biz.core.woqu;

import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.wechat.work.biz.bo.LinkDeptBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;

import java.util.List;
import java.util.Map;

public interface IWoquDepartmentService {

    /**
     * Returns the company's departments as remote DTOs, while getWoquDepVOMap and getWoquDeptList
     * return business objects for the same cid.
     */
    List<WoquDeptDTO> listDeptsDetailForAll(Long cid);

    List<WoquDeptDTO> listDeptsDetailForYonghuiAll(Long cid);

    List<LinkDeptBO> getWoquDepVOMap(Long cid);

    List<WoquDeptBO> getWoquDeptList(Long cid);

    WoquDeptBO getDeptDetail(Long cid, Integer did);

    Object getDeptDetailAttributes(Long cid, Integer did);

    WoquDeptBO getDepartmentDetail(Long cid, Integer did);

    Map<String,Object> getDepartmentDetailMap(Long cid, Integer did);

    BaseOrganizationDto findRootOne(Long cid, String userName);

    Integer findOneDid(Long cid, String userName);

    LinkDeptBO getWoquDepFirstMap(Long cid);

    /**
     * Returns a boolean, as delDep does, while updateDep, recoverDep and updateDepExpired return
     * nothing, so callers of those see failure only through a thrown exception.
     */
    boolean moveDep(Long cid, Integer did, Integer targetDid);

    void updateDep(Long cid, Integer did, String name);

    boolean delDep(Long cid, Integer did);

    void recoverDep(Long cid, Integer did);

    /**
     * The company id is not a parameter here; the new department is described only by the value
     * object, and an Integer is returned.
     */
    Integer createDep( LinkDeptVO vo);

    Integer boboCreateDep(LinkDeptVO vo, String userName);

    void updateDepExpired(Long cid, Integer did);

    /**
     * 根据eids查询员工组织的所有直接上下级
     * @param cid
     * @param eids
     * @return
     */
    public Map<Long,List<WorkUnitDto>> findEidWorkUnitLineSupervisors(long cid, List<Integer> eids);

    /**
     * 根据eids查询员工组织的所有管理者(所有上级)
     * @param cid
     * @param eids
     * @return
     */
    public Map<Long, List<WorkUnitDto>> findEidWorkUnitManagers(long cid, List<Integer> eids);

    /**
     * 员工是否为部门LEADER
     * @param cid 公司ID
     * @param did 部门ID
     * @param eid 员工ID
     * @return true 1 false 0
     */
    public int isLeaderInDept(long cid, int did, int eid);

    /**
     * 根据组织编号，查询组织最小粒度组织列表
     * @param cid 公司ID
     * @param remarkList 组织编号列表
     * @return 组织列表
     */
    List<Integer> findChildToLeafDids(Long cid, List<String> remarkList);
}
