/*
 * MyBatis mapper for device records that adds a lookup by device number, a list of strings across
 * rows, and the devices recorded against a host name. The @Param names bind the arguments in the
 * mapped SQL.
 */
package com.drararix.pti.ws.dal.dao.device;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.ws.dal.model.device.ZhenDiDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ZhenDiDao extends BaseDao<ZhenDiDO> {

    ZhenDiDO findByDevNo(@Param("devNo") String devNo);

    List<String> findAllData();

    /**
     * 查询hostName上部署的设备列表
     * @param hostName 服务器标识
     * @return 该服务器上部署的设备列表
     */
    List<ZhenDiDO> listHostDevice(@Param("hostName") String hostName);

}
