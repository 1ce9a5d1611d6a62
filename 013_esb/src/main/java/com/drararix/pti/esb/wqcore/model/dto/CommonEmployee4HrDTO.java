package com.drararix.pti.esb.wqcore.model.dto;

import lombok.Data;

import java.util.Map;

/**
 * @description：b)	对应人力提供的司龄计算接口所需的参数：
 * {
 *    "cid":11,
 *    "eid":22,
 *    "bid":"BID20181106152838",
 *    "personalInfo":{
 *    	"birthday":"2018-11-06 15:28:38",
 *      "sex":"MALE",//性别，对应人力码表：MALE：男  FEMALE：女
 *    },
 *    "hireInfo":{
 *		 "joinCompanyDate":"2018-12-01 00:00:00",//入职日期
 *       "firstJoinCompanyDate":"2018-11-01 00:00:00"//首次入职时间
 *		 "formalDate":"2019-01-01 00:00:00",//转正日期
 *		 "resignDate":"2019-01-01 00:00:00",//离职日期
 *		"victory":"N",//是否战败，Y：是，N：否
 *		"innovateWay":"OUTSOURCE", //创新方式，对应人力码表：CHINA_FORMAL: 非微营 FORMAL: 微营  OUTSOURCE: 外包
 *    "contactEmpInfo":{
 * 		"sophora":"N",//是否槐荫系，Y：是，N：否
 *      "edu":"HIGH_SCHOOL",//学历，学历，对应人力码表：	UNDER_ELEMENTARY: 小学以下 ELEMENTARY: 小学 JUNIOR_MIDDLE: 初中 HIGH_SCHOOL: 高中 TECHNICAL_SECONDARY_SCHOOL: 中专 TECHNICAL_SCHOOL: 技校 TECHNICAL_COLLEGE: 职业高中 COLLEGE: 大专 BACHELOR: 本科 POST_GRADUATE: 研究生 DOCTOR: 博士 OTHER: 其他
 *    }
 *}
 */

@Data
public class CommonEmployee4HrDTO {
    protected Long cid;
    private Integer eid;
    private String bid;
    /**
     * Map keys and code values follow the layout in the class comment, e.g. sex is MALE or FEMALE
     * and dates look like 2018-11-06 15:28:38.
     */
    private Map<String, Object> personalInfo;
    private Map<String, Object> hireInfo;
    private Map<String, Object> contactEmpInfo;
}
