/*
 * Handles ADD_USER_BIO_PHOTO for the Dahua ICC platform. execute parses the command JSON, and
 * addUser sends the employee number, name and photo URL to the ICC add-user API for the given
 * device.
 */
package com.drararix.pti.device.biz.core.rl.dahua.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cmd.dahua.DahuaUserBioPhotoCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.platform.dahua.req.DahuaIccAddUserRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.ADD_USER_BIO_PHOTO)
public class DahuaIccAddUserBioPhotoCmdExecuteHandler extends DahuaIccCmdExecuteHandler{

    private static final Logger log = LoggerFactory.getLogger(DahuaIccAddUserBioPhotoCmdExecuteHandler.class);

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        DahuaUserBioPhotoCmd empCmd = GsonUtil.fromJson(cmdJson, DahuaUserBioPhotoCmd.class);
        addUser(devNo,empCmd.getEmpNo(), empCmd.getEmpName(), empCmd.getDataUrl());
    }

    private void addUser(String devNo,String empNo, String empName,String imgUrl){
        // A blank photo URL is refused with a business error before any request is built, since
        // ICC does not accept users without a face photo.
        if (Argument.isBlank(imgUrl)) {
            throw new BizException("ICC平台不支持没有人脸照片的用户下发，请检查该用户是否有人脸照片");
        }
        // Unlike the ADD_BIO_PHOTO handler, the URL is passed through unchanged in every
        // environment and a blank name gets no fallback.
        DahuaIccAddUserRequest param = new DahuaIccAddUserRequest(devNo,empNo,empName,imgUrl);
        dahuaIccDeviceApi.addUser(param);
    }

}
