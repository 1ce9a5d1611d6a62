/*
 * Manages a company's devices: binding or rebinding by device number, editing, unbinding, paging
 * and throttled online-status writes. findByDevNo reads through a seven-day Redis cache, which
 * also stores an empty DeviceDO for unknown numbers. Each write path deletes that key afterwards,
 * so the next lookup reloads from the database.
 */
package com.drararix.pti.id.induction.biz.service.device;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.user.WebUser;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.id.induction.cons.RedisKey;
import com.drararix.pti.id.induction.dal.dao.device.DeviceDao;
import com.drararix.pti.id.induction.dal.model.device.DeviceDO;
import com.drararix.pti.id.induction.dal.query.device.DeviceQuery;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service
public class DeviceService extends BaseService<DeviceDao, DeviceDO> {

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 保存或重新绑定设备
     */
    public DeviceDO saveOrRebind(DeviceDO device) {

        Long cid = device.getCid();
        String devNo = device.getDevNo();
        String devName = device.getDevName();
        Integer belongToDid = device.getBelongToDid();

        //Field verification
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devName)
                || Argument.isBlank(devNo)
                || Argument.isNotPositive(belongToDid)) {
            throw new BizException("非法参数");
        }

        devName = devName.trim();
        // hasName returns true when no device of this company has the name yet, so a false result
        // means the name is taken.
        if (!hasName(cid, devName)) {
            throw new BizException("设备名称已存在");
        }

        device.setDevName(devName);
        devNo = devNo.trim();
        device.setDevNo(devNo);
        // For a record built from DeviceSaveRequest, bid is still blank at this point, so both
        // creator and updater ids are stamped, even on the rebind path where bid is copied in only
        // afterwards.
        initOperator(device);

        // Reads the DAO directly rather than the cache, so the bound state checked below is
        // current.
        DeviceDO dbDevice = dao.findByDevNo(devNo);
        if (dbDevice == null) {
            device.bid();
            device = createSelective(device);
            cleanCache(devNo);
            return device;
        }

        device.setBid(dbDevice.getBid());
        Long dbCid = dbDevice.getCid();
        // A positive stored cid means the device is still bound, and the call refuses with a
        // message that depends on whether that cid is another company's. Only a device without a
        // positive cid is rebound.
        if (Argument.isPositive(dbCid)) {
            if (dbCid.longValue() != cid.longValue())
                throw new BizException("设备已被其他公司绑定");
            throw new BizException("设备已被绑定");
        }

        dao.reBind(device);
        cleanCache(devNo);

        return findByDevNo(devNo);
    }

    @Override
    public DeviceDO update(DeviceDO deviceDO) {

        String devNo = deviceDO.getDevNo();
        Long cid = deviceDO.getCid();
        String devName = deviceDO.getDevName();
        Integer belongToDid = deviceDO.getBelongToDid();

        //Field verification
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devName)
                || Argument.isBlank(devNo)
                || Argument.isNotPositive(belongToDid)) {
            throw new BizException("非法参数");
        }

        deviceDO.setDevName(devName.trim());
        devNo = devNo.trim();
        deviceDO.setDevNo(devNo);

        initOperator(deviceDO);

        // The cache is cleared after the write and before the read-back, so the returned record
        // comes from the database rather than the old cached copy.
        doUpdateSelective(deviceDO);
        cleanCache(devNo);
        return findByDevNo(devNo);
    }

    public void deleteByBids(Long cid, List<String> bids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(bids)) return;
        // If none of the bids match a device of this company, nothing is unbound; otherwise each
        // matched device's cache key is cleared after the unbind.
        List<DeviceDO> deviceList = findBids(cid, bids);
        if (Argument.isEmpty(deviceList)) return;
        dao.unbind(cid, bids);
        deviceList.forEach(device -> cleanCache(device.getDevNo()));
    }

    public void updateOnlineStatus(String devNo, boolean online) {
        String key = RedisKey.genKey4DeviceOnline(devNo);
        ValueOperations opsForValue = redisTemplate.opsForValue();
        // A present key means a write happened within the last four minutes, so the call returns
        // early; the timestamp is refreshed at most once per four minutes per device.
        Object obj = opsForValue.get(key);
        if (obj != null) {
            return;
        }
        DeviceDO device = findByDevNo(devNo);
        if (device == null) return;
        dao.updateOnlineStatus(device.getCid(), device.getBid(), LocalDateTime.now());
        opsForValue.set(key, true, 4, TimeUnit.MINUTES);
    }

    public boolean hasName(Long cid, String devName) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devName)) {
            throw new BizException("参数异常");
        }
        DeviceQuery query = new DeviceQuery();
        query.setCid(cid);
        query.setDevName(devName);
        PageList<DeviceDO> pageList = pageList(query);
        if (Argument.isEmpty(pageList)
                || Argument.isEmpty(pageList.getResult())) return true;
        return false;
    }

    public DeviceDO findByDevNo(String devNo) {
        if (Argument.isBlank(devNo)) {
            return null;
        }
        String key = RedisKey.genKey4Device(devNo);
        ValueOperations opsForValue = redisTemplate.opsForValue();
        Object obj = opsForValue.get(key);
        // A cached DeviceDO without a positive cid is the placeholder stored for an unknown
        // number. It is reported as null without touching the database until the key expires or is
        // deleted.
        if (obj != null && obj instanceof DeviceDO) {
            DeviceDO device = (DeviceDO) obj;
            return Argument.isNotPositive(device.getCid()) ? null : device;
        }
        DeviceDO device = dao.findByDevNo(devNo);
        if (device != null) {
            opsForValue.set(key, device, 7, TimeUnit.DAYS);
        } else {
            opsForValue.set(key, new DeviceDO(), 7, TimeUnit.DAYS);
        }
        return device;
    }

    public PageList<DeviceDO> pageList(DeviceQuery query) {
        // A null query or one without a positive cid yields an empty page without querying.
        if (query == null || Argument.isNotPositive(query.getCid()))
            return new PageList<>();

        // Paging, the count flag and optional ordering are set through PageHelper immediately
        // before dao.pageList reads the page.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize()).count(query.isCountOrNot());
        String orderBy = query.getOrderBy();
        if (Argument.isNotBlank(orderBy)) {
            PageHelper.orderBy(orderBy);
        }
        return dao.pageList(query);
    }

    private void cleanCache(String devNo) {
        redisTemplate.delete(RedisKey.genKey4Device(devNo));
    }

    private void initOperator(DeviceDO device) {
        if (device == null) return;
        String bid = device.getBid();
        WebUser webUser = WebUser.getCurrentUser();
        if (webUser == null)
            webUser = new WebUser();
        Integer eid = webUser.getEid();
        Long uid = webUser.getUid();
        // Missing user ids fall back to 0. Creator ids are set only when bid is blank, so records
        // that already carry a bid get only updater ids.
        device.setUpdateEid(eid == null ? 0 : eid);
        device.setUpdateUid(uid == null ? 0L : uid);
        if (Argument.isBlank(bid)) {
            device.setCreateEid(eid == null ? 0 : eid);
            device.setCreateUid(uid == null ? 0L : uid);
        }
    }
}
