/*
 * Carries the parameters of one sync call: plan, company and task identifiers, optional person and
 * condition filters, callback extras, single-object options, and execution parameters that arrive
 * as one JSON string and are kept as both a typed model and a map. Lombok @Data generates the
 * accessors. The two execution fields get no setter, so setExecParam is the only way to replace
 * them.
 */
package com.drararix.pti.esb.sync.dto;

import com.drararix.commons.util.JsonUtil;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.pti.esb.sync.facade.IWqFilterHandleService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Data
public class CallSyncParamDTO {

    /**
     * 计划的唯一标识
     */
    @NotNull
    private String planBid;

    /**
     * 公司id
     */
    private Long cid;

    /**
     * 同步对应的taskBid
     */
    private String taskBid;

    /**
     * 根据人员did筛选
     */
    private List<Integer> specificDids;

    /**
     * 通用查询条件
     */
    private List<HrCommonConditionDTO> conditions;

    /**
     * 同步触发时附加的自定义信息参数
     */
    private Map<String, Object> callbackParams;

    private IWqFilterHandleService wqFilterHandleService;

    private List<String> positionExtFields;
    private String targetHiringStatus;

    /**
     * 单对象
     */
    private Boolean singleFlag = false;
    /**
     * singleFlag场景下，如果外界有同步对象，就使用这个参数
     */
    private List<String> singleSyncValues;

    //执行的对象
    @Setter(AccessLevel.NONE)
    private ExecParamModel execParamModel = new ExecParamModel();
    //执行的MAP
    @Setter(AccessLevel.NONE)
    private Map<String, Object> execParamMap = new HashMap<>();

    /**
     * 将JSON格式的执行参数同时解析为对象和MAP，解析失败时保留原值
     */
    public void setExecParam(String execParam) {
        // A null, empty or whitespace-only string leaves both defaults in place, so the getters
        // keep returning the initial empty model and empty map.
        if (StringUtils.isNoneBlank(execParam)){
            ExecParamModel model = JsonUtil.toObj(execParam,ExecParamModel.class);
            // Each result is applied only when non-null, and the two parses are independent. The
            // model can therefore be replaced while the map keeps its previous value, or the other
            // way round.
            if (model!=null){
                this.execParamModel = model;
            }
            Map<String, Object> map = JsonUtil.toMap(execParam);
            if (map != null){
                this.execParamMap = map;
            }
        }
    }
}
