/*
 * MyBatis mapper for EsbTodoSyncRecordDO rows, adding lookups beyond BaseDao: list and count,
 * paging by CustomTodoRequest, status-named queries, and a batch check call that takes a
 * checkType.
 */
package com.drararix.pti.esb.todo.persistent.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.todo.dto.query.CustomTodoRequest;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbTodoSyncRecordDao extends BaseDao<EsbTodoSyncRecordDO> {

    List<EsbTodoSyncRecordDO> list(EsbTodoSyncRecordDO esbTodoSyncRecordDO);

    int count(EsbTodoSyncRecordDO esbTodoSyncRecordDO);

    PageList<EsbTodoSyncRecordDO> pageList(CustomTodoRequest customTodoRequest);

    List<String> syncAndDelAllSuccess();

    List<EsbTodoSyncRecordDO> syncFail();

    List<EsbTodoSyncRecordDO> delFail();

    List<EsbTodoSyncRecordDO> uncheckedData();

    void check(@Param(value = "todoId") List<String> todoIds, @Param(value = "checkType") String checkType);

    List<EsbTodoSyncRecordDO> findByTodoId(@Param(value = "todoId") String todoId, @Param(value = "withoutBid") String withoutBid);

    List<String> findTodoIdByWqBid(@Param(value = "cid") Long cid, @Param(value = "wqBid") String wqBid);
}
