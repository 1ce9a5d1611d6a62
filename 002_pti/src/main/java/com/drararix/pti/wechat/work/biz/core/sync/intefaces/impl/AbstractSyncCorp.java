/*
 * Defines the contract for syncing one linked company's departments and employees with a remote
 * directory. Callers address the company by a link company id and a suite id. The methods read,
 * create, update and delete remote departments and employees, check whether an employee or
 * department is allowed, generate open ids and look up the admin. Most operations report failure
 * with LinkException, while the two permission checks return a boolean. processWqDept and
 * processWqEmp are the only concrete methods, and they do nothing unless a subclass overrides
 * them.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;

import java.util.List;

public abstract class AbstractSyncCorp {

    public abstract void initialize() throws LinkException;

    public abstract LinkTypeEnum getLinkTypeEnum();

    public abstract List<LinkDeptVO> listLinkDept(String linkcid, String suiteId) throws LinkException;

    public abstract List<LinkEmpVO> listLinkEmp(String linkcid, String suiteId) throws LinkException;

    public abstract LinkEmpVO getLinkEmp(String linkcid, String linkEid, String suiteId) throws LinkException;

    /**
     * True means the remote side reports the employee as not allowed. Unlike the list and write
     * methods, this declares no checked exception.
     */
    public abstract boolean isEmpNotAllowed(String linkCid, String linkEid, String suiteid);

    public abstract boolean isDeptNotAllowed(String linkCid, String linkDid, String suiteId);

    public abstract void updateLinkEmp(String linkcid, LinkEmpVO linkEmpVO, String suiteId) throws LinkException;

    public abstract void delLinkEmp(String linkcid, LinkEmpVO linkEmpVO, String suiteId) throws LinkException;

    public abstract String createLinkEmp(String linkcid, LinkEmpVO linkEmpVO, String suiteId) throws LinkException;

    /**
     * Protected, so only subclasses and code in the same package can call it.
     */
    protected abstract void updateLinkDept(String linkcid, LinkDeptVO linkDeptVO, String suiteId) throws LinkException;

    public abstract void updateLinkDeptManager(String linkcid, LinkDeptVO linkDeptVO, List<LinkEmpVO> managerLinkEmpList) throws LinkException;

    public abstract void delLinkDept(String linkcid, String linkDid, String suiteId) throws LinkException;

    public abstract String createLinkDept(String linkcid, LinkDeptVO linkDeptVO, String suiteId) throws LinkException;

    public abstract LinkDeptVO getLinkDept(DeptChangeDTO deptChangeDTO) throws LinkException;

    public void processWqDept(LinkDeptVO linkDeptVO) {

    }

    public void processWqEmp(LinkEmpVO linkEmpVO) {

    }

    public abstract String genOpenId(String linkCid, String linkEid);

    public abstract LinkEmpVO getAdmin(String linkCid, String suiteId) throws LinkException;
}
