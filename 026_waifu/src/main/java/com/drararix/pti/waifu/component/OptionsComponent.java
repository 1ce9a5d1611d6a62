/*
 * Wraps the remote option service and the form definition service as a Spring component, reshaping
 * their responses into the maps and lists that callers use. Most lookups send the tenant id cid
 * with an option set bid or outer bid to OptionApi. They then reshape the returned items into
 * key-to-title maps, label/value lists or per-field title lists. The form-field helpers pick
 * select fields, batch-fetch their option sets through listOptionItemProperty, and index the
 * result by option set bid and then item key. The dismissal and archive methods read a form
 * definition by category, find fixed field codes, and flatten a parent/child option tree into
 * rows, while the remaining public methods pass requests straight to OptionApi.
 */
package com.drararix.pti.waifu.component;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.FormDefinitionApi;
import com.drararix.form.definition.domain.base.FormDefinitionBase;
import com.drararix.form.definition.domain.dto.FormDefFieldDTO;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.request.FormDefinitionQueryRequest;
import com.drararix.hr.core.domain.cons.CategoryIdEnum;
import com.drararix.hr.core.domain.dto.ColumnTypeDto;
import com.drararix.hr.query.center.util.CaseFormatUtil;
import com.drararix.pti.waifu.utils.ResponseUtil;
import com.drararix.shared.data.domain.bo.NameValue;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDtlDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemSelectListDTO;
import com.drararix.shared.foundation.domain.dto.option.SelectItemDTO;
import com.drararix.shared.foundation.domain.request.option.BatchQueryOptionItemRequest;
import com.drararix.shared.foundation.domain.request.option.FindOptionItemByKeyRequest;
import com.drararix.shared.foundation.domain.request.option.ListChildOptionRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;
import com.drararix.shared.foundation.domain.request.option.OptionRelRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

@Component
public class OptionsComponent {

	private static final Logger log = LoggerFactory.getLogger(OptionsComponent.class);
	/**
	 * Remote option service from which all option data in this class is read.
	 */
	@Resource
	private OptionApi optionApi;

	@Autowired
	private FormDefinitionApi formDefinitionApi;

	/**
	 * Fetches the items bound to an outer bid (optionKey) for tenant cid. A non-empty list is
	 * returned exactly as received; null or empty data gives a new empty list, so this path never
	 * returns null.
	 */
	public List<OptionItemSelectListDTO> getListOptionItem4OuterBids(Long cid, String optionKey) {
		OptionRelRequest optionRelRequest = new OptionRelRequest();
		optionRelRequest.setCid(cid);
		optionRelRequest.setOuterBid(optionKey);
		log.info("HrCommonFacadeImpl#getListOptionItem4OuterBids request params cid:{} optionKey:{}", cid, optionKey);
		Response<List<OptionItemSelectListDTO>> response = this.optionApi.findOptionItem4OuterBid(optionRelRequest);
		ResponseUtil.isNotSuccess(response);
		List<OptionItemSelectListDTO> list = response.getData();
		if (CollectionUtils.isNotEmpty(list)) {
			log.info("response OptionItemSelectList:{}", JSONArray.toJSONString(list));
			return list;

		} else {
			return Lists.newArrayList();
		}
	}

	/**
	 * Runs the same outer-bid lookup as getListOptionItem4OuterBids but is tolerant: a null
	 * response or null data returns an empty map without reading further. Each item maps key to
	 * title, and a repeated key keeps the title of the later item.
	 */
	public Map<String, String> findOptionMap(Long cid, String type) {
		Map<String, String> map = Maps.newHashMap();
		OptionRelRequest relRequest = new OptionRelRequest();
		relRequest.setCid(cid);
		relRequest.setOuterBid(type);
		Response<List<OptionItemSelectListDTO>> response = this.optionApi.findOptionItem4OuterBid(relRequest);
		if (response == null || response.getData() == null) return map;
		List<OptionItemSelectListDTO> optionItemSelectListDTOList = response.getData();
		if (CollectionUtils.isNotEmpty(optionItemSelectListDTOList)) {
			optionItemSelectListDTOList.stream().forEach(optionItemSelectListDTO -> {
				map.put(optionItemSelectListDTO.getKey(), optionItemSelectListDTO.getTitle());
			});
		}
		return map;
	}


