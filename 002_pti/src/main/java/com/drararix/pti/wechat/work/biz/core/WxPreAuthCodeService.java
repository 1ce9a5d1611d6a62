/*
 * Looks up pre-auth-code records by cid through the DAO; the other operations come from the
 * inherited BaseService.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxPreAuthCodeDao;
import com.drararix.pti.wechat.work.dal.model.WxPreAuthCodeDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@Slf4j
public class WxPreAuthCodeService extends BaseService<WxPreAuthCodeDao, WxPreAuthCodeDO> {

    @Autowired
    private WxPreAuthCodeDao wxPreAuthCodeDao;

    /**
     * Spring's Assert rejects a null cid with IllegalArgumentException; otherwise this returns the
     * cid's first record, or null when the DAO's list is empty.
     */
    public WxPreAuthCodeDO findByCid(Long cid) {
        Assert.notNull(cid, "cid不能为空");
        WxPreAuthCodeDO wxPreAuthCodeDO = new WxPreAuthCodeDO();
        wxPreAuthCodeDO.setCid(cid);
        List<WxPreAuthCodeDO> list = wxPreAuthCodeDao.list(wxPreAuthCodeDO);
        if (CollectionUtils.isNotEmpty(list)){
            return list.get(0);
        }
        return null;
    }
}
