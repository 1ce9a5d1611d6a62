/*
 * Contract for a handler that names the upload table it serves and processes that table's raw
 * lines for one device.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler;

import java.util.List;

/**
 * @ClassName IZktUploadDataHandler
 **/
public interface IZktUploadDataHandler {

    String getTable();

    void handleData(String devNo, String tablename, List<String> dataList);

}
