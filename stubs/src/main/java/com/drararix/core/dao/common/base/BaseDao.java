// Stand-in for the maker's library interface com.drararix.core.dao.common.base.BaseDao: generic CRUD by tk.mybatis.
package com.drararix.core.dao.common.base;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;
import tk.mybatis.mapper.annotation.RegisterMapper;
import tk.mybatis.mapper.common.base.insert.InsertMapper;
import tk.mybatis.mapper.common.base.insert.InsertSelectiveMapper;

import java.util.List;

/**
 * tk.mybatis insert/insertSelective plus the by-bid methods; their SQL is built by
 * {@link BaseDaoProvider} from the entity's @Table and its snake_case columns. The other tk Mapper
 * methods are left out: DAOs declare their own updateByPrimaryKeySelective/selectByPrimaryKey.
 */
@RegisterMapper
public interface BaseDao<T> extends InsertMapper<T>, InsertSelectiveMapper<T> {

    @InsertProvider(type = BaseDaoProvider.class, method = "dynamicSQL")
    int insertList(@Param("list") List<T> list);

    @UpdateProvider(type = BaseDaoProvider.class, method = "dynamicSQL")
    int updateByBid(T record);

    @UpdateProvider(type = BaseDaoProvider.class, method = "dynamicSQL")
    int updateByBidSelective(T record);

    @UpdateProvider(type = BaseDaoProvider.class, method = "dynamicSQL")
    int updateWithLockByBid(T record);

    @SelectProvider(type = BaseDaoProvider.class, method = "dynamicSQL")
    T findByBid(@Param("cid") Long cid, @Param("bid") String bid);

    @SelectProvider(type = BaseDaoProvider.class, method = "dynamicSQL")
    List<T> findByBidList(@Param("cid") Long cid, @Param("bids") List<String> bids);

    @SelectProvider(type = BaseDaoProvider.class, method = "dynamicSQL")
    List<T> findAll(@Param("cid") Long cid);

    @DeleteProvider(type = BaseDaoProvider.class, method = "dynamicSQL")
    int doRealDelete(@Param("cid") Long cid, @Param("bid") String bid);

    @DeleteProvider(type = BaseDaoProvider.class, method = "dynamicSQL")
    int doRealBatchDelete(@Param("cid") Long cid, @Param("bids") List<String> bids);

    default int deleteByBidList(Long cid, List<String> bids) {
        return bids == null || bids.isEmpty() ? 0 : doRealBatchDelete(cid, bids);
    }
}
