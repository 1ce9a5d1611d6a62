/*
 * MyBatis mapper for form relation records, which are scoped by cid and group. A relation can be
 * found either by its wqFormBid or by an otherFormId. list and count take a relation object as the
 * query argument. check writes a check status for one bid.
 */
package com.drararix.pti.esb.form.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.form.dal.model.EsbFormRelationDO;
import com.drararix.pti.esb.form.dto.query.CustomFormRequest;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbFormRelationDao extends BaseDao<EsbFormRelationDO> {

    List<EsbFormRelationDO> list(EsbFormRelationDO relationDO);

    int count(EsbFormRelationDO relationDO);

    EsbFormRelationDO findByWqFormBid(@Param("cid") Long cid,@Param("group") String group,@Param("wqFormBid") String wqFormBid);

    EsbFormRelationDO findRelationByOther(@Param("cid") Long cid,@Param("group") String group,@Param("otherFormId") String otherFormId);

    PageList<EsbFormRelationDO> pageList(CustomFormRequest customFormRequest);

    /**
     * Unlike the lookups, check takes no group, so the row is identified by cid and wqFormBid
     * only.
     */
    void check(@Param("cid") Long cid, @Param("wqFormBid")String wqFormBid, @Param("checkStatus") Integer checkStatus);

}
