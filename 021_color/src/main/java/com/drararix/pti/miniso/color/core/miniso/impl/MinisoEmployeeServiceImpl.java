/*
 * Sends employee data and store-staff support changes to remote HTTP endpoints and turns each
 * reply into a ResponseResult. syncEmp looks up the employee's post code through
 * WoquEmployeeService and writes the result back onto the employee. It skips the upload when that
 * value is "其他", then maps the employee to a DTO, caps the name length, stamps the org code and
 * posts a one-element JSON array to empUrl. Both upload methods record the call through
 * bizLogUtils before parsing the reply as a ResponseVO. Any exception along the way becomes a
 * failed result instead of propagating to the caller.
 */
package com.drararix.pti.miniso.color.core.miniso.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.pti.miniso.color.bo.Employee;
import com.drararix.pti.miniso.color.cons.BizLogCodeEnum;
import com.drararix.pti.miniso.color.core.miniso.MinisoEmployeeService;
import com.drararix.pti.miniso.color.core.wqEmp.WoquEmployeeService;
import com.drararix.pti.miniso.color.dto.miniso.HDEmployeeDTO;
import com.drararix.pti.miniso.color.dto.miniso.HDEmployeeSupportDTO;
import com.drararix.pti.miniso.color.dto.miniso.HaiDingEmpDTO;
import com.drararix.pti.miniso.color.dto.wq.WqEmpSupportChangeDTO;
import com.drararix.pti.miniso.color.mapstruct.MapStructConvert;
import com.drararix.pti.miniso.color.utils.BizLogUtils;
import com.drararix.pti.miniso.color.utils.HttpUtil;
import com.drararix.pti.miniso.color.vo.miniso.ResponseResult;
import com.drararix.pti.miniso.color.vo.miniso.ResponseVO;

