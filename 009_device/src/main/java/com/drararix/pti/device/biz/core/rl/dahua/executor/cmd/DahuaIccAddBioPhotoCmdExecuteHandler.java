/*
 * Handles the ADD_BIO_PHOTO command for the Dahua ICC platform by registering a person with a
 * photo through the inherited ICC device API. execute parses the command JSON and picks a display
 * name. It then hands off to iscAddBioPhoto, which builds the add-user request and sends it.
 */
package com.drararix.pti.device.biz.core.rl.dahua.executor.cmd;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.dh.DhBioPhotoCmd;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.platform.dahua.req.DahuaIccAddUserRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.ADD_BIO_PHOTO)
public class DahuaIccAddBioPhotoCmdExecuteHandler extends DahuaIccCmdExecuteHandler{
    private static final Logger log = LoggerFactory.getLogger(DahuaIccAddBioPhotoCmdExecuteHandler.class);

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        DhBioPhotoCmd empCmd = GsonUtil.fromJson(cmdJson, DhBioPhotoCmd.class);
        String empNo = empCmd.getEmpNo();
        String empName = empCmd.getEmpName();
        // A blank name falls back to the employee number, so employee "1001" with no name is sent
        // to ICC with the name "1001".
        empName = Argument.isBlank(empName) ? empNo : empName;
        String dataUrl = empCmd.getDataUrl();
        iscAddBioPhoto(devNo, empNo, empName, dataUrl);
    }

    private void iscAddBioPhoto(String devNo,String empNo, String empName,String imgUrl){
        DahuaIccAddUserRequest param;
        // In the dev and sandbox environments the photo URL is sent exactly as given; in every
        // other environment it is first resolved through getImageUrl.
        if (env.equals("dev") || env.equals("sandbox")) {
            param = new DahuaIccAddUserRequest(devNo,empNo,empName,imgUrl);
        }else{
            param = new DahuaIccAddUserRequest(devNo,empNo,empName,getImageUrl(imgUrl));
        }
        dahuaIccDeviceApi.addUser(param);
    }
}
