/*
 * Contract for telemarketing: listing customers, dialling a customer's phone, reading call records
 * and their details, and fixing or deleting a customer, each call scoped by corpId.
 */
package com.drararix.pti.wechat.work.biz.facade;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.wechat.work.domain.dto.CustomerListDto;
import com.drararix.pti.wechat.work.domain.dto.DialRecordsDetailDto;
import com.drararix.pti.wechat.work.domain.dto.DialRecordsDto;
import com.drararix.pti.wechat.work.domain.request.CustomerListRequest;

import java.util.List;

public interface ITeleMaketFacade {

    List<CustomerListDto> customerList(CustomerListRequest request);

    /**
     * dial declares BizException, so every caller must handle a refused call.
     */
    void dial(String corpId, String userId, String customerId, String phone) throws BizException;

    List<DialRecordsDto> dialRecords(String corpId, String userId);

    List<DialRecordsDetailDto> dialRecordDetail(String corpId, String userId, String customerId, String stateToken);

    void fixCustomer(String corpId, String customerId);

    void deleteCustomer(String corpId, String customerId);
}
