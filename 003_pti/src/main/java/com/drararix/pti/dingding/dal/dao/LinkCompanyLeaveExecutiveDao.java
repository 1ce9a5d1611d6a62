/*
 * Declares data access for LinkCompanyLeaveExecutiveDO on top of BaseDao; list and count take that
 * same type, while updateConfirmStatus takes an ExecutiveDeleteRequest instead.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.LinkCompanyLeaveExecutiveDO;
import com.drararix.pti.dingding.domain.request.sync.ExecutiveDeleteRequest;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkCompanyLeaveExecutiveDao extends BaseDao<LinkCompanyLeaveExecutiveDO>{
    List<LinkCompanyLeaveExecutiveDO> list(LinkCompanyLeaveExecutiveDO request);

    int count(LinkCompanyLeaveExecutiveDO request);

    int updateConfirmStatus(@Param("request") ExecutiveDeleteRequest request);
}
