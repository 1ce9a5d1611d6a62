/*
 * Keeps one switch row per cid that controls userid generation. saveOrUpdateForCorpChange upserts
 * that row, setting the generate type to empCode and the switch to ON, and swallows any failure.
 * The first row found for the cid is the one updated.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.cons.SyncGenerateUseridGenerate;
import com.drararix.pti.wechat.work.biz.cons.SyncGenerateUseridSwitch;
import com.drararix.pti.wechat.work.dal.dao.SyncGenerateUseridDao;
import com.drararix.pti.wechat.work.dal.model.SyncGenerateUseridDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 生成企业微信userid的开关
 */
@Slf4j
@Service
public class SyncGenerateUseridService extends BaseService<SyncGenerateUseridDao, SyncGenerateUseridDO> {

    @Autowired
    private SyncGenerateUseridDao syncGenerateUseridDao;


    /**
     * Looks up the existing row first: with none it calls save, otherwise it updates that row, so
     * repeated calls keep a single row per cid.
     */
    public void saveOrUpdateForCorpChange(Long cid) {
        try {
            SyncGenerateUseridDO syncGenerateUserid = new SyncGenerateUseridDO();
            syncGenerateUserid.setCid(cid);
            // Stores the enum constant names, for example ON.name() gives "ON".
            syncGenerateUserid.setGenerateType(SyncGenerateUseridGenerate.empCode.name());
            syncGenerateUserid.setSwitchOpen(SyncGenerateUseridSwitch.ON.name());
            SyncGenerateUseridDO find = getSyncGenerateUseridDO(cid);
            if (find == null) {
                save(syncGenerateUserid);
            } else {
                // Copying the found bid is what makes update target the existing row rather than a
                // new one.
                syncGenerateUserid.setBid(find.getBid());
                update(syncGenerateUserid);
            }
        } catch (Exception e) {   // 更新失败日志直接忽略不抛错
            log.error("saveOrUpdateForCorpChange:" + e.getLocalizedMessage());
        }
    }

    public SyncGenerateUseridDO getSyncGenerateUseridDO(Long cid) {
        SyncGenerateUseridDO query = new SyncGenerateUseridDO();
        query.setCid(cid);
        List<SyncGenerateUseridDO> list = syncGenerateUseridDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            // With several rows for the same cid, only the first one returned is used.
            return list.get(0);
        }
        return null;
    }

    // 获取所有的司同步后的开关数据
    public List<SyncGenerateUseridDO> findAll() {
        // The example object has no cid set, unlike the per-cid lookup.
        SyncGenerateUseridDO syncGenerateUseridDO = new SyncGenerateUseridDO();
        return syncGenerateUseridDao.list(syncGenerateUseridDO);
    }
}
