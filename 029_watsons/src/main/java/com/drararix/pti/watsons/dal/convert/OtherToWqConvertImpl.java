/*
 * Converts employee and department records from the source system into Wq create or update
 * requests, and decides which Wq department and employee records fall under the delete rule.
 * convertEmp resolves a position bid from the source extra data, or from the hiring type for BA
 * hires. With no Wq record it builds a WqCreateEmpDTO; with one, it first fires remote department
 * and position change calls and then builds a WqUpdateEmpDTO. Custom fields go into a WqCommand
 * callback whose createEmp also copies the hire info into the DTO's extraData map. convertDept
 * follows the same create-or-update split, maps the parent code "w0" to the configured root and
 * attaches a WqCommand that builds the org save request. On update it also moves active
 * non-full-time staff out of a department that turned expired.
 */
package com.drararix.pti.watsons.dal.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.drararix.commons.config.JacksonConfig;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrPositionApi;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.position.HrPositionDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.sync.cons.enums.CustomerFieldEnums;
import com.drararix.pti.esb.sync.dal.model.EsbWqDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqEmpRecordDO;
import com.drararix.pti.esb.sync.dto.DimissionRecordDTO;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqCreateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqUpdateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqCreateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqUpdateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.core.sync.service.IWoquDepartRemote;
import com.drararix.pti.watsons.core.sync.service.IWoquNormalRemote;
import com.drararix.pti.watsons.dal.dao.WatsonsPositionInfoDao;
import com.drararix.pti.watsons.dal.dao.WatsonsPositionTypeInfoDao;
import com.drararix.pti.watsons.dal.model.WatsonsPositionInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPositionTypeInfo;
import com.drararix.pti.watsons.util.DateUtils;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Singleton Spring service with no mutable state of its own; every lookup goes through the
 * injected DAOs, APIs and remotes, and some run when a WqCommand is built rather than when its
 * callback runs.
 */
@Service
public class OtherToWqConvertImpl implements IOtherToWqConvert {

    private static final Logger log = LoggerFactory.getLogger(OtherToWqConvertImpl.class);

    /**
     * Supplies the cid passed to the position and group lookups, and the root department id used
     * for "w0" parents and for deciding when a GM is derived from child units.
     */
    @Autowired
    private WatsonsConfig watsonsConfig;

    /**
     * Maps a source position name to a position code, which findPositionBid then matches against
     * HR position descriptions.
     */
    @Autowired
    private WatsonsPositionInfoDao watsonsPositionInfoDao;

    /**
     * Maps a position name to a position type and a position group, read by findPositionType and
     * findPositionGroup.
     */
    @Autowired
    private WatsonsPositionTypeInfoDao watsonsPositionTypeInfoDao;

    /**
     * Used for the unit-code group lookup, department and position change records, employee
     * queries by did and employee department moves.
     */
    @Autowired
    private IWoquNormalRemote iWoquNormalRemote;

    /**
     * Used to list the child work units of a department and to query GM eids for a list of dids.
     */
    @Autowired
    private IWoquDepartRemote iWoquDepartRemote;

    /**
     * Both bid lookups fetch the full position list for the cid on every call and filter it in
     * memory.
     */
    @Autowired
    private HrPositionApi hrPositionApi;