	/**
	 * Collects the option set bids of non-null fields whose component type is exactly select,
	 * skipping blank bids, and batch-loads them. Example: fields {select, A}, {input, B}, {select,
	 * blank} give bids [A]. Repeated bids stay in the list as they occur.
	 */
	public Map<String, Map<String, OptionItemPropertyDTO>> outsideCommonData(Long cid, Collection<FormDefFieldDTO> bidsList) {


		List<String> bids = bidsList.stream().filter(f -> f != null && f.getComponentType().equals("select")).collect(ArrayList::new, (ids, id) -> {
			if (StringUtil.isNotBlank(id.getOptionSetBid())) {
				ids.add(id.getOptionSetBid());
			}
		}, ArrayList::addAll);
		// Calls listOptionItemProperty through the Spring bean rather than through this, so any
		// proxy wrapping the bean applies to that call; a direct this call would bypass it.
		return SpringContextUtil.getBean(this.getClass()).listOptionItemProperty(cid, bids);
	}

	/**
	 * Loads item properties for several option set bids in one request and indexes them as option
	 * set bid -> item key -> item. An unsuccessful, null or empty response is logged and yields an
	 * empty map, so callers can call get on the result without a null check on the outer map.
	 */
	public Map<String, Map<String, OptionItemPropertyDTO>> listOptionItemProperty(Long cid, List<String> bids) {
		Map<String, Map<String, OptionItemPropertyDTO>> rsMap = new HashMap<>();
		OptionItemListQueryRequest batchQueryOptionItemRequest = new OptionItemListQueryRequest();

		batchQueryOptionItemRequest.setOptionBidList(bids);
		batchQueryOptionItemRequest.setCid(cid);
		Response<Map<String, List<OptionItemPropertyDTO>>> outerBidsResponse = this.optionApi.listOptionItemProperty(batchQueryOptionItemRequest);
		if (!outerBidsResponse.isSuccess() || null == outerBidsResponse.getData() || outerBidsResponse.getData().size() <= 0) {
			log.error("optionApi请求数据有误,入参bids:{},Response:{}", bids, outerBidsResponse);
			return rsMap;
		}
		Map<String, List<OptionItemPropertyDTO>> outerBidsResponseData = outerBidsResponse.getData();
		outerBidsResponseData.forEach((k, o) -> {
			// Within one option set, a repeated item key keeps the later item, because HashMap.put
			// overwrites.
			Map<String, OptionItemPropertyDTO> outerDataMap = o.stream().collect(HashMap::new,
					(m, data) -> {
						m.put(data.getKey(), data);
					},
					HashMap::putAll
			);
			rsMap.put(k, outerDataMap);
		});


		return rsMap;
	}

	/**
	 * Maps each item of one option set to {name: title, value: key}, keeping service order. Unlike
	 * getOptions, empty or null data returns null rather than an empty list, so callers must check
	 * for null.
	 */
	public List<Map<String, String>> findOptionList(Long cid, String optionBids) {
		OptionItemQueryRequest optionRequest = new OptionItemQueryRequest();
		optionRequest.setCid(cid);
		optionRequest.setOptionBid(optionBids);
		Response<List<OptionItemDtlDTO>> response = optionApi.findOptionItemList(optionRequest);
		ResponseUtil.isNotSuccess(response);
		List<OptionItemDtlDTO> data = response.getData();
		if (CollUtil.isEmpty(data)) {
			return null;
		}
		List<Map<String, String>> configs = data.stream().map(optionDto -> {
			HashMap<String, String> config = new HashMap<>();
			config.put("name", optionDto.getTitle());
			config.put("value", optionDto.getKey());
			return config;
		}).collect(Collectors.toList());
		return configs;
	}


