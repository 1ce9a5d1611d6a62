/*
 * MyBatis mapper for file template rows. It lists and counts rows that match an example object,
 * and fetches a single template by cid and type.
 */
package com.drararix.pti.device.dal.dao.file;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTemplateDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PtiDeviceFileTemplateDao extends BaseDao<PtiDeviceFileTemplateDO> {

    List<PtiDeviceFileTemplateDO> list(PtiDeviceFileTemplateDO param);

    int count(PtiDeviceFileTemplateDO param);

    PtiDeviceFileTemplateDO findByType(@Param("cid") Long cid, @Param("type") String type);


}
