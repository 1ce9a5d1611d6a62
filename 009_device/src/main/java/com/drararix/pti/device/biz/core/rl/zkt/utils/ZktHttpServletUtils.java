package com.drararix.pti.device.biz.core.rl.zkt.utils;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName ZktHttpServletUtils
 * @Description 处理HttpServlet 对象
 */
public class ZktHttpServletUtils implements ZktCons {

    private static final Logger log = LoggerFactory.getLogger(ZktHttpServletUtils.class);

    /**
     * 获取请求正文 分解为行数据
     *
     * @param request
     * @param table
     * @param charset
     * @return
     */
    public static List<String> getRequestBody(HttpServletRequest request, String table, String charset) {
        try {
            byte[] byteArray = IOUtils.toByteArray(request.getInputStream());
            String content;

            if (Argument.isBlank(charset)) {
                content = new String(byteArray);
            } else {
                content = new String(byteArray, charset);
            }

            if (Argument.isBlank(content)) {
                return Collections.emptyList();
            }

            // 如果table 等于 ATTPHOTO 则进行特殊处理
            String[] responses = content.split(LF);
            if (Argument.isNotBlank(table) && table.equals(ZktTable.ATTPHOTO.getTable()) && responses.length > 4) {
                responses = handleAttPhotoData(byteArray, content, charset);
            }

            return Arrays.asList(responses);
        } catch (IOException e) {
        }
        return Collections.emptyList();
    }

    /**
     * 对 ATTPHOTO 数据进行特殊处理
     *
     * @param byteArray
     * @param content
     * @param charset
     * @return
     * @throws IOException
     */
    private static String[] handleAttPhotoData(byte[] byteArray, String content, String charset) throws IOException {
        log.info("ZKT_ATTPHOTO_DATA data: {}", content);

        String[] dataArr = StringUtils.split(content, LF);
        String itemData = dataArr[3];
        String tag = "CMD=uploadphoto\u0000";
        //标记之后的字节为照片的二进制数据，转为Base64后追加
        if (itemData.startsWith(tag)) {
            int len = content.indexOf(tag) + (Argument.isBlank(charset) ? tag.getBytes().length : tag.getBytes(charset).length);
            byte[] newByte = new byte[len];
            System.arraycopy(byteArray, 0, newByte, 0, len);
            content = Argument.isBlank(charset) ? new String(newByte) : new String(newByte, charset);
            log.info(content);

            byte[] bioData = new byte[byteArray.length - len];
            System.arraycopy(byteArray, newByte.length, bioData, 0, byteArray.length - len);
            String attPhotoBase64 = Base64.getEncoder().encodeToString(bioData);
            String actualData = content + LF + ZktCons.ZktTable.ATTPHOTO + "=" + attPhotoBase64;
            log.info("ZKT_ATTPHOTO_DATA_AFTER_HANDLER data: {}", content);
            return StringUtils.split(actualData, LF);
        }

        return dataArr;
    }

}