    @Autowired
    private OptionApi optionApi;
    /**
     * Shared Jackson mapper from the common config, used by transList to parse JSON arrays.
     */
    private static final ObjectMapper objectMapper = JacksonConfig.getInstance().objectMapper();
    /**
     * 比较逻辑
     *
     * @param wqEmpGetRespDTO: 我趣返回对象
     *
     * @return
     */
    @Override
    public Response<WqBaseEmpDTO> convertEmp(WqEmpGetRespDTO wqEmpGetRespDTO, OtherEmpGetRespDTO otherEmpGetRespDTO, Integer did) {

        // May be null; MapUtils getters return null on a null map, so position and hiringType then
        // resolve to null and findPositionBid returns null, while the nonNull guards below skip
        // the date and custom-field steps.
        Map<String, Object> extraDataMap = otherEmpGetRespDTO.getExtraDataMap();
        log.info("====== extraDataMap 的值是：{} ======", JSON.toJSONString(extraDataMap));

        //根据position 获取positionBiD
        String positionBid = findPositionBid(watsonsConfig.getCid(), MapUtils.getString(extraDataMap, "position"));

        //雇佣类型为第三方BA或Freelance BA时，按雇佣类型获取positionBid
        String hiringType = MapUtils.getString(extraDataMap, "hiringType");
        // Exact string match on three BA hiring types. For these, the bid of the HR position whose
        // description equals the hiring type text replaces the name-based bid. For example,
        // "Freelance BA" looks up the position described as "Freelance BA", and if none exists
        // positionBid becomes null even when the name lookup had found one.
        if ("第三方BA".equals(hiringType) || "第三方BA;Freelance BA".equals(hiringType) || "Freelance BA".equals(hiringType)) {
            positionBid = findPositionBidByHiringType(watsonsConfig.getCid(), MapUtils.getString(extraDataMap, "hiringType"));
        }

        // A null Wq record means the employee does not exist in Wq yet, so a create request is
        // built and no change records are written.
        if (Objects.isNull(wqEmpGetRespDTO)) {
            log.info("====== START 新增操作转换 ======");
            //新增逻辑
            WqCreateEmpDTO wqCreateEmpDTO = new WqCreateEmpDTO();
            wqCreateEmpDTO.setEmployeeCode(otherEmpGetRespDTO.getEmployeeCode());
            wqCreateEmpDTO.setFullName(otherEmpGetRespDTO.getFullName());
            wqCreateEmpDTO.setMobileNumber(otherEmpGetRespDTO.getMobileNumber());
            wqCreateEmpDTO.setPositionBid(positionBid);
            wqCreateEmpDTO.setGender(otherEmpGetRespDTO.getGender());

            // Only "在职" maps to Active; any other status, including null, is sent as Terminated.
            if ("在职".equals(otherEmpGetRespDTO.getHiringStatus())) {
                wqCreateEmpDTO.setHiringStatus("Active");
            } else {
                wqCreateEmpDTO.setHiringStatus("Terminated");
            }

            wqCreateEmpDTO.setDid(did);
            if (Objects.nonNull(extraDataMap)) {

                //Set离职时间信息
                if (Argument.isNotBlank(MapUtils.getString(extraDataMap, "leaveDate") ) && "Terminated".equals(wqCreateEmpDTO.getHiringStatus())) {
                    // A dimission record is attached only when a leave date is present and the
                    // status resolved to Terminated. Leave date, last work date and social
                    // security end all take the same parsed leave date.
                    DimissionRecordDTO dimissionRecordDTO = new DimissionRecordDTO();

                    dimissionRecordDTO.setGmtLeave(DateUtils.String2LocalDate(String.valueOf(extraDataMap.get("leaveDate"))));
                    dimissionRecordDTO.setGmtLastWork(DateUtils.String2LocalDate(String.valueOf(extraDataMap.get("leaveDate"))));
                    //社保截止日为打过来的离职日
                    dimissionRecordDTO.setSocialSecurityEnd(DateUtils.String2LocalDate(String.valueOf(extraDataMap.get("leaveDate"))));
                    wqCreateEmpDTO.setDimissionInfo(dimissionRecordDTO);

                    // gmtLeave is that same leave date converted from LocalDate to Date.
                    wqCreateEmpDTO.setGmtLeave(DateUtils.localDate2Date(DateUtils.String2LocalDate(String.valueOf(extraDataMap.get("leaveDate")))));
                }

                // The join date is parsed only when non-blank; otherwise it stays unset on the
                // DTO.
                if (Argument.isNotBlank(MapUtils.getString(extraDataMap, "dateOfJoin"))) {
                    wqCreateEmpDTO.setDateOfJoin(DateUtils.String2DateMillon(String.valueOf(extraDataMap.get("dateOfJoin"))));
                }

                //自定义信息
                HashMap<String, Object> objectHashMap = new HashMap<>();
                // objectHashMap starts empty and is filled only when the command's createEmp runs,
                // so the extraData set below holds nothing until the command is invoked.
                WqCommand wqCommand = generateCreateWqCommand(extraDataMap, objectHashMap);

                wqCreateEmpDTO.setWqCommand(wqCommand);
                wqCreateEmpDTO.setExtraData(objectHashMap);
            }
            log.info("====== wqCreateEmpDTO参数信息={} ======", JsonUtil.toJson(wqCreateEmpDTO));
            return Response.success(wqCreateEmpDTO);
        }

        // Update path: the Wq record exists, so change records may be written before the DTO is
        // built.
        String gender = otherEmpGetRespDTO.getGender();
        WqUpdateEmpDTO wqUpdateEmpDTO = new WqUpdateEmpDTO();

        //如果部门不一致，则部门异动
        if (!Argument.integerEqual(wqEmpGetRespDTO.getDid(), did)) {
            // The department change record is created remotely right away, before the comparison
            // below. It is therefore written even on paths that return an empty success.
            log.error("开始创建人员异动记录，当前人员工号={}，异动前组织={}，异动后组织={}", wqEmpGetRespDTO.getEmployeeCode(), wqEmpGetRespDTO.getDid(), did);
            iWoquNormalRemote.createEmpDeptChange(watsonsConfig.getCid(), wqEmpGetRespDTO.getEid(), did);
        }

        //如果职位不一致，则职位异动
        Map<String, Object> wqExtraDataMap = wqEmpGetRespDTO.getExtraDataMap();
        // The stored bid lives under extraDataMap.extraDataMap.hireInfo.positionBid; a missing
        // level yields a null map and so a null stored bid.
        Map extraMap = MapUtils.getMap(wqExtraDataMap, "extraDataMap");
        Map hireInfoMap = MapUtils.getMap(extraMap, "hireInfo");
        // Both sides pass through String.valueOf, so null becomes the text "null". Two nulls
        // compare equal and skip the change. A new bid "P1" against a missing stored bid compares
        // "P1" with "null" and creates a position change.
        if (!String.valueOf(positionBid).equals(String.valueOf(MapUtils.getString(hireInfoMap, "positionBid")))) {
            // 如果职位编号不一样，需要创建一条异动信息
            log.error("开始创建人员异动记录，当前人员工号={}，异动前岗位={}，异动后岗位={}", wqEmpGetRespDTO.getEmployeeCode(), String.valueOf(MapUtils.getString(hireInfoMap, "positionBid")), String.valueOf(positionBid));
            iWoquNormalRemote.createEmpPositionChange(watsonsConfig.getCid(), wqEmpGetRespDTO.getEid(), positionBid);
        }

        // comparableEmpDataIsDiff returns false for every input, so this early return is not taken
        // and an update DTO is always built. A true result would mean the data matches, not that
        // it differs.
        if (comparableEmpDataIsDiff(wqEmpGetRespDTO, otherEmpGetRespDTO, did)) {
            log.info("====== 员工empCode：{},数据一致，不需要更新 直接返回空 ======", otherEmpGetRespDTO.getEmployeeCode());
            return Response.success();
        }

        wqUpdateEmpDTO.setEid(wqEmpGetRespDTO.getEid());
        wqUpdateEmpDTO.setEmployeeCode(otherEmpGetRespDTO.getEmployeeCode());
        wqUpdateEmpDTO.setMobileNumber(otherEmpGetRespDTO.getMobileNumber());
        wqUpdateEmpDTO.setFullName(otherEmpGetRespDTO.getFullName());
        wqUpdateEmpDTO.setPositionBid(positionBid);
        wqUpdateEmpDTO.setDid(did);
        // An active employee takes the incoming did, while any other status keeps the Wq did in
        // the DTO. The department change call above may already have been made either way.
        if ("在职".equals(otherEmpGetRespDTO.getHiringStatus())) {
            wqUpdateEmpDTO.setHiringStatus("Active");
        } else {
            wqUpdateEmpDTO.setDid(wqEmpGetRespDTO.getDid());
            wqUpdateEmpDTO.setHiringStatus("Terminated");
        }
        // A null source gender keeps the gender Wq already holds instead of clearing it.
        if (Argument.isNull(gender)) {
            wqUpdateEmpDTO.setGender(wqEmpGetRespDTO.getGender());
        } else {
            wqUpdateEmpDTO.setGender(otherEmpGetRespDTO.getGender());
        }
        if (Objects.nonNull(extraDataMap)) {

            //Set离职时间信息
            if (Argument.isNotBlank(MapUtils.getString(extraDataMap, "leaveDate") ) && "Terminated".equals(wqUpdateEmpDTO.getHiringStatus())) {
                // Same dimission handling as on create, keyed on the resolved Terminated status.
                DimissionRecordDTO dimissionRecordDTO = new DimissionRecordDTO();

                dimissionRecordDTO.setGmtLeave(DateUtils.String2LocalDate(String.valueOf(extraDataMap.get("leaveDate"))));
                dimissionRecordDTO.setGmtLastWork(DateUtils.String2LocalDate(String.valueOf(extraDataMap.get("leaveDate"))));
                //社保截止日为打过来的离职日
                dimissionRecordDTO.setSocialSecurityEnd(DateUtils.String2LocalDate(String.valueOf(extraDataMap.get("leaveDate"))));

                wqUpdateEmpDTO.setDimissionInfo(dimissionRecordDTO);

                wqUpdateEmpDTO.setGmtLeave(DateUtils.localDate2Date(DateUtils.String2LocalDate(String.valueOf(extraDataMap.get("leaveDate")))));
            }

            if (Argument.isNotBlank(MapUtils.getString(extraDataMap, "dateOfJoin"))) {
                wqUpdateEmpDTO.setDateOfJoin(DateUtils.String2DateMillon(String.valueOf(extraDataMap.get("dateOfJoin"))));
            }

            //自定义信息
            HashMap<String, Object> objectHashMap = new HashMap<>();
            // Unlike create, the update command also reads the current Wq hire and personal info,
            // so it can keep stored values such as hgxss, sssq and an Intern hiring type.
            WqCommand wqCommand = generateUpdateWqCommand(wqEmpGetRespDTO, extraDataMap, objectHashMap);

            wqUpdateEmpDTO.setWqCommand(wqCommand);
            wqUpdateEmpDTO.setExtraData(objectHashMap);
        }
        log.info("====== wqUpdateEmpDTO参数信息={} ======", JsonUtil.toJson(wqUpdateEmpDTO));
        return Response.success(wqUpdateEmpDTO);
    }

