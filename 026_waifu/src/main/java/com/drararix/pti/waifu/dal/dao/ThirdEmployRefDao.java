package com.drararix.pti.waifu.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.waifu.dal.model.ThirdEmployRefDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 员工与第三方员工关联信息表对应的dao
 */
@Mapper
public interface ThirdEmployRefDao extends BaseDao<ThirdEmployRefDO> {
    /**
     * 根据第三方租户员工id查询
     */
    ThirdEmployRefDO selectByThirdTenantEmpId(@Param("empId") String thirdTenantEmpId);

    /**
     * 根据eid查询
     */
    ThirdEmployRefDO selectByEid(@Param("eid") Integer eid);

    /**
     * 根据第三方租户员工id集合批量查询ref关联对象
     */
    List<ThirdEmployRefDO> selectByThirdTenantEmpIds(@Param("empId") List<String> thirdTenantEmpIds);
}
