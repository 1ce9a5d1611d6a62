/*
 * Turns a WeChat Work order-list result from the me.chanjar.weixin bean into the application's
 * WxOrderListResponse. It copies the error code and message, then rebuilds the order list, each
 * order and each order's dealer company info as response types. The public method passes work down
 * a chain of protected helpers: list, then order, then dealer info. Every step returns null for
 * null input, so a missing part stays null in the result rather than causing a failure.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.drararix.pti.wechat.work.domain.response.WxOrderListResponse;

import java.util.ArrayList;
import java.util.List;

import me.chanjar.weixin.common.bean.WxOrderList;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so callers can inject it through the WxOrderListConverter
 * interface.
 */
@Component
public class WxOrderListConverterImpl implements WxOrderListConverter {

    @Override
    public WxOrderListResponse toWxOrderListResponse(WxOrderList WxOrderList) {
        if ( WxOrderList == null ) {
            return null;
        }

        WxOrderListResponse wxOrderListResponse = new WxOrderListResponse();

        wxOrderListResponse.setErrcode( WxOrderList.getErrcode() );
        wxOrderListResponse.setErrmsg( WxOrderList.getErrmsg() );
        wxOrderListResponse.setOrderList( orderListToOrderList( WxOrderList.getOrderList() ) );

        return wxOrderListResponse;
    }

    /**
     * Builds a new response-side dealer object holding the same corp id and name; the strings
     * themselves are shared.
     */
    protected WxOrderListResponse.DealerCorpInfo dealerCorpInfoToDealerCorpInfo(WxOrderList.DealerCorpInfo dealerCorpInfo) {
        if ( dealerCorpInfo == null ) {
            return null;
        }

        WxOrderListResponse.DealerCorpInfo dealerCorpInfo1 = new WxOrderListResponse.DealerCorpInfo();

        dealerCorpInfo1.setCorpId( dealerCorpInfo.getCorpId() );
        dealerCorpInfo1.setCorpName( dealerCorpInfo.getCorpName() );

        return dealerCorpInfo1;
    }

    /**
     * Only dealerCorpInfo goes through a helper and gets a new object; every other listed field is
     * assigned directly from the matching getter.
     */
    protected WxOrderListResponse.Order orderToOrder(WxOrderList.Order order) {
        if ( order == null ) {
            return null;
        }

        WxOrderListResponse.Order order1 = new WxOrderListResponse.Order();

        order1.setOrderId( order.getOrderId() );
        order1.setOrderStatus( order.getOrderStatus() );
        order1.setOrderType( order.getOrderType() );
        order1.setPaidCorpId( order.getPaidCorpId() );
        order1.setOperatorId( order.getOperatorId() );
        order1.setSuiteId( order.getSuiteId() );
        order1.setAppId( order.getAppId() );
        order1.setEditionId( order.getEditionId() );
        order1.setEditionName( order.getEditionName() );
        order1.setPrice( order.getPrice() );
        order1.setUserCount( order.getUserCount() );
        order1.setOrderPeriod( order.getOrderPeriod() );
        order1.setOrderTime( order.getOrderTime() );
        order1.setPaidTime( order.getPaidTime() );
        order1.setBeginTime( order.getBeginTime() );
        order1.setEndTime( order.getEndTime() );
        order1.setOrderFrom( order.getOrderFrom() );
        order1.setOperatorCorpId( order.getOperatorCorpId() );
        order1.setServiceShareAmount( order.getServiceShareAmount() );
        order1.setPlatformShareAmount( order.getPlatformShareAmount() );
        order1.setDealerShareAmount( order.getDealerShareAmount() );
        order1.setDealerCorpInfo( dealerCorpInfoToDealerCorpInfo( order.getDealerCorpInfo() ) );

        return order1;
    }

    /**
     * The target list is pre-sized to the source size and keeps order and length. For example,
     * three source orders whose second is null give a three-entry list with null in the middle,
     * because orderToOrder maps null to null. An empty source gives an empty list, not null.
     */
    protected List<WxOrderListResponse.Order> orderListToOrderList(List<WxOrderList.Order> list) {
        if ( list == null ) {
            return null;
        }

        List<WxOrderListResponse.Order> list1 = new ArrayList<WxOrderListResponse.Order>( list.size() );
        for ( WxOrderList.Order order : list ) {
            list1.add( orderToOrder( order ) );
        }

        return list1;
    }
}