	//通过Bid
	public Map<String, List<OptionItemDtlDTO>> findOptionMap(Long cid, List<String> optionBidList) {

		// Fetches several option sets in one request and returns the service map, keyed by option
		// set bid, as it comes, with no empty-map fallback.
		OptionItemListQueryRequest queryRequest = new OptionItemListQueryRequest();
		queryRequest.setCid(cid);
		queryRequest.setOptionBidList(optionBidList);

		Response<Map<String, List<OptionItemDtlDTO>>> response = optionApi.findOptionItemListByOptions(queryRequest);
		ResponseUtil.isNotSuccess(response);
		return response.getData();

	}


	/**
	 * Returns one option set as {label: title, value: key} maps, or an empty list when cid is
	 * null, the bid is blank or no items come back. As a side effect, when columnTypeDto is given,
	 * its field value is set to the key of an item whose selected flag is 1. The sequential stream
	 * visits items in list order, so if several are flagged the last one wins.
	 */
	public List<Map<String, Object>> getOptions(Long cid, String optionSetBid, ColumnTypeDto columnTypeDto) {
		if (cid == null || StringUtils.isBlank(optionSetBid)) {
			return Collections.emptyList();
		}
		OptionItemQueryRequest optionRelRequest = new OptionItemQueryRequest();
		optionRelRequest.setCid(cid);
		optionRelRequest.setOptionBid(optionSetBid);
		Response<List<OptionItemDtlDTO>> response = optionApi.findOptionItemList(optionRelRequest);
		ResponseUtil.isNotSuccess(response);
		List<OptionItemDtlDTO> data = response.getData();
		if (CollUtil.isEmpty(data)) {
			return Collections.emptyList();
		}
		List<Map<String, Object>> leaveReasons = data.stream().map(optionDto -> {
			if (columnTypeDto != null && optionDto.getSelected() == 1) {
				columnTypeDto.setFieldValue(optionDto.getKey());
			}
			HashMap<String, Object> opt = new HashMap<>();
			opt.put("label", optionDto.getTitle());
			opt.put("value", optionDto.getKey());
			return opt;
		}).collect(Collectors.toList());
		return leaveReasons;
	}

