/*
 * Declares a Spring Cloud OpenFeign client through which other modules call the tax endpoints of
 * the pti-oapi service, all under the /xiaoai prefix. The operations fall into five groups:
 * personnel submission (taxbot), special additional deduction declaration (surtax), tax
 * calculation and cumulative tax data download (taxdues), individual income tax filing (tax), and
 * filing cancellation. In each group, every submitting call is paired with a matching Status query
 * that takes its own request type. Every reply is wrapped in the shared Response type. The
 * interface holds no state, and each method is one independent HTTP request.
 */
package com.drararix.pti.oapi.wqoapi.tax;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.dto.surtax.SurtaxDeclareDTO;
import com.drararix.pti.oapi.domain.dto.surtax.SurtaxDeclareFeedbackDTO;
import com.drararix.pti.oapi.domain.dto.surtax.SurtaxDeclareFeedbackStatusDTO;
import com.drararix.pti.oapi.domain.dto.surtax.SurtaxDeclareStatusDTO;
import com.drararix.pti.oapi.domain.dto.taxapply.TaxApplyDTO;
import com.drararix.pti.oapi.domain.dto.taxapply.TaxApplyFeedbackDTO;
import com.drararix.pti.oapi.domain.dto.taxapply.TaxApplyFeedbackStatusDTO;
import com.drararix.pti.oapi.domain.dto.taxapply.TaxApplyStatusDTO;
import com.drararix.pti.oapi.domain.dto.taxbot.TaxbotDeclareDTO;
import com.drararix.pti.oapi.domain.dto.taxbot.TaxbotDeclareStatusDTO;
import com.drararix.pti.oapi.domain.dto.taxbot.TaxbotFeedbackDTO;
import com.drararix.pti.oapi.domain.dto.taxbot.TaxbotFeedbackStatusDTO;
import com.drararix.pti.oapi.domain.dto.taxcancel.TaxCancelDTO;
import com.drararix.pti.oapi.domain.dto.taxcancel.TaxCancelStatusDTO;
import com.drararix.pti.oapi.domain.dto.taxdues.TaxduesCalculationDTO;
import com.drararix.pti.oapi.domain.dto.taxdues.TaxduesDataDownloadDTO;
import com.drararix.pti.oapi.domain.dto.taxdues.TaxduesDataDownloadStatusDTO;
import com.drararix.pti.oapi.domain.dto.taxdues.TaxduesStatusDTO;
import com.drararix.pti.oapi.domain.request.tax.SurtaxDeclareFeedbackInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.SurtaxDeclareFeedbackStatusInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.SurtaxDeclareInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.SurtaxDeclareStatusInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxApplyFeedbackInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxApplyFeedbackStatusInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxApplyInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxApplyStatusInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxCancelInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxCancelStatusInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxbotDeclareInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxbotDeclareStatusInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxbotFeedbackInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxbotFeedbackStatusInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxduesDataInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxduesDataStatusInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxduesInfoRequest;
import com.drararix.pti.oapi.domain.request.tax.TaxduesStatusInfoRequest;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(name = "pti-oapi")
public interface TaxCorrelationApi {

    //4.1.1 人员报送接口
    @ApiOperation(value = "人员报送接口-4.1.1", httpMethod = "POST")
    @PostMapping("/xiaoai/taxbot/declare")
    Response<TaxbotDeclareDTO> taxbotDeclare(TaxbotDeclareInfoRequest taxbotDeclareInfoRequest);

    //4.1.2 人员报送结果查询
    @ApiOperation(value = "人员报送接口结果查询-4.1.2", httpMethod = "POST")
    @PostMapping("/xiaoai/taxbot/declareStatus")
    Response<TaxbotDeclareStatusDTO> taxbotDeclareStatus(TaxbotDeclareStatusInfoRequest taxbotDeclareStatusInfoRequest);

    //4.1.3 人员报送反馈接口（不需要）
    @ApiOperation(value = "人员报送反馈接口-4.1.3(不需要)", httpMethod = "POST")
    @PostMapping("/xiaoai/taxbot/feedback")
    Response<TaxbotFeedbackDTO> taxbotFeedback(TaxbotFeedbackInfoRequest taxbotFeedbackInfoRequest);

    //4.1.4 人员报送反馈查询（不需要）
    @ApiOperation(value = "人员报送反馈查询-4.1.4(不需要)", httpMethod = "POST")
    @PostMapping("/xiaoai/taxbot/feedbackStatus")
    Response<TaxbotFeedbackStatusDTO> taxbotFeedbackStatus(TaxbotFeedbackStatusInfoRequest taxbotFeedbackStatusInfoRequest);

    //4.2.1 专项附加扣除申报服务
    @ApiOperation(value = "专项附加扣除申报服务-4.2.1", httpMethod = "POST")
    @PostMapping("/xiaoai/surtax/declare")
    Response<SurtaxDeclareDTO> surtaxDeclare(SurtaxDeclareInfoRequest surtaxDeclareInfoRequest);

