/*
 * Clock-in calls that an external-system adapter may implement. Every method here is a default
 * that returns null, so a caller gets a null Response from any call the adapter does not override.
 */
package com.drararix.pti.esb.other.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.other.base.IOtherBase;
import com.drararix.pti.esb.other.model.OtherBaseClockInDTO;
import com.drararix.pti.esb.other.model.OtherBaseClockInRespDTO;
import com.drararix.pti.esb.other.model.dto.req.clockin.OtherListClockInDTO;
import com.drararix.pti.esb.other.model.dto.resp.clockin.OtherListClockInRespDTO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;

import java.util.Map;

public interface IOtherClockIn extends IOtherBase {


    default Response<OtherBaseClockInRespDTO> signIn(OtherBaseClockInDTO req) {
        return null;
    }

    /**
     * @param param 若同步调用则传此参数
     */
    default Response<OtherListClockInRespDTO> listClockIn(CallSyncParamDTO param, OtherListClockInDTO req){
        // Only this overload takes sync parameters. The deprecated one-argument overload below is
        // a separate default and does not delegate to this one, so an adapter must override each
        // overload it supports.
        return null;
    }

    /**
     * 异步调用获取 打卡数据 外部接口
     *
     */
    @Deprecated
    default Response<OtherListClockInRespDTO> listClockIn(OtherListClockInDTO req){
        return null;
    }

    /**
     * @param dataContentMap 原外部打卡数据
     * @return 明细数据
     */
    default Response<Map<String, Object>> getDataExt(Map<String, Object> dataContentMap) {
        // Takes the raw external clock-in map, and the Javadoc says it returns detail data. The
        // default returns null.
        return null;
    }
}
