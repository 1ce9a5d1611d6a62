/*
 * Turns an employee record from another system into either a create or an update request for the
 * Wq side. A null Wq record selects the create path. Otherwise the existing record's eid is used.
 * Both paths copy the basic fields, map the hiring status and add a dimission record for
 * terminated staff who have a leave date. Both also derive a position code and a position bid from
 * the position name in the extra data map. Each path also attaches a WqCommand whose createEmp
 * callback builds the personal and hire info only when it is invoked, and copies the hire info
 * into the map handed to setExtraData.
 */
package com.drararix.pti.watsons.dal.convert;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrPositionApi;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.position.HrPositionDto;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.sync.cons.enums.CustomerFieldEnums;
import com.drararix.pti.esb.sync.dto.DimissionRecordDTO;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqCreateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqUpdateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.watsons.config.DcConfig;
import com.drararix.pti.watsons.core.sync.service.IWoquNormalRemote;
import com.drararix.pti.watsons.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no per-call state of its own beyond three injected collaborators, and each call builds new
 * DTOs and maps.
 */
@Service
public class DcEmpToWqConvertImpl implements IOtherToWqConvert {

    private static final Logger log = LoggerFactory.getLogger(DcEmpToWqConvertImpl.class);

    /**
     * Supplies the company id used both for the position listing and for the supervisor lookup
     * inside the commands.
     */
    @Autowired
    private DcConfig dcConfig;

    /**
     * Used only inside the command callbacks to turn the reportRelation employee code into the
     * supervisor id stored as directReportTo.
     */
    @Autowired
    private IWoquNormalRemote iWoquNormalRemote;

    /**
     * Queried by findPositionBid to list the company's positions.
     */
    @Autowired
    private HrPositionApi hrPositionApi;

