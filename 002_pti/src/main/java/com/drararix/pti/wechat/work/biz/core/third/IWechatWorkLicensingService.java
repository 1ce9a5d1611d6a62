package com.drararix.pti.wechat.work.biz.core.third;

import com.drararix.commons.web.response.Response;
import com.drararix.wx.cp.bean.WxCpAccountDetail;
import com.drararix.wx.cp.bean.WxCpActiveInfo;
import com.drararix.wx.cp.bean.WxCpActiveInfoDetail;
import com.drararix.wx.cp.bean.WxCpInvalidAccount;
import com.drararix.wx.cp.bean.WxCpOrderAccountInfo;
import com.drararix.wx.cp.bean.WxCpOrderDetail;
import com.drararix.wx.cp.bean.WxCpOrderInfo;
import com.drararix.wx.cp.bean.WxCpTransferInfoDetail;

import java.util.List;

/**
 * 第三方获取licensing
 *
 */
public interface IWechatWorkLicensingService {

    /**
     * 下单购买账号
     * @param cid
     * @param suiteId
     * @param buyerCount 购买金额
     * @param duration  周期
     * @param type  `1` - 用户账号; `2` - 坐席账号
     * @return
     */
    Response<String> createNewOrder(String cid, String suiteId, Integer buyerCount, Integer duration, Integer type);


    /**
     * 下单购买续期
     *
     * @param suiteId
     * @param corpId
     * @param accounts
     */
    Response<List<WxCpInvalidAccount>> createRenewOrderJob(String suiteId, String corpId, List<String> accounts);

    /**
     * 支付订单
     *
     * @param openCorpId
     * @param suiteId
     * @param orderId
     */
    Response<String> submitOrderJob(String openCorpId, String suiteId, Integer orderId);

    /**
     * 订单列表
     *
     * @param openCorpId
     * @param suiteId
     * @param status
     */
    Response<List<WxCpOrderDetail>> listOrder(String openCorpId, String suiteId, String status);

    /**
     * 获取订单信息
     *
     * @param orderId
     */
    Response<List<WxCpOrderInfo>> getOrder(String orderId);

    /**
     * 获取订单中的账号
     *
     * @param orderId
     */
    Response<List<WxCpOrderAccountInfo>> listOrderAccount(String orderId);

    /**
     * 激活账号
     *
     * @param suiteId
     * @param openCorpId
     * @param activeCode
     */
    Response<Boolean> activeAccount(String suiteId, String openCorpId, String activeCode);

    /**
     * 查询激活码详情
     *
     * @param openCorpId
     * @param activeCodes
     */
    Response<WxCpActiveInfo> getActiveInfoByCode(String openCorpId, String activeCodes);

    /**
     * 获取激活码详情数据
     *
     * @param orderId
     * @param activeCodes
     */
    Response<List<WxCpActiveInfo>> batchGetActiveInfoByCode(String orderId, List<String> activeCodes);

    /**
     * 获取已激活成功的账号
     *
     * @param suiteId
     */
    Response<List<WxCpAccountDetail>> listActivedAccount(String suiteId);

    /**
     * 根据userid获取激活码详情
     *
     * @param suiteId
     * @param userId
     */
    Response<List<WxCpActiveInfoDetail>> getActiveInfoByUser(String suiteId, String userId);

    /**
     * 查询成员账号是否激活
     *
     * @param corpId
     * @param userId
     */
    Response<Integer> getActiveStatusByUser(String corpId, String userId);

    /**
     * 转让账号
     *
     * @param corpId
     * @param fromUserId
     * @param toUserId
     */
    Response<Boolean> batchTransferLicenseForOne(String corpId, String fromUserId, String toUserId);

    /**
     * 批量转让账号
     *
     * @param corpId
     * @param transferList
     */
    Response<Boolean> batchTransferLicense(String corpId, List<WxCpTransferInfoDetail> transferList);

    /**
     * 将内部corpid转换成外部corpid
     *
     * @param corpId
     */
    Response<String> corpidToOpencorpid(String corpId);
}
