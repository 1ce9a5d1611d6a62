/*
 * Serializable Lombok bean listing allowed party ids as Long and allowed users as String.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WxPrivilegeBO implements Serializable {
    private List<Long> allowParty;
    private List<String> allowUser;
}
