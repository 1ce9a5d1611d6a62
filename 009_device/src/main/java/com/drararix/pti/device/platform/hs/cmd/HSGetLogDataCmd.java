/*
 * Command that requests records within a time window: cmdCode returns the GET_LOG_DATA name, and
 * dataObj maps begin_time and end_time. binDatas returns null, so no binary parts are attached.
 */
package com.drararix.pti.device.platform.hs.cmd;

import com.drararix.pti.device.platform.hs.cons.ResponseCode;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取考勤记录
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HSGetLogDataCmd extends HSAbstractCmd {
  private String beginTime;
  private String endTime;

  @Override
  public String cmdCode() {
    return ResponseCode.GET_LOG_DATA.name();
  }

  @Override
  public Object dataObj() {
    // Both times pass through as unchecked strings; their format is not validated here, and a null
    // value goes into the map as null.
    Map<String, String> map = new HashMap<>();
    map.put("begin_time", beginTime);
    map.put("end_time", endTime);
    return map;
  }

  @Override
  public List<String> binDatas() {
    return null;
  }
}
