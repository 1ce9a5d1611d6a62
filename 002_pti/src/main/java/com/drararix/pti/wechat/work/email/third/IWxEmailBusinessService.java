/*
 * Declares public mailbox operations, each wrapping its result in a Response: delete by id, update
 * from a request object, create from a request object, look up details for a list of ids, and
 * search by address.
 */
package com.drararix.pti.wechat.work.email.third;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.email.third.request.BuniessMailCreateRequet;
import com.drararix.pti.wechat.work.email.third.request.BuniessMailUpdateRequest;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailBusinessEmailDTO;
import com.drararix.pti.wechat.work.email.third.response.WxEmailPublicmailDetailResponse;

import java.util.List;

/**
 * 公共邮箱 接口定义类
 */
public interface IWxEmailBusinessService {


    /**
     * 公共邮箱删除
     *
     * @param id 邮箱id
     */
    Response<Boolean> publicmailDel(Integer id);

    /**
     * 更新公共邮箱
     *
     * @param buniessMailUpdateRequet 公共邮箱更新信息
     */
    Response<Boolean> publicmailUpdate(BuniessMailUpdateRequest buniessMailUpdateRequet);

    Response<Integer> publicmailCreate(BuniessMailCreateRequet buniessMailCreateRequet);

    /**
     * Takes several ids but returns a single detail response object.
     */
    Response<WxEmailPublicmailDetailResponse> publicmailDetail(List<Integer> ids);

    /**
     * fuzzyMatch is an Integer flag, not a boolean.
     */
    Response<WxEmailBusinessEmailDTO> publicmailSearch(String email, Integer fuzzyMatch);
}