	/**
	 * Builds rows {reasonTitle, value, rlaType, typeTitle} that pair dismissal reasons with
	 * dismissal types. It reads the tenant's dismissal form definition and takes the fields coded
	 * dimission_reason and dimission_type. It then picks one of two paths depending on whether the
	 * reason field has its own option set.
	 */
	public List<Map<String, String>> getDimissionReasionOpts(Long cid) {

		// 结果数据
		List<Map<String, String>> reasonTypeList = new ArrayList<>();

		// 查询离职表单属性数据
		FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
		FormDefinitionBase base = new FormDefinitionBase();
		base.setCid(cid);
		base.setCategoryId(CategoryIdEnum.HR_DIMISSION.getCategotyId());
		queryRequest.setBaseInfo(base);
		Response<FormDefFullInfoDTO> formInfoDTOResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
		ResponseUtil.isNotSuccess(formInfoDTOResponse);
		List<FormDefFieldDTO> fields = formInfoDTOResponse.getData().getFields();
		// Collectors.toMap throws IllegalStateException if two fields share a field code, so field
		// codes in this form must be unique.
		Map<String, FormDefFieldDTO> collect = fields.stream().collect(Collectors.toMap(FormDefFieldDTO::getFieldCode, Function.identity()));
		FormDefFieldDTO reasonField = collect.get("dimission_reason");
		FormDefFieldDTO typeField = collect.get("dimission_type");

		String typeOptBid = typeField.getOptionSetBid();
		String reasonOpeBid = reasonField.getOptionSetBid();

		// Flat path, taken when the reason field has its own option set. The type list is loaded
		// once, and the full reason list is reloaded for each type with the same request, so every
		// reason is paired with every type. Example: types [T1, T2] and reasons [R1, R2, R3] give
		// six rows, T1-R1 through T2-R3.
		if (StringUtils.isNotBlank(reasonOpeBid)) {
			OptionItemQueryRequest optionRelRequest = new OptionItemQueryRequest();
			optionRelRequest.setCid(cid);
			// This request carries the type field's option set bid, while the emptiness check
			// above was on the reason bid.
			optionRelRequest.setOptionBid(typeOptBid);
			Response<List<OptionItemDtlDTO>> typeOpeResponse = optionApi.findOptionItemList(optionRelRequest);
			List<OptionItemDtlDTO> typeOptions = typeOpeResponse.getData();

			// No type items means no rows, even when reasons exist.
			if (CollectionUtils.isEmpty(typeOptions)) {
				return Collections.emptyList();
			}

			for (OptionItemDtlDTO typeOpt : typeOptions) {
				String leaveType = typeOpt.getKey();
				String typeTitle = typeOpt.getTitle();


				// 根据类型查询原因
				OptionItemQueryRequest reasonQueryRequest = new OptionItemQueryRequest();
				reasonQueryRequest.setCid(cid);
				reasonQueryRequest.setOptionBid(reasonOpeBid);
				Response<List<OptionItemDtlDTO>> reasonRespone = optionApi.findOptionItemList(reasonQueryRequest);
				List<OptionItemDtlDTO> reasonOpts = reasonRespone.getData();
				if (CollectionUtils.isNotEmpty(reasonOpts)) {
					for (OptionItemDtlDTO reasonOpt : reasonOpts) {
						Map<String, String> leaveReason = new HashMap<>();
						leaveReason.put("reasonTitle", reasonOpt.getTitle());
						leaveReason.put("value", reasonOpt.getKey());
						leaveReason.put("rlaType", leaveType);
						leaveReason.put("typeTitle", typeTitle);
						reasonTypeList.add(leaveReason);
					}
				}
			}
		}else {

			// Cascade path, taken when the reason field has no option set: reasons are read as
			// children of the type items. Each child becomes a row tagged with its parent's key
			// and title, and types without children add nothing. Example: type T1 with children R1
			// and R2, plus type T2 with none, gives two rows.
			OptionItemListQueryRequest request = new OptionItemListQueryRequest();
			request.setOptionBidList(Collections.singletonList(typeOptBid));
			request.setCid(cid);
			// The request here and the response below are written at error level as JSON on every
			// call that takes this path.
			log.error("查询离职原因级联入参：" + JsonUtil.toJson(request));
			Response<Map<String, List<OptionItemPropertyDTO>>> reasonResponse = optionApi.listOptionItemProperty(request);
			log.error("查询离职原因级联返回值：" + JsonUtil.toJson(reasonResponse));
			// A failed call, empty data or no entry for the type bid returns the result list,
			// which is still empty at this point.
			if (!reasonResponse.isSuccess() || ObjectUtil.isEmpty(reasonResponse.getData()) || ObjectUtil.isEmpty(reasonResponse.getData().get(typeOptBid))) {
				return reasonTypeList;
			}

			List<OptionItemPropertyDTO> reasonOpts = reasonResponse.getData().get(typeOptBid);

			if (CollectionUtils.isNotEmpty(reasonOpts)) {
				for (OptionItemPropertyDTO reasonOpt : reasonOpts) {
					if (ObjectUtil.isNotEmpty(reasonOpt.getChildren())) {
						for (OptionItemPropertyDTO propertyDTO : reasonOpt.getChildren()){

							Map<String, String> leaveReason = new HashMap<>();
							leaveReason.put("reasonTitle", propertyDTO.getTitle());
							leaveReason.put("value", propertyDTO.getKey());
							leaveReason.put("rlaType", reasonOpt.getKey());
							leaveReason.put("typeTitle", reasonOpt.getTitle());
							reasonTypeList.add(leaveReason);
						}

					}

				}
			}

		}

		return reasonTypeList;

	}



