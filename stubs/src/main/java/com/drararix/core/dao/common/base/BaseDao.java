// Stand-in for the maker's library interface com.drararix.core.dao.common.base.BaseDao: generic CRUD by tk.mybatis.
package com.drararix.core.dao.common.base;

import tk.mybatis.mapper.common.Mapper;

public interface BaseDao<T> extends Mapper<T> {
}
