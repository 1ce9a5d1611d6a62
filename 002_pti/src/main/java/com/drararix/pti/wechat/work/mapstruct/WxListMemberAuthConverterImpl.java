/*
 * Copies a member-auth list result into its response type. The error code, message and next cursor
 * are taken as they are, and each member entry is rebuilt carrying only its open user id. A null
 * input at any level returns null rather than an empty object.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.drararix.pti.wechat.work.domain.response.WxListMemberAuthResponse;
import com.drararix.wx.cp.bean.WxListMemberAuth;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class WxListMemberAuthConverterImpl implements WxListMemberAuthConverter {
    @Override
    public WxListMemberAuthResponse toWxListMemberAuthResponse(WxListMemberAuth wxListMemberAuth) {
        if (wxListMemberAuth == null) {
            return null;
        }

        WxListMemberAuthResponse wxListMemberAuthResponse = new WxListMemberAuthResponse();

        wxListMemberAuthResponse.setErrcode(wxListMemberAuth.getErrcode());
        wxListMemberAuthResponse.setErrmsg(wxListMemberAuth.getErrmsg());
        wxListMemberAuthResponse.setNextCursor(wxListMemberAuth.getNextCursor());
        wxListMemberAuthResponse.setMemberAuthList(memberAuthListToMemberAuthList(wxListMemberAuth.getMemberAuthList()));

        return wxListMemberAuthResponse;
    }

    protected WxListMemberAuthResponse.MemberAuth memberAuthToMemberAuth(WxListMemberAuth.MemberAuth memberAuth) {
        if (memberAuth == null) {
            return null;
        }

        WxListMemberAuthResponse.MemberAuth memberAuth1 = new WxListMemberAuthResponse.MemberAuth();

        memberAuth1.setOpenUserId(memberAuth.getOpenUserId());

        return memberAuth1;
    }

    /**
     * Keeps the list's size and order, and a null entry maps to a null entry. So a list of three
     * entries with one null gives three results, one of them null.
     */
    protected List<WxListMemberAuthResponse.MemberAuth> memberAuthListToMemberAuthList(List<WxListMemberAuth.MemberAuth> list) {
        if (list == null) {
            return null;
        }

        List<WxListMemberAuthResponse.MemberAuth> list1 = new ArrayList<WxListMemberAuthResponse.MemberAuth>(list.size());
        for (WxListMemberAuth.MemberAuth memberAuth : list) {
            list1.add(memberAuthToMemberAuth(memberAuth));
        }

        return list1;
    }
}
