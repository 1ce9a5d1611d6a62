/*
 * Adapts request and response types to the annotated beans handled by BeanUtil. The two request
 * methods build a bean from form data or search meta queries, set cid on AbstractBase results and,
 * for search, copy paging settings; the others turn a paged result back into SearchPagination and
 * a list of field maps.
 */
package com.drararix.pti.wechat.work.utils.wechatTool.util;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.wechat.work.utils.wechatTool.biz.PageQuery;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;
import com.drararix.shared.search.common.SearchPagination;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.request.MetaQuery;
import com.drararix.shared.search.response.CustomPageResponse;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class DataTransferUtil {
    /**
     * A null request or FormDTO yields a fresh instance, but an empty data map yields null, as
     * map2Bean does. cid is set after map2Bean returns, so IBean.init cannot see it.
     */
    public static <T> T formRequestToBean(FormRequest formRequest, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        if (Argument.isNull(formRequest) || Argument.isNull(formRequest.getFormDTO())) {
            return clazz.newInstance();
        }
        FormDTO formDTO = formRequest.getFormDTO();
        Map<String, Object> dataMap = formDTO.getDataMap();
        if (MapUtils.isEmpty(dataMap)) {
            return null;
        }

        T obj = BeanUtil.map2Bean(dataMap, clazz);
        if (obj instanceof AbstractBase) {
            ((AbstractBase) obj).setCid(formRequest.getParamCid());
        }

        return obj;
    }

    /**
     * request must be non-null since its meta query list is read first. Paging is copied only for
     * AbstractQuery targets with a pagination; PageQuery targets also receive total count and page
     * count.
     */
    public static <T> T customDataSearchRequestToBean(CustomDataSearchRequest request, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        List<MetaQuery> metaQueryList = request.getMetaQueryList();
        T obj = BeanUtil.metaQueryToBean(metaQueryList, clazz);

        if (obj instanceof AbstractBase) {
            ((AbstractBase) obj).setCid(request.getCid());
        }

        //设置分页属性
        if (obj instanceof AbstractQuery && request.getPagination() != null) {
            SearchPagination pagination = request.getPagination();
            ((AbstractQuery) obj).setNowPageIndex(pagination.getPage());
            ((AbstractQuery) obj).setPageSize(pagination.getPageSize());
            ((AbstractQuery) obj).setCountOrNot(pagination.isNeedCount());
            if (obj instanceof PageQuery) {
                ((PageQuery) obj).setTotalCount(pagination.getTotalCount());
                ((PageQuery) obj).setPages(pagination.getPageCount());
            }

        }

        return obj;
    }


    public static CustomPageResponse pageList2CustomPageResponse(AbstractQuery query, PageList pageList) {
        CustomPageResponse resp = new CustomPageResponse();
        resp.setData(BeanUtil.bean2Map(pageList.getResult()));

        resp.setPagination(pageList2SearchPagination(query, pageList));
        return resp;
    }

    public static SearchPagination pageList2SearchPagination(AbstractQuery query, PageList pageList) {
        // Page index comes from the query, page size and totals from pageList; both total-page
        // setters and both total-item setters get the same numbers, and a total above
        // Integer.MAX_VALUE does not survive the int cast.
        SearchPagination pagination = new SearchPagination(query.getNowPageIndex(), pageList.getPageSize());
        pagination.setTotalPage(pageList.getPages());
        pagination.setPageCount(pageList.getPages());
        pagination.setTotalCount((int) pageList.getTotal());
        pagination.setTotalItem((int) pageList.getTotal());
        pagination.setNeedCount(query.isCountOrNot());
        return pagination;
    }
    /**
     * Same mapping as pageList2SearchPagination, reading size and totals from a Page.
     */
    public static SearchPagination page2SearchPagination(AbstractQuery query, Page page) {
        SearchPagination pagination = new SearchPagination(query.getNowPageIndex(), page.getPageSize());
        pagination.setTotalPage(page.getTotalPage());
        pagination.setPageCount(page.getTotalPage());
        pagination.setTotalCount(page.getTotalItem());
        pagination.setTotalItem(page.getTotalItem());
        pagination.setNeedCount(query.isCountOrNot());
        return pagination;
    }

}
