/*
 * Answers a device's poll for pending commands under the ZA protocol. handler parses the request,
 * finds the device by serial number and, when commands are queued, fetches them and keeps only the
 * codes listed in filterActions. It converts each remaining command to a response payload through
 * buildResponseData. Commands that throw during conversion or convert to null are marked error via
 * updateCmdStatus and dropped. The rest are marked sent in a single updateCmd4Send call, and their
 * payloads are returned in a success response. When nothing is queued, the response is success
 * with an empty list.
 */
package com.drararix.pti.device.biz.facade.zhongan.impl;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZAPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZaAddUserCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZaDelUserCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZaSyncAttLogCmd;
import com.drararix.pti.device.biz.facade.zhongan.IZAWoQuCustomHandler;
import com.drararix.pti.device.biz.facade.zhongan.request.HAUserInfoBindRequest;
import com.drararix.pti.device.biz.facade.zhongan.response.HAAddUserDataResponse;
import com.drararix.pti.device.biz.facade.zhongan.response.HADelUserDataResponse;
import com.drararix.pti.device.biz.facade.zhongan.response.HAGetDataBaseResponse;
import com.drararix.pti.device.biz.facade.zhongan.response.HAQueryRecordResponse;
import com.drararix.pti.device.biz.facade.zhongan.response.HAResponse;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.commons.utils.Base64Utils;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZAWoQuUserInfoPullHandler implements IZAWoQuCustomHandler {

    private static final Logger log = LoggerFactory.getLogger(ZAWoQuUserInfoPullHandler.class);

    @Autowired
    private BaseActionService actionService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private CompanyService companyService;

    @Override
    public HAResponse<?> handler(String json) {
        // Collects converted payloads in command order; it is returned empty when no command
        // survives.
        List<HAGetDataBaseResponse> data = new ArrayList<>();
        HAUserInfoBindRequest request = JsonUtil.toObj(json, HAUserInfoBindRequest.class);
        String devNo = request.getDeviceSn();
        // The device is found with the interface constant type, and its cid scopes every command
        // query and status update below.
        DeviceDO deviceDO = deviceService.findByDevNo(type, devNo);

        Long cid = deviceDO.getCid();

        if (actionService.hasCmd(cid, type, devNo)) {
            List<DeviceCmdDO> cmdLists = actionService.getNextCmds(cid, type, devNo);

            // 中安司方定制过滤部分指令 获取用户信息
            cmdLists = cmdLists.stream().filter(it -> this.filterActions().contains(it.getCmd())).collect(Collectors.toList());
            // A separate copy is needed so failed commands can be removed while the loop iterates
            // cmdLists. Removing from the iterated list itself would throw
            // ConcurrentModificationException.
            ArrayList<DeviceCmdDO> sendCmds = new ArrayList<>(cmdLists);
            if (Argument.isNotEmpty(cmdLists)) {
                for (DeviceCmdDO cmd : cmdLists) {
                    // 构建返回信息
                    //  构建命令数据 -- 根据不同的类型构建不同的命令
                    HAGetDataBaseResponse baseResponse = null;
                    try {
                        baseResponse = buildResponseData(deviceDO, cmd);
                    } catch (Exception e) {
                        // Removed first, so a failed command is excluded from the batch sent
                        // update and keeps only its error status.
                        sendCmds.remove(cmd);
                        log.error("指令转换成中安考勤机数据出错...数据是:{} 错误是:{}", JsonUtil.toJson(cmd), ExceptionUtils.getStackTrace(e));

                        actionService.updateCmdStatus(cid, cmd.getBid(), CmdStatus.error, "转换成中安数据出现异常" + e.getMessage());

                        continue;
                    }

                    // Null means an unhandled code or a payload missing a required field, such as
                    // the image, name or work card for user additions.
                    if (Argument.isNull(baseResponse)) {
                        sendCmds.remove(cmd);

                        actionService.updateCmdStatus(cid, cmd.getBid(), CmdStatus.error, "指令类型不正确，或者缺少必要的参数");
                        log.error("命令无法下发:{}", JsonUtil.toJson(cmd));
                        continue;
                    }

                    data.add(baseResponse);
                }

                // 批量 下发的指令
                List<String> cmdBids = sendCmds.stream().map(BaseDO::getBid).collect(Collectors.toList());
                // Only the bids that converted successfully are marked sent. If every command
                // failed, an empty list is passed here.
                actionService.updateCmd4Send(deviceDO.getCid(), cmdBids);
            }
        }

        return HAResponse.success(data);
    }

    /**
     * 定制化命令 -- 返回指令
     *
     * @return 指令
     */
    public List<String> filterActions() {
        // Codes are compared with DeviceCmdDO.getCmd by enum name. A new list is built on each
        // call, and the filter above calls this once per command.
        return Arrays.asList(
                CmdCodeEnum.ADD_USER.name(),
                CmdCodeEnum.ADD_EMP.name(),
                CmdCodeEnum.DEL_USER.name(),
                CmdCodeEnum.DEL_EMP.name(),
                CmdCodeEnum.SYNC_ATT_LOG.name(),
                CmdCodeEnum.ADD_BIO_PHOTO.name()
        );
    }

    /**
     * @param deviceDO 设备
     * @param cmd      数据库记录
     * @return 返回给设备的中安数据协议
     */
    private HAGetDataBaseResponse buildResponseData(DeviceDO deviceDO, DeviceCmdDO cmd) {
        // Dispatches on the command code string and parses the stored params JSON into the
        // matching command class. Every successful branch copies the command's bid into cmdId; any
        // code outside these branches returns null.
        String params = cmd.getParams();
        if (cmd.getCmd().equals(CmdCodeEnum.DEL_USER.name()) || cmd.getCmd().equals(CmdCodeEnum.DEL_EMP.name())) {
            // A delete payload carries only the work card, taken from the command's empNo.
            ZaDelUserCmd zaDelUserCmd = JsonUtil.toObj(params, ZaDelUserCmd.class);
            HADelUserDataResponse response = new HADelUserDataResponse();
            response.setWorkCard(zaDelUserCmd.getEmpNo());
            response.setCmdId(cmd.getBid());
            return response;
        } else if (cmd.getCmd().equals(CmdCodeEnum.SYNC_ATT_LOG.name())) {
            HAQueryRecordResponse response = new HAQueryRecordResponse();
            // This branch parses with GsonUtil rather than JsonUtil, and the start and end times
            // are copied unchanged.
            ZaSyncAttLogCmd zaSyncAttLogCmd = GsonUtil.fromJson(params, ZaSyncAttLogCmd.class);

            response.setStartTime(zaSyncAttLogCmd.getStartTime());
            response.setEndTime(zaSyncAttLogCmd.getEndTime());
            response.setCmdId(cmd.getBid());
            return response;
        } else if (cmd.getCmd().equals(CmdCodeEnum.ADD_USER.name()) || cmd.getCmd().equals(CmdCodeEnum.ADD_EMP.name())) {

            HAAddUserDataResponse response = new HAAddUserDataResponse();
            ZaAddUserCmd zaAddUserCmd = JsonUtil.toObj(params, ZaAddUserCmd.class);

            // Optional fields are copied only when non-blank or non-null, so absent values leave
            // the response's defaults in place.
            if (Argument.isNotBlank(zaAddUserCmd.getDepartment())) {
                response.setDepartment(zaAddUserCmd.getDepartment());
            }
            if (Argument.isNotBlank(zaAddUserCmd.getGender())) {
                response.setGender(zaAddUserCmd.getGender());
            }

            // The image URL is the company image domain concatenated with the stored relative
            // path. The extension passed to the encoder is the text after the last dot, so
            // ".../a/b.png" gives "png". A download or encoding failure is only logged, which
            // leaves imgData blank so the check below returns null.
            String url = companyService.getImageDomain() + zaAddUserCmd.getImgData();
            if (Argument.isNotBlank(url)) {
                try {
                    response.setImgData(Base64Utils.encodeImage2Base64(new URL(url), url.substring(url.lastIndexOf(".") + 1)));
                } catch (Exception e) {
                    log.error("人脸信息，转换成base64出错");
                }
            }
            response.setWorkCard(zaAddUserCmd.getEmpNo());

            if (Argument.isNotNull(zaAddUserCmd.getStatus())) {
                response.setStatus(zaAddUserCmd.getStatus());
            }

            if (Argument.isNotBlank(zaAddUserCmd.getIdCard())) {
                response.setIdCard(zaAddUserCmd.getIdCard());
            }
            if (Argument.isNotBlank(zaAddUserCmd.getIcCard())) {
                response.setIcCard(zaAddUserCmd.getIcCard());
            }

            if (Argument.isNotBlank(zaAddUserCmd.getName())) {
                response.setName(zaAddUserCmd.getName());
            }

            // 中安 基础信息 校验
            if (Argument.isBlank(response.getImgData()) || Argument.isBlank(response.getName()) || Argument.isBlank(response.getWorkCard())) {
                // Returning null makes handler mark this command as error instead of sending it.
                return null;
            }

            response.setCmdId(cmd.getBid());
            return response;
        } else if (cmd.getCmd().equals(CmdCodeEnum.ADD_BIO_PHOTO.name())) {
            // A photo command reuses the add-user payload; the work card and name come from the
            // photo command itself.
            HAAddUserDataResponse response = new HAAddUserDataResponse();
            ZAPhotoCmd zaPhotoCmd = JsonUtil.toObj(params, ZAPhotoCmd.class);

            String url = companyService.getImageDomain() + zaPhotoCmd.getDataUrl();
            if (Argument.isNotBlank(url)) {
                try {
                    response.setImgData(Base64Utils.encodeImage2Base64(new URL(url), url.substring(url.lastIndexOf(".") + 1)));
                } catch (Exception e) {
                    log.error("人脸信息，转换成base64出错");
                }
            }
            response.setWorkCard(zaPhotoCmd.getEmpNo());

            // Status is fixed to 1 for photo commands rather than read from params.
            response.setStatus(1);
            response.setName(zaPhotoCmd.getName());

            // 中安 基础信息 校验
            if (Argument.isBlank(response.getImgData()) || Argument.isBlank(response.getName()) || Argument.isBlank(response.getWorkCard())) {
                return null;
            }

            response.setCmdId(cmd.getBid());
            return response;
        } else {
            return null;
        }
    }
}
