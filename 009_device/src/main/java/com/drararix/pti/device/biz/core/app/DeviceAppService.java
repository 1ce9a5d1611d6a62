/*
 * Keeps one app record per cid and protocol type (amType), cached in Redis under a (cid, amType)
 * key. create, update and delete write through the base service and then delete that key. findOne
 * reads the cache, and on a miss queries the DAO and caches either the result or an empty
 * placeholder for 2 days. DeviceAppMachineService depends on findOne to get the app bid for a
 * protocol.
 */
package com.drararix.pti.device.biz.core.app;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.biz.bo.app.DeviceAppBO;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.dao.app.PtiDeviceAppDao;
import com.drararix.pti.device.dal.model.app.DeviceAppDO;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service("deviceAppService")
public class DeviceAppService extends BaseService<PtiDeviceAppDao, DeviceAppDO> {

    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private BeanMapStruct beanMapStruct;

    public DeviceAppDTO create(DeviceAppBO bo) {
        // cid must be positive and amType non-blank; other fields are not checked.
        if (Argument.isNull(bo) ||
                Argument.isNotPositive(bo.getCid()) ||
                Argument.isBlank(bo.getAmType())
        ) {
            throw new BizException("缺少参数");
        }
        DeviceAppDO deviceAppDO = super.createSelective(beanMapStruct.transfer(bo));

        String key = RedisKey.genKey4AppAmType(bo.getCid(), bo.getAmType());
        // Clearing after the insert removes any empty placeholder cached by an earlier findOne
        // miss, which would otherwise hide the new app for up to 2 days.
        redisTemplate.delete(key);

        return beanMapStruct.transfer(deviceAppDO);
    }

    public boolean update(DeviceAppBO bo) {
        if (Argument.isNull(bo) ||
                Argument.isBlank(bo.getBid()) ||
                Argument.isNotPositive(bo.getCid()) ||
                Argument.isBlank(bo.getAmType())
        ) {
            throw new BizException("缺少参数");
        }
        boolean resp = super.doUpdateSelective(beanMapStruct.transfer(bo));
        String key = RedisKey.genKey4AppAmType(bo.getCid(), bo.getAmType());
        redisTemplate.delete(key);
        return resp;
    }

    @Override
    public boolean delete(Long cid, String bid) {
        // The row is loaded first so the key uses the stored amType; a missing row returns false
        // with nothing deleted.
        DeviceAppDO data = findByBid(cid, bid);
        if (Argument.isNull(data)) {
            return false;
        }
        boolean resp = super.delete(data.getCid(), data.getBid());

        String key = RedisKey.genKey4AppAmType(cid, data.getAmType());
        redisTemplate.delete(key);
        return resp;
    }

    public DeviceAppDTO findOne(Long cid, AMProtocolType amType) {
        if (Argument.isNotPositive(cid) || amType == null) {
            return null;
        }

        String key = RedisKey.genKey4AppAmType(cid, amType.getValue());
        ValueOperations opsForValue = redisTemplate.opsForValue();
        Object obj = opsForValue.get(key);
        // A cached value of any other type is treated as a miss and overwritten below.
        if (obj != null && obj instanceof DeviceAppDTO) {
            DeviceAppDTO resp = (DeviceAppDTO) obj;
            // A cached DTO with a non-positive cid is the placeholder for "no app", so it yields
            // null.
            return Argument.isNotPositive(resp.getCid()) ? null : resp;
        }

        DeviceAppDTO dto = dao.getByAmType(cid, amType.getValue());
        // An empty DTO is cached on a miss so repeated lookups for an unknown amType stop at
        // Redis.
        dto = dto == null ? new DeviceAppDTO() : dto;
        opsForValue.set(key, dto, 2, TimeUnit.DAYS);
        //查询的是空对象，防缓存穿透
        if (Argument.isBlank(dto.getBid())) {
            return null;
        }
        return dto;
    }

}
