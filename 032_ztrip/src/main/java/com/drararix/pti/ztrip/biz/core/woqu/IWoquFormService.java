/*
 * Declares reads of business form records, each returned as a list of generic key-value maps and
 * taking no company id.
 */
package com.drararix.pti.ztrip.biz.core.woqu;

import java.util.List;
import java.util.Map;

public interface IWoquFormService {

  /**
   * 查询启用和弃用的单据
   * @return
   */
  List<Map<String, Object>> getBusinessFormData();
  /**
   * 根据编码查询单据
   * @return
   */
  List<Map<String, Object>> getBusinessFormDataByCode(String flowCode);

  /**
   * 查询撤回的单据
   * @return
   */
  List<Map<String, Object>> getBusinessFormDataRevoke();
}
