/*
 * Declares one argument-free call that returns an Integer in a Response.
 */
package com.drararix.pti.wechat.work.email.third;

import com.drararix.commons.web.response.Response;

/**
 * 组合讨论群 接口定义类
 *
 */
public interface IWxPublicContactsService {
    Response<Integer> laddrAddGroup();
}
