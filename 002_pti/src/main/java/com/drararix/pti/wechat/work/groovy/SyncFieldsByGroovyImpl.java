/*
 * Groovy hook that, given a SyncPersonToWechatGroovyBO, fetches the employee detail for its cid
 * and eid from the employee service and copies the hire record's employee code into the WeChat
 * Work user's alias. It then returns that same user object.
 */
package com.drararix.pti.wechat.work.groovy;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.wechat.work.biz.bo.SyncPersonToWechatGroovyBO;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.shared.groovy.GroovyInterface;
import com.drararix.wx.cp.bean.WxCpUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SyncFieldsByGroovyImpl implements GroovyInterface{
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    private static final Logger log = LoggerFactory.getLogger(SyncFromToWoqu60000130ServiceImpl.class);
    @Override
    public Object run(Object o) {
        // Any other argument type, null included, is rejected with a BizException rather than
        // failing on the cast.
        if (!(o instanceof SyncPersonToWechatGroovyBO)) {
            throw new BizException("参数类型非法");
        }
        SyncPersonToWechatGroovyBO syncPersonToWechatGroovyBO = (SyncPersonToWechatGroovyBO)o;
        Long cid = syncPersonToWechatGroovyBO.getCid();
        Integer eid = syncPersonToWechatGroovyBO.getEid();
        WxCpUser user = syncPersonToWechatGroovyBO.getUser();
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);

        // If no detail or no hire info comes back, the user is returned with its alias unchanged.
        if( woquEmpDTO != null && woquEmpDTO.getHireInfo() != null) {
            user.setAlias(woquEmpDTO.getHireInfo().getEmployeeCode());
        }

        return user;
    }
}
