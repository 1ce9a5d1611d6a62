/*
 * Contact queries that delegate to BaseCommonService with a fixed category of 1203. The
 * one-argument form passes a null criteria, so it gets the base default of status equal to 0.
 */
package com.drararix.pti.waifu.biz.core.contact.impl;

import com.drararix.pti.waifu.biz.core.BaseCommonService;
import com.drararix.pti.waifu.biz.core.contact.ICommonContactService;
import com.drararix.shared.data.domain.query.Criteria;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class CommonContactServiceImpl extends BaseCommonService implements ICommonContactService {

    private static final Long categoryId = 1203L;

    @Override
    public List<Map<String, Object>> queryList(Long cid, Criteria criteria) {

        return baseQueryList(cid, categoryId, criteria);
     }

    @Override
    public List<Map<String, Object>> queryList(Long cid) {
        return queryList(cid,null);
    }
}