    //4.2.2 专项附加扣除申报查询
    @ApiOperation(value = "专项附加扣除申报查询-4.2.2", httpMethod = "GET")
    @PostMapping("/xiaoai/surtax/declareStatus")
    Response<SurtaxDeclareStatusDTO> surtaxDeclareStatus(SurtaxDeclareStatusInfoRequest surtaxDeclareStatusInfoRequest);

    //4.2.3 专项附加扣除申报反馈服务
    @ApiOperation(value = "专项附加扣除申报反馈服务-4.2.3", httpMethod = "GET")
    @PostMapping("/xiaoai/surtax/feedback")
    Response<SurtaxDeclareFeedbackDTO> surtaxDeclareFeedback(SurtaxDeclareFeedbackInfoRequest SurtaxDeclareFeedbackInfoRequest);

    //4.2.4 专项附加扣除反馈查询服务
    @ApiOperation(value = "专项附加扣除反馈查询服务-4.2.4", httpMethod = "GET")
    @PostMapping("/xiaoai/surtax/feedbackStatus")
    Response<SurtaxDeclareFeedbackStatusDTO> surtaxDeclareFeedbackStatus(SurtaxDeclareFeedbackStatusInfoRequest surtaxDeclareFeedbackStatusInfoRequest);

    //4.3.1 税款计算接口
    @ApiOperation(value = "税款计算接口-4.3.1", httpMethod = "POST")
    @PostMapping("/xiaoai/taxdues/calculation")
    Response<TaxduesCalculationDTO> taxduesCalculation(TaxduesInfoRequest taxduesInfoRequest);

    //4.3.2 税款计算查询接口
    @ApiOperation(value = "税款计算查询接口-4.3.2", httpMethod = "POST")
    @PostMapping("/xiaoai/taxdues/calculationStatus")
    Response<TaxduesStatusDTO> calculationStatus(TaxduesStatusInfoRequest taxduesStatusInfoRequest);

    //4.3.3 累计算税数据下载服务
    @ApiOperation(value = "累计算税数据下载服务-4.3.3", httpMethod = "POST")
    @PostMapping("/xiaoai/taxdues/calculationDataDownload")
    Response<TaxduesDataDownloadDTO> calculationDataDownload(TaxduesDataInfoRequest taxduesDataInfoRequest);

    //4.3.4 累计算税数据下载查询
    @ApiOperation(value = "累计算税数据下载查询-4.3.4", httpMethod = "POST")
    @PostMapping("/xiaoai/taxdues/calculationDataDownloadStatus")
    Response<TaxduesDataDownloadStatusDTO> calculationDataDownloadStatus(TaxduesDataStatusInfoRequest taxduesDataStatusInfoRequest);

    //4.4.1 个税申报接口
    @ApiOperation(value = "个税申报接口-4.4.1", httpMethod = "POST")
    @PostMapping("/xiaoai/tax/apply")
    Response<TaxApplyDTO> taxApply(TaxApplyInfoRequest taxApplyInfoRequest);

    //4.4.2 个税申报状态查询接口
    @ApiOperation(value = "个税申报状态查询接口-4.4.2", httpMethod = "POST")
    @PostMapping("/xiaoai/tax/applyStatus")
    Response<TaxApplyStatusDTO> taxApplyStatus(TaxApplyStatusInfoRequest taxApplyStatusInfoRequest);

    //4.4.3 个税申报反馈接口
    @ApiOperation(value = "个税申报反馈接口-4.4.3", httpMethod = "POST")
    @PostMapping("/xiaoai/tax/applyFeedback")
    Response<TaxApplyFeedbackDTO> taxApplyFeedback(TaxApplyFeedbackInfoRequest taxApplyFeedbackInfoRequest);

    //4.4.4 个税申报反馈状态查询接口
    @ApiOperation(value = "个税申报反馈状态查询接口-4.4.4", httpMethod = "POST")
    @PostMapping("/xiaoai/tax/applyFeedbackStatus")
    Response<TaxApplyFeedbackStatusDTO> taxApplyFeedbackStatus(TaxApplyFeedbackStatusInfoRequest taxApplyFeedbackStatusInfoRequest);

    //4.5.1 申报作废服务
    @ApiOperation(value = "申报作废服务-4.5.1", httpMethod = "POST")
    @PostMapping("/xiaoai/taxdues/applyCancel")
    Response<TaxCancelDTO> applyCancel(TaxCancelInfoRequest taxCancelInfoRequest);

    //4.5.2 申报作废查询服务
    @ApiOperation(value = "申报作废查询服务-4.5.2", httpMethod = "POST")
    @PostMapping("/xiaoai/taxdues/applyCancelStatus")
    Response<TaxCancelStatusDTO> applyCancelStatus(TaxCancelStatusInfoRequest taxCancelStatusInfoRequest);

}
