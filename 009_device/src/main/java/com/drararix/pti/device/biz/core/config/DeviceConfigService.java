/*
 * Keeps one device configuration per company id (cid) and serves reads through a Redis cache.
 * Reads by cid go through list(cid): it builds a key with RedisKey.genKey4Config, returns the
 * cached value if present, and otherwise queries the DAO and caches the result for 30 seconds. get
 * and getEmpNoRule return the first element of that list. save and update write through the
 * BaseService DAO and then delete the cache key so the next read reloads from the database. save
 * relies on get to refuse a second configuration for the same company.
 */
package com.drararix.pti.device.biz.core.config;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.dal.dao.PtiDeviceConfigDao;
import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.dal.query.config.DeviceConfigQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service("deviceConfigService")
public class DeviceConfigService extends BaseService<PtiDeviceConfigDao, PtiDeviceConfigDO> {

    private static final Logger log = LoggerFactory.getLogger(DeviceConfigService.class);

    /**
     * Raw template; values stored under the per-company keys are whole lists of config records.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 公司id确定唯一
     *
     * @param configDO
     * @return
     */
    @Override
    public PtiDeviceConfigDO save(PtiDeviceConfigDO configDO) {
        // Null config, a non-positive cid or a blank empNoRule are rejected before any lookup or
        // write.
        if (configDO == null || Argument.isNotPositive(configDO.getCid()) || Argument.isBlank(configDO.getEmpNoRule())) {
            throw new BizException("参数异常");
        }

        Long cid = configDO.getCid();
        // The uniqueness check goes through the cached read, so a config still cached for this cid
        // counts as existing just as a database row does.
        PtiDeviceConfigDO config = get(cid);
        if (config != null) {
            throw new BizException("公司已配置规则");
        }

        Integer leaveDelBio = configDO.getLeaveDelBio();
        // New configs always start enabled, and a missing leaveDelBio becomes 0 (null gives 0,
        // while 1 stays 1).
        configDO.setStatus(StatusEnum.ENABLE.getValue());
        configDO.setLeaveDelBio(leaveDelBio == null ? 0 : leaveDelBio);
        configDO = super.save(configDO);

        // 删除缓存
        clearCache(cid);

        return configDO;
    }

    /**
     * update by id
     *
     * @param configDO
     * @return
     */
    @Override
    public PtiDeviceConfigDO update(PtiDeviceConfigDO configDO) {
        // Same default as in save, so the value passed on to the selective update is never null.
        Integer leaveDelBio = configDO.getLeaveDelBio();
        configDO.setLeaveDelBio(leaveDelBio == null ? 0 : leaveDelBio);
        PtiDeviceConfigDO config = updateSelective(configDO);

        // The key comes from the cid of the returned record, not from the argument.
        clearCache(config.getCid());

        return config;
    }

    /**
     * 按条件分页查询
     *
     * @param query
     */
    public PageList<PtiDeviceConfigDO> pageList(DeviceConfigQuery query) {
        int nowPageIndex = query.getNowPageIndex();
        int pageSize = query.getPageSize();
        // PageHelper paging applies to the next query run on this thread, so this must stay
        // directly before dao.pageList; ordering by id keeps page boundaries stable across calls.
        PageHelper.startPage(nowPageIndex, pageSize).setOrderBy("id ASC");
        return dao.pageList(query);
    }

    /**
     * 全量查询，建议不要使用
     *
     * @return
     */
    public List<PtiDeviceConfigDO> listAll() {
        // Walks pages of 500 starting at page 1 until a page comes back empty; for example, 1,200
        // rows give pages of 500, 500 and 200, then page 4 is empty and 1,200 rows are returned.
        DeviceConfigQuery query = new DeviceConfigQuery();
        query.setPageSize(500);
        int nowIndexPage = 0;
        List<PtiDeviceConfigDO> respData = new ArrayList<>();
        List<PtiDeviceConfigDO> data = null;
        do {
            nowIndexPage++;
            query.setNowPageIndex(nowIndexPage);
            data = pageList(query);

            if (Argument.isEmpty(data)) {
                break;
            }

            respData.addAll(data);
        } while (Argument.isNotEmpty(data));
        return respData;
    }

    /**
     * 按条件查询
     *
     * @param query
     * @return
     */
    public List<PtiDeviceConfigDO> list(DeviceConfigQuery query) {
        // A null query or a non-positive cid gives an empty list, so the DAO is never asked for
        // rows across all companies.
        if (Argument.isNull(query) || Argument.isNotPositive(query.getCid())) {
            return Collections.EMPTY_LIST;
        }
        return dao.list(query);
    }

    public List<PtiDeviceConfigDO> list(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return Collections.EMPTY_LIST;
        }
        String key = RedisKey.genKey4Config(cid);
        ValueOperations opsForValue = redisTemplate.opsForValue();
        Object obj = opsForValue.get(key);
        if (Argument.isNotNull(obj) || obj instanceof java.util.List) {
            return (List) obj;
        }
        DeviceConfigQuery query = new DeviceConfigQuery();
        query.setCid(cid);
        List<PtiDeviceConfigDO> list = dao.list(query);
        // Empty results are cached too, so a company without config is answered from Redis for 30
        // seconds instead of querying again.
        if (Argument.isEmpty(list)) {
            list = Collections.EMPTY_LIST;
        }
        // The 30-second expiry bounds how long a read can stay stale when the row changes without
        // clearCache being called.
        opsForValue.set(key, list, 30, TimeUnit.SECONDS);
        return list;
    }

    /**
     * Returns null for a non-positive cid or when no config exists; save admits one config per
     * cid, so the first element is the company's config.
     */
    public PtiDeviceConfigDO get(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return null;
        }

        List<PtiDeviceConfigDO> list = this.list(cid);
        return Argument.isEmpty(list) ? null : list.get(0);
    }

    /**
     * Same cached lookup as get; it returns the whole config record, not just the rule field.
     */
    public PtiDeviceConfigDO getEmpNoRule(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return null;
        }

        List<PtiDeviceConfigDO> list = this.list(cid);
        return Argument.isEmpty(list) ? null : list.get(0);
    }

    /**
     * Used by both save and update after their writes, so the next list(cid) reloads from the
     * database.
     */
    private void clearCache(Long cid) {
        String key = RedisKey.genKey4Config(cid);
        redisTemplate.delete(key);
    }

}
