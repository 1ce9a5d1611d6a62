/*
 * Keeps one record per device number holding a token plus the name and address of the server host
 * that last wrote it, and answers whether that host is this server. Lookups return null or false
 * on blank input. Token methods either insert a new record with a token from Bid.gen, return the
 * stored token, or regenerate and update it. saveOrUpdate, create and resetDeviceInfo write caller
 * tokens or clear the host fields. All writes go through the inherited dao, doCreate and doUpdate.
 */
package com.drararix.pti.ws.biz.service.zhendi;

import com.drararix.common.gen.Bid;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.ws.biz.cons.LocalHostInfo;
import com.drararix.pti.ws.dal.dao.device.ZhenDiDao;
import com.drararix.pti.ws.dal.model.device.ZhenDiDO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("zhenDiService")
public class ZhenDiService extends BaseService<ZhenDiDao, ZhenDiDO> {

    private static final Logger log = LoggerFactory.getLogger(ZhenDiService.class);

    /**
     * Every record inserted by this service gets this cid value.
     */
    private static final Long cid = 0L;

    public ZhenDiDO findByDevNo(String devNo) {
        if (Argument.isBlank(devNo)) {
            return null;
        }

        return dao.findByDevNo(devNo);
    }

    /**
     * 检查设备是否通过当前服务器连接
     *
     * @param devNo 设备编号
     * @return true -> 当前服务器
     */
    public boolean isCurrentServerDevice(String devNo) {
        if (Argument.isBlank(devNo)) {
            return false;
        }

        ZhenDiDO zhendiDev = findByDevNo(devNo);
        if (zhendiDev == null) {
            return false;
        }

        String hostName = zhendiDev.getHostName();
        // A blank stored host name, such as one left by resetDeviceInfo, never matches this
        // server.
        if (Argument.isNotBlank(hostName) && hostName.equals(LocalHostInfo.HOST_NAME)) {
            return true;
        }

        return false;
    }

    @Deprecated
    public String getToken(String devNo) {
        ZhenDiDO zhenDiDO = dao.findByDevNo(devNo);
        if (zhenDiDO == null) {
            return null;
        }
        return zhenDiDO.getToken();
    }

    /**
     * 刷新 Token
     */
    @Deprecated
    public String generateToken(String devNo) {
        ZhenDiDO zhenDiDO = dao.findByDevNo(devNo);
        if (zhenDiDO == null) {
            return createAndGetToken(devNo);
        }
        return updateAndGetToken(zhenDiDO);
    }

    /**
     * Unlike generateToken, an existing record keeps its token and host fields untouched, and only
     * a missing device gets a new record and token.
     */
    public String generateTokenV2(String devNo) {
        ZhenDiDO zhenDiDO = dao.findByDevNo(devNo);
        if (zhenDiDO == null) {
            return createAndGetToken(devNo);
        }
        return zhenDiDO.getToken();
    }

    /**
     * Returns null when doCreate reports failure. Unlike create, devNo is not checked for blank
     * here.
     */
    public String createAndGetToken(String devNo) {
        ZhenDiDO zhenDiDO = new ZhenDiDO();
        zhenDiDO.bid();
        zhenDiDO.setCid(cid);
        zhenDiDO.setDevNo(devNo);
        zhenDiDO.setHostAddress(LocalHostInfo.HOTS_ADDRESS);
        zhenDiDO.setHostName(LocalHostInfo.HOST_NAME);

        String token = Bid.gen("");
        zhenDiDO.setToken(token);
        boolean success = this.doCreate(zhenDiDO);
        if (success) {
            return token;
        }
        return null;
    }

    /**
     * A blank devNo is skipped silently and the doCreate result is ignored, so callers cannot tell
     * whether a row was written.
     */
    public void create(String devNo, String token) {
        if (Argument.isBlank(devNo)) {
            return;
        }

        ZhenDiDO zhenDiDO = new ZhenDiDO();
        zhenDiDO.bid();
        zhenDiDO.setCid(cid);
        zhenDiDO.setDevNo(devNo);
        zhenDiDO.setHostAddress(LocalHostInfo.HOTS_ADDRESS);
        zhenDiDO.setHostName(LocalHostInfo.HOST_NAME);
        zhenDiDO.setToken(token);
        this.doCreate(zhenDiDO);
    }

    /**
     * 刷新 Token
     */
    @Deprecated
    public String updateAndGetToken(ZhenDiDO zhenDiDO) {
        if (zhenDiDO == null) {
            return null;
        }

        zhenDiDO.setHostAddress(LocalHostInfo.HOTS_ADDRESS);
        zhenDiDO.setHostName(LocalHostInfo.HOST_NAME);
        String token = Bid.gen("");
        zhenDiDO.setToken(token);
        // The passed object already holds the new token and host fields before doUpdate runs,
        // whether or not the update succeeds.
        boolean success = this.doUpdate(zhenDiDO);
        if (success) {
            return token;
        }

        return null;
    }

    public void resetDeviceInfo(String devNo) {
        if (Argument.isBlank(devNo)) {
            return;
        }
        ZhenDiDO zhenDiDevice = findByDevNo(devNo);
        if (zhenDiDevice == null) {
            return;
        }

        // Emptying the host fields makes isCurrentServerDevice return false for this device on
        // every server.
        zhenDiDevice.setHostAddress("");
        zhenDiDevice.setHostName("");
        doUpdate(zhenDiDevice);
    }

    public void saveOrUpdate(String devNo, String token) {
        // A blank devNo yields null here, and create then returns without writing, so nothing is
        // saved.
        ZhenDiDO zhenDiDevice = findByDevNo(devNo);
        if (zhenDiDevice == null) {
            this.create(devNo, token);
            return;
        }

        zhenDiDevice.setHostAddress(LocalHostInfo.HOTS_ADDRESS);
        zhenDiDevice.setHostName(LocalHostInfo.HOST_NAME);
        zhenDiDevice.setToken(token);
        doUpdate(zhenDiDevice);
    }

}
