/*
 * Interface holding a single fixed Long company id constant.
 */
package com.drararix.pti.wechat.work.biz.cons;

public interface CompanyConstantCId {
    Long WOQU_CID = 60000128L;

}
