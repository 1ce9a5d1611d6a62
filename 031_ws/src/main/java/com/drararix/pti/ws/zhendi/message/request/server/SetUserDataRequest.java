/*
 * Builds a server request that creates or changes a user record, carrying an action name, identity
 * and access fields, a validity window and credentials through the inherited encoder created with
 * ccid. The constructor sets only the action name and userId; the other fields start null, with
 * enabled true, and are filled by setters, which must run before init reads them. init writes
 * twelve entries in a single addData chain and turns each date into text through the inherited
 * DATE_MIN_FORMAT. getRequestType names the request by the SetUserData constant, and equals,
 * hashCode and toString cover all twelve fields declared here.
 */
package com.drararix.pti.ws.zhendi.message.request.server;

import com.drararix.pti.ws.zhendi.cons.RequestType;
import com.drararix.pti.ws.zhendi.cons.UserAction;
import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerReqEncoder;

import java.time.LocalDateTime;

public class SetUserDataRequest extends AbstractServerReqEncoder {

    private String userId;
    /**
     * Holds the action's enum name rather than the enum, so setType can store any text and init
     * sends it as is.
     */
    private String type;
    private String name;
    private String userSN;
    private String privilege;
    private String depart;// 部门
    private String nameList;
    /**
     * Counts in equals, hashCode and toString, so two requests that send the same data can still
     * be unequal when only this differs.
     */
    private boolean enabled = true;
    /**
     * Null means no start time; init then sends an empty string for StartDateTime.
     */
    private LocalDateTime startDateTime;
    /**
     * Null means no end time; init then sends an empty string for EndDateTime.
     */
    private LocalDateTime endDateTime;
    private String card;// 卡号
    private String pwd;// 密码


    public SetUserDataRequest(String ccid, UserAction action, String userId) {
        super(ccid);
        // A null action gives type "" instead of failing on action.name(); any other action gives
        // its exact constant name.
        this.type = action == null ? "" : action.name();
        this.userId = userId;
    }

    @Override
    public void init() {
        // Each date is formatted only when set, and a null date becomes "" so its entry is still
        // added; the remaining String fields are passed as they are, null included.
        addData("UserID", userId)
                .addData("Type", type)
                .addData("Name", name)
                .addData("UserSN", userSN)
                .addData("Privilege", privilege)
                .addData("Depart", depart)
                .addData("NameList", nameList)
                .addData("Enabled", "Yes")// 始终发送启用，不取enabled字段
                .addData("StartDateTime", startDateTime == null ? "" : startDateTime.format(DATE_MIN_FORMAT))
                .addData("EndDateTime", endDateTime == null ? "" : endDateTime.format(DATE_MIN_FORMAT))
                .addData("Card", card)
                .addData("PWD", pwd);
    }

    @Override
    public String getRequestType() {
        return RequestType.SetUserData.name();
    }

    public String getUserId() {
        return this.userId;
    }

    public String getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getUserSN() {
        return this.userSN;
    }

    public String getPrivilege() {
        return this.privilege;
    }

    public String getDepart() {
        return this.depart;
    }

    public String getNameList() {
        return this.nameList;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public LocalDateTime getStartDateTime() {
        return this.startDateTime;
    }

    public LocalDateTime getEndDateTime() {
        return this.endDateTime;
    }

    public String getCard() {
        return this.card;
    }

    public String getPwd() {
        return this.pwd;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserSN(String userSN) {
        this.userSN = userSN;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public void setNameList(String nameList) {
        this.nameList = nameList;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setEndDateTime(LocalDateTime endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SetUserDataRequest)) return false;
        final SetUserDataRequest other = (SetUserDataRequest) o;
        // Calling canEqual on the other side keeps equality symmetric if a subclass narrows it.
        if (!other.canEqual(this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$userSN = this.getUserSN();
        final Object other$userSN = other.getUserSN();
        if (this$userSN == null ? other$userSN != null : !this$userSN.equals(other$userSN)) return false;
        final Object this$privilege = this.getPrivilege();
        final Object other$privilege = other.getPrivilege();
        if (this$privilege == null ? other$privilege != null : !this$privilege.equals(other$privilege)) return false;
        final Object this$depart = this.getDepart();
        final Object other$depart = other.getDepart();
        if (this$depart == null ? other$depart != null : !this$depart.equals(other$depart)) return false;
        final Object this$nameList = this.getNameList();
        final Object other$nameList = other.getNameList();
        if (this$nameList == null ? other$nameList != null : !this$nameList.equals(other$nameList)) return false;
        // enabled is compared as a plain boolean, between the string checks and the two date
        // checks.
        if (this.isEnabled() != other.isEnabled()) return false;
        // The two LocalDateTime values are compared with their own equals, so both date and time
        // must match.
        final Object this$startDateTime = this.getStartDateTime();
        final Object other$startDateTime = other.getStartDateTime();
        if (this$startDateTime == null ? other$startDateTime != null : !this$startDateTime.equals(other$startDateTime))
            return false;
        final Object this$endDateTime = this.getEndDateTime();
        final Object other$endDateTime = other.getEndDateTime();
        if (this$endDateTime == null ? other$endDateTime != null : !this$endDateTime.equals(other$endDateTime))
            return false;
        final Object this$card = this.getCard();
        final Object other$card = other.getCard();
        if (this$card == null ? other$card != null : !this$card.equals(other$card)) return false;
        final Object this$pwd = this.getPwd();
        final Object other$pwd = other.getPwd();
        if (this$pwd == null ? other$pwd != null : !this$pwd.equals(other$pwd)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SetUserDataRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each field folds in as result*59 plus its hash, with 43 for null and 79 or 97 for
        // enabled; a null userId alone gives 1*59+43 = 102 after the first step.
        int result = 1;
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $userSN = this.getUserSN();
        result = result * PRIME + ($userSN == null ? 43 : $userSN.hashCode());
        final Object $privilege = this.getPrivilege();
        result = result * PRIME + ($privilege == null ? 43 : $privilege.hashCode());
        final Object $depart = this.getDepart();
        result = result * PRIME + ($depart == null ? 43 : $depart.hashCode());
        final Object $nameList = this.getNameList();
        result = result * PRIME + ($nameList == null ? 43 : $nameList.hashCode());
        // Booleans add 79 for true and 97 for false, so enabled changes the hash even though init
        // does not send it.
        result = result * PRIME + (this.isEnabled() ? 79 : 97);
        final Object $startDateTime = this.getStartDateTime();
        result = result * PRIME + ($startDateTime == null ? 43 : $startDateTime.hashCode());
        final Object $endDateTime = this.getEndDateTime();
        result = result * PRIME + ($endDateTime == null ? 43 : $endDateTime.hashCode());
        final Object $card = this.getCard();
        result = result * PRIME + ($card == null ? 43 : $card.hashCode());
        final Object $pwd = this.getPwd();
        result = result * PRIME + ($pwd == null ? 43 : $pwd.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, card and pwd included, with null fields shown as "null".
        return "SetUserDataRequest(userId=" + this.getUserId() + ", type=" + this.getType() + ", name=" + this.getName() + ", userSN=" + this.getUserSN() + ", privilege=" + this.getPrivilege() + ", depart=" + this.getDepart() + ", nameList=" + this.getNameList() + ", enabled=" + this.isEnabled() + ", startDateTime=" + this.getStartDateTime() + ", endDateTime=" + this.getEndDateTime() + ", card=" + this.getCard() + ", pwd=" + this.getPwd() + ")";
    }
}