	/**
	 * Flattens the tenant's archive file type option tree into the same {reasonTitle, value,
	 * rlaType, typeTitle} rows used for dismissal reasons, using only the cascade approach. The
	 * option set comes from the archives_type field of the profile information form.
	 */
	public List<Map<String, String>> getArchivesFileTypes(Long cid) {

		// 结果数据
		List<Map<String, String>> reasonTypeList = new ArrayList<>();

		// 查询档案表单属性数据
		FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
		FormDefinitionBase base = new FormDefinitionBase();
		base.setCid(cid);
		base.setCategoryId(CategoryIdEnum.PROFILE_INFORMATION.getCategotyId());
		queryRequest.setBaseInfo(base);
		Response<FormDefFullInfoDTO> formInfoDTOResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
		ResponseUtil.isNotSuccess(formInfoDTOResponse);
		List<FormDefFieldDTO> fields = formInfoDTOResponse.getData().getFields();
		Map<String, FormDefFieldDTO> collect = fields.stream().collect(Collectors.toMap(FormDefFieldDTO::getFieldCode, Function.identity()));
		FormDefFieldDTO typeField = collect.get("archives_type");
		String typeOptBid = typeField.getOptionSetBid();
			OptionItemListQueryRequest request = new OptionItemListQueryRequest();
			request.setOptionBidList(Collections.singletonList(typeOptBid));
			request.setCid(cid);
			log.error("查询档案文件类型级联入参：" + JsonUtil.toJson(request));
			Response<Map<String, List<OptionItemPropertyDTO>>> reasonResponse = optionApi.listOptionItemProperty(request);
			log.error("查询档案文件类型级联返回值：" + JsonUtil.toJson(reasonResponse));
			// A failed call, empty data or no entry for the type bid returns an empty list, and
			// parents without children below contribute no rows.
			if (!reasonResponse.isSuccess() || ObjectUtil.isEmpty(reasonResponse.getData()) || ObjectUtil.isEmpty(reasonResponse.getData().get(typeOptBid))) {
				return reasonTypeList;
			}

			List<OptionItemPropertyDTO> reasonOpts = reasonResponse.getData().get(typeOptBid);

			if (CollectionUtils.isNotEmpty(reasonOpts)) {
				for (OptionItemPropertyDTO reasonOpt : reasonOpts) {
					if (ObjectUtil.isNotEmpty(reasonOpt.getChildren())) {
						for (OptionItemPropertyDTO propertyDTO : reasonOpt.getChildren()){

							Map<String, String> leaveReason = new HashMap<>();
							leaveReason.put("reasonTitle", propertyDTO.getTitle());
							leaveReason.put("value", propertyDTO.getKey());
							// rlaType and typeTitle describe the parent item, while value and
							// reasonTitle describe the child.
							leaveReason.put("rlaType", reasonOpt.getKey());
							leaveReason.put("typeTitle", reasonOpt.getTitle());
							reasonTypeList.add(leaveReason);
						}

					}

				}
			}

		return reasonTypeList;

	}

	/**
	 * Returns the OptionApi response without inspecting it; the delegate methods that follow work
	 * the same way.
	 */
	public Response<Map<String, List<OptionItemSelectListDTO>>> getListOptionItem4OuterBids(BatchQueryOptionItemRequest batchQueryRequest) {

		return optionApi.getListOptionItem4OuterBids(batchQueryRequest);
	}

	public Response<Map<String, List<OptionItemDtlDTO>>> findOptionItemListByOptions(OptionItemListQueryRequest queryRequest) {

		return optionApi.findOptionItemListByOptions(queryRequest);
	}


	public Response<Map<String, List<OptionItemPropertyDTO>>> listOptionItemProperty(OptionItemListQueryRequest queryRequest) {

		return optionApi.listOptionItemProperty(queryRequest);
	}


	public Response<SelectItemDTO> findOptionItemByKey(@RequestBody FindOptionItemByKeyRequest request) {

		return optionApi.findOptionItemByKey(request);
	}

