/*
 * Exposes the inherited BaseService operations for WxContactIllegalChangeDO records through
 * WxContactIllegalChangeDao, adding no behavior.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxContactIllegalChangeDao;
import com.drararix.pti.wechat.work.dal.model.WxContactIllegalChangeDO;

import org.springframework.stereotype.Service;

@Service
public class WxContactIllegalChangeService extends BaseService<WxContactIllegalChangeDao, WxContactIllegalChangeDO> {

}
