/*
 * Builds WeChat Work news messages and hands them to WxSendMessageService.sendNewsMessage,
 * choosing the recipients in several ways. Each message holds one or more articles. Most methods
 * first look up the installed normal application for a cid and return silently when there is none.
 * That application supplies the corp id and suite id used for sending. Recipients come from a
 * single user id, from the allowed users and parties stored with the permanent code, from
 * employee, phone and department link records, or from a list the caller passes. Article links can
 * be rewritten by processUrl into free-access URLs for the suite.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.drararix.commons.util.StringUtil;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.NewsConfigurationService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.NewsConfigurationDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.utils.DingTalkNotifyConfig;
import com.drararix.pti.wechat.work.utils.SSOUrlUtils;
import com.drararix.wx.cp.bean.article.NewArticle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WelcomeMsgService {

    private static final Logger log = LoggerFactory.getLogger(WelcomeMsgService.class);

    private Logger logger = LoggerFactory.getLogger(WelcomeMsgService.class);


    @Autowired
    private WxSendMessageService wxSendMessageService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private NewsConfigurationService newsConfigurationService;

    @Autowired
    private LinkEmpService linkEmpService;

    @Autowired
    private LinkDeptService linkDeptService;

    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;


    /**
     * Its env value chooses which built-in article sendMsg sends when no welcome articles are
     * configured.
     */
    @Autowired
    private DingTalkNotifyConfig config;

    /**
     * processUrl puts this value in front of relative article paths by plain string concatenation,
     * with no separator added.
     */
    @Value("${woqu.location}")
    private String woquLocation;

    @Autowired
    private SSOUrlUtils ssoUrlUtils;

    /**
     * Link for the fallback welcome article in the okr env; the property can replace the default
     * value.
     */
    @Value("${okr.install-doc-url:https://doc.weixin.qq.com/txdoc/word?docid=w2_AHUA_QYBAEEbd0nA0WPR7KNqmaiNp&scode=AHkA5AcZAAoKsKIqiyAHUA_QYBAEE&type=0}")
    private String okrInstallDocUrl;


    /**
     * 发送欢迎信息
     *
     * @param wechatUserId
     */
    public void sendMsg(Long cid, String wechatUserId) {
        // With no installed normal application for the cid there is no corp or suite to send
        // through, so the welcome is skipped without any log.
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return;
        }
        List<NewArticle> newArticleList = new ArrayList<>();
        // Articles configured under id 0 make up the shared welcome message. When there are any,
        // they go out in list order as one multi-article news message. Otherwise a single built-in
        // article is sent.
        List<NewsConfigurationDO> allNewsConfigurationList = newsConfigurationService.findAll(0L);
        if (CollectionUtils.isEmpty(allNewsConfigurationList)) {
            //查询不到
            log.error("DingTalkNotifyConfig env:" + config.getEnv());
            // Any env other than "okr", including a null env, takes this branch, because
            // "okr".equals(null) is false. The okr env gets its own article, whose link comes from
            // okrInstallDocUrl.
            if ((!"okr".equals(config.getEnv()))){
                NewArticle newArticle = new NewArticle();
                newArticle.setTitle("欢迎使用云帆人事通，点击查看新手帮助文档");
                newArticle.setDescription("云帆人事通，支持核心人力、复杂考勤排班、自动排班、假勤管理、薪酬计算等功能。点击查看新手帮助，让您尽快上手云帆人事通，全面助力企业内容人力资源数字化进程。");
                newArticle.setPicUrl("https://wework.qpic.cn/wwpic/686871_IkusfLTqRpaXIDm_1599653806/0");
                newArticle.setUrl("https://doc.weixin.qq.com/txdoc/word?scode=AIMAyQeQAAYMCHERUpABsAZgYWAKk&docid=w2_ABsAZgYWAKkFTHbx0q7QcmOZhx7uW&type=0");
                newArticleList.add(newArticle);
                // Goes only to the one user; the party list is passed as null here rather than as
                // an empty list.
                wxSendMessageService.sendNewsMessage(application.getCorpId(), application.getSuitId(), Arrays.asList(wechatUserId), null, newArticleList);
            }else {
                NewArticle newArticle = new NewArticle();
                newArticle.setTitle("欢迎使用星途OKR，点击查看新手帮助文档");
                newArticle.setDescription("欢迎使用星途OKR。");
                newArticle.setPicUrl("https://okr-shared-img.example/shared/WechatIMG1342.png");
                newArticle.setUrl(okrInstallDocUrl);
                newArticleList.add(newArticle);
                wxSendMessageService.sendNewsMessage(application.getCorpId(), application.getSuitId(), Arrays.asList(wechatUserId), null, newArticleList);
            }
        } else {
            // Each configuration row maps field for field onto one article, and the picture comes
            // from getPictureUrl.
            for (NewsConfigurationDO newsConfigurationDO : allNewsConfigurationList) {
                NewArticle newArticle = new NewArticle();
                newArticle.setTitle(newsConfigurationDO.getTitle());
                newArticle.setDescription(newsConfigurationDO.getDescription());
                newArticle.setPicUrl(newsConfigurationDO.getPictureUrl());
                newArticle.setUrl(newsConfigurationDO.getUrl());
                newArticleList.add(newArticle);

            }

            wxSendMessageService.sendNewsMessage(application.getCorpId(), application.getSuitId(), Arrays.asList(wechatUserId), null, newArticleList);


        }
    }

    /**
     * 发送主动信息
     *
     * @param cid
     * @param wechatUserId
     * @param title
     * @param content
     * @param picurl
     * @param httpurl
     */
    public void sendMsgActive(Long cid, String wechatUserId, String title, String content, String picurl, String httpurl) {
        // Uses the same application guard as sendMsg, then sends the one article to exactly one
        // user with an empty party list.
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return;
        }
        List<NewArticle> newArticleList = new ArrayList<>();

        NewArticle newArticle = new NewArticle();
        newArticle.setTitle(title);
        newArticle.setDescription(content);
        newArticle.setPicUrl(picurl);
        newArticle.setUrl(httpurl);

        newArticleList.add(newArticle);

        List<String> userIds = new ArrayList<>();
        userIds.add(wechatUserId);
        List<Integer> partyIds = new ArrayList<>();
        wxSendMessageService.sendNewsMessage(application.getCorpId(), application.getSuitId(), userIds, partyIds, newArticleList);
    }


    /**
     * 通过通用规则来发送
     *
     * @param cid
     * @param title
     * @param content
     * @param picurl
     * @param httpurl
     */
    public void sendMsgByMessage(Long cid, String title, String content, String picurl, String httpurl) {
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return;
        }
        List<NewArticle> newArticleList = new ArrayList<>();

        NewArticle newArticle = new NewArticle();
        newArticle.setTitle(title);
        newArticle.setDescription(content);
        newArticle.setPicUrl(picurl);
        newArticle.setUrl(httpurl);
        newArticleList.add(newArticle);
        // The permanent-code record for this corp and suite holds the allowed users and parties as
        // comma-separated strings. Those strings become the recipients; with no record, both lists
        // stay empty.
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(application.getCorpId(), application.getSuitId());
        List<String> userIds = new ArrayList<>();
        List<Integer> partyIds = new ArrayList<>();
        if (wxPermanentCodeDO != null) {
            String allowUser = wxPermanentCodeDO.getAllowUser();
            String allowParty = wxPermanentCodeDO.getAllowParty();
            if (StringUtil.isNotEmpty(allowUser)) {
                // split drops trailing empty strings but keeps inner ones, so "a,,b" gives "a",
                // "", "b". The list from Arrays.asList has a fixed size.
                userIds = Arrays.asList(allowUser.split(","));
            }
            if (StringUtil.isNotEmpty(allowParty)) {
                // Each non-empty party entry is parsed as an Integer, so "2,,5" gives [2, 5]. A
                // non-numeric entry throws NumberFormatException, and then nothing is sent.
                List<String> partyIdsStr = new ArrayList<>();
                partyIdsStr = Arrays.asList(allowParty.split(","));
                if (partyIdsStr != null && partyIdsStr.size() > 0) {
                    for (String partyId : partyIdsStr) {
                        if (StringUtil.isNotEmpty(partyId)) {
                            partyIds.add(Integer.parseInt(partyId));
                        }
                    }
                }
            }
        }
        // If neither a user nor a party was found, party id 1 is used as the default target, so
        // the message is never sent with both lists empty.
        if (userIds.size() == 0 && partyIds.size() == 0) {
            partyIds.add(1);
        }
        wxSendMessageService.sendNewsMessage(application.getCorpId(), application.getSuitId(), userIds, partyIds, newArticleList);
    }


    /**
     * 按指定的部门、员工和手机号来发送
     *
     * @param cid
     * @param title
     * @param content
     * @param picurl
     * @param httpurl
     */
    public void wxlcomeMsgServiceByParameter(Long cid, Integer did, Integer eid, String phone, String title, String content, String picurl, String httpurl) {
        // Uses the same guard as the other cid-based senders; the article built here is then sent
        // to whatever the lookups below resolve.
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return;
        }
        List<NewArticle> newArticleList = new ArrayList<>();
        NewArticle newArticle = new NewArticle();
        newArticle.setTitle(title);
        newArticle.setDescription(content);
        newArticle.setPicUrl(picurl);
        newArticle.setUrl(httpurl);

        newArticleList.add(newArticle);

        List<String> userIds = new ArrayList<>();
        // The three lookups are independent, and each adds a recipient only when its record
        // exists. The result is zero to two user ids plus at most one party. If eid and phone
        // resolve to the same person, the user id appears twice.
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
        if (linkEmpDO != null) {
            userIds.add(linkEmpDO.getLinkEid());
        }

        // The phone lookup is keyed by the application's corp id, while the employee and
        // department lookups use the cid.
        LinkEmpDO linkEmpDOPhone = linkEmpService.findByLinkCidAndPhone(application.getCorpId(), phone);
        if (linkEmpDOPhone != null) {
            userIds.add(linkEmpDOPhone.getLinkEid());
        }


        List<Integer> partyIds = new ArrayList<>();
        LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(cid, did);
        if (linkDeptDO != null) {
            // The linked department id is stored as a string and parsed. A non-numeric value
            // throws NumberFormatException before anything is sent.
            if (StringUtil.isNotEmpty(linkDeptDO.getLinkDid())) {
                partyIds.add(Integer.parseInt(linkDeptDO.getLinkDid()));
            }
        }

        // If nothing resolved, both lists reach sendNewsMessage empty, because unlike
        // sendMsgByMessage there is no default party here.
        wxSendMessageService.sendNewsMessage(application.getCorpId(), application.getSuitId(), userIds, partyIds, newArticleList);
    }


    /**
     * 被动--发送信息
     */
    public void sendMsgForPassive(String corpId, String suitId, String userId, String title, String content, String picurl, String httpurl) {
        // The passive variants take corpId and suitId directly, so they do no application lookup
        // and have no guard. This one sends to a single user.
        List<NewArticle> newArticleList = new ArrayList<>();

        NewArticle newArticle = new NewArticle();
        newArticle.setTitle(title);
        newArticle.setDescription(content);
        newArticle.setPicUrl(picurl);
        newArticle.setUrl(httpurl);

        newArticleList.add(newArticle);

        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        List<Integer> partyIds = new ArrayList<>();
        wxSendMessageService.sendNewsMessage(corpId, suitId, userIds, partyIds, newArticleList);
    }


    /**
     * 被动--发送信息
     */
    public void sendMsgForPassive(String corpId, String suitId, List<String> userIds, String title, String content, String picurl, String httpurl, Boolean exemptFromWaiting) {
        List<NewArticle> newArticleList = new ArrayList<>();

        NewArticle newArticle = new NewArticle();
        newArticle.setTitle(title);
        newArticle.setDescription(content);
        newArticle.setPicUrl(picurl);
        // exemptFromWaiting is unboxed here, so it must not be null. When it is true, the link
        // goes through processUrl and becomes a free-access URL for the suite.
        if (exemptFromWaiting) {
            newArticle.setUrl(processUrl(suitId, httpurl));
        } else {
            newArticle.setUrl(httpurl);
        }


        newArticleList.add(newArticle);

        // The caller's userIds list is passed on unchanged, together with an empty party list.
        List<Integer> partyIds = new ArrayList<>();
        wxSendMessageService.sendNewsMessage(corpId, suitId, userIds, partyIds, newArticleList);
    }


    /**
     * Sends one fixed help article to a single user of the cid's installed application. It uses
     * the same guard and the same null party list as sendMsg.
     */
    public void sendMsgBobo(Long cid, String wechatUserId) {
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return;
        }
        List<NewArticle> newArticleList = new ArrayList<>();
        NewArticle newArticle = new NewArticle();
        newArticle.setTitle("如何更好地使用云帆人效云");
        newArticle.setDescription("启用云帆人效云之前，首先需要导出企业微信通讯录员工和组织信息，并且通过云帆员工管理导入信息，请点击进入查看详细说明");
        newArticle.setPicUrl("https://wework.qpic.cn/wwpic/748333_hvVaqj8BTDe8sur_1616047380/0");
        newArticle.setUrl("https://www.help-portal.example/help_page.html");
        newArticleList.add(newArticle);
        wxSendMessageService.sendNewsMessage(application.getCorpId(), application.getSuitId(), Arrays.asList(wechatUserId), null, newArticleList);
    }

    /**
     * Blank input (null, empty or whitespace) is replaced by a default relative home path. Any URL
     * that does not start with "http" (this test also matches "https") counts as relative and gets
     * woquLocation in front of it. For example, "/a.html" becomes woquLocation + "/a.html". The
     * result then goes to freeAccessUrl together with the suite id.
     */
    public String processUrl(String suiteId, String originalUrl) {
        if (StringUtils.isBlank(originalUrl)) {
            log.error("bingo!!!!!");
            originalUrl = "/mobile/home/index.html#/relic";
        }
        String url = originalUrl;
        if (!url.startsWith("http")) {
            url = woquLocation + url;
        }
        return ssoUrlUtils.freeAccessUrl(suiteId, url);
    }
}
