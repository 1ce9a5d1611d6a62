/*
 * Extends BaseDao for WxEmailDeptDO with list and count methods that take a record, three deletes
 * keyed by linkCid and linkDid, by cid and did, or by cid alone, and a lookup of dids.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxEmailDeptDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @ClassName WxEmailDeptDao 
 * @Description  部门对应邮箱地址接口
 */
public interface WxEmailDeptDao extends BaseDao<WxEmailDeptDO> {

    List<WxEmailDeptDO> list(WxEmailDeptDO record);

    int count(WxEmailDeptDO record);

    int deleteByLinkCidAndLinkDid(@Param("linkCid") String linkCid, @Param("linkDid") String linkDid);

    int deleteByCidAndDid(@Param("cid") Long cid, @Param("did") Integer did);
    
    /**
     * 根据cid删除部门对应邮箱地址
     */
    int deleteByCid(@Param("cid") Long cid);

    /**
     * Maps String linkDids under a corpId to Integer dids; the list is bound by the name linkDids
     * for the statement to use.
     */
    List<Integer> findDids(@Param("corpId") String corpId, @Param("linkDids") List<String> linkDids);
}
