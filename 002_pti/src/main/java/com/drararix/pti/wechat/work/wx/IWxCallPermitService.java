package com.drararix.pti.wechat.work.wx;

/**
 * @Description 接口实现openapi通话权限以及录音限制
 */
public interface IWxCallPermitService {

    /**
     * 将【在职】的员工【已绑定】的手机同步至call接口加白名单
     *
     * @param cid 公司id
     * @return void
     */
    public void handleAllByCid(Long cid);

    /**
     * 手机绑定同步，将最新绑定的手机加入白名单
     *
     * @param cid 公司id
     * @param eid 员工id
     * @return void
     */
    public void handleEmpBinding(Long cid, Integer eid);

    /**
     * 员工离职 绑定的手机从白名单移除
     * @param cid 公司id
     * @param eid 员工id
     * @return void
     */
    public void handleEmpRelieve(Long cid, Integer eid);

    /**
     * 激活码过期时间
     * @param cid
     * @param eid
     * @param activeCode 激活码
     * @return void
     */
    public void handleActiveCodeExcptime(Long cid, Integer eid, String activeCode);


    /**
     * 绑定公司信息 公司手机
     *
     * @param cid          公司id
     * @param eid          操作绑定手机的员工id
     * @param activeCode   激活码
     * @param corpPhone    公司手机 没有脱敏的手机号
     * @param encodingAesKey 企业key  *****
     * @param callbackUrl    回调接口 *****
     * @return void
     */
    public void activeCodeBindingPlaintext(Long cid, Integer eid, String activeCode, String corpPhone, String encodingAesKey, String callbackUrl);

    /**
     * 绑定公司信息 公司手机
     *
     * @param cid          公司id
     * @param eid          操作绑定手机的员工id
     * @param activeCode   激活码
     * @param corpPhone    公司手机 脱敏的手机号 只能调用解密接口
     * @param encodingAesKey 企业key  *****
     * @return void
     */
    public void activeCodeBindingEncryption(Long cid, Integer eid, String activeCode, String corpPhone, String encodingAesKey);

    /**
     * 购买租户后添加 商户信息
     *
     * @param orderId 订单id
     * @return void
     */
    public void handleOrder(String orderId);

    /**
     * 购买租户后添加 激活码
     * 获取订单相关信息，保存在本地数据库
     *
     * @param orderId    订单id
     * @param corpId     公司id
     * @return void
     */
    public void saveActiveCodeByOrder(String orderId, String corpId);

    /**
     * 退款之后去除 商户信息
     *
     * @param corpId  公司id
     * @param orderId 订单id
     * @return void
     */
    public void handleRefund(String corpId, String orderId);


}
