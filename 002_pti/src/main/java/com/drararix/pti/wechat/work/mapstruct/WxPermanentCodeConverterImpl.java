/*
 * Turns a WeChat Work permanent-code result into WxPermanentCodeResponse. It copies the error
 * fields, access token, expiry and permanent code, then rebuilds five nested parts through
 * protected helpers: dealer corp, authorised corp, auth info, authorising user and edition info.
 * Auth info and edition info each hold a list whose elements have their own helper, and each
 * agent's privilege goes one level deeper. Each helper returns null for null input, so an absent
 * branch stays null without stopping the rest of the mapping.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.drararix.pti.wechat.work.domain.response.WxPermanentCodeResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.chanjar.weixin.common.bean.WxPermanentCode;

import org.springframework.stereotype.Component;

/**
 * Spring component that serves as the injectable implementation of WxPermanentCodeConverter.
 */
@Component
public class WxPermanentCodeConverterImpl implements WxPermanentCodeConverter {

    @Override
    public WxPermanentCodeResponse toWxPermanentCodeResponse(WxPermanentCode wxPermanentCode) {
        if ( wxPermanentCode == null ) {
            return null;
        }

        WxPermanentCodeResponse wxPermanentCodeResponse = new WxPermanentCodeResponse();

        wxPermanentCodeResponse.setErrcode( wxPermanentCode.getErrcode() );
        wxPermanentCodeResponse.setErrmsg( wxPermanentCode.getErrmsg() );
        wxPermanentCodeResponse.setAccessToken( wxPermanentCode.getAccessToken() );
        wxPermanentCodeResponse.setExpiresIn( wxPermanentCode.getExpiresIn() );
        wxPermanentCodeResponse.setPermanentCode( wxPermanentCode.getPermanentCode() );
        wxPermanentCodeResponse.setDealerCorpInfo( dealerCorpInfoToDealerCorpInfo( wxPermanentCode.getDealerCorpInfo() ) );
        wxPermanentCodeResponse.setAuthCorpInfo( authCorpInfoToAuthCorpInfo( wxPermanentCode.getAuthCorpInfo() ) );
        wxPermanentCodeResponse.setAuthInfo( authInfoToAuthInfo( wxPermanentCode.getAuthInfo() ) );
        wxPermanentCodeResponse.setAuthUserInfo( authUserInfoToAuthUserInfo( wxPermanentCode.getAuthUserInfo() ) );
        wxPermanentCodeResponse.setEditionInfo( editionInfoToEditionInfo( wxPermanentCode.getEditionInfo() ) );

        return wxPermanentCodeResponse;
    }

    /**
     * Copies just the two corp fields the source class exposes, keeping the accessor names exactly
     * as that class defines them.
     */
    protected WxPermanentCodeResponse.DealerCorpInfo dealerCorpInfoToDealerCorpInfo( WxPermanentCode.DealerCorpInfo dealerCorpInfo ) {
        if ( dealerCorpInfo == null ) {
            return null;
        }

        WxPermanentCodeResponse.DealerCorpInfo dealerCorpInfo1 = new WxPermanentCodeResponse.DealerCorpInfo();

        dealerCorpInfo1.setCorpid( dealerCorpInfo.getCorpid() );
        dealerCorpInfo1.setCorpCame( dealerCorpInfo.getCorpCame() );

        return dealerCorpInfo1;
    }

