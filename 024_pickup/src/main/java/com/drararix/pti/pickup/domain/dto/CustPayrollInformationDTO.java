/*
 * Holds one payroll record as flat string values that Jackson reads from and writes to JSON, keyed
 * by each @JsonProperty name rather than by the Java field name. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString, so every field takes part in equality and appears in the
 * string form. No value is parsed or checked here, and a key missing from the JSON leaves its
 * field null.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * @Desc 工资信息
 */
@Data
public class CustPayrollInformationDTO {

    /**
     * Kept as text like every other field, so the identifier passes through unchanged; equality
     * between two records compares this together with all other fields, not this alone.
     */
    @JsonProperty("externalCode")
    private String externalCode;

    /**
     * Stored exactly as the JSON supplies it; no date parsing happens here, so callers that need a
     * date must parse it themselves and handle a null or blank value.
     */
    @JsonProperty("effectiveStartDate")
    private String effectiveStartDate;

    /**
     * From here on the JSON keys carry a cust_ prefix and underscores that the Java names drop, so
     * the annotation alone ties each field to its key: renaming a field leaves the JSON form as it
     * is, but changing an annotation value changes which key is read and written.
     */
    @JsonProperty("cust_ZDYBBT")
    private String custZDYBBT;

    @JsonProperty("cust_CQDBBT")
    private String custCQDBBT;

    @JsonProperty("cust_XXRJBF")
    private String custXXRJBF;

    @JsonProperty("cust_JBGZ")
    private String custJBGZ;

    @JsonProperty("cust_BJKK")
    private String custBJKK;

    @JsonProperty("cust_YDFYTC")
    private String custYDFYTC;

    @JsonProperty("cust_QJBK")
    private String custQJBK;

    @JsonProperty("cust_CDZTKK")
    private String custCDZTKK;

    @JsonProperty("cust_FLDBJC")
    private String custFLDBJC;

    @JsonProperty("cust_GZZZJX")
    private String custGZZZJX;

    @JsonProperty("cust_ZSBT")
    private String custZSBT;

    /**
     * Lombok derives accessor names from the field, giving getCustshiyeBXGRJN, while the JSON key
     * stays cust_shiyeBX_GRJN because of the annotation.
     */
    @JsonProperty("cust_shiyeBX_GRJN")
    private String custshiyeBXGRJN;

    @JsonProperty("cust_KTC")
    private String custKTC;

    @JsonProperty("cust_JJZRZJC")
    private String custJJZRZJC;

    @JsonProperty("cust_YFHJ")
    private String custYFHJ;

    @JsonProperty("cust_SYLRKJJE")
    private String custSYLRKJJE;

    @JsonProperty("cust_KGJ")
    private String custKGJ;

    @JsonProperty("cust_YHPCXJL")
    private String custYHPCXJL;

    @JsonProperty("cust_GWBTZWDBBT")
    private String custGWBTZWDBBT;

    @JsonProperty("cust_DSZNF")
    private String custDSZNF;

    @JsonProperty("cust_JBCB")
    private String custJBCB;

    @JsonProperty("cust_GRJXDF")
    private String custGRJXDF;

    @JsonProperty("cust_GZRJBF")
    private String custGZRJBF;

    @JsonProperty("cust_SFHJ")
    private String custSFHJ;

    @JsonProperty("cust_XLGZFPK")
    private String custXLGZFPK;

    @JsonProperty("cust_FDJRJBF")
    private String custFDJRJBF;

    @JsonProperty("cust_YYEZHKJJE")
    private String custYYEZHKJJE;

    @JsonProperty("cust_XYBZ")
    private String custXYBZ;

    @JsonProperty("cust_TQKK")
    private String custTQKK;

    @JsonProperty("cust_DYTC")
    private String custDYTC;

    @JsonProperty("cust_ZNJYKJJE")
    private String custZNJYKJJE;

    @JsonProperty("cust_QTJJ")
    private String custQTJJ;

    @JsonProperty("cust_TCGZ")
    private String custTCGZ;

    @JsonProperty("cust_JXJYKJJE")
    private String custJXJYKJJE;

    @JsonProperty("cust_KGKK")
    private String custKGKK;