    /**
     * The group fz, position type and position group are resolved when the command is built, not
     * when createEmp runs; the callback only assembles maps from these captured values and the
     * source extra data.
     */
    private WqCommand generateCreateWqCommand(Map<String, Object> extraDataMap, HashMap<String, Object> objectHashMap) {
        String dept = MapUtils.getString(extraDataMap, "dept");
        String fz = iWoquNormalRemote.findFzByUnitCode(watsonsConfig.getCid(), dept);
        String hiringType = MapUtils.getString(extraDataMap, "hiringType");
        String position = MapUtils.getString(extraDataMap, "position");
        String empKcxfd = MapUtils.getString(extraDataMap, "areaShared");
        // Passing "" as the Wq hiring type means the Intern rule in findPositionType never applies
        // on create, and the raw areaShared value is compared with "固定" directly.
        String positionType = findPositionType("", hiringType, empKcxfd, position);
        String positionGroup = findPositionGroup(position, hiringType);
        WqCommand wqCommand = new WqCommand() {
            @Override
            public CommonEmployeeDTO createEmp() {
                /**
                 * 根据部门中的"分组"设定“hr工时类型”：
                 * 分组=45，设定为“7.5h”；
                 * 分组=30，设定为“7h”
                 */
                String hgxss = null;
                // Group 45 gives 7.5h and group 30 gives 7h; any other or null group leaves hgxss
                // null, and the null is still put into the hire info.
                if ("45".equals(fz)) {
                    hgxss = "7.5h";
                } else if ("30".equals(fz)) {
                    hgxss = "7h";
                }

                Map<String, Object> personInfoMap = new HashMap<>();
                // Personal info carries only the CUSTOM_CREATE code with its default value.
                personInfoMap.put(CustomerFieldEnums.CUSTOM_CREATE.getCode(), CustomerFieldEnums.CUSTOM_CREATE.getDefaultValue());
                CommonEmployeeDTO commonEmployeeDTO = new CommonEmployeeDTO();
                Map<String, Object> hireInfoMap = new HashMap<>();
                // Keys are Wq field names fed from differently named source keys, such as
                // personLevel to jobGrade, personType to fieldGy and areaShared to empKcxfd; a
                // missing source key becomes a null entry.
                hireInfoMap.put("watsonsPosition", extraDataMap.get("position"));
                hireInfoMap.put("autoCreateUser", extraDataMap.get("autoCreateUser"));
                hireInfoMap.put("jobGrade", extraDataMap.get("personLevel"));
                hireInfoMap.put("fieldGy", extraDataMap.get("personType"));
                hireInfoMap.put("hiringType", extraDataMap.get("hiringType"));
                hireInfoMap.put("empKcxfd", extraDataMap.get("areaShared"));
                hireInfoMap.put("hgxss", hgxss);
                hireInfoMap.put("positionType", positionType);
                hireInfoMap.put("gwFl", positionGroup);
                hireInfoMap.put("ppzCn", extraDataMap.get("ppzCn"));
                commonEmployeeDTO.setPersonalInfo(personInfoMap);
                commonEmployeeDTO.setHireInfo(hireInfoMap);

                // Each run of createEmp copies the outgoing hire info into the caller's map, which
                // convertEmp has already set as the DTO's extraData.
                objectHashMap.putAll(hireInfoMap);
                return commonEmployeeDTO;
            }
        };
        return wqCommand;
    }

