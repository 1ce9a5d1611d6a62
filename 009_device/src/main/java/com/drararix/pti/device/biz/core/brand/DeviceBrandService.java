/*
 * Manages device brand records and keeps the full brand list in one Redis entry as a read cache.
 * Reads such as getDefaultAmType, findByBrandKey and the duplicate check all go through list(),
 * which loads from the database on a miss. Create, update and delete write through the base
 * service, then delete that key so the next list() reloads fresh rows.
 */
package com.drararix.pti.device.biz.core.brand;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.biz.bo.brand.DeviceBrandBO;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.dao.brand.PtiDeviceBrandDao;
import com.drararix.pti.device.dal.model.brand.DeviceBrandDO;
import com.drararix.pti.device.domain.dto.brand.DeviceBrandDTO;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

@Service("deviceBrandService")
public class DeviceBrandService extends BaseService<PtiDeviceBrandDao, DeviceBrandDO> {

    private static final Logger log = LoggerFactory.getLogger(DeviceBrandService.class);

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private BeanMapStruct beanMapStruct;

    public DeviceBrandDTO create(@Validated DeviceBrandBO bo) {
        if (Argument.isNull(bo)) {
            throw new BizException("缺少参数");
        }
        // Rejects the new brand if any existing brand already has its key or name; self is false
        // because a new record has no row of its own to skip.
        _hasData(bo, false);
        bo.setCid(0L);
        DeviceBrandDO deviceBrandDO = super.createSelective(beanMapStruct.transfer(bo));
        // 清空缓存
        String key = RedisKey.genKey4brand();
        // The key is deleted rather than overwritten, so the next list() rebuilds the whole list
        // from the database.
        redisTemplate.delete(key);
        return beanMapStruct.transfer(deviceBrandDO);
    }

    public boolean update(@Validated DeviceBrandBO bo) {
        // A bid is required because the duplicate check uses it to skip the brand's own row.
        if (Argument.isNull(bo) || Argument.isBlank(bo.getBid())) {
            throw new BizException("缺少参数");
        }
        // With self true, the row with a matching bid is ignored, so saving a brand with its name
        // and key unchanged passes.
        _hasData(bo, true);
        bo.setCid(0L);
        boolean resp = super.doUpdateSelective(beanMapStruct.transfer(bo));
        // 清空缓存
        String key = RedisKey.genKey4brand();
        redisTemplate.delete(key);
        return resp;
    }

    public boolean delete(String bid) {
        boolean resp = super.delete(0L, bid);
        // 清空缓存
        String key = RedisKey.genKey4brand();
        redisTemplate.delete(key);
        return resp;
    }

    /**
     * 获取全部品牌，优先读取redis缓存，缓存30天
     */
    public List<DeviceBrandDO> list() {
        // On a hit, any List stored under the key is returned as is; anything else, including
        // null, falls through to the database.
        String key = RedisKey.genKey4brand();
        Object obj = redisTemplate.opsForValue().get(key);
        if (Argument.isNotNull(obj) && obj instanceof List) {
            return (List<DeviceBrandDO>) obj;
        }
        List<DeviceBrandDO> brandList = dao.list();
        // The loaded list is cached even when empty, so an empty table is not queried again for 30
        // days unless create, update or delete clears the key.
        redisTemplate.opsForValue().set(key, brandList, 30, TimeUnit.DAYS);
        return brandList;
    }

    public AMProtocolType getDefaultAmType(String brandKey) {
        if (Argument.isBlank(brandKey)) {
            return null;
        }
        // Scans the cached list in order, and the first brand with a matching key decides the
        // result; null means a blank key or no match.
        List<DeviceBrandDO> brandData = this.list();
        for (DeviceBrandDO item : brandData) {
            if (item.getBrandKey().equals(brandKey)) {
                String defaultAmType = item.getDefaultAmType();
                return AMProtocolType.getEnum(defaultAmType);
            }
        }
        return null;
    }

    public void _hasData(DeviceBrandBO bo, boolean self) {
        boolean hasData = false;
        List<DeviceBrandDO> brandDataList = list();
        for (DeviceBrandDO item : brandDataList) {
            // Example: when updating bid b1 to name X, a row b2 already named X sets hasData, but
            // b1's own row named X does not.
            boolean isSelf = self && item.getBid().equals(bo.getBid());
            if (item.getBrandKey().equals(bo.getBrandKey()) && !isSelf) {
                hasData = true;
            }
            if (item.getBrandName().equals(bo.getBrandName()) && !isSelf) {
                hasData = true;
            }
        }
        if (hasData) {
            throw new BizException("品牌名称或品牌key已存在");
        }
    }

    public DeviceBrandDO findByBrandKey(String key) {
        List<DeviceBrandDO> brandData = this.list();
        for (DeviceBrandDO item : brandData) {
            if (item.getBrandKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

}
