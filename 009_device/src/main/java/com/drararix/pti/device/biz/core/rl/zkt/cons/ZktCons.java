/*
 * Collects the string constants and small enums used for a device push protocol. These cover
 * charsets, a protocol version, separators, attendance and access-control record names, request
 * paths, table names and error-log codes. Because this is an interface, its fields are implicitly
 * public static final and its nested enums implicitly static, so callers use ZktCons.X or
 * implement the interface. Every lookup in the nested enums compares strings exactly and
 * case-sensitively.
 */
package com.drararix.pti.device.biz.core.rl.zkt.cons;

import com.drararix.commons.lang.Argument;

import java.util.StringJoiner;

public interface ZktCons {

    String CHARSET_GB2312 = "GB2312";
    String CHARSET_GBK = "GBK";
    String CHARSET_UTF_8 = "UTF-8";

    String PUSH_PROT_VER = "2.4.1";
    String LF = "\n";
    /**
     * Holds a single U+0000 character, so its length is one, not zero.
     */
    String NUL = "\0";
    String SP = " ";
    String HT = "\t";
    String OK = "OK";
    String SPLIT_COMMA = ",";
    String EQ_SIGN = "=";
    String REGISTRY_CODE = "RegistryCode";

    /**
     * Four characters, made of two carriage-return and line-feed pairs in a row.
     */
    String CMD_INTERVAL = "\r\n\r\n";

    //考勤
    String REGISTER = "REGISTER";
    String USER_INFO = "USERINFO";
    String FACE = "FACE";
    String FP = "FP";
    String USERPIC = "USERPIC";
    String BIO_DATA = "BIODATA";
    String BIO_PHOTO = "BIOPHOTO";
    String FVEIN = "FVEIN";
    String PHOTO = "PHOTO";
    String USER = "USER";

    /**
     * These are string forms of the codes fp = 1 and face = 2 in ZktBioTemplateType.
     */
    String BIO_DATA_TYPE_FACE = "2";
    String BIO_DATA_TYPE_FP = "1";


    //门禁
    String ACC_RL_LOG = "rtlog"; //门禁日志
    String ACC_RL_STATE = "rtstate"; //门禁状态
    String ACC_TABLE_DATA = "tabledata";
    String ACC_TABLE_TYPE_USER = "user";
    String ACC_TABLE_TYPE_IDENTITY_CARD = "identitycard";
    String ACC_USER_AUTHORIZE = "userauthorize";
    String ACC_TEMPLATE_V10 = "templatev10";
    String ACC_BIO_PHOTO = "biophoto";
    String ACC_USER_PIC = "userpic";
    String ACC_TABLE_NAME_TRANSACTION = "transaction";//考勤记录


    /**
     * Every path starts with "/iclock/", and getUri returns it unchanged.
     */
    enum ZktUri {
        CDATA("/iclock/cdata"),
        FDATA("/iclock/fdata"),
        GETREQUEST("/iclock/getrequest"),
        DEVICECMD("/iclock/devicecmd"),
        REGISTRY("/iclock/registry"),
        PUSH("/iclock/push"),
        PING("/iclock/ping"),
        QUERYDATA("/iclock/querydata"),

        ;
        private String uri;

        ZktUri(String uri) {
            this.uri = uri;
        }

        public String getUri() {
            return uri;
        }
    }

    enum ZktTable {
        ATTLOG("ATTLOG"),
        ATTPHOTO("ATTPHOTO"),
        OPERLOG("OPERLOG"),
        BIODATA("BIODATA"),
        /**
         * OPTIONS is the only table name here stored in lower case, so an exact comparison with
         * "OPTIONS" does not match it.
         */
        OPTIONS("options"),
        ERRORLOG("ERRORLOG"),

        ;
        private String table;

        ZktTable(String table) {
            this.table = table;
        }

        public String getTable() {
            return table;
        }
    }


    /**
     * Codes are eight-character strings, and "00000000" is the only one that counts as success.
     */
    enum ZktAttErrorLogCode {
        SUCCESS("00000000","成功"),
        D01E0001("D01E0001","探测人脸失败"),
        D01E0002("D01E0002","人脸遮挡"),
        D01E0003("D01E0003","清晰度不够"),
        D01E0004("D01E0004","人脸角度太大"),
        D01E0005("D01E0005","活体检测失败"),
        D01E0006("D01E0006","提取模板失败"),
        ;

        private String code;
        private String desc;

        ZktAttErrorLogCode(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Null or blank input gives false before any comparison is made.
         */
        public static boolean isSuccess(String code){
            if (Argument.isNotBlank(code) && code.equals(SUCCESS.code)){
                return true;
            }
            return false;
        }

        /**
         * Formats a known code as "code | description", for example "D01E0003 | " followed by its
         * text. An unknown code is returned unchanged, and null or blank input gives "BLANK".
         */
        public static String getDesc(String code){
            if (Argument.isBlank(code)){
                return "BLANK";
            }
            for (ZktAttErrorLogCode item : values()) {
                if (item.code.equals(code)){
                    return new StringJoiner(" | ")
                            .add(item.code)
                            .add(item.desc).toString();
                }
            }
            return code;
        }
    }

    /**
     * getTable returns only the first constructor argument.
     */
    enum ZktAccTable {
        RL_LOG("rtlog", "考勤记录"),
        RL_STATE("rtstate", "实时状态"),
        TABLE_DATA("tabledata", "数据信息"),
        BIO_PHOTO("biophoto", "比对照片"),

        ;
        private String table;

        ZktAccTable(String table, String desc) {
            this.table = table;
        }

        public String getTable() {
            return table;
        }
    }

    /**
     * Most names are lower case, but ATTPHOTO keeps upper case, so matching must use each exact
     * spelling.
     */
    enum ZktAccTableName {
        USER("user", "用户信息"),
        IDENTITY_CARD("identitycard", "身份证信息"),
        TEMPLATE_V10("templatev10", "指纹模板"),
        ATTPHOTO("ATTPHOTO", "抓拍照片"),
        USER_PIC("userpic", "用户照片"),
        BIO_DATA("biodata", "一体化模板"),
        BIO_PHOTO("biophoto", "比对照片"),
        ;
        private String table;

        ZktAccTableName(String table, String desc) {
            this.table = table;
        }

        /**
         * Returns null for blank or unknown names rather than a fallback, so callers must check
         * for null. Because the match is exact, "USER" gives null.
         */
        public static ZktAccTableName getEnum(String tablename){
            if (Argument.isBlank(tablename)){
                return null;
            }
            for (ZktAccTableName item : values()) {
                if (item.getTable().equals(tablename)){
                    return item;
                }
            }
            return null;
        }

        public String getTable() {
            return table;
        }
    }


}
