// Stand-in for the maker's library class com.drararix.core.dao.service.BaseService: called members only, written from the callers.
package com.drararix.core.dao.service;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.core.dao.common.base.BaseDao;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ResolvableType;

import java.time.LocalDateTime;
import java.util.List;
import java.util.function.Predicate;

/**
 * Service base over one table's BaseDao: create fills bid, status and times; rows are addressed by
 * cid + bid; delete is logical (status DISABLE), doRealDelete removes the row.
 */
public abstract class BaseService<D extends BaseDao<T>, T> {

    @Autowired
    protected D dao;

    public T create(T entity) {
        doCreate(entity);
        return entity;
    }

    public T createSelective(T entity) {
        doCreateSelective(entity);
        return entity;
    }

    public T update(T entity) {
        doUpdate(entity);
        return entity;
    }

    public T updateSelective(T entity) {
        doUpdateSelective(entity);
        return entity;
    }

    public boolean doCreate(T entity) {
        fillCreate(entity);
        return dao.insert(entity) > 0;
    }

    public boolean doCreateSelective(T entity) {
        fillCreate(entity);
        return dao.insertSelective(entity) > 0;
    }

    public boolean doUpdate(T entity) {
        fillUpdate(entity);
        return dao.updateByBid(entity) > 0;
    }

    public boolean doUpdateSelective(T entity) {
        fillUpdate(entity);
        return dao.updateByBidSelective(entity) > 0;
    }

    /**
     * Updates the given fields if the row still has the entity's lockVersion.
     */
    public boolean updateWithLockByBid(T entity) {
        fillUpdate(entity);
        return dao.updateWithLockByBid(entity) > 0;
    }

    /**
     * Creates the row when it has no bid or no row has its bid yet, else updates it.
     */
    public T save(T entity) {
        return save(entity, this::isNew);
    }

    /**
     * Creates the row when isNew says so, else updates it by bid.
     */
    public T save(T entity, Predicate<T> isNew) {
        // the do* methods, not create/update: a subclass's create or update may call save
        if (isNew.test(entity)) {
            doCreate(entity);
        } else {
            doUpdate(entity);
        }
        return entity;
    }

    public int insertList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        list.forEach(this::fillCreate);
        return dao.insertList(list);
    }

    public T findByBid(Long cid, String bid) {
        return dao.findByBid(cid, bid);
    }

    public List<T> findBids(Long cid, List<String> bids) {
        return dao.findByBidList(cid, bids);
    }

    public List<T> findAll(Long cid) {
        return dao.findAll(cid);
    }

    /**
     * Logical delete: the row stays with status DISABLE.
     */
    public boolean delete(Long cid, String bid) {
        T entity = BeanUtils.instantiateClass(entityClass());
        BaseDO row = (BaseDO) entity;
        row.setCid(cid);
        row.setBid(bid);
        row.setStatus(StatusEnum.DISABLE.getValue());
        return doUpdateSelective(entity);
    }

    public boolean doRealDelete(Long cid, String bid) {
        return dao.doRealDelete(cid, bid) > 0;
    }

    public int deleteByBidList(Long cid, List<String> bids) {
        return dao.deleteByBidList(cid, bids);
    }

    private boolean isNew(T entity) {
        if (!(entity instanceof BaseDO)) {
            return true;
        }
        BaseDO row = (BaseDO) entity;
        return row.getBid() == null || row.getBid().isEmpty() || dao.findByBid(row.getCid(), row.getBid()) == null;
    }

    private void fillCreate(T entity) {
        if (!(entity instanceof BaseDO)) {
            return;
        }
        BaseDO row = (BaseDO) entity;
        if (row.getBid() == null || row.getBid().isEmpty()) {
            row.bid();
        }
        if (row.getStatus() == null) {
            row.setStatus(StatusEnum.ENABLE.getValue());
        }
        if (row.getLockVersion() == null) {
            row.setLockVersion(0);
        }
        // the creation and change times are set for every insert by CreateTimeInterceptor
        if (row.getUpdateEid() == null) {
            row.setUpdateEid(row.getCreateEid());
        }
        if (row.getUpdateUid() == null) {
            row.setUpdateUid(row.getCreateUid());
        }
    }

    private void fillUpdate(T entity) {
        if (entity instanceof BaseDO) {
            ((BaseDO) entity).setGmtModified(LocalDateTime.now());
        }
    }

    @SuppressWarnings("unchecked")
    private Class<T> entityClass() {
        return (Class<T>) ResolvableType.forClass(getClass()).as(BaseService.class).resolveGeneric(1);
    }
}