    /**
     * Reads the stored Wq hiring type, sssq, empKcxfd and the personal ppGz up front. These
     * captured values, together with the eagerly resolved group fz, steer the hour rule and the
     * fields that keep their Wq values in the callback.
     */
    private WqCommand generateUpdateWqCommand(WqEmpGetRespDTO wqEmpGetRespDTO, Map<String, Object> extraDataMap, HashMap<String, Object> objectHashMap) {
        Map<String, Object> wqExtraDataMap = wqEmpGetRespDTO.getExtraDataMap();
        Map extraMap = MapUtils.getMap(wqExtraDataMap, "extraDataMap");
        Map hireInfoMap = MapUtils.getMap(extraMap, "hireInfo");
        String wqHiringType = MapUtils.getString(hireInfoMap, "hiringType");
        String sssq = MapUtils.getString(hireInfoMap, "sssq");
        Map personalInfoMap = MapUtils.getMap(extraMap, "personalInfo");
        // ppGz defaults to "1" when absent, so a missing value follows the first tier of the hour
        // rule.
        String ppGz = MapUtils.getString(personalInfoMap, "ppGz", "1");
        String hiringType = MapUtils.getString(extraDataMap, "hiringType");
        String position = MapUtils.getString(extraDataMap, "position");
        // The stored empKcxfd is an option key; transEmpKcxfd turns it into the option title so
        // findPositionType can compare it with "固定".
        String wqEmpKcxfd = transEmpKcxfd(MapUtils.getString(hireInfoMap, "empKcxfd"));
        String positionType = findPositionType(wqHiringType, hiringType, wqEmpKcxfd, position);
        String positionGroup = findPositionGroup(MapUtils.getString(extraDataMap, "position"), hiringType);

        String dept = MapUtils.getString(extraDataMap, "dept");
        String fz = iWoquNormalRemote.findFzByUnitCode(watsonsConfig.getCid(), dept);

        WqCommand wqCommand = new WqCommand() {
            @Override
            public CommonEmployeeDTO createEmp() {
                /**
                 * 根据部门中的"分组"制定，如下：
                 * 1.分组=45：
                 * 去计算：人事邻接表中的外发的“ppGz” = "1"，则 “hr工时类型”  设定为=“7.5h”
                 *  去计算：人事邻接表中的外发的“ppGz” = "2"，则 “hr工时类型”  设定为=“11h”
                 */
                String hgxss = MapUtils.getString(hireInfoMap, "hgxss");
                // Starts from the stored hgxss and overrides it only for the four fz and ppGz
                // pairs. For example, fz "45" with ppGz "2" gives 11h, and fz "30" gives 7h for
                // either ppGz. Any other pair keeps the stored value, or null if Wq had none.
                if ("45".equals(fz) && "1".equals(ppGz)) {
                    hgxss = "7.5h";
                } else if ("30".equals(fz) && "1".equals(ppGz)) {
                    hgxss = "7h";
                } else if ("45".equals(fz) && "2".equals(ppGz)) {
                    hgxss = "11h";
                } else if ("30".equals(fz) && "2".equals(ppGz)) {
                    hgxss = "7h";
                }


                CommonEmployeeDTO commonEmployeeDTO = new CommonEmployeeDTO();

                Map<String, Object> personInfoMap = new HashMap<>();
                personInfoMap.put(CustomerFieldEnums.CUSTOM_CREATE.getCode(), CustomerFieldEnums.CUSTOM_CREATE.getDefaultValue());

                // From here on, hireInfoMap names the new outgoing map; the stored hgxss above was
                // read from the Wq hire info captured from the enclosing method.
                Map<String, Object> hireInfoMap = new HashMap<>();
                hireInfoMap.put("watsonsPosition", extraDataMap.get("position"));
                hireInfoMap.put("autoCreateUser", extraDataMap.get("autoCreateUser"));
                hireInfoMap.put("jobGrade", extraDataMap.get("personLevel"));
                hireInfoMap.put("fieldGy", extraDataMap.get("personType"));
                hireInfoMap.put("ppzCn", extraDataMap.get("ppzCn"));

                // Each of the six sf flags is sent only when the source supplies a non-null value,
                // so an absent flag is left out rather than sent as null.
                if (Argument.isNotNull(extraDataMap.get("sfsm"))) {
                    hireInfoMap.put("sfsm", extraDataMap.get("sfsm"));
                }
                if (Argument.isNotNull(extraDataMap.get("sfdz"))) {
                    hireInfoMap.put("sfdz", extraDataMap.get("sfdz"));
                }
                if (Argument.isNotNull(extraDataMap.get("sfhr"))) {
                    hireInfoMap.put("sfhr", extraDataMap.get("sfhr"));
                }
                if (Argument.isNotNull(extraDataMap.get("sfbbhr"))) {
                    hireInfoMap.put("sfbbhr", extraDataMap.get("sfbbhr"));
                }
                if (Argument.isNotNull(extraDataMap.get("sfam"))) {
                    hireInfoMap.put("sfam", extraDataMap.get("sfam"));
                }
                if (Argument.isNotNull(extraDataMap.get("sfcm"))) {
                    hireInfoMap.put("sfcm", extraDataMap.get("sfcm"));
                }


                hireInfoMap.put("positionType", positionType);
                hireInfoMap.put("gwFl", positionGroup);
                // The source has no sssq field: a blank stored value becomes "非库存小分队", otherwise
                // the stored value is sent back unchanged.
                hireInfoMap.put("sssq", Argument.isBlank(sssq) ? "非库存小分队" : sssq);
                hireInfoMap.put("hgxss", hgxss);
                //我趣中雇佣类型为Intern时保持Intern不变
                if ("Intern".equals(wqHiringType)) {
                    // A stored Intern hiring type wins over the source value, matching the Intern
                    // rule in findPositionType.
                    hireInfoMap.put("hiringType", "Intern");
                } else {
                    hireInfoMap.put("hiringType", hiringType);
                }

                commonEmployeeDTO.setPersonalInfo(personInfoMap);
                commonEmployeeDTO.setHireInfo(hireInfoMap);
                objectHashMap.putAll(hireInfoMap);
                return commonEmployeeDTO;
            }
        };
        return wqCommand;
    }

