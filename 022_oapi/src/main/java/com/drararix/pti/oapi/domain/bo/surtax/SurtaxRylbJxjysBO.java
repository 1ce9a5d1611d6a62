/*
 * Data holder extending TaxBo with eleven String fields. Lombok @Data on the class generates
 * getters, setters, equals, hashCode and toString. Nothing here parses or validates values, so
 * dates and codes pass through as plain text.
 */
package com.drararix.pti.oapi.domain.bo.surtax;

import com.drararix.pti.oapi.domain.bo.TaxBo;
import lombok.Data;

@Data
public class SurtaxRylbJxjysBO extends TaxBo {

    /**
     * 继续教育情况
     */
    private String jxjyqk;

    /**
     * 入学时间
     */
    private String rxsj;

    /**
     * 预计毕业时间
     */
    private String yjbysj;

    /**
     * 学历继续教育阶段
     */
    private String xljxjyjd;

    /**
     * 非学历继续教育类型
     */
    private String fxljxjylx;

    /**
     * 证书取得时间
     */
    private String zsqdsj;

    /**
     * 证书名称
     */
    private String zsmc;

    /**
     * 证书编号
     */
    private String zsbh;

    /**
     * 发证机关
     */
    private String fzjg;

    /**
     * 执行状态
     */
    private String zxzt;

    /**
     * 唯一ID
     */
    private String wyid;


}