    /**
     * Builds a flat copy of the authorised corp's fields. Each value is assigned straight from its
     * getter, so any value that is an object is shared with the source, not duplicated.
     */
    protected WxPermanentCodeResponse.AuthCorpInfo authCorpInfoToAuthCorpInfo( WxPermanentCode.AuthCorpInfo authCorpInfo ) {
        if ( authCorpInfo == null ) {
            return null;
        }

        WxPermanentCodeResponse.AuthCorpInfo authCorpInfo1 = new WxPermanentCodeResponse.AuthCorpInfo();

        authCorpInfo1.setCorpid( authCorpInfo.getCorpid() );
        authCorpInfo1.setCorpName( authCorpInfo.getCorpName() );
        authCorpInfo1.setCorpType( authCorpInfo.getCorpType() );
        authCorpInfo1.setCorpSquareLogoUrl( authCorpInfo.getCorpSquareLogoUrl() );
        authCorpInfo1.setCorpUserMax( authCorpInfo.getCorpUserMax() );
        authCorpInfo1.setCorpAgentMax( authCorpInfo.getCorpAgentMax() );
        authCorpInfo1.setCorpFullName( authCorpInfo.getCorpFullName() );
        authCorpInfo1.setVerifiedEndTime( authCorpInfo.getVerifiedEndTime() );
        authCorpInfo1.setSubjectType( authCorpInfo.getSubjectType() );
        authCorpInfo1.setCorpWxqrcode( authCorpInfo.getCorpWxqrcode() );
        authCorpInfo1.setCorpScale( authCorpInfo.getCorpScale() );
        authCorpInfo1.setCorpIndustry( authCorpInfo.getCorpIndustry() );
        authCorpInfo1.setCorpSubIndustry( authCorpInfo.getCorpSubIndustry() );
        authCorpInfo1.setLocation( authCorpInfo.getLocation() );

        return authCorpInfo1;
    }

    /**
     * Level is copied directly. Each of the six id arrays is copied only when it is non-null; for
     * a null array the setter is skipped, so that field keeps whatever default a new Privilege
     * has.
     */
    protected WxPermanentCodeResponse.Agent.Privilege privilegeToPrivilege( WxPermanentCode.Agent.Privilege privilege ) {
        if ( privilege == null ) {
            return null;
        }

        WxPermanentCodeResponse.Agent.Privilege privilege1 = new WxPermanentCodeResponse.Agent.Privilege();

        privilege1.setLevel( privilege.getLevel() );
        Integer[] allowParty = privilege.getAllowParty();
        if ( allowParty != null ) {
            // Arrays.copyOf with the full length makes a new array holding the same elements. For
            // example, allowParty {3, 7} becomes a separate {3, 7}, so replacing a slot in the
            // response array leaves the source array unchanged. The Integer and String elements
            // themselves are shared.
            privilege1.setAllowParty( Arrays.copyOf( allowParty, allowParty.length ) );
        }
        String[] allowUser = privilege.getAllowUser();
        if ( allowUser != null ) {
            privilege1.setAllowUser( Arrays.copyOf( allowUser, allowUser.length ) );
        }
        Integer[] allowTag = privilege.getAllowTag();
        if ( allowTag != null ) {
            privilege1.setAllowTag( Arrays.copyOf( allowTag, allowTag.length ) );
        }
        Integer[] extraParty = privilege.getExtraParty();
        if ( extraParty != null ) {
            privilege1.setExtraParty( Arrays.copyOf( extraParty, extraParty.length ) );
        }
        String[] extraUser = privilege.getExtraUser();
        if ( extraUser != null ) {
            privilege1.setExtraUser( Arrays.copyOf( extraUser, extraUser.length ) );
        }
        Integer[] extraTag = privilege.getExtraTag();
        if ( extraTag != null ) {
            privilege1.setExtraTag( Arrays.copyOf( extraTag, extraTag.length ) );
        }

        return privilege1;
    }

    /**
     * The agent's scalar fields are assigned directly; only the privilege is rebuilt, through
     * privilegeToPrivilege, which also duplicates its arrays.
     */
    protected WxPermanentCodeResponse.Agent agentToAgent( WxPermanentCode.Agent agent ) {
        if ( agent == null ) {
            return null;
        }

        WxPermanentCodeResponse.Agent agent1 = new WxPermanentCodeResponse.Agent();

        agent1.setAgentid( agent.getAgentid() );
        agent1.setName( agent.getName() );
        agent1.setRoundLogoUrl( agent.getRoundLogoUrl() );
        agent1.setSquareLogoUrl( agent.getSquareLogoUrl() );
        agent1.setAppid( agent.getAppid() );
        agent1.setAuthMode( agent.getAuthMode() );
        agent1.setPrivilege( privilegeToPrivilege( agent.getPrivilege() ) );

        return agent1;
    }

    /**
     * Keeps size and order. A null element maps to a null entry in the same position, and an empty
     * source gives an empty list.
     */
    protected List<WxPermanentCodeResponse.Agent> agentListToAgentList( List<WxPermanentCode.Agent> list ) {
        if ( list == null ) {
            return null;
        }

        List<WxPermanentCodeResponse.Agent> list1 = new ArrayList<WxPermanentCodeResponse.Agent>( list.size() );
        for ( WxPermanentCode.Agent agent : list ) {
            list1.add( agentToAgent( agent ) );
        }

        return list1;
    }

