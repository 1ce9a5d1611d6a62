package com.drararix.pti.wechat.work.email.third;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailDepartmentDTO;
import com.drararix.pti.wechat.work.email.third.response.WxEmailDepartmentSearchResponse;

import java.util.List;

/**
 * 部门管理 接口定义类
 */
public interface IWxEmailDepartmentService {

    /**
     * 将部门邮件设置为高优先级
     * @param departmentid int32	是	开启高优先级的部门Id，注意：应用只能设置允许应用管理范围内的部门(id的值为根部门的值1)
     * @param setvip int32	是	高优先级状态，1-开启， 0-关闭
     * @return	设置状态
     */
    Response<Boolean> departmentSetvip(String emailCorpId, String emailSecrect, Long departmentid, Integer setvip);

    /**
     * 部门搜索
     * @param name		string	是	搜索关键词
     * @param fuzzy		int32	是	是否模糊匹配名字，1-true 0-false
     * @return			部门列表
     */
    Response<WxEmailDepartmentSearchResponse> departmentSearch(String emailCorpId, String emailSecrect, String name, Integer fuzzy);

    /**
     * 获取部门列表(递归查询)
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param did  部门id
     * @return	部门列表
     */
    Response<List<WxEmailDepartmentDTO>> departmentList(String emailCorpId, String emailSecrect, Long did);

    /**
     * 创建部门
     *
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param name	string		是	部门名称
     * @param parentid	int32		是	父部门id，32位整型
     * @return	int32	创建的部门id
     */
    Response<Long> departmentCreate(String emailCorpId, String emailSecrect, String name, Long parentid);

    /**
     * 更新部门
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param did int32		是	部门id
     * @param name string		否	更新的部门名称。长度限制为1~32个字节，字符不能包括\:*?”<>｜
     *                              注：新建的部门名称需要企业内唯一(忽略大小写)
     * @param parentid	int32		否	父部门Id。
     *                                  注：需保证部门树中的唯一性(部门1-7, 1-6改名，上级1要求为6，不能更新)
     * @return 操作状态
     */
    Response<Boolean> departmentUpdate(String emailCorpId, String emailSecrect, Long did, String name, Long parentid);

    /**
     * 删除部门
     * @param emailCorpId   emailCorpId
     * @param emailSecrect  emailSecrect
     * @param did int32		是	部门id
     * @return 操作状态
     */
    Response<Boolean> departmentDelete(String emailCorpId, String emailSecrect, Long did);
}