import java.util.Collections;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MinisoEmployeeServiceImpl implements MinisoEmployeeService {

  private static final Logger log = LoggerFactory.getLogger(MinisoEmployeeServiceImpl.class);

  @Resource
  private HttpUtil httpUtil;


    @Value("${miniso.empUrl}")
    private String empUrl;


    @Value("${miniso.empSupportUrl}")
    private String empSupportUrl;

    /**
     * Organisation code copied onto the DTO that syncEmp uploads; syncEmpSupport does not use it.
     */
    @Value("${miniso.orgCode}")
    private String orgCode;

    @Resource
    private WoquEmployeeService woquEmployeeService;

    @Resource
    private BizLogUtils bizLogUtils;

    @Autowired
    private RedisLock redisLock;


    /**
     * Mutates the caller's employee: hireInfo.hdpost is replaced by the looked-up value, so
     * calling this twice on the same object looks up that value as if it were a code. A null hire
     * info throws inside the try and comes back as a failed result.
     */
    @Override
    public ResponseResult syncEmp(Employee employee) {

        try {
            // 同步海鼎岗位名称
            String name = getHdpostName(employee);
            // When the employee has no hdpost, getHdpostName returns null and hdpost stays null.
            // Null never equals "其他", so the upload still goes ahead.
            employee.getHireInfo().setHdpost(name);

            // 判断海鼎岗位为其他是不同步的
            if ("其他".equals(employee.getHireInfo().getHdpost())) {
                return new ResponseResult("海鼎代码为其他不同步", false);
            }
            // 数据封装
            HDEmployeeDTO hdEmployeeDTO = MapStructConvert.covertEmpToSJ(employee);
            // Keeps at most the first 10 UTF-16 chars of the name, so a 12-char name is cut to 10
            // while a 9-char or null name passes through unchanged.
            hdEmployeeDTO.setName(hdEmployeeDTO.getName() != null && hdEmployeeDTO.getName().length() > 10 ? hdEmployeeDTO.getName().substring(0, 10) : hdEmployeeDTO.getName());
            // 组织代码
            if (hdEmployeeDTO!=null){
                hdEmployeeDTO.setOrgCode(orgCode);
            }
            HaiDingEmpDTO haiDingEmpDTO = new HaiDingEmpDTO();
            // The endpoint receives only the list, never the wrapper object, so the single DTO is
            // wrapped in a one-element list and that list is serialized.
            haiDingEmpDTO.setEmployees(Collections.singletonList(hdEmployeeDTO));
            log.error("MinisoEmployeeService---syncEmp--员工上传入参:{}",JSONObject.toJSONString(haiDingEmpDTO.getEmployees()));
            String result = httpUtil.post(empUrl, JSONObject.toJSONString(haiDingEmpDTO.getEmployees()));
            // Logged before the reply is inspected, so blank and failed replies are recorded with
            // the raw response too.
            bizLogUtils.logCall(employee.getCid(), BizLogCodeEnum.UP_EMPLOYEE,  JSONObject.toJSONString(haiDingEmpDTO.getEmployees()), result, "MinisoEmployeeServiceImpl.syncEmp");
            // A null, empty or whitespace-only reply is reported as a failure without any parsing.
            if (StringUtils.isNotBlank(result)) {
                ResponseVO responseVO = JSONObject.parseObject(result, ResponseVO.class);
                // 失败
                if (!responseVO.getSuccess()) {
                    log.error("SyncEmployeeFacade---syncEmp---海鼎员工资料上传失败:{},入参:{}",JSONObject.toJSONString(responseVO),JSONObject.toJSONString(haiDingEmpDTO));
                    return new ResponseResult("海鼎员工:" + JSONObject.toJSONString(responseVO), false);
                }
                return new ResponseResult("海鼎员工成功", true);
            } else {
                return new ResponseResult("海鼎员工请求返回接口为空", false);
            }
        } catch (Exception e) {
            log.error("海鼎员工资料上传异常:{}",JSONObject.toJSONString(e));
            return new ResponseResult("海鼎员工资料上传异常" + JSONObject.toJSONString(e.getMessage()), false);
        }
    }

    /**
     * Follows the same post, log and parse flow as syncEmp, but skips the post lookup and the "其他"
     * rule. It logs under the fixed id 60000103L rather than a cid taken from the input.
     */
    @Override
    public ResponseResult syncEmpSupport(WqEmpSupportChangeDTO wqEmpSupportChangeDTO) {
        try {
            // 数据封装
            HDEmployeeSupportDTO hdEmployeeSupportDTO = MapStructConvert.covertEmpSupportToSJ(wqEmpSupportChangeDTO);
            log.error("MinisoEmployeeService---syncEmpSupport--门店员工上传入参:{}",JSONObject.toJSONString(Collections.singletonList(hdEmployeeSupportDTO)));
            String result = httpUtil.post(empSupportUrl, JSONObject.toJSONString(Collections.singletonList(hdEmployeeSupportDTO)));
            bizLogUtils.logCall(60000103L, BizLogCodeEnum.UP_EMPLOYEE_DEPT,  JSONObject.toJSONString(Collections.singletonList(hdEmployeeSupportDTO)), result, "MinisoEmployeeServiceImpl.syncEmpSupport");
            if (StringUtils.isNotBlank(result)) {
                ResponseVO responseVO = JSONObject.parseObject(result, ResponseVO.class);
                // 失败
                if (!responseVO.getSuccess()) {
                    log.error("SyncEmployeeFacade---syncEmpSupport---海鼎门店员工资料上传失败:{},入参:{}",JSONObject.toJSONString(responseVO),JSONObject.toJSONString(hdEmployeeSupportDTO));
                    return new ResponseResult("海鼎门店员工:" + JSONObject.toJSONString(responseVO), false);
                }
                return new ResponseResult("海鼎门店员工成功", true);
            } else {
                return new ResponseResult("海鼎门店员工请求返回接口为空", false);
            }
        } catch (Exception e) {
            log.error("海鼎门店员工资料上传异常:{}",JSONObject.toJSONString(e));
            return new ResponseResult("海鼎门店员工资料上传异常" + JSONObject.toJSONString(e.getMessage()), false);
        }
    }

    /**
     * Resolves the hdpost code into an option value via WoquEmployeeService, scoped by the
     * employee's cid. It returns null and logs the whole employee when the code is missing.
     */
    private String getHdpostName(Employee employee) {
        String hdpost = employee.getHireInfo().getHdpost();

        if (hdpost != null) {
            return woquEmployeeService.findOptionItemByKey(hdpost, employee.getCid());
        } else {
            log.error("MinisoEmployeeService---getHdpostName---{}",JSONObject.toJSONString(employee));
        }

        return null;
    }

    /**
     * Demonstrates the truncation rule: "123456789" has 9 chars, which is not over 10, so it
     * prints unchanged.
     */
    public static void main(String[] args) {
        String s ="123456789";
        System.out.println(s.length() > 10 ? s.substring(0, 10) : s);
    }


}
