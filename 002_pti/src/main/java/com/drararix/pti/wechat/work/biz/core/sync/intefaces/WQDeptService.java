package com.drararix.pti.wechat.work.biz.core.sync.intefaces;

import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;

import java.util.List;
import java.util.Map;

/**
 * LinkException here is the project's own exception, not javax.naming.LinkException. Only
 * createDept, bobCreateDept and remove declare it.
 */
public interface WQDeptService {

    /**
     * 批量获取部门列表
     *
     * @param cid      cid
     * @param linkType link类型
     * @return map
     */
    Map<Integer, List<LinkDeptVO>> getWoquDepVOMap(Long cid, LinkTypeEnum linkType);

    /**
     * 查看员工管理的部门id列表
     *
     * @param cid  cid
     * @param eid eid
     * @return 部门id
     */
    List<Integer> listEmpManageDid(Long cid, Integer eid);

    /**
     * 查看员工兼任的部门id列表
     *
     * @param cid  cid
     * @param eid eid
     * @return 部门id
     */
    List<Integer> listEmpPartTimeDid(Long cid, Integer eid);

    /**
     * 获取部门负责人eid
     * @param cid
     * @param did
     * @return eid列表
     */
    List<Integer> getDepManagerEid(Long cid, Integer did);

    /**
     * 根据部门名称路径，获取部门Id
     *
     * @param cid      cid
     * @param treeName 部门名称路径
     * @return did
     */
    Integer findOne(Long cid, String treeName);

    /**
     * 获取部门信息
     *
     * @param cid  cid
     * @param corpId 微信组织头id
     * @return 部门信息
     */
    BaseOrganizationDto findRootOne(Long cid, String corpId);

    /**
     * 创建部门，返回部门Id
     * @param linkDeptVO 部门信息
     * @return did
     * @throws LinkException 微信链接异常
     */
    Integer createDept(LinkDeptVO linkDeptVO) throws LinkException;

    /**
     * 移动部门到新的父部门
     *
     * @param cid        cid
     * @param did        did
     * @param parentDid 父部门did
     */
    void moveDept(Long cid, Integer did, Integer parentDid);
    /**
     * 移动部门到新的父部门
     *
     * @param cid        cid
     * @param did        did
     * @param parentDid 父部门did
     */
    void moveDeptReal(Long cid, Integer did, Integer parentDid);

    /**
     * Changes the name only, with no move. Unlike createDept, it declares no checked exception, so
     * failures must surface as runtime exceptions or not at all.
     */
    void updateDept(Long cid, Integer did, String name);

    /**
     * 删除部门相关信息
     *
     * @param cid cid
     * @param did did
     * @return
     */
    boolean remove(Long cid, Integer did) throws LinkException;

    /**
     * 将部门设为失效
     *
     * @param cid cid
     * @param did did
     */
    void updateDeptExpired(Long cid, Integer did);

    /**
     * 将失效部门重新激活
     *
     * @param cid cid
     * @param did did
     */
    void recoverDept(Long cid, Integer did);

    /**
     * 创建部门，返回部门Id
     *
     * @param linkDeptVO 部门信息
     * @return did
     */
    Integer bobCreateDept(LinkDeptVO linkDeptVO) throws LinkException;

    /**
     * 通过多个父部门 得到没有子部门 的末级单元
     *
     * @param cid
     * @param organFatherIds
     */
    List<Integer> findChildToLeafDids(Long cid, List<String> organFatherIds);
}
