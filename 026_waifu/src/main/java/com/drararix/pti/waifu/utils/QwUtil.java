package com.drararix.pti.waifu.utils;

/**
 * Qw相关测试工具
 * @ClassName QwUtil
 **/
public class QwUtil {


    private static final long qwTemplateCid = 55559903L;

    public static Long getQwTemplateCid() {
        return qwTemplateCid;
    }

    /**
     * 是否是Qw测试公司 8*******  (cid < 9000 0000)
     * @param cid
     * @return true为Qw测试公司cid，false非Qw测试公司cid
     */
    public static boolean isQwCompany(Long cid) {
        if (cid == null) {
            return false;
        }
        // Bounds are exclusive: true for 80000000 through 89999999.
        return cid > 79999999 && cid < 90000000;
    }

    /**
     * 是否是私有化 10进行
     * @param cid
     * @return true为私有化公司cid，false非
     */
    public static boolean isPrivatelyOwned(Long cid) {
        if (cid == null) {
            return false;
        }
        // Bounds are exclusive: true for 100000000 through 109999999.
        return cid > 99999999 && cid < 110000000;
    }

    /**
     * 非模版公司
     * @param cid
     * @return
     */
    public static boolean isTestCompany(Long cid) {
        if (cid == null) {
            return false;
        }
        // True for any cid below 60000000, zero and negatives included, except 55559999.
        return cid < 60000000 && !cid.equals(55559999L);
    }

    /**
     * 测试公司的异常不报 (cid < 6000 0000)
     * @param cid
     * @param exception
     * @return false 继续走异常 true不走
     */
    public static boolean filterTestExceptionOff(Long cid, String exception) {
        // exception must be non-null. True only when isTestCompany holds and the text contains 未找到
        // or 不存在.
        Boolean testCompany = isTestCompany(cid);
        return testCompany && (exception.contains("未找到") || exception.contains("不存在"));
    }
    /**
     * Qw测试公司的异常不报 (cid < 9000 0000)
     * @param cid
     * @param exception
     * @return false 继续走异常 true不走
     */
    public static boolean filterQwExceptionOff(Long cid, String exception) {
        // Same rule as filterTestExceptionOff, but over the isQwCompany range.
        Boolean testCompany = isQwCompany(cid);
        return testCompany && (exception.contains("未找到") || exception.contains("不存在"));
    }


}
