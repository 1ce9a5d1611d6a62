/*
 * Declares the operations of the partner work-weixin gateway: member create, update, delete and
 * lookup by mobile number, plus department list, create, update, delete and child-id listing.
 * Every operation except the department list returns a Response wrapper, and callers must test it
 * for success. The department list returns WxCpDepart beans directly.
 */
package com.drararix.pti.wechat.work.zlmlt.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.zlmlt.api.domain.dto.ZlmltWeixinDepartmentDTO;
import com.drararix.pti.wechat.work.zlmlt.api.domain.dto.ZlmltWeixinUserDTO;
import com.drararix.pti.wechat.work.zlmlt.api.domain.response.ZlmltWeixinApiResponse;
import com.drararix.pti.wechat.work.zlmlt.api.domain.response.ZlmltWeixinDepartmentSimplelistResponse;
import com.drararix.wx.cp.bean.WxCpDepart;

import java.util.List;

public interface IZlmltApiService {

    /** 获取部门列表 */
    List<WxCpDepart> weixinDepartmentlist(Integer id);

    /** 创建成员 */
    Response<Boolean> weixinUserCreate(ZlmltWeixinUserDTO request);

    /** 更新成员信息 */
    Response<Boolean> weixinUserUpdate(ZlmltWeixinUserDTO request);

    /** 删除成员 */
    Response<Boolean> weixinUserDelete(String userId);

    /** 根据手机号获取员工信息 */
    Response<ZlmltWeixinUserDTO> weixinUserGetuserid(String mobile);

    /** 创建部门 */
    Response<ZlmltWeixinApiResponse> weixinDepartmentCreate(ZlmltWeixinDepartmentDTO request);

    /** 更新部门信息 */
    Response<Boolean> weixinDepartmentUpdate(ZlmltWeixinDepartmentDTO request);

    /** 删除部门 */
    Response<Boolean> weixinDepartmentDelete(String id);

    /** 获取子部门ID列表 */
    Response<ZlmltWeixinDepartmentSimplelistResponse> weixinDepartmentSimplelist(Integer parentDid);
}
