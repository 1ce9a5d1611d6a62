/*
 * Calls a remote OKR service through the base class: it fetches tokens and the department list,
 * and syncs departments and users. Every add, update and delete goes to the SYNC endpoint as a
 * single-record wrapper, serialized by Gson into one "queryString" form field. Each record carries
 * an operations value that tells the update and delete requests apart. Static helpers copy lists
 * of maps onto beans through a cglib BeanMap.
 */
package com.drararix.pti.wechat.work.okr;

import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.wechat.work.okr.bo.MultiOKRDepartmentInfos;
import com.drararix.pti.wechat.work.okr.bo.MultiOKRUserInfos;
import com.drararix.pti.wechat.work.okr.bo.OKRDepartmentInfo;
import com.drararix.pti.wechat.work.okr.bo.OKRResultBO;
import com.drararix.pti.wechat.work.okr.bo.OKRUserInfo;
import com.drararix.pti.wechat.work.okr.cons.ApiNameEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@Service
public class OKRApiService extends OKRApiBaseService {
    private static final Logger log = LoggerFactory.getLogger(OKRApiService.class);

    @Override
    public String getToken() {
        OKRResultBO okrResultBO = post(ApiNameEnum.GET_TOKEN, null);
        return (String) okrResultBO.getData();
    }

    /**
     * 获取部门信息
     */
    public List<OKRDepartmentInfo> getDepartment() {
        // The data field arrives as generic maps. Writing it back to JSON and reading it as
        // OKRDepartmentInfo turns those maps into typed objects.
        OKRResultBO okrResultBO = get(ApiNameEnum.GET_DEPT);
        if (!okrResultBO.getSuccess()) {

        }
        ArrayList<Map<String, Object>> departmentList = (ArrayList<Map<String, Object>>) okrResultBO.getData();
        String departmentsJsonString = GsonUtil.toJson(departmentList);

        return GsonUtil.fromJson4List(departmentsJsonString, OKRDepartmentInfo.class);
    }

    public OKRResultBO addOrUpdateDepartment(Integer depId, String title, String compCode, Integer depGrade,
                                             Integer depProperty, Integer adminId, String director,
                                             String email) {
        OKRDepartmentInfo okrDepartmentInfo = new OKRDepartmentInfo();
        okrDepartmentInfo.setDepId(depId);
        okrDepartmentInfo.setTitle(title);
        okrDepartmentInfo.setCompCode(compCode);
        okrDepartmentInfo.setDepGrade(depGrade);
        okrDepartmentInfo.setDepProperty(depProperty);
        okrDepartmentInfo.setAdminId(adminId);
        okrDepartmentInfo.setDirector(director);
        okrDepartmentInfo.setEmail(email);

        // Add and update share one operations value, and delete methods use a different one.
        okrDepartmentInfo.setOperations("更新");

        OKRResultBO response = post(ApiNameEnum.SYNC, this.buildParams(okrDepartmentInfo));
        // This is the only sync method that checks the result. A failed response becomes a
        // BizException carrying the server's message, while the other sync methods return the
        // response unchecked.
        if (!response.isSuccess()) throw new BizException(response.getMessage());
        log.error("部门接口返回值：{}", response);
        return response;
    }

    public OKRResultBO delDepartment(Integer depId) {
        // Deletion sends only the department id and the delete operations value.
        OKRDepartmentInfo okrDepartmentInfo = new OKRDepartmentInfo();
        okrDepartmentInfo.setDepId(depId);
        okrDepartmentInfo.setOperations("删除");
        return post(ApiNameEnum.SYNC, this.buildParams(okrDepartmentInfo));
    }

    public OKRResultBO addOrModifyUser(Integer eid, String name, String email, String hjBadge, String hjId,
                                       String compCode, String dep1Code, String dep2Code, String dep3Code,
                                       String dep4Code, String dep5Code, String jobTitle, String reportEmail,
                                       String empStatus, String empType, String empGrade, String joinDate) {
        // Every argument is copied as given, including joinDate as a plain string.
        OKRUserInfo okrUserInfo = new OKRUserInfo();
        okrUserInfo.setEid(eid);
        okrUserInfo.setName(name);
        okrUserInfo.setEmail(email);
        okrUserInfo.setHjBadge(hjBadge);
        okrUserInfo.setHjId(hjId);
        okrUserInfo.setCompCode(compCode);
        okrUserInfo.setDep1Code(dep1Code);
        okrUserInfo.setDep2Code(dep2Code);
        okrUserInfo.setDep3Code(dep3Code);
        okrUserInfo.setDep4Code(dep4Code);
        okrUserInfo.setDep5Code(dep5Code);
        okrUserInfo.setJobTitle(jobTitle);
        okrUserInfo.setReportEmail(reportEmail);
        okrUserInfo.setEmpStatus(empStatus);
        okrUserInfo.setEmpType(empType);
        okrUserInfo.setEmpGrade(empGrade);
        okrUserInfo.setJoinDate(joinDate);

        okrUserInfo.setOperations("更新");

        return post(ApiNameEnum.SYNC, this.buildParams(okrUserInfo));
    }

    public OKRResultBO delUser(String hjBadge) {
        // A user delete is identified by hjBadge alone, while an update also carries eid and the
        // other fields.
        OKRUserInfo okrUserInfo = new OKRUserInfo();
        okrUserInfo.setHjBadge(hjBadge);
        okrUserInfo.setOperations("删除");
        return post(ApiNameEnum.SYNC, this.buildParams(okrUserInfo));
    }

    /**
     * The single department is wrapped in a one-element list, so each SYNC call carries exactly
     * one record under the form field "queryString".
     */
    private MultiValueMap<String, String> buildParams(OKRDepartmentInfo okrDepartmentInfo) {
        MultiOKRDepartmentInfos multiOKRDepartmentInfos = new MultiOKRDepartmentInfos();
        multiOKRDepartmentInfos.setDepartmentInfos(Collections.singletonList(okrDepartmentInfo));
        String queryString = GsonUtil.toJson(multiOKRDepartmentInfos);

        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("queryString", queryString);
        return params;
    }

    /**
     * Builds the same one-record "queryString" form field for a user, using the user wrapper type.
     */
    private MultiValueMap<String, String> buildParams(OKRUserInfo okrUserInfo) {
        MultiOKRUserInfos multiOKRUserInfos = new MultiOKRUserInfos();
        multiOKRUserInfos.setUserInfos(Collections.singletonList(okrUserInfo));
        String queryString = GsonUtil.toJson(multiOKRUserInfos);

        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("queryString", queryString);
        return params;
    }


    /**
     * A null or empty input gives an empty list. Otherwise each map yields a new instance made
     * with clazz's no-argument constructor and filled by mapToBean, keeping the input order.
     */
    public static <T> List<T> mapsToObjects(List<Map<String, Object>> maps, Class<T> clazz)
            throws InstantiationException, IllegalAccessException {
        List<T> list = Lists.newArrayList();
        if (maps != null && maps.size() > 0) {
            Map<String, Object> map = null;
            T bean = null;
            for (int i = 0, size = maps.size(); i < size; i++) {
                map = maps.get(i);
                bean = clazz.newInstance();
                mapToBean(map, bean);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Each map entry is written to the bean property of the same name. The bean passed in is
     * modified in place and returned as the same instance.
     */
    public static <T> T mapToBean(Map<String, Object> map, T bean) {
        BeanMap beanMap = BeanMap.create(bean);
        beanMap.putAll(map);
        return bean;
    }
}