    /**
     * otherEmpGetRespDTO must be non-null because its extra data map is read before branching.
     * Both paths end in Response.success, so no failure response is built here.
     */
    @Override
    public Response<WqBaseEmpDTO> convertEmp(WqEmpGetRespDTO wqEmpGetRespDTO, OtherEmpGetRespDTO otherEmpGetRespDTO, Integer did) {
        // 转换自定义字段信息
        Map<String, Object> extraDataMap = otherEmpGetRespDTO.getExtraDataMap();
        log.info("====== extraDataMap 的值是：{} ======", JSON.toJSONString(extraDataMap));
        // Resolved once before branching so both paths share it. The result is null when the
        // position key is blank or absent, or when no usable position has that description. A
        // non-blank position causes one listPosition call per conversion.
        String positionBid = findPositionBid(dcConfig.getCid(), MapUtils.getString(extraDataMap, "position"));

        // 无对应的唯趣员工数据，新增员工信息
        if (Objects.isNull(wqEmpGetRespDTO)) {
            log.info("====== START 新增操作转换 ======");
            WqCreateEmpDTO wqCreateEmpDTO = new WqCreateEmpDTO();
            wqCreateEmpDTO.setEmployeeCode(otherEmpGetRespDTO.getEmployeeCode());
            wqCreateEmpDTO.setFullName(otherEmpGetRespDTO.getFullName());
            wqCreateEmpDTO.setMobileNumber(otherEmpGetRespDTO.getMobileNumber());
            wqCreateEmpDTO.setPositionBid(positionBid);
            wqCreateEmpDTO.setGender(otherEmpGetRespDTO.getGender());
            // Only the exact status 在职 maps to Active, and any other value, including null,
            // becomes Terminated.
            if ("在职".equals(otherEmpGetRespDTO.getHiringStatus())) {
                wqCreateEmpDTO.setHiringStatus("Active");
            } else {
                wqCreateEmpDTO.setHiringStatus("Terminated");
            }
            wqCreateEmpDTO.setDid(did);
            // With a null extra data map, the dates, dimission record, position info, command and
            // extra data all stay unset on the create DTO.
            if (Objects.nonNull(extraDataMap)) {
                // A dimission record is built only when both hold; an Active employee with a leave
                // date gets none. The leave date feeds gmtLeave, socialSecurityEnd and the DTO's
                // own gmtLeave.
                if (Argument.isNotBlank(MapUtils.getString(extraDataMap, "leaveDate")) && "Terminated".equals(wqCreateEmpDTO.getHiringStatus())) {
                    DimissionRecordDTO dimissionRecordDTO = new DimissionRecordDTO();
                    dimissionRecordDTO.setGmtLeave(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("leaveDate"))));
                    dimissionRecordDTO.setGmtLastWork(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("lastWorkDay"))));
                    dimissionRecordDTO.setSocialSecurityEnd(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("leaveDate"))));
                    // Reason and type are the same fixed codes for every dimission record built in
                    // this class.
                    dimissionRecordDTO.setDimissionReason("100");
                    dimissionRecordDTO.setDimissionType("1");
                    wqCreateEmpDTO.setDimissionInfo(dimissionRecordDTO);
                    wqCreateEmpDTO.setGmtLeave(DateUtils.localDate2Date(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("leaveDate")))));
                }
                if (Argument.isNotBlank(MapUtils.getString(extraDataMap, "dateOfJoin"))) {
                    wqCreateEmpDTO.setDateOfJoin(DateUtils.localDate2Date(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("dateOfJoin")))));
                }

                String position = MapUtils.getString(extraDataMap, "position");
                if (Argument.isNotBlank(position)) {
                    // The position code is the uppercase MD5 hex of the name's bytes in the JVM
                    // default charset, so the same name always yields the same 32-character code.
                    String sign = DigestUtils.md5Hex(position.getBytes()).toUpperCase();
                    WqBasePositionDTO wqBasePositionDTO = new WqBasePositionDTO();
                    wqBasePositionDTO.setPositionCode(sign);
                    wqBasePositionDTO.setPositionName(position);
                    wqCreateEmpDTO.setPositionInfo(wqBasePositionDTO);
                }

                //把extraDataMap的数据转换到wqcommpnd
                HashMap<String, Object> objectHashMap = new HashMap<>();
                // Building the command reads nothing yet; the supervisor lookup and map reads
                // happen when createEmp is called.
                WqCommand wqCommand = generateCreateWqCommand(extraDataMap, objectHashMap);
                wqCreateEmpDTO.setWqCommand(wqCommand);

                // This map is still empty here and is filled with the hire info each time the
                // command's createEmp runs.
                wqCreateEmpDTO.setExtraData(objectHashMap);
            }

            log.info("====== wqCreateEmpDTO参数信息={} ======", JsonUtil.toJson(wqCreateEmpDTO));

            return Response.success(wqCreateEmpDTO);
        }

        // 唯趣存在对应员工数据，更新员工信息
        String gender = otherEmpGetRespDTO.getGender();
        // Update path: the same conversions as the create path, with values kept from the existing
        // Wq record where noted.
        WqUpdateEmpDTO wqUpdateEmpDTO = new WqUpdateEmpDTO();
        Map<String, Object> wqExtraDataMap = wqEmpGetRespDTO.getExtraDataMap();
        Map extraMap = MapUtils.getMap(wqExtraDataMap, "extraDataMap");
        MapUtils.getMap(extraMap, "hireInfo");

        // The existing record's eid identifies which Wq employee the update targets.
        wqUpdateEmpDTO.setEid(wqEmpGetRespDTO.getEid());
        wqUpdateEmpDTO.setEmployeeCode(otherEmpGetRespDTO.getEmployeeCode());
        wqUpdateEmpDTO.setMobileNumber(otherEmpGetRespDTO.getMobileNumber());
        wqUpdateEmpDTO.setFullName(otherEmpGetRespDTO.getFullName());
        wqUpdateEmpDTO.setPositionBid(positionBid);
        wqUpdateEmpDTO.setDid(did);
        if ("在职".equals(otherEmpGetRespDTO.getHiringStatus())) {
            wqUpdateEmpDTO.setHiringStatus("Active");
        } else {
            // A terminated employee keeps the department already stored on the Wq record,
            // overriding the did set just above.
            wqUpdateEmpDTO.setDid(wqEmpGetRespDTO.getDid());
            wqUpdateEmpDTO.setHiringStatus("Terminated");
        }
        // When the incoming gender is reported null, the existing Wq gender is kept, so an update
        // never blanks it this way.
        if (Argument.isNull(gender)) {
            wqUpdateEmpDTO.setGender(wqEmpGetRespDTO.getGender());
        } else {
            wqUpdateEmpDTO.setGender(otherEmpGetRespDTO.getGender());
        }

        // As on the create path, a null extra data map leaves dates, dimission, position info,
        // command and extra data unset.
        if (Objects.nonNull(extraDataMap)) {
            if (Argument.isNotBlank(MapUtils.getString(extraDataMap, "leaveDate")) && "Terminated".equals(wqUpdateEmpDTO.getHiringStatus())) {
                DimissionRecordDTO dimissionRecordDTO = new DimissionRecordDTO();
                dimissionRecordDTO.setGmtLeave(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("leaveDate"))));
                dimissionRecordDTO.setGmtLastWork(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("lastWorkDay"))));
                dimissionRecordDTO.setSocialSecurityEnd(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("leaveDate"))));
                dimissionRecordDTO.setDimissionReason("100");
                dimissionRecordDTO.setDimissionType("1");
                wqUpdateEmpDTO.setDimissionInfo(dimissionRecordDTO);
                wqUpdateEmpDTO.setGmtLeave(DateUtils.localDate2Date(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("leaveDate")))));
            }

            if (Argument.isNotBlank(MapUtils.getString(extraDataMap, "dateOfJoin"))) {
                wqUpdateEmpDTO.setDateOfJoin(DateUtils.localDate2Date(DateUtils.String2LocalDate2(String.valueOf(extraDataMap.get("dateOfJoin")))));
            }
            String position = MapUtils.getString(extraDataMap, "position");
            if (Argument.isNotBlank(position)) {
                String sign = DigestUtils.md5Hex(position.getBytes()).toUpperCase();
                WqBasePositionDTO wqBasePositionDTO = new WqBasePositionDTO();
                wqBasePositionDTO.setPositionCode(sign);
                wqBasePositionDTO.setPositionName(position);
                wqUpdateEmpDTO.setPositionInfo(wqBasePositionDTO);
            }
            //把extraDataMap的数据转换到wqcommpnd
            HashMap<String, Object> objectHashMap = new HashMap<>();
            // Unlike the create command, this one also receives the existing Wq record.
            WqCommand wqCommand = generateUpdateWqCommand(wqEmpGetRespDTO, extraDataMap, objectHashMap);
            wqUpdateEmpDTO.setWqCommand(wqCommand);
            wqUpdateEmpDTO.setExtraData(objectHashMap);
        }
        log.info("====== wqUpdateEmpDTO参数信息={} ======", JsonUtil.toJson(wqUpdateEmpDTO));
        return Response.success(wqUpdateEmpDTO);
    }


    /**
     * Returns an anonymous WqCommand whose createEmp runs the supervisor lookup on every call. It
     * also writes the hire info into objectHashMap on every call, overwriting the same keys each
     * time.
     */
    private WqCommand generateCreateWqCommand(Map<String, Object> extraDataMap, HashMap<String, Object> objectHashMap) {
        WqCommand wqCommand = new WqCommand() {

            @Override
            public CommonEmployeeDTO createEmp() {

                // 查询直接主管

                Integer directReportTo = iWoquNormalRemote.queryEmpBaseInfoByEmployeeCode(dcConfig.getCid(), MapUtils.getString(extraDataMap, "reportRelation"));

                // 组装唯趣参数信息
                Map<String, Object> personInfoMap = new HashMap<>();
                // 自定义字段补充
                personInfoMap.put(CustomerFieldEnums.CUSTOM_CREATE.getCode(), CustomerFieldEnums.CUSTOM_CREATE.getDefaultValue());
                //考勤制度转换
                personInfoMap.put("kqzd", transAttendance(MapUtils.getString(extraDataMap, "personLevel")));

                // The special-employment (disabled) type is sent as the regular-worker type; every
                // other value, null included, passes through unchanged.
                String employeeType = MapUtils.getString(extraDataMap, "employeeType");
                if ("WTCCN特殊用工(残疾人)".equals(employeeType)) {
                    employeeType = "WTCCN正式工";
                }
                // autoCreateUser and zhiji are copied even when null, and zhiji takes personLevel,
                // the same value that chose kqzd above.
                Map<String, Object> hireInfoMap = new HashMap<>();
                hireInfoMap.put("autoCreateUser", extraDataMap.get("autoCreateUser"));
                hireInfoMap.put("zhiji", extraDataMap.get("personLevel"));
                hireInfoMap.put("hiringType", employeeType);
                hireInfoMap.put("directReportTo", directReportTo);

                // These three keys are added only when the source value is non-null, so an absent
                // key is not sent as an explicit null.
                if (Argument.isNotNull(extraDataMap.get("dchr"))) {
                    hireInfoMap.put("dchr", extraDataMap.get("dchr"));
                }
                if (Argument.isNotNull(extraDataMap.get("qyhrm"))) {
                    hireInfoMap.put("qyhrm", extraDataMap.get("qyhrm"));
                }
                if (Argument.isNotNull(extraDataMap.get("sfpby"))) {
                    hireInfoMap.put("sfpby", extraDataMap.get("sfpby"));
                }
                CommonEmployeeDTO commonEmployeeDTO = new CommonEmployeeDTO();
                commonEmployeeDTO.setPersonalInfo(personInfoMap);
                commonEmployeeDTO.setHireInfo(hireInfoMap);
                // Only hire info, not personal info, is copied into the caller's extra data map.
                objectHashMap.putAll(hireInfoMap);
                return commonEmployeeDTO;
            }
        };
        return wqCommand;
    }


    /**
     * The update command's createEmp builds the same personal and hire info as the create path,
     * including the CUSTOM_CREATE default, so a change to one usually needs mirroring in the
     * other.
     */
    private WqCommand generateUpdateWqCommand(WqEmpGetRespDTO wqEmpGetRespDTO, Map<String, Object> extraDataMap, HashMap<String, Object> objectHashMap) {
        Map<String, Object> wqExtraDataMap = wqEmpGetRespDTO.getExtraDataMap();
        Map extraMap = MapUtils.getMap(wqExtraDataMap, "extraDataMap");
        MapUtils.getMap(extraMap, "hireInfo");
        WqCommand wqCommand = new WqCommand() {
            @Override
            public CommonEmployeeDTO createEmp() {

                // 查询直接主管
                Integer directReportTo = iWoquNormalRemote.queryEmpBaseInfoByEmployeeCode(dcConfig.getCid(), MapUtils.getString(extraDataMap, "reportRelation"));

                // Built the same way as in the create command; the only difference is the order of
                // the steps.
                CommonEmployeeDTO commonEmployeeDTO = new CommonEmployeeDTO();
                Map<String, Object> personInfoMap = new HashMap<>();
                // 自定义字段补充
                personInfoMap.put(CustomerFieldEnums.CUSTOM_CREATE.getCode(), CustomerFieldEnums.CUSTOM_CREATE.getDefaultValue());
                //考勤制度转换
                personInfoMap.put("kqzd", transAttendance(MapUtils.getString(extraDataMap, "personLevel")));

                Map<String, Object> hireInfoMap = new HashMap<>();
                hireInfoMap.put("autoCreateUser", extraDataMap.get("autoCreateUser"));

                hireInfoMap.put("zhiji", extraDataMap.get("personLevel"));
                String employeeType = MapUtils.getString(extraDataMap, "employeeType");
                // Same employee type substitution as the create command.
                if ("WTCCN特殊用工(残疾人)".equals(employeeType)) {
                    employeeType = "WTCCN正式工";
                }
                hireInfoMap.put("hiringType", employeeType);
                hireInfoMap.put("directReportTo", directReportTo);

                // Optional keys are copied only when non-null, matching the create command.
                if (Argument.isNotNull(extraDataMap.get("dchr"))) {
                    hireInfoMap.put("dchr", extraDataMap.get("dchr"));
                }
                if (Argument.isNotNull(extraDataMap.get("qyhrm"))) {
                    hireInfoMap.put("qyhrm", extraDataMap.get("qyhrm"));
                }
                if (Argument.isNotNull(extraDataMap.get("sfpby"))) {
                    hireInfoMap.put("sfpby", extraDataMap.get("sfpby"));
                }

                commonEmployeeDTO.setPersonalInfo(personInfoMap);
                commonEmployeeDTO.setHireInfo(hireInfoMap);
                // Fills the map that convertEmp set as the update DTO's extra data.
                objectHashMap.putAll(hireInfoMap);
                return commonEmployeeDTO;
            }
        };
        return wqCommand;
    }

    /**
     * 考勤制度转换
     * <p>
     * G.N.N.9、G.N.N.10、G.N.N.11、G.N.N.12：综合工时制
     * <p>
     * M.N.N.21：特殊工时制
     * <p>
     * S.N.N.13、S.N.N.14：综合工时制：转休
     *
     * @param jobLevel
     * @return
     */
    private String transAttendance(String jobLevel) {

        // Matching is exact and case-sensitive. For example G.N.N.10 gives 综合工时制, while G.N.N.13
        // or null falls through to the default.
        if ("G.N.N.9".equals(jobLevel)) {
            return "综合工时制";
        }
        if ("G.N.N.10".equals(jobLevel)) {
            return "综合工时制";
        }
        if ("G.N.N.11".equals(jobLevel)) {
            return "综合工时制";
        }
        if ("G.N.N.12".equals(jobLevel)) {
            return "综合工时制";
        }
        if ("M.N.N.21".equals(jobLevel)) {
            return "特殊工时制";
        }
        if ("S.N.N.13".equals(jobLevel)) {
            return "综合工时制:转休";
        }
        if ("S.N.N.14".equals(jobLevel)) {
            return "综合工时制:转休";
        }
        // Any level not listed above, including null or blank, gets this default.
        return "不定时工时制"; //  默认不定时工时制

    }


    /**
     * 获取职位对应的BID
     * @param cid
     * @param positionName
     * @return
     */
    private String findPositionBid(Long cid, String positionName) {


        // A blank name skips the remote call entirely and returns null.
        if (Argument.isNotBlank(positionName)) {

            PositionRequest positionRequest = new PositionRequest();
            positionRequest.setCid(cid);
            // Lists every position of the company, then filters and matches locally instead of
            // querying by name.
            Response<List<HrPositionDto>> listResponse = hrPositionApi.listPosition(positionRequest);

            Map<String, String>  name2PositionBid = new HashMap<>();

            // A null or unsuccessful response leaves the map empty, so the lookup below returns
            // null.
            if ((listResponse != null) && (listResponse.isSuccess())) {

                List<HrPositionDto> positionList = listResponse.getData();

                positionList.forEach(position -> {
                    Integer useStatus = position.getUseStatus();
                    Integer dataValid = position.getDataValid();

                    // Only positions with both flags equal to 1 are kept, keyed by description. If
                    // two kept positions share a description, the later one in the list wins.
                    if ((useStatus == 1) && (dataValid == 1)) {
                        name2PositionBid.put(position.getPositionDescription(), position.getBid());
                    }
                });
            }


            // An exact match on the description; a case or spacing difference yields null.
            String positionBid = name2PositionBid.get(positionName);

            return positionBid;
        }

        return null;
    }


    /**
     * Prints the position code for a sample name, computed the same way as in convertEmp, so a
     * code can be checked by hand.
     */
    public static void main(String[] args) {
        String position = "Junior Worker";
        String sign = DigestUtils.md5Hex(position.getBytes()).toUpperCase();
        System.out.println("sign===========" + sign);
    }

}