	public Response<List<SelectItemDTO>> findOptionItem4ParentBid(@RequestBody OptionItemRequest request) {

		return optionApi.findOptionItem4ParentBid(request);
	}


	public Response<List<SelectItemDTO>> findFirstOptionItem4OuterBid(@RequestBody OptionRelRequest request) {

		return optionApi.findFirstOptionItem4OuterBid(request);
	}


	public Response<List<OptionItemDtlDTO>> findOptionItemList(@RequestBody OptionItemQueryRequest request) {

		return optionApi.findOptionItemList(request);
	}

	/**
	 * 根据选型Key获取子选型数据
	 *
	 * @param outerKey
	 * @param cid
	 * @return
	 */
	public Map<String, String> listChildOptionItem(String outerKey, Long cid) {
		// Asks for the child items under an outer key and maps each child's value, as a string, to
		// its name. Children with a null value are skipped, a repeated value keeps the later name,
		// and empty data returns an empty map.
		ListChildOptionRequest childOptionRequest = new ListChildOptionRequest();
		childOptionRequest.setCid(cid);
		childOptionRequest.setOuterKey(outerKey);
		Response<List<NameValue>> response = optionApi.listChildOptionItem(childOptionRequest);
		ResponseUtil.isNotSuccess(response);
		Map<String, String> nameMap = Maps.newHashMap();
		if (ObjectUtil.isEmpty(response.getData())) return nameMap;

		for (NameValue nameValue : response.getData()) {
			if (nameValue.getValue() == null)
				continue;
			nameMap.put(nameValue.getValue().toString(), nameValue.getName());
		}
		return nameMap;
	}

	/**
	 * @param cid
	 * @param type 选型类型
	 * @return
	 */
	public List<OptionItemSelectListDTO> getOptionItemSelectList(Long cid, String type) {
		//获取选型数据
		return this.getListOptionItem4OuterBids(cid, type);
	}


	/**
	 * 选型key-名称映射
	 */
	public Map<String, String> getOptionItemSelectMap(Long cid, String type) {
		//获取选型数据
		List<OptionItemSelectListDTO> optionItemList = this.getListOptionItem4OuterBids(cid, type);
		// An empty list from getListOptionItem4OuterBids gives a fresh mutable map. Otherwise
		// items map key to title, and later duplicates overwrite earlier ones.
		if (CollectionUtils.isEmpty(optionItemList)) {
			return new HashMap<>();
		}
		return optionItemList.stream().collect(HashMap::new, (n, v) -> {
			//key-key value-name
			String s = n.put(v.getKey(), v.getTitle());
		}, HashMap::putAll);
	}

	/**
	 * 查询选型
	 *
	 * @param sel 属性key，属性bid-field
	 * @param cid
	 * @return
	 */
	public Map<String, List<String>> getOptionsComponent(Map<String, FormDefFieldDTO> sel, Long cid) {
		//属性key-选型list
		Map<String, List<String>> retMap = new HashMap<>();
		//选型key-name
		Map<String, Map<String, OptionItemPropertyDTO>> stringMapMap = outsideCommonData(cid, sel.values());
		//属性key，属性bid-field
		for (Map.Entry<String, FormDefFieldDTO> entry : sel.entrySet()) {
			String key = entry.getKey();
			FormDefFieldDTO value = entry.getValue();
			if (value == null) {
				continue;
			}
			// For each attribute key, lists the titles of every item in that field's option set,
			// taken from the batch result of outsideCommonData. Null fields are skipped, and
			// fields with no bid or no loaded set get an empty list. Only select fields were
			// loaded, so a field of another type gets an empty list even when it has a bid. Titles
			// follow HashMap iteration order, not service order.
			List<String> select = new ArrayList<>();
			if (StringUtils.isNotEmpty(value.getOptionSetBid())) {
				Map<String, OptionItemPropertyDTO> map = stringMapMap.get(value.getOptionSetBid());
				if (ObjectUtil.isNotEmpty(map)) {
					map.forEach((k, o) -> {
						select.add(o.getTitle());
					});
				}
			}
			retMap.put(key, select);
		}
		return retMap;
	}


