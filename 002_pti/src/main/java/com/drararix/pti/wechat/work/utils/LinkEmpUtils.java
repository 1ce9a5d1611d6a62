/*
 * Builds generated values for employees and companies: mobile numbers and employee numbers from a
 * per-company counter, and admin accounts, company names and codes from a per-suite counter. Both
 * counters live in caches obtained from the CacheManager. It also splits names, maps status codes,
 * names departments from a fixed id table and makes random six-digit strings. Each call to a
 * generator advances its counter, so getMobile and getEmpNumber called for one employee use
 * different sequence values.
 */
package com.drararix.pti.wechat.work.utils;

import com.alibaba.druid.util.StringUtils;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

/**
 * desc:拼装信息util类
 *
 */
@Service
public class LinkEmpUtils {

    private static final Logger log = LoggerFactory.getLogger(LinkEmpUtils.class);
    private Random rand = new Random();

    @Autowired
    private CacheManager cacheManager;


    /**
     * @Description: 生成手机号
     */
    public String getMobile(Long cid) {
        // This is numeric addition, not concatenation. Example: cid 12 with counter 3 gives 12 *
        // 1000 + 3 = "12003".
        return cid * 1000 + getEmpNumberRedis(cid + "") + "";
    }

    /**
     * @Description: 转换员工状态
     */
    public String getEmpStatus(String status) {
        // Only "1" maps to Active; null and every other value map to Terminal.
        if ("1".equals(status)) {
            return "Active";
        } else {
            return "Terminal";
        }
    }

    public String getAdminAccount(String corpName, String suiteId) {
        // Only the first character of corpName is converted to pinyin. An empty name makes
        // substring throw, and a null name throws as well.
        String firstName = PinyinUtil.getPinyinString(corpName.substring(0, 1));
        String seondName = DateUtils.getNowDateStr();
        Integer threeName = getCompanyNumberRedis(suiteId);
        return firstName + "" + seondName + "" + threeName;

    }

    /**
     * @Description: 生成工号
     */
    public String getEmpNumber(Long cid) {

        // This is string concatenation with no padding. Example: cid 12 gives "1200003" for
        // counter 3 and "12000010" for counter 10.
        return cid + "0000" + getEmpNumberRedis(cid + "");

    }

    /**
     * Returns 1 on the first call for a cid and the stored value plus 1 afterwards, storing the
     * new value each time. synchronized serialises calls on this one bean only. The stored value
     * is parsed through toString, so an Integer or a String in the cache both work.
     */
    public synchronized Integer getEmpNumberRedis(String cid) {
        Cache cache = cacheManager.getCache("wx_empNumber_count");
        if (cache.get(cid) != null && cache.get(cid).get() != null) {
            int empNumberCount = Integer.parseInt(cache.get(cid).get().toString());
            cache.put(cid, empNumberCount + 1);
            return empNumberCount + 1;
        } else {
            cache.put(cid, 1);
            return 1;
        }
    }

    /**
     * Starts at 101 for a new suiteId and then counts up by 1, with no synchronized guard.
     */
    public Integer getCompanyNumberRedis(String suiteId) {
        Cache cache = cacheManager.getCache("wx_companyNumber_count");
        if (cache.get(suiteId) != null && cache.get(suiteId).get() != null) {
            int companyNumberCount = Integer.parseInt(cache.get(suiteId).get().toString());
            cache.put(suiteId, companyNumberCount + 1);
            return companyNumberCount + 1;
        } else {
            cache.put(suiteId, 101);
            return 101;
        }
    }

    /**
     * @Description: 截取名字前部
     */
    public String getFirstName(String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }

        // Example: "ABCDE" gives "ABC" and "ABCD" gives "AB". For names of three or fewer
        // characters, this method and getLastName both return the whole name.
        if (name.length() > 4) {
            return name.substring(0, 3);
        } else if (name.length() > 3) {
            return name.substring(0, 2);
        } else {
            return name;
        }
    }

    /**
     * @Description: 获取剩余部分
     */
    public String getLastName(String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }

        // "ABCDE" gives "DE" and "ABCD" gives "CD". A name of 3 or fewer is returned whole.
        if (name.length() > 4) {
            return name.substring(3);
        } else if (name.length() > 3) {
            return name.substring(2);
        } else {
            return name;
        }
    }


    /**
     * @Description: 获取部门名称
     */
    public String getDepName(String depId) {
        // Null, empty or non-digit ids get the "企微部门-" prefix. Digits beyond the int range make
        // parseInt throw NumberFormatException.
        if (depId == null || depId.isEmpty() || !(isNumericZidai(depId))) {
            return "企微部门-" + depId;
        }
        int depIdInt = Integer.parseInt(depId);
        switch (depIdInt) {
            case 1:
                return "企微体验公司";
            case 2:
                return "生产管理中心";
            case 3:
                return "西南大区";
            case 4:
                return "广东区域";
            case 5:
                return "人资中心";
            case 6:
                return "财务中心";
            case 7:
                return "物流中心";
            case 8:
                return "技术中心";
            case 9:
                return "监审部";
            case 10:
                return "生产中心";
            case 11:
                return "火车站店";
            case 12:
                return "江北店";
            default:
                return "企微部门-" + depId;
        }

    }

    /**
     * @Description: 判断是否是数字字符串
     */
    private static boolean isNumericZidai(String str) {
        // Each character is printed to standard output while it is checked. An empty string would
        // return true, but getDepName rejects empty ids first.
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * @Description: 生成6位随机数字串
     */
    public String getSexPosition() {
        String sources = "0123456789";
        StringBuffer flag = new StringBuffer();
        // Each of the six digits is drawn independently, so leading zeros and repeats can occur.
        for (int j = 0; j < 6; j++) {
            flag.append(sources.charAt(rand.nextInt(sources.length())) + "");
        }
        System.out.println(flag.toString());
        return flag.toString();
    }

    public String getCompanyName(String suiteId) {
        // getCompanyName and getCompanyCode each advance the suite counter, so separate calls for
        // one company get different numbers.
        return "企微测试公司" + DateUtils.getNowDateStr() + getCompanyNumberRedis(suiteId);
    }

    public String getCompanyCode(String suiteId) {
        return "qwtygs" + DateUtils.getNowDateStr() + getCompanyNumberRedis(suiteId);
    }

}
