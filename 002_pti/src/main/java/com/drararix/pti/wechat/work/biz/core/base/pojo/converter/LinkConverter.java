/*
 * Sets status 0 on the department or employee object that a link VO holds and returns that object.
 * The department form also copies the VO's link cid onto it.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo.converter;

import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;

public class LinkConverter {

    /**
     * A null VO, or a null result from getLinkDept, throws NullPointerException at the first call
     * made on it.
     */
    public static LinkDeptDO linkDeptVO2LinkDeptDO(LinkDeptVO linkDeptVO) {
        LinkDeptDO linkDeptDO = linkDeptVO.getLinkDept();
        linkDeptDO.setStatus(0);
        linkDeptDO.setLinkCid(linkDeptVO.getLinkCid());
        return linkDeptDO;
    }

    public static LinkEmpDO linkEmpVO2linkEmpDO(LinkEmpVO linkEmpVO) {
        LinkEmpDO linkEmpDO = linkEmpVO.getLinkEmp();
        linkEmpDO.setStatus(0);
        return linkEmpDO;
    }

}