	/**
	 *
	 * @param sel  属性key,属性bid-value
	 * @param cid
	 * @return
	 */
	public Map<String, List<com.drararix.shared.foundation.domain.dto.NameValue>> getOptionsListByCategoryId(Map<String, FormDefFieldDTO> sel, Long cid) {
		// Uses the same batch load as getOptionsComponent, but each item becomes a NameValue with
		// the title as name and the key as value.
		Map<String, Map<String, OptionItemPropertyDTO>> stringMapMap = outsideCommonData(cid, sel.values());
		// 属性key-[属性]
		Map<String, List<com.drararix.shared.foundation.domain.dto.NameValue>> info = new HashMap<>();

		for (Map.Entry<String, FormDefFieldDTO> entry : sel.entrySet()) {
			String key = entry.getKey();
			FormDefFieldDTO value = entry.getValue();
			if (value == null) {
				continue;
			}
			List<com.drararix.shared.foundation.domain.dto.NameValue> select = new ArrayList<>();
			if (StringUtils.isNotEmpty(value.getOptionSetBid())) {
				Map<String, OptionItemPropertyDTO> map = stringMapMap.get(value.getOptionSetBid());
				if (ObjectUtil.isNotEmpty(map)) {
					map.forEach((k, o) -> {
						com.drararix.shared.foundation.domain.dto.NameValue vn = new com.drararix.shared.foundation.domain.dto.NameValue();
						vn.setName(o.getTitle());
						vn.setValue(o.getKey());
						select.add(vn);
					});
				}
			}

			// The attribute key is converted by CaseFormatUtil.caseHump before it is stored. If
			// two keys convert to the same string, the later entry replaces the earlier one.
			key = CaseFormatUtil.caseHump(key);

			info.put(key, select);
		}
		return info;
	}


	/**
	 * Works like outsideCommonData followed by listOptionItemProperty, but also accepts selectmul
	 * fields and keeps blank, non-null bids. It also indexes items by title instead of key, so
	 * lookups go from a title to its item.
	 */
	public Map<String, Map<String, OptionItemPropertyDTO>> outsideCommonData4Format(Long cid, Collection<FormDefFieldDTO> bidsList) {
		Map<String, Map<String, OptionItemPropertyDTO>> rsMap = new HashMap<>();
		OptionItemListQueryRequest batchQueryOptionItemRequest = new OptionItemListQueryRequest();
		// The parallel stream's collect merges partial lists with ArrayList::addAll, which keeps
		// the encounter order of the source collection.
		List<String> bids = bidsList.parallelStream().filter(f -> f.getComponentType().equals("select") || f.getComponentType().equals("selectmul")).collect(ArrayList::new, (ids, id) -> {
			if (null != id.getOptionSetBid()) {
				ids.add(id.getOptionSetBid());
			}
		}, ArrayList::addAll);
		batchQueryOptionItemRequest.setOptionBidList(bids);
		batchQueryOptionItemRequest.setCid(cid);
		Response<Map<String, List<OptionItemPropertyDTO>>> outerBidsResponse = this.listOptionItemProperty(batchQueryOptionItemRequest);
		// On failure the result is not empty: it holds one entry, rsCode, mapped to an empty map.
		if (!outerBidsResponse.isSuccess() || null == outerBidsResponse.getData() || outerBidsResponse.getData().size() <= 0) {
			rsMap.put("rsCode", new HashMap<>());
			return rsMap;
		}
		Map<String, List<OptionItemPropertyDTO>> outerBidsResponseData = outerBidsResponse.getData();
		outerBidsResponseData.forEach((k, o) -> {
			Map<String, OptionItemPropertyDTO> outerDataMap = o.stream().collect(HashMap::new,
					(m, data) -> {
						// Items with the same title in one option set collapse to the later one.
						m.put(data.getTitle(), data);
					},
					HashMap::putAll
			);
			rsMap.put(k, outerDataMap);
		});
		return rsMap;
	}

}
