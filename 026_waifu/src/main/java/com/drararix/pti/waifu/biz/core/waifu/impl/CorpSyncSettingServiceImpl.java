/*
 * Stores and reads third-party sync settings through CorpSyncSettingDao, mapping between DTOs,
 * stored records and page views with BeanMapStruct. insert acts as an upsert keyed by bid, and
 * findPagination lists every stored setting with its cid restored on each view. Every public
 * method runs in a transaction that rolls back on any exception.
 */
package com.drararix.pti.waifu.biz.core.waifu.impl;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.core.util.BidUtils;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.waifu.biz.core.waifu.ICorpSyncSettingService;
import com.drararix.pti.waifu.dal.dao.CorpSyncSettingDao;
import com.drararix.pti.waifu.dal.model.CorpSyncSettingDO;
import com.drararix.pti.waifu.domain.dto.CorpSyncSettingDTO;
import com.drararix.pti.waifu.domain.request.CorpSyncSettingPageRequest;
import com.drararix.pti.waifu.domain.vo.CorpSyncSettingPageVO;
import com.drararix.pti.waifu.mapstruct.BeanMapStruct;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 描述：第三方同步配置。<br />
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class CorpSyncSettingServiceImpl extends BaseService<CorpSyncSettingDao, CorpSyncSettingDO> implements ICorpSyncSettingService {

    private static final Logger log = LoggerFactory.getLogger(CorpSyncSettingServiceImpl.class);
    @Autowired
    private CorpSyncSettingDao corpSyncSettingDao;
    @Autowired
    private BeanMapStruct beanMapStruct;

    @Override
    public Response insert(CorpSyncSettingDTO settingDTO) {
        CorpSyncSettingDO settingDO = beanMapStruct.convert(settingDTO);
        // Status and enable are forced to 0 and 1 on both the insert and the update path, so an
        // update through this method overwrites whatever values the row held.
        settingDO.setStatus(0);
        settingDO.setEnable(1);
        settingDO.setCid(settingDTO.getCid());
        settingDO.setBid(settingDTO.getBid());
        // A blank bid means a new setting, so a fresh bid is generated and the row inserted;
        // otherwise the existing row with that bid is updated.
        if(StringUtils.isBlank(settingDTO.getBid())){
            settingDO.setBid(BidUtils.bid("3967"));
            corpSyncSettingDao.insert(settingDO);
        }else{
            corpSyncSettingDao.updateByBid(settingDO);
        }
        return Response.success();
    }

    @Override
    public Response<Page<CorpSyncSettingPageVO>> findPagination(CorpSyncSettingPageRequest request) {
        List<CorpSyncSettingDO> settings = corpSyncSettingDao.settingList();
        // Collectors.toMap throws IllegalStateException if two settings share a bid, and a null
        // cid makes it throw NullPointerException.
        Map<String, Long> map = settings.stream().collect(Collectors.toMap(BaseDO::getBid, BaseDO::getCid));
        List<CorpSyncSettingPageVO> convert = beanMapStruct.convert(settings);
        for (CorpSyncSettingPageVO pageVO : convert) {
            // The cid is copied back by matching bid, so each view gets the cid of the setting it
            // was converted from.
            pageVO.setCid(map.get(pageVO.getBid()));
        }
        Page<CorpSyncSettingPageVO> page = new Page<>();
        page.setList(convert);
        return Response.success(page);
    }

    @Override
    public List<CorpSyncSettingDO> list() {
        return corpSyncSettingDao.settingList();
    }

    @Override
    public CorpSyncSettingDO updateById(CorpSyncSettingDO settingDO) {
        return super.update(settingDO);
    }
}
