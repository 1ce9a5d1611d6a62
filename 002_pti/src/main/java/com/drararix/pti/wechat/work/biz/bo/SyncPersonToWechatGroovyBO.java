/*
 * Carries one WxCpUser with a cid and an eid, with accessors generated by Lombok.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.wx.cp.bean.WxCpUser;
import lombok.Data;

@Data
public class SyncPersonToWechatGroovyBO {
    private WxCpUser user;
    private Long cid;
    private Integer eid;
}
