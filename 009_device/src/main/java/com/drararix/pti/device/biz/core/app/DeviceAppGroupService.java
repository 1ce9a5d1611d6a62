/*
 * Keeps one app group record per cid and app bid, with a cache in front keyed on that pair. create
 * and update check the BO, write through the base service and then clear the cache key, so the
 * next findOne reloads from the DAO. delete resolves the group through findOne before removing it
 * and clears the same key. findOne reads the cache first and falls back to the DAO, caching only
 * groups that were found.
 */
package com.drararix.pti.device.biz.core.app;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.biz.bo.app.DeviceAppGroupBO;
import com.drararix.pti.device.biz.core.cache.CacheService;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.dal.dao.app.PtiDeviceAppGroupDao;
import com.drararix.pti.device.dal.model.app.DeviceAppGroupDO;
import com.drararix.pti.device.domain.dto.app.DeviceAppGroupDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("deviceAppGroupService")
public class DeviceAppGroupService extends BaseService<PtiDeviceAppGroupDao, DeviceAppGroupDO> {

    private static final Logger log = LoggerFactory.getLogger(DeviceAppGroupService.class);

    @Autowired
    private CacheService cacheService;
    @Autowired
    private BeanMapStruct beanMapStruct;
    @Autowired
    private PtiDeviceAppGroupDao ptiDeviceAppGroupDao;
    @Autowired
    private DeviceAppService deviceAppService;

    public DeviceAppGroupDTO create(DeviceAppGroupBO bo) {
        // All of cid, fkAppBid, groupId and groupName are required: cid must be positive and the
        // strings non-blank, otherwise a BizException is thrown.
        if (Argument.isNull(bo) ||
                Argument.isNotPositive(bo.getCid()) ||
                Argument.isBlank(bo.getFkAppBid()) ||
                Argument.isBlank(bo.getGroupId()) ||
                Argument.isBlank(bo.getGroupName())
        ) {
            throw new BizException("缺少参数");
        }
        DeviceAppGroupDO deviceAppGroupDO = super.createSelective(beanMapStruct.transfer(bo));
        //刷新缓存
        String key = RedisKey.genKey4appGroup(bo.getCid(), bo.getFkAppBid());
        // The key is cleared after the insert so that findOne cannot keep serving a copy cached
        // before this write.
        cacheService.clearData(key);
        return beanMapStruct.transfer(deviceAppGroupDO);
    }

    public boolean update(DeviceAppGroupBO bo) {
        // Same checks as create, plus the bid, which identifies the row to update.
        if (Argument.isNull(bo) ||
                Argument.isBlank(bo.getBid()) ||
                Argument.isNotPositive(bo.getCid()) ||
                Argument.isBlank(bo.getFkAppBid()) ||
                Argument.isBlank(bo.getGroupId()) ||
                Argument.isBlank(bo.getGroupName())
        ) {
            throw new BizException("缺少参数");
        }
        boolean resp = super.doUpdateSelective(beanMapStruct.transfer(bo));

        String key = RedisKey.genKey4appGroup(bo.getCid(), bo.getFkAppBid());
        cacheService.clearData(key);
        return resp;
    }

    @Override
    public boolean delete(Long cid, String appBid) {
        // The second argument is an app bid, not a group bid, so the group is resolved first to
        // get its own cid and bid for the row delete.
        DeviceAppGroupDTO data = findOne(cid, appBid);
        if (Argument.isNull(data)) {
            // Also returns false when cid is not positive or appBid is blank, because findOne
            // returns null for those.
            return false;
        }
        boolean resp = super.delete(data.getCid(), data.getBid());

        // The key is built from the app bid the group was found by, as findOne caches it.
        String key = RedisKey.genKey4appGroup(cid, appBid);
        cacheService.clearData(key);
        return resp;
    }

    public DeviceAppGroupDTO findOne(Long cid, String appBid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(appBid)) {
            return null;
        }
        String key = RedisKey.genKey4appGroup(cid, appBid);
        // Expiry value handed to CacheService.putData; its unit is set by that service.
        long expire = 28800;

        DeviceAppGroupDTO dto = cacheService.getData(key, false, DeviceAppGroupDTO.class);
        if (Argument.isNull(dto)) {
            dto = ptiDeviceAppGroupDao.getByAppBid(cid, appBid);
            // Misses are not cached, so each lookup for an app with no group goes to the DAO.
            if (Argument.isNotNull(dto)) {
                cacheService.putData(key, dto, expire, false);
            }
        }
        return dto;
    }

}