    /**
     * The auth info holds only the agent list, so the result is a wrapper around the converted
     * list. A null agent list inside a non-null auth info gives a non-null AuthInfo whose agent is
     * null.
     */
    protected WxPermanentCodeResponse.AuthInfo authInfoToAuthInfo( WxPermanentCode.AuthInfo authInfo ) {
        if ( authInfo == null ) {
            return null;
        }

        WxPermanentCodeResponse.AuthInfo authInfo1 = new WxPermanentCodeResponse.AuthInfo();

        authInfo1.setAgent( agentListToAgentList( authInfo.getAgent() ) );

        return authInfo1;
    }

    protected WxPermanentCodeResponse.AuthUserInfo authUserInfoToAuthUserInfo( WxPermanentCode.AuthUserInfo authUserInfo ) {
        if ( authUserInfo == null ) {
            return null;
        }

        WxPermanentCodeResponse.AuthUserInfo authUserInfo1 = new WxPermanentCodeResponse.AuthUserInfo();

        authUserInfo1.setUserid( authUserInfo.getUserid() );
        authUserInfo1.setName( authUserInfo.getName() );
        authUserInfo1.setAvatar( authUserInfo.getAvatar() );

        return authUserInfo1;
    }

    /**
     * Copies the per-agent edition fields one to one from their getters, with no nested objects to
     * rebuild.
     */
    protected WxPermanentCodeResponse.EditionInfoAgent editionInfoAgentToEditionInfoAgent( WxPermanentCode.EditionInfoAgent editionInfoAgent ) {
        if ( editionInfoAgent == null ) {
            return null;
        }

        WxPermanentCodeResponse.EditionInfoAgent editionInfoAgent1 = new WxPermanentCodeResponse.EditionInfoAgent();

        editionInfoAgent1.setAgentId( editionInfoAgent.getAgentId() );
        editionInfoAgent1.setEditionId( editionInfoAgent.getEditionId() );
        editionInfoAgent1.setEditionName( editionInfoAgent.getEditionName() );
        editionInfoAgent1.setAppStatus( editionInfoAgent.getAppStatus() );
        editionInfoAgent1.setUserLimit( editionInfoAgent.getUserLimit() );
        editionInfoAgent1.setExpiredTime( editionInfoAgent.getExpiredTime() );
        editionInfoAgent1.setIsVirtualVersion( editionInfoAgent.getIsVirtualVersion() );
        editionInfoAgent1.setIsSharedFromOtherCorp( editionInfoAgent.getIsSharedFromOtherCorp() );

        return editionInfoAgent1;
    }

    /**
     * Works the same way as the agent-list helper: the result is pre-sized, keeps order and
     * length, and keeps null elements as nulls.
     */
    protected List<WxPermanentCodeResponse.EditionInfoAgent> editionInfoAgentListToEditionInfoAgentList( List<WxPermanentCode.EditionInfoAgent> list ) {
        if ( list == null ) {
            return null;
        }

        List<WxPermanentCodeResponse.EditionInfoAgent> list1 = new ArrayList<WxPermanentCodeResponse.EditionInfoAgent>( list.size() );
        for ( WxPermanentCode.EditionInfoAgent editionInfoAgent : list ) {
            list1.add( editionInfoAgentToEditionInfoAgent( editionInfoAgent ) );
        }

        return list1;
    }

    /**
     * Like the auth info, this wrapper carries only the agent list. A non-null EditionInfo with a
     * null list gives a response EditionInfo whose agent is null.
     */
    protected WxPermanentCodeResponse.EditionInfo editionInfoToEditionInfo( WxPermanentCode.EditionInfo editionInfo ) {
        if ( editionInfo == null ) {
            return null;
        }

        WxPermanentCodeResponse.EditionInfo editionInfo1 = new WxPermanentCodeResponse.EditionInfo();

        editionInfo1.setAgent( editionInfoAgentListToEditionInfoAgentList( editionInfo.getAgent() ) );

        return editionInfo1;
    }
}
