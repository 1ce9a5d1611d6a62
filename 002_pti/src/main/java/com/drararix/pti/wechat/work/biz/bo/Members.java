/*
 * Serializable userid and name pair; Lombok bases equality on both.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 审批单联系人控件成员
 */
@Data
public class Members implements Serializable {
    private String userid;
    private String name;
}
