/*
 * Adapts the shared form, search and paging types to ESB beans and back. Inbound, a form's data
 * map goes through BeanUtil.map2Bean and meta queries through BeanUtil.metaQueryToBean, after
 * which the company id and paging fields are copied onto AbstractBase and AbstractQuery results.
 * Outbound, PageList or Page results become CustomPageResponse rows through BeanUtil.bean2Map,
 * plus a SearchPagination built from the query's page index and the result's size and totals.
 * pageList2Page reshapes a PageList into a Page without converting rows.
 */
package com.drararix.pti.esb.utils.bean.util;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.utils.bean.biz.PageQuery;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;
import com.drararix.shared.search.common.SearchPagination;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.request.MetaQuery;
import com.drararix.shared.search.response.CustomPageResponse;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;

public class DataTransferUtil {
    /**
     * 表单数据转化Bean对象
     */
    public static <T> T formRequestToBean(FormRequest formRequest, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        // A missing request or form gives an empty instance, but an empty data map gives null.
        if (Argument.isNull(formRequest) || Argument.isNull(formRequest.getFormDTO())) {
            return clazz.newInstance();
        }
        FormDTO formDTO = formRequest.getFormDTO();
        Map<String, Object> dataMap = formDTO.getDataMap();
        if (MapUtils.isEmpty(dataMap)) {
            return null;
        }
        // cid is set after map2Bean, so init() runs before cid exists.
        T obj = BeanUtil.map2Bean(dataMap, clazz);
        // Only AbstractBase results take the cid, and other classes are returned exactly as
        // map2Bean built them. obj is never null here, because the data map was checked as
        // non-empty above.
        if (obj instanceof AbstractBase) {
            ((AbstractBase) obj).setCid(formRequest.getParamCid());
        }
        return obj;
    }

    /**
     * 自定义数据查询条件转换为bean对象
     */
    public static <T> T customDataSearchRequestToBean(CustomDataSearchRequest request, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        // The request must be non-null. A null query list gives an empty instance.
        List<MetaQuery> metaQueryList = request.getMetaQueryList();
        // metaQueryToBean has already run beanSource and init() before the cid and the paging
        // below are set.
        T obj = BeanUtil.metaQueryToBean(metaQueryList, clazz);
        if (obj instanceof AbstractBase) {
            ((AbstractBase) obj).setCid(request.getCid());
        }
        // Paging is copied only when pagination is present. PageQuery also takes the totals.
        if (obj instanceof AbstractQuery && request.getPagination() != null) {
            SearchPagination pagination = request.getPagination();
            ((AbstractQuery) obj).setNowPageIndex(pagination.getPage());
            ((AbstractQuery) obj).setPageSize(pagination.getPageSize());
            ((AbstractQuery) obj).setCountOrNot(pagination.isNeedCount());
            // Example: pagination page 2, pageSize 10, totalCount 35 and pageCount 4 give
            // nowPageIndex 2, pageSize 10, totalCount 35 and pages 4.
            if (obj instanceof PageQuery) {
                ((PageQuery) obj).setTotalCount(pagination.getTotalCount());
                ((PageQuery) obj).setPages(pagination.getPageCount());
            }
        }
        return obj;
    }


    /**
     * pageList转换成CustomPageResponse
     */
    public static CustomPageResponse pageList2CustomPageResponse(AbstractQuery query, PageList pageList) {
        CustomPageResponse resp = new CustomPageResponse();
        // Row keys follow the BeanProperty names and formats.
        resp.setData(BeanUtil.bean2Map(pageList.getResult()));
        resp.setPagination(pageList2SearchPagination(query, pageList));
        return resp;
    }

    /**
     * pageList转换成CustomPageResponse, each row built by the given converter
     */
    public static CustomPageResponse pageList2CustomPageResponse(AbstractQuery query, PageList pageList, Function<Object, Map<String, Object>> converter) {
        CustomPageResponse resp = new CustomPageResponse();
        // Row keys and formats come only from the converter. BeanProperty annotations apply only
        // if the converter itself calls bean2Map.
        resp.setData((List<Map<String, Object>>) pageList.getResult().stream().map(converter).collect(Collectors.toList()));
        resp.setPagination(pageList2SearchPagination(query, pageList));
        return resp;
    }

    /**
     * Forwards to BeanUtil.bean2Map, so a null object gives an immutable empty map.
     */
    public static Map<String, Object> bean2Map(Object obj) {
        return BeanUtil.bean2Map(obj);
    }

    /**
     * Page转换CustomPageResponse
     */
    public static CustomPageResponse page2CustomPageResponse(AbstractQuery query, Page page) {
        CustomPageResponse resp = new CustomPageResponse();
        // Rows come from the page's list and use the same BeanProperty mapping as the PageList
        // variant.
        resp.setData(BeanUtil.bean2Map(page.getList()));
        resp.setPagination(page2SearchPagination(query, page));
        return resp;
    }

    /**
     * The page index comes from the query, not the result. Totals are narrowed from long to int
     * and wrap above Integer.MAX_VALUE. Each total is written to both paired fields.
     */
    public static SearchPagination pageList2SearchPagination(AbstractQuery query, PageList pageList) {
        SearchPagination pagination = new SearchPagination(query.getNowPageIndex(), pageList.getPageSize());
        pagination.setTotalPage(pageList.getPages());
        pagination.setPageCount(pageList.getPages());
        pagination.setTotalCount((int) pageList.getTotal());
        pagination.setTotalItem((int) pageList.getTotal());
        pagination.setNeedCount(query.isCountOrNot());
        return pagination;
    }

    public static SearchPagination page2SearchPagination(AbstractQuery query, Page page) {
        // As in pageList2SearchPagination, the page index comes from the query and the page size
        // comes from the result, and each total fills both paired fields.
        SearchPagination pagination = new SearchPagination(query.getNowPageIndex(), page.getPageSize());
        pagination.setTotalPage(page.getTotalPage());
        pagination.setPageCount(page.getTotalPage());
        pagination.setTotalCount(page.getTotalItem());
        pagination.setTotalItem(page.getTotalItem());
        pagination.setNeedCount(query.isCountOrNot());
        return pagination;
    }

    public static <T> Page<T> pageList2Page(AbstractQuery query, PageList<T> pageList) {
        // A null result gives an empty Page rather than null.
        if (pageList == null) {
            return new Page<>();
        }
        Page<T> page = new Page<>();
        page.setTotalPage(pageList.getPages());
        // Without a query, the page size defaults to 30.
        page.setPageSize(query != null ? query.getPageSize() : 30);
        // The long total is narrowed to int here, the same way as in pageList2SearchPagination.
        page.setTotalItem((int) pageList.getTotal());
        page.setList(pageList.getResult());
        return page;
    }

}