    /**
     * Looks up the stored key in one fixed option list for one fixed cid and returns the matching
     * item's title. It returns null for blank input, a failed call, a missing list or no matching
     * key.
     */
    private String transEmpKcxfd(String wqEmpKcxfd) {
        if (Argument.isBlank(wqEmpKcxfd)) {
            return null;
        }
        List<String> optionBids = Lists.newArrayList();
        optionBids.add("20201220104057301147337010000204");
        OptionItemListQueryRequest request = new OptionItemListQueryRequest();
        request.setCid(60000129L);
        request.setOptionBidList(optionBids);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        if (response.isSuccess()) {
            Map<String, List<OptionItemPropertyDTO>> optionItemPropertyDTOMap = response.getData();
            if (Argument.isNotNull(optionItemPropertyDTOMap)) {
                List<OptionItemPropertyDTO> optionItemPropertyDTOS = optionItemPropertyDTOMap.get("20201220104057301147337010000204");
                if (Argument.isNotEmpty(optionItemPropertyDTOS)) {
                    for (OptionItemPropertyDTO optionItemPropertyDTO : optionItemPropertyDTOS) {
                        if (optionItemPropertyDTO.getKey().equals(wqEmpKcxfd)) {
                            return optionItemPropertyDTO.getTitle();
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Returns false for every input, so convertEmp always goes on to build the update DTO.
     */
    private boolean comparableEmpDataIsDiff(WqEmpGetRespDTO wqEmpGetRespDTO, OtherEmpGetRespDTO otherEmpGetRespDTO, Integer did) {
        return false;
    }


    /**
     * 根据岗位名称查询岗位编码
     *
     * @param positionName：岗位名；
     */
    private String findPositionBid(Long cid, String positionName) {
        // Two steps: the DAO maps the name to a position code, then the code is matched against
        // positionDescription among HR positions with useStatus 1 and dataValid 1. Null results
        // from any step, or a blank name or code, end in null.
        if (Argument.isNotBlank(positionName)) {
            WatsonsPositionInfo watsonsPositionInfo = watsonsPositionInfoDao.findPositionCode(positionName);

            if (Argument.isNotNull(watsonsPositionInfo) && Argument.isNotBlank(watsonsPositionInfo.getPositionCode())) {
                PositionRequest positionRequest = new PositionRequest();
                positionRequest.setCid(cid);
                Response<List<HrPositionDto>> listResponse = hrPositionApi.listPosition(positionRequest);
                // When two usable positions share a description, the later one in the list wins
                // because put overwrites.
                Map<String, String> name2PositionBid = new HashMap<>();
                if (listResponse != null && listResponse.isSuccess()) {
                    List<HrPositionDto> positionList = listResponse.getData();
                    positionList.forEach(position -> {
                        Integer useStatus = position.getUseStatus();
                        Integer dataValid = position.getDataValid();
                        if (useStatus == 1 && dataValid == 1) {
                            name2PositionBid.put(position.getPositionDescription(), position.getBid());
                        }

                    });
                }
                // Although the whole map is built, only the single code from the DAO row is looked
                // up.
                return name2PositionBid.get(watsonsPositionInfo.getPositionCode());
            }
        }

        return null;
    }

    /**
     * Same listing and usable-position filter as findPositionBid, but the hiring type text is
     * matched directly against descriptions, with no DAO step.
     */
    private String findPositionBidByHiringType(Long cid, String hiringType) {
        if (Argument.isNotBlank(hiringType)) {
            PositionRequest positionRequest = new PositionRequest();
            positionRequest.setCid(cid);
            Response<List<HrPositionDto>> listResponse = hrPositionApi.listPosition(positionRequest);
            Map<String, String> name2PositionBid = new HashMap<>();
            if (listResponse != null && listResponse.isSuccess()) {
                List<HrPositionDto> positionList = listResponse.getData();
                positionList.forEach(position -> {
                    Integer useStatus = position.getUseStatus();
                    Integer dataValid = position.getDataValid();
                    if (useStatus == 1 && dataValid == 1) {
                        name2PositionBid.put(position.getPositionDescription(), position.getBid());
                    }

                });
            }
            return name2PositionBid.get(hiringType);
        }

        return null;
    }


    /**
     * 根据"职位"字段推算"员工信息-职位类别"
     * 只有在以下情况下才需要推算：
     * 1.雇佣类型为全职或MIT管培生，
     * 2.empKcxfd = 固定，
     * 如果符合条件则使用外发自带的“职位”去比对并映射，找到对应的“我趣 - 职位类型”,
     * 否则返回【其他】
     *
     * @param wqHiringType 我趣的雇佣类型,可以为空
     * @param hiringType   雇佣类型
     * @param kcxfd        empKcxfd
     * @param positionName 职位名
     * @return 职位类别
     */
    private String findPositionType(String wqHiringType, String hiringType, String kcxfd, String positionName) {

        //如果雇佣类型是实习，则都给【其他】
        if (!"Intern".equals(wqHiringType)) {
            // The DAO type is used only when the Wq type is not Intern, the source type is 全职 or
            // MIT管培生, and kcxfd is "固定". For example, ("", "全职", "固定", a name with a row) returns
            // the row's type, while a null kcxfd or a Wq Intern returns "其他".
            if (("全职".equals(hiringType) || "MIT管培生".equals(hiringType)) && "固定".equals(kcxfd)) {
                if (Argument.isNotBlank(positionName)) {
                    WatsonsPositionTypeInfo watsonsPositionTypeInfo = watsonsPositionTypeInfoDao.findPositionInfo(positionName);
                    if (Argument.isNotNull(watsonsPositionTypeInfo) && Argument.isNotBlank(watsonsPositionTypeInfo.getPositionType())) {
                        return watsonsPositionTypeInfo.getPositionType();
                    }
                }
            }
        }
        // Also the result when the name is blank, no DAO row exists, or the row's type is blank.
        return "其他";
    }

    /**
     * @param positionName 职位名称
     * @return 职位分组
     * 【3rd BA】 ：雇佣类型是第三方BA；雇佣类型是第三方BA;Freelance BA；
     * 【FBA】：雇佣类型是Freelance BA；
     * 其余按职位名称查询职位分组
     */
    private String findPositionGroup(String positionName, String hiringType) {
        // BA hiring types return fixed groups without touching the DAO; unlike findPositionType,
        // an unresolved position gives null, and that null is still sent as gwFl.
        if ("第三方BA;Freelance BA".equals(hiringType) || "第三方BA".equals(hiringType)) {
            return "3rd BA";
        } else if ("Freelance BA".equals(hiringType)) {
            return "FBA";
        } else if (Argument.isNotBlank(positionName)) {
            WatsonsPositionTypeInfo watsonsPositionTypeInfo = watsonsPositionTypeInfoDao.findPositionInfo(positionName);
            if (Argument.isNotNull(watsonsPositionTypeInfo) && Argument.isNotBlank(watsonsPositionTypeInfo.getPositionGroup())) {
                return watsonsPositionTypeInfo.getPositionGroup();
            }
        }
        return null;
    }


    /**
     * Maps a market code to one of two fixed eids used as the gm approver; any other market,
     * including null, returns null.
     */
    private Integer handleMarketEid(String market) {
        if ("GD-GX-HN".equals(market) || "HN-JX-FJ".equals(market) || "NE".equals(market)
                || "JS-AH".equals(market) || "THIS".equals(market) || "GD-GX-HN".equals(market)
                || "SH-ZJ".equals(market)) {
            return 32101;
        } else if ("HB-HN-SD".equals(market) || "BJ-XJ".equals(market) || "WC".equals(market)
                || "BJ".equals(market) || "XJ".equals(market) || "Luxury".equals(market)) {
            return 29616;
        }

        return null;
    }

    /**
     * The start date is read when the command is built, while the market and approver lookup runs
     * inside createDept. A new unit always gets group "45", and its gm is null when the market is
     * not matched.
     */
    private WqCommand handleWqCommandCreate(OtherGetDeptRespDTO otherGetDeptRespDTO) {
        Map<String, Object> otherExtraDataMap = otherGetDeptRespDTO.getExtraDataMap();
        String startDate = MapUtils.getString(otherExtraDataMap, "startDate");
        WqCommand wqCommand = new WqCommand() {
            @Override
            public CommonOrgSaveRequest createDept() {

                //设定默认值
                String market = MapUtils.getString(otherExtraDataMap, "market");
                // The market eid is resolved on each createDept call, not when the command is
                // built.
                Integer marketEid = handleMarketEid(market);
                Map<String, Object> orgUnit = new HashMap<>();
                orgUnit.put("mdaddress", otherExtraDataMap.get("address"));
                orgUnit.put("city", otherExtraDataMap.get("city"));
                orgUnit.put("market", market);
                orgUnit.put("shengfen", otherExtraDataMap.get("province"));
                orgUnit.put("kdRq", startDate);
                orgUnit.put("zzFz", "45");
                orgUnit.put("sisterStore", otherExtraDataMap.get("sisterStore"));
                orgUnit.put("storeType", otherExtraDataMap.get("storeType"));
                orgUnit.put("salesArea", otherExtraDataMap.get("salesArea"));

                Map<String, Object> orgUnitAttr = new HashMap<>();
                // The source leafUnit value drives whether the new unit is a schedule unit.
                orgUnitAttr.put("isScheduleUnit", otherExtraDataMap.get("leafUnit"));

                Map<String, Object> orgUnitApproval = new HashMap<>();
                orgUnitApproval.put("gm", marketEid);

                CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
                commonOrgSaveRequest.setOrgUnit(orgUnit);
                commonOrgSaveRequest.setOrgUnitApproval(orgUnitApproval);
                commonOrgSaveRequest.setOrgUnitAttr(orgUnitAttr);

                return commonOrgSaveRequest;
            }
        };
        return wqCommand;
    }

    /**
     * Starts from the Wq unit's own orgUnit, orgUnitAttr and orgUnitApproval maps and overwrites
     * only the fields below, so any other Wq field keeps its value. The four role codes are
     * resolved to eids when the command is built.
     */
    private WqCommand handleWqCommandUpdate(WqGetDeptRespDTO wqGetDeptRespDTO, OtherGetDeptRespDTO otherGetDeptRespDTO, String parentDid) {
        Map<String, Object> otherExtraDataMap = otherGetDeptRespDTO.getExtraDataMap();
        String startDate = MapUtils.getString(otherExtraDataMap, "startDate");
        Map<String, Object> wqExtraDataMap = wqGetDeptRespDTO.getExtraDataMap();
        Object extraDataMap = wqExtraDataMap.get("extraDataMap");
        // Serialising and reparsing through fastjson produces fresh nested maps, so the edits in
        // createDept do not touch the map held by wqGetDeptRespDTO.
        Map<String, Map<String, Object>> map = JSONObject.parseObject(JSONObject.toJSONString(extraDataMap), Map.class);
        Map<String, Object> orgUnitMap = map.get("orgUnit");
        Map<String, Object> orgUnitAttrMap = map.get("orgUnitAttr");
        Map<String, Object> orgUnitApproval = map.get("orgUnitApproval");

        // Each source role code (SM, AM, OM, OC) is passed through convertEmpCode2Eid with the
        // source cid; the results are written into the approval roles even when null.
        Integer smEid = convertEmpCode2Eid(otherGetDeptRespDTO.getCid(), MapUtils.getString(otherExtraDataMap, "personSM"));
        Integer amEid = convertEmpCode2Eid(otherGetDeptRespDTO.getCid(), MapUtils.getString(otherExtraDataMap, "personAM"));
        Integer omEid = convertEmpCode2Eid(otherGetDeptRespDTO.getCid(), MapUtils.getString(otherExtraDataMap, "personOM"));
        Integer ocEid = convertEmpCode2Eid(otherGetDeptRespDTO.getCid(), MapUtils.getString(otherExtraDataMap, "personOC"));

        WqCommand wqCommand = new WqCommand() {
            @Override
            public CommonOrgSaveRequest createDept() {
                List<Integer> gmEids = new ArrayList<>();
                // A GM is derived from child units only for units placed directly under the
                // configured root; parentDid is the string resolved by convertDept.
                if (watsonsConfig.getRootDept().equals(parentDid)) {
                    //只取有效的子组织查询GM
                    Set<WorkUnitDto> workUnitDtos = iWoquDepartRemote.findWorkUnitByParentDid(wqGetDeptRespDTO.getCid(), String.valueOf(wqGetDeptRespDTO.getDid()));
                    // Extra error-level log of the child units for one specific did only.
                    if (Argument.integerEqual(9978, wqGetDeptRespDTO.getDid())) {
                        log.error("根据9978组织查询子组织workUnitDtos={}", JsonUtil.toJson(workUnitDtos));
                    }

                    // Only children whose status equals the effective value take part in the GM
                    // query.
                    List<WorkUnitDto> effectiveWorkUnit = workUnitDtos.stream()
                            .filter(workUnitDto -> workUnitDto.getOrganizationUnitStatus().equals(WorkUnitStatusEnum.effective.getValue())).collect(Collectors.toList());

                    List<Integer> dids = effectiveWorkUnit.stream().map(workUnitDto -> Integer.valueOf(workUnitDto.getDid())).collect(Collectors.toList());

                    gmEids = iWoquDepartRemote.queryGM(wqGetDeptRespDTO.getCid(), dids);

                }
                //设定默认值
                String market = MapUtils.getString(otherExtraDataMap, "market");
                Integer marketEid = handleMarketEid(market);
                // A market match always wins. Otherwise a child-derived GM is used only when
                // exactly one eid comes back; zero or several leave the stored gm as it was. For
                // example, market "BJ" sets the second fixed eid whatever the children hold.
                if (Argument.isPositive(marketEid)) {
                    orgUnitApproval.put("gm", marketEid);
                } else if (gmEids.size() == 1) {
                    orgUnitApproval.put("gm", gmEids.get(0));
                }
                // The four role slots are overwritten with the resolved eids, including null ones.
                orgUnitApproval.put("managers", smEid);
                orgUnitApproval.put("approvers", amEid);
                orgUnitApproval.put("lineSupervisors", omEid);
                orgUnitApproval.put("matrixReports", ocEid);

                // The address, city, market, province, start date and store fields are taken from
                // the source on every update, so a missing source key overwrites the stored value
                // with null.
                orgUnitMap.put("mdaddress", otherExtraDataMap.get("address"));
                orgUnitMap.put("city", otherExtraDataMap.get("city"));
                orgUnitMap.put("market", market);
                orgUnitMap.put("shengfen", otherExtraDataMap.get("province"));
                orgUnitMap.put("kdRq", startDate);
                orgUnitMap.put("sisterStore", otherExtraDataMap.get("sisterStore"));
                orgUnitMap.put("storeType", otherExtraDataMap.get("storeType"));
                orgUnitMap.put("salesArea", otherExtraDataMap.get("salesArea"));

                orgUnitAttrMap.put("isScheduleUnit", otherExtraDataMap.get("leafUnit"));
                CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
                commonOrgSaveRequest.setOrgUnit(orgUnitMap);
                commonOrgSaveRequest.setOrgUnitApproval(orgUnitApproval);
                commonOrgSaveRequest.setOrgUnitAttr(orgUnitAttrMap);

                return commonOrgSaveRequest;
            }
        };
        return wqCommand;
    }


    /**
     * 比较逻辑
     *
     * @param wqGetDeptRespDTO
     * @param otherGetDeptRespDTO
     * @return
     */
    @Override
    public Response<WqBaseDeptDTO> convertDept(WqGetDeptRespDTO wqGetDeptRespDTO, OtherGetDeptRespDTO otherGetDeptRespDTO) {
        // didMap maps source department codes to Wq dids and is how the parent did is resolved on
        // both paths.
        Map<String, Integer> didMap = otherGetDeptRespDTO.getDidMap();
        otherGetDeptRespDTO.getExtraDataMap();

        if (Objects.isNull(wqGetDeptRespDTO)) {
            // A parent code absent from didMap yields the text "null" here unless the code is
            // "w0", which maps to the root below.
            String parentDid = String.valueOf(didMap.get(otherGetDeptRespDTO.getParentDeptCode()));

            if ("w0".equals(otherGetDeptRespDTO.getParentDeptCode())) {
                parentDid = watsonsConfig.getRootDept();
            }
            // A new unit is effective with a far-future end date; a source status of "expired"
            // switches it to expired with the end date from handleDeptEndDate.
            String organizationUnitStatus = WorkUnitStatusEnum.effective.getValue();
            String endDateStr = "9999-01-01";
            if ("expired".equals(otherGetDeptRespDTO.getDeptStatus())) {
                organizationUnitStatus = WorkUnitStatusEnum.expired.getValue();
                endDateStr = handleDeptEndDate(otherGetDeptRespDTO);
            }
            // New units start on today's date in yyyy-MM-dd form.
            String startDate = handleDeptStartDate();
            //新增逻辑
            WqCreateDeptDTO wqCreateDeptDTO = new WqCreateDeptDTO();
            wqCreateDeptDTO.setCid(otherGetDeptRespDTO.getCid());
            wqCreateDeptDTO.setParentDid(parentDid);
            wqCreateDeptDTO.setName(otherGetDeptRespDTO.getDeptName());
            wqCreateDeptDTO.setUnitCode(otherGetDeptRespDTO.getDeptCode());

            wqCreateDeptDTO.setStartDate(startDate);
            wqCreateDeptDTO.setOrganizationUnitStatus(organizationUnitStatus);
            wqCreateDeptDTO.setEndDate(endDateStr);

            WqCommand wqCommand = handleWqCommandCreate(otherGetDeptRespDTO);

            wqCreateDeptDTO.setWqCommand(wqCommand);

            return Response.success(wqCreateDeptDTO);
        }

        WqUpdateDeptDTO wqUpdateDeptDTO = new WqUpdateDeptDTO();
        //value 一致
        if (comparableDeptDataIsDiff(wqGetDeptRespDTO, otherGetDeptRespDTO, didMap)) {
            // comparableDeptDataIsDiff returns false for every input, so this early return is not
            // reached and every existing department yields an update DTO.
            log.info("====== cid:{} oDid：{}, 数据一致，不需要更新 直接返回空 ======", wqGetDeptRespDTO.getCid(), otherGetDeptRespDTO.getODid());
            return Response.success();
        }

        String organizationUnitStatus = WorkUnitStatusEnum.effective.getValue();
        //默认失效时间9999-01-01
        String endDateStr = "9999-01-01";
        log.info("当前组织编码={}，拓展属性={}", otherGetDeptRespDTO.getDeptCode(), JsonUtil.toJson(otherGetDeptRespDTO.getExtraDataMap()));
        log.info("当前组织编码={}，组织状态={}", otherGetDeptRespDTO.getDeptCode(), otherGetDeptRespDTO.getDeptStatus());
        if ("expired".equals(otherGetDeptRespDTO.getDeptStatus())) {
            organizationUnitStatus = WorkUnitStatusEnum.expired.getValue();
            // 失效时间为空默认值
            endDateStr = handleDeptEndDate(otherGetDeptRespDTO);
        }

        // As on create, didMap is read with the parent department code. A parent code of "w0"
        // still wins and maps to the root.
        String parentDid = String.valueOf(didMap.get(otherGetDeptRespDTO.getParentDeptCode()));

        if ("w0".equals(otherGetDeptRespDTO.getParentDeptCode())) {
            parentDid = watsonsConfig.getRootDept();
        }
        wqUpdateDeptDTO.setCid(wqGetDeptRespDTO.getCid());
        wqUpdateDeptDTO.setDid(wqGetDeptRespDTO.getDid());
        wqUpdateDeptDTO.setParentDid(parentDid);
        wqUpdateDeptDTO.setName(otherGetDeptRespDTO.getDeptName());
        wqUpdateDeptDTO.setUnitCode(otherGetDeptRespDTO.getDeptCode());
        wqUpdateDeptDTO.setOrganizationUnitStatus(organizationUnitStatus);
        wqUpdateDeptDTO.setEndDate(endDateStr);
        // The start date is kept from Wq rather than reset, unlike the create path.
        wqUpdateDeptDTO.setStartDate(wqGetDeptRespDTO.getStartDate());
        // parentDid is passed on so the command can decide whether to derive the GM from child
        // units.
        WqCommand wqCommand = handleWqCommandUpdate(wqGetDeptRespDTO, otherGetDeptRespDTO, parentDid);
        wqUpdateDeptDTO.setWqCommand(wqCommand);

        //对失效的组织，处理其中的员工
        handleDeptEmp(wqGetDeptRespDTO, otherGetDeptRespDTO);
        // The employee moves made by handleDeptEmp have already been applied remotely by the time
        // this DTO is returned, whatever the caller does with it.
        return Response.success(wqUpdateDeptDTO);
    }

    /**
     * 处理组织失效时的员工（只处理我趣有效、第三方失效，且没有子组织的组织）：
     * 1：若存在“在职”且雇佣类型为”全职“的员工，则不处理；
     * 2：否则将“在职”且雇佣类型为”非全职“的员工调整到固定组织13638；
     * 3：非在职员工跳过。
     */
    private void handleDeptEmp(WqGetDeptRespDTO wqGetDeptRespDTO, OtherGetDeptRespDTO otherGetDeptRespDTO) {
        // Runs only when Wq still marks the unit effective and the source status equals the
        // expired enum value; every other combination returns at once.
        if (!(WorkUnitStatusEnum.effective.getValue().equals(wqGetDeptRespDTO.getOrganizationUnitStatus())
                && WorkUnitStatusEnum.expired.getValue().equals(otherGetDeptRespDTO.getDeptStatus()))) {
            log.error("当前处理组织不需要处理，组织编码={}，喔趣状态={}，第三方状态={}", wqGetDeptRespDTO.getUnitCode(), wqGetDeptRespDTO.getOrganizationUnitStatus(), otherGetDeptRespDTO.getDeptStatus());

            return;
        }

        Long cid = wqGetDeptRespDTO.getCid();
        Integer did = wqGetDeptRespDTO.getDid();
        //存在子组织则不处理
        Set<WorkUnitDto> workUnitDtos = iWoquDepartRemote.findWorkUnitByParentDid(cid, String.valueOf(did));
        // Any child unit, whatever its status, stops processing, so only leaf units have employees
        // moved.
        if (Argument.isNotEmpty(workUnitDtos)) {
            log.error("当前处理组织不需要处理，组织编码={}，查询到的子组织数目={}，第三方状态={}", wqGetDeptRespDTO.getUnitCode(), workUnitDtos.size());
            return;
        }
        List<Integer> integerList = Lists.newArrayList();
        integerList.add(did);
        //处理人员
        List<CommonEmployeeDTO> employeeDtos = iWoquNormalRemote.queryEmpInfoByDid(cid, integerList);

        // First pass is a veto: a single active FullTime employee cancels all moves. For example,
        // [FullTime Active, PartTime Active] moves nobody, while [PartTime Active, FullTime
        // Terminated] moves the PartTime one.
        for (CommonEmployeeDTO commonEmployeeDTO : employeeDtos) {
             String employeeCode = MapUtils.getString(commonEmployeeDTO.getHireInfo(), "employeeCode");
             String hiringType = MapUtils.getString(commonEmployeeDTO.getHireInfo(), "hiringType");
             String hiringStatus = MapUtils.getString(commonEmployeeDTO.getHireInfo(), "hiringStatus");
            //只要发现有在职的全职员工，就不再处理
            if ("FullTime".equals(hiringType) && "Active".equals(hiringStatus)) {
                log.error("当前处理人员不需要处理，组织编码={}，发现状态为在职，且雇佣状态为全职，工号={}", wqGetDeptRespDTO.getUnitCode(), employeeCode);
                return;
            }
        }

        for (CommonEmployeeDTO commonEmployeeDTO : employeeDtos) {
            String employeeCode = MapUtils.getString(commonEmployeeDTO.getHireInfo(), "employeeCode");
            String hiringType = MapUtils.getString(commonEmployeeDTO.getHireInfo(), "hiringType");
            String hiringStatus = MapUtils.getString(commonEmployeeDTO.getHireInfo(), "hiringStatus");
            // Second pass moves each active employee whose hiring type is not FullTime, including
            // a null type, to did 13638. The remote update runs once per employee, and the queried
            // hire info is updated to match.
            if (!"FullTime".equals(hiringType) && "Active".equals(hiringStatus)) {
                log.error("当前处理人员需要处理，组织编码={}，发现状态为在职，且雇佣状态为非全职，工号={}", wqGetDeptRespDTO.getUnitCode(), employeeCode);
                //员工调整到组织13638
                commonEmployeeDTO.getHireInfo().put("did", 13638);
                iWoquNormalRemote.updateEmployeeDept(cid, commonEmployeeDTO.getBid(), 13638);
            }
        }
    }

    /**
     * 处理开始时间：新增的组织，开始时间为当前系统日期
     */
    private String handleDeptStartDate() {
        // A new SimpleDateFormat per call, since that class is not thread-safe and this service is
        // a shared singleton; the date follows the JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDateStr = sdf.format(new Date());

        return startDateStr;
    }

    /**
     * 处理组织失效时间：
     * 1：取第三方的失效时间endDate；
     * 2：若第三方时间为空，则取当前系统日期
     */
    private String handleDeptEndDate(OtherGetDeptRespDTO otherGetDeptRespDTO) {
        // A non-blank source endDate is passed through as is, with no format check; a blank or
        // missing one becomes today in yyyy-MM-dd form.
        Map<String, Object> otherExtraDataMap = otherGetDeptRespDTO.getExtraDataMap();
        String endDate = MapUtils.getString(otherExtraDataMap, "endDate");
        if (Argument.isBlank(endDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(new Date());
        }
        return endDate;
    }

    private List<String> transList(String str) {
        // Parses a JSON array of strings; any failure, including null or non-array input, returns
        // a new empty list instead of throwing.
        try {
            return objectMapper.readValue(str, new TypeReference<List<String>>(){});
        } catch (Exception e) {
            return Lists.newArrayList();
        }
    }


    /**
     * Returns false for every input, so convertDept never treats an existing department as
     * unchanged.
     */
    private boolean comparableDeptDataIsDiff(WqGetDeptRespDTO wqGetDeptRespDTO, OtherGetDeptRespDTO otherGetDeptRespDTO, Map<String, Integer> didMap) {
        return false;
    }

    /**
     * Returns false for every department record.
     */
    @Override
    public boolean deptWqDelRule(EsbWqDeptRecordDO recordDO) {

        return false;
    }

    @Override
    public boolean empWqDelRule(EsbWqEmpRecordDO recordDO) {
        // Returns false for records in the twelve listed dids, among them 13638, the did
        // handleDeptEmp moves employees into, and true for any other did.
        Integer did = recordDO.getDid();
        if (Argument.integerEqual(10622, did)
                || Argument.integerEqual(10654, did)
                || Argument.integerEqual(10672, did)
                || Argument.integerEqual(10674, did)
                || Argument.integerEqual(10692, did)
                || Argument.integerEqual(10702, did)
                || Argument.integerEqual(13638, did)
                || Argument.integerEqual(13666, did)
                || Argument.integerEqual(13668, did)
                || Argument.integerEqual(13670, did)
                || Argument.integerEqual(13672, did)
                || Argument.integerEqual(13674, did)) {
            return false;
        }

        return true;
    }

    /**
     * Runs the same effective-status filter used in handleWqCommandUpdate on an empty set and
     * prints the resulting empty list as JSON; it makes no lookups or remote calls.
     */
    public static void main(String[] args) {
        Set<WorkUnitDto> workUnitDtos = new HashSet<>();
        List<WorkUnitDto> effectiveWorkUnit = workUnitDtos.stream()
                .filter(workUnitDto -> workUnitDto.getOrganizationUnitStatus().equals(WorkUnitStatusEnum.effective.getValue())).collect(Collectors.toList());

        System.out.println("====================="+ JsonUtil.toJson(effectiveWorkUnit));
    }
}