    @JsonProperty("cust_XLKCBL")
    private String custXLKCBL;

    @JsonProperty("cust_GRSDS")
    private String custGRSDS;

    @JsonProperty("cust_GWJNBT")
    private String custGWJNBT;

    @JsonProperty("cust_XLGZKK")
    private String custXLGZKK;

    @JsonProperty("cust_YDJXGZ")
    private String custYDJXGZ;

    @JsonProperty("cust_NDJXJJBZ")
    private String custNDJXJJBZ;

    @JsonProperty("cust_QJKKHJ")
    private String custQJKKHJ;

    @JsonProperty("cust_QTYK")
    private String custQTYK;

    @JsonProperty("cust_ZFBTZWJBF")
    private String custZFBTZWJBF;

    @JsonProperty("cust_SJKK")
    private String custSJKK;

    @JsonProperty("cust_QYBT")
    private String custQYBT;

    @JsonProperty("cust_SJJXFFBL")
    private String custSJJXFFBL;

    @JsonProperty("cust_ZFDKKJJE")
    private String custZFDKKJJE;

    @JsonProperty("cust_BKKK")
    private String custBKKK;

    @JsonProperty("cust_GRZZJXFS")
    private String custGRZZJXFS;

    @JsonProperty("cust_TGBT")
    private String custTGBT;

    /**
     * Suffixed keys such as JL1 to JL6 and CB1 to CB2 are separate fields, not an array, so
     * another one needs another annotated field.
     */
    @JsonProperty("cust_JL6")
    private String custJL6;

    @JsonProperty("cust_KKHJ")
    private String custKKHJ;

    @JsonProperty("cust_GWGZ")
    private String custGWGZ;

    @JsonProperty("cust_yiliaoBX_GRJN")
    private String custYiliaoBXGRJN;

    @JsonProperty("cust_FJLLD")
    private String custFJLLD;

    @JsonProperty("cust_DEYL")
    private String custDEYL;

    @JsonProperty("cust_JL1")
    private String custJL1;

    @JsonProperty("cust_DBBZ")
    private String custDBBZ;

    @JsonProperty("cust_YDZXTC")
    private String custYDZXTC;

    @JsonProperty("cust_JL3")
    private String custJL3;

    @JsonProperty("cust_JL2")
    private String custJL2;

    @JsonProperty("cust_CB2")
    private String custCB2;

    @JsonProperty("cust_JL5")
    private String custJL5;

    @JsonProperty("cust_CB1")
    private String custCB1;

    @JsonProperty("cust_JL4")
    private String custJL4;

    @JsonProperty("cust_TXBT")
    private String custTXBT;

    @JsonProperty("cust_ZFGJJ_GRJN")
    private String custZFGJJGRJN;

    @JsonProperty("cust_ZYJ")
    private String custZYJ;

    @JsonProperty("cust_JTBTZWCQDBBT")
    private String custJTBTZWCQDBBT;

    @JsonProperty("cust_YBF")
    private String custYBF;

    @JsonProperty("cust_CJKK")
    private String custCJKK;

    /**
     * Lombok builds getCust_FZLKJJE and setCust_FZLKJJE from this field name, while the JSON key
     * remains cust_ZFZLKJJE through the annotation.
     */
    @JsonProperty("cust_ZFZLKJJE")
    private String cust_FZLKJJE;

    @JsonProperty("cust_yanglaoBX_GRJN")
    private String custyanglaoBXGRJN;

    @JsonProperty("cust_QYNJ")
    private String custQYNJ;

    @JsonProperty("cust_SQLR")
    private String custSQLR;

    @JsonProperty("cust_FFRQ")
    private String custFFRQ;

    @JsonProperty("cust_JBNX")
    private String custJBNX;

    @JsonProperty("cust_ZJLLD")
    private String custZJLLD;

    @JsonProperty("cust_DBYLKJJE")
    private String custDBYLKJJE;

    @JsonProperty("cust_QTYF")
    private String custQTYF;

    /**
     * A value that arrives as a JSON number, such as 1200.50, is kept by Jackson's default string
     * handling as the text "1200.50", so any arithmetic needs an explicit conversion by the
     * caller.
     */
    @JsonProperty("cust_CLBT")
    private String custCLBT;

}
