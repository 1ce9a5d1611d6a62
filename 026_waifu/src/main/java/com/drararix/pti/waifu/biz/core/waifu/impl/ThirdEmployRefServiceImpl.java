/*
 * Looks up and writes mappings from third-party employee IDs to records through ThirdEmployRefDao.
 * The select methods return null for null, blank or empty input without querying. insert and
 * updateByBid re-read the row by its third-party employee ID after writing and return that row.
 */
package com.drararix.pti.waifu.biz.core.waifu.impl;

import cn.hutool.core.lang.Assert;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.waifu.biz.core.waifu.IThirdEmployRefService;
import com.drararix.pti.waifu.dal.dao.ThirdEmployRefDao;
import com.drararix.pti.waifu.dal.model.ThirdEmployRefDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 描述：三方ID 与集团关联表。<br />
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class ThirdEmployRefServiceImpl extends BaseService<ThirdEmployRefDao, ThirdEmployRefDO> implements IThirdEmployRefService {

    private static final Logger log = LoggerFactory.getLogger(ThirdEmployRefServiceImpl.class);
    @Autowired
    private ThirdEmployRefDao thirdEmployRefDao;

    @Override
    public ThirdEmployRefDO selectByThirdEmpId(String empId) {
        // Blank covers null, empty and whitespace-only IDs.
        if (StringUtils.isBlank(empId)) {
            return null;
        }
        return thirdEmployRefDao.selectByThirdTenantEmpId(empId);
    }

    @Override
    public ThirdEmployRefDO selectByThirdEid(Integer eid) {
        if (eid == null) {
            return null;
        }
        return thirdEmployRefDao.selectByEid(eid);
    }

    @Override
    public List<ThirdEmployRefDO> selectByThirdEmpIds(List<String> empIds) {
        // Empty or null input returns null rather than an empty list, so callers must null-check
        // the result.
        if (CollectionUtils.isEmpty(empIds)) {
            return null;
        }
        return thirdEmployRefDao.selectByThirdTenantEmpIds(empIds);
    }

    @Override
    public ThirdEmployRefDO insert(ThirdEmployRefDO employRefDO) {
        thirdEmployRefDao.insert(employRefDO);
        // The returned row comes from a lookup by thirdEmpGid, so a blank thirdEmpGid yields null
        // even after a successful insert.
        return this.selectByThirdEmpId(employRefDO.getThirdEmpGid());
    }

    @Override
    public ThirdEmployRefDO updateByBid(ThirdEmployRefDO employRefDO) {
        // Hutool's Assert.notNull throws IllegalArgumentException on a null bid, before any update
        // reaches the database.
        Assert.notNull(employRefDO.getBid());
        thirdEmployRefDao.updateByBid(employRefDO);
        return this.selectByThirdEmpId(employRefDO.getThirdEmpGid());
    }

    @Override
    public ThirdEmployRefDO updateById(ThirdEmployRefDO employRefDO) {
        return super.update(employRefDO);
    }
}
