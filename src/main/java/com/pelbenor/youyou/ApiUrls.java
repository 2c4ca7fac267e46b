/*
 * Collects every server address the app posts to, as string constants grouped by feature into
 * nested static classes. Each constant joins one base address with a fixed relative path. The base
 * is read from the ConfigManager singleton once, when this class initializes. Every nested group
 * reads that same field, so all groups share its value, and later configuration changes never
 * reach them. The base is computed at run time, so none of these are compile-time constants.
 * Callers therefore read them at run time rather than having the text inlined, and the first use
 * of any group also loads ApiUrls.
 */
package com.pelbenor.youyou;

import com.pelbenor.youyou.app.ConfigManager;

/**
 * 接口地址
 * <p>
 * Every address is built from ConfigManager's base URL when the class (or a group) is first loaded,
 * so the "youyou.server" setting must be in place before the first request. All calls are POSTs
 * answering {"code","msg","data"}; code 200 is success.
 */
public class ApiUrls {

    /**
     * Read once and never refreshed. It also feeds FILE_URL when the youyou.server property is
     * set: a base ending in api/ loses those four characters before files/ is appended, so a base
     * ending …/api/ gives …/files/, while any other base simply gets files/ added. The null test
     * reads the system property directly, not ConfigManager, so the two can disagree if only one
     * of them is configured.
     */
    private static final String BASE = ConfigManager.getInstance().getBaseUrl();

    /** Uploaded files: the file host, or with the "youyou.server" setting <base without "api/">files/<key>. */
    public static final String FILE_URL = System.getProperty("youyou.server") == null ? "http://file.cdn.example/"
            : (BASE.endsWith("api/") ? BASE.substring(0, BASE.length() - 4) : BASE) + "files/";

    /**
     * 视频封面地址（七牛视频帧）
     */
    public static String getVideoThumbnailUrl(String key) {
        // Appends a frame-extraction query to the plain file address. For key v1.mp4 the result is
        // FILE_URL + "v1.mp4?vframe/jpg/offset/1". The key is joined as is, without encoding, and
        // a null key becomes the literal text null inside the address.
        return FILE_URL + key + "?vframe/jpg/offset/1";
    }

    /**
     * 用户
     */
    public static class UserApi {
        /**
         * Paths in this group mix the user/ and wallet/ prefixes, so the grouping follows the
         * client feature, not the server path. The wallet-info constant below holds the same
         * wallet/info address as WalletApi.getMyWalletUrl, so either one reaches the same
         * endpoint.
         */
        public static final String loginUrl = BASE + "user/login";
        public static final String registerUrl = BASE + "user/register";
        public static final String getUserInfoUrl = BASE + "user/info";
        public static final String profileUrl = BASE + "user/profile";
        public static final String setPortraitUrl = BASE + "user/portrait";
        public static final String editPwdUrl = BASE + "user/editPwd";
        public static final String resetPwdUrl = BASE + "user/resetPwd";
        /**
         * A user-scoped SMS path, separate from CommonApi.sendSmsCodeUrl and
         * WalletApi.resendSmsUrl. Each goes to its own endpoint, so take the constant from the
         * group that matches the flow.
         */
        public static final String sendSmsUrl = BASE + "user/sendSms";
        public static final String checkPrevMobileUrl = BASE + "user/checkPrevMobile";
        public static final String changeMobileUrl = BASE + "user/changeMobile";
        public static final String forbiddenUrl = BASE + "user/forbidden";
        public static final String feedbackUrl = BASE + "user/feedback";
        public static final String idCardAuthUrl = BASE + "user/idCardAuth";
        public static final String setPayPwdUrl = BASE + "user/setPayPwd";
        public static final String editPayPwdUrl = BASE + "user/editPayPwd";
        public static final String findPayPwdUrl = BASE + "user/findPayPwd";
        public static final String getMyWalletUrl = BASE + "wallet/info";
        public static final String fetchGlobalDataUrl = BASE + "user/globalData";
    }

    /**
     * 好友
     */
    public static class FriendApi {
        /**
         * Every friend address sits under friend/. The blacklist paths here (addBlack, blackList,
         * deleteBlack) are separate from GroupApi's blacklist paths, which reuse the addBlack name
         * under group/.
         */
        public static final String searchFriendUrl = BASE + "friend/search";
        public static final String friendProfileUrl = BASE + "friend/profile";
        public static final String inviteFriendUrl = BASE + "friend/invite";
        public static final String latestFriendsUrl = BASE + "friend/latest";
        public static final String agreeFriendUrl = BASE + "friend/agree";
        public static final String ignoreFriendUrl = BASE + "friend/ignore";
        public static final String allFriendsUrl = BASE + "friend/all";
        public static final String deleteFriendUrl = BASE + "friend/delete";
        public static final String friendRemarkUrl = BASE + "friend/remark";
        public static final String addFriendBlackUrl = BASE + "friend/addBlack";
        public static final String friendBlackListUrl = BASE + "friend/blackList";
        public static final String deleteFriendBlackUrl = BASE + "friend/deleteBlack";
        public static final String nearPeopleUrl = BASE + "friend/nearby";
        public static final String clearFriendGeoInfoUrl = BASE + "friend/clearGeo";
    }

    /**
     * 群组
     */
    public static class GroupApi {
        /**
         * Shares the group/ prefix with GroupBackgroundApi's three paths, so splitting them into
         * two classes is a client-side grouping only.
         */
        public static final String createGroupUrl = BASE + "group/create";
        public static final String groupInfoUrl = BASE + "group/info";
        public static final String groupListUrl = BASE + "group/list";
        public static final String groupUsersUrl = BASE + "group/users";
        public static final String groupMemberInfoUrl = BASE + "group/memberInfo";
        public static final String addGroupMemberUrl = BASE + "group/addMember";
        public static final String applyGroupUrl = BASE + "group/apply";
        public static final String agreeGroupUrl = BASE + "group/agree";
        public static final String refuseGroupUrl = BASE + "group/refuse";
        public static final String ignoreGroupUrl = BASE + "group/ignore";
        public static final String groupBagListUrl = BASE + "group/bagList";
        public static final String removeGroupGapUrl = BASE + "group/removeGap";
        public static final String removeGroupBlackUrl = BASE + "group/removeBlack";
        public static final String setAdminUrl = BASE + "group/setAdmin";
        public static final String cancelAdminUrl = BASE + "group/cancelAdmin";
        public static final String addBlacklistUrl = BASE + "group/addBlack";
        /**
         * removeMember and kick are different paths, not aliases, so each constant reaches its own
         * endpoint.
         */
        public static final String removeMemberUrl = BASE + "group/removeMember";
        public static final String kickGroupMemberUrl = BASE + "group/kick";
        public static final String muteMemberUrl = BASE + "group/mute";
        public static final String unmuteMemberUrl = BASE + "group/unmute";
        public static final String transferGroupUrl = BASE + "group/transfer";
        public static final String quitGroupUrl = BASE + "group/quit";
        public static final String dismissGroupUrl = BASE + "group/dismiss";
        public static final String setGroupNameUrl = BASE + "group/setName";
        public static final String setGroupNickUrl = BASE + "group/setNick";
        public static final String updateGroupUrl = BASE + "group/upgrade";
        public static final String searchGroupUrl = BASE + "group/search";
        /**
         * searchRecommend and recommend are two separate endpoints, and neither is an alias of
         * searchGroupUrl.
         */
        public static final String searchRecommendGroupUrl = BASE + "group/searchRecommend";
        public static final String recommendGroupUrl = BASE + "group/recommend";
    }

    /**
     * 群设置、禁言时段、群背景
     */
    public static class GroupBackgroundApi {
        /**
         * These paths also live under group/, beside GroupApi's, even though they are kept in
         * their own class.
         */
        public static final String groupConfigUrl = BASE + "group/config";
        public static final String setGroupGapTimeUrl = BASE + "group/gapTime";
        public static final String updateGroupBackgroundUrl = BASE + "group/background";
    }

    /**
     * 会话置顶、免打扰
     */
    public static class ChatApi {
        /**
         * Each chat state has three endpoints: one to set it, one to unset it and one to list it.
         * The set and unset calls are separate paths, not one toggle.
         */
        public static final String setChatTopUrl = BASE + "chat/setTop";
        public static final String unsetChatTopUrl = BASE + "chat/unsetTop";
        public static final String setNoDisturbUrl = BASE + "chat/setNoDisturb";
        public static final String unsetNoDisturbUrl = BASE + "chat/unsetNoDisturb";
        public static final String chatTopListUrl = BASE + "chat/topList";
        public static final String noDisturbListUrl = BASE + "chat/noDisturbList";
    }

    /**
     * 朋友圈
     */
    public static class MomentApi {
        /**
         * Comment reads and writes (comments, addComment, deleteComment) sit beside the moment
         * calls under the same moment/ prefix.
         */
        public static final String momentListUrl = BASE + "moment/list";
        public static final String shareMomentUrl = BASE + "moment/share";
        public static final String deleteMomentUrl = BASE + "moment/delete";
        public static final String praiseMomentUrl = BASE + "moment/praise";
        public static final String momentCommentListUrl = BASE + "moment/comments";
        public static final String addMomentCommentUrl = BASE + "moment/addComment";
        public static final String deleteMomentCommentUrl = BASE + "moment/deleteComment";
        public static final String readMomentUrl = BASE + "moment/read";
        /**
         * moment/getConfig and moment/config are two distinct paths, so swapping the constants
         * sends the call to the other endpoint.
         */
        public static final String getMomentConfigUrl = BASE + "moment/getConfig";
        public static final String momentConfigUrl = BASE + "moment/config";
    }

    /**
     * 群动态
     */
    public static class GroupNewsApi {
        /**
         * Group news uses the news/ prefix and announcements use notice/, so the class names don't
         * match the server prefixes.
         */
        public static final String groupNewsUrl = BASE + "news/list";
        public static final String addGroupNewsUrl = BASE + "news/add";
        public static final String praiseGroupNewsUrl = BASE + "news/praise";
        public static final String deleteGroupNewsUrl = BASE + "news/delete";
        public static final String readGroupNewsUrl = BASE + "news/read";
        public static final String groupNewsBackgroundUrl = BASE + "news/background";
        public static final String updateGroupNewsBackgroundUrl = BASE + "news/updateBackground";
    }

    /**
     * 群公告
     */
    public static class GroupAnnouncementApi {
        public static final String announcementListUrl = BASE + "notice/list";
        public static final String sendAnnouncementUrl = BASE + "notice/send";
        public static final String editAnnouncementUrl = BASE + "notice/edit";
        public static final String deleteAnnouncementUrl = BASE + "notice/delete";
        public static final String activeAnnouncementUrl = BASE + "notice/active";
        public static final String readAnnouncementUrl = BASE + "notice/read";
    }

    /**
     * 群助手
     */
    public static class GtoolApi {
        /**
         * Every group-helper call, from activation through scores, lotteries and clock-in, shares
         * the gtool/ prefix.
         */
        public static final String getGtoolInfoUrl = BASE + "gtool/info";
        public static final String activateGtoolUrl = BASE + "gtool/activate";
        public static final String gtoolConfigUrl = BASE + "gtool/config";
        public static final String setHelloStrUrl = BASE + "gtool/helloStr";
        public static final String setClockInfoUrl = BASE + "gtool/clockInfo";
        public static final String setInviteScoreUrl = BASE + "gtool/inviteScore";
        public static final String setLotteryUrl = BASE + "gtool/lotteryConfig";
        public static final String gmemberScoreListUrl = BASE + "gtool/scoreList";
        public static final String setGmemberScoreUrl = BASE + "gtool/setScore";
        public static final String clearScoreUrl = BASE + "gtool/clearScore";
        public static final String lotteryRecordUrl = BASE + "gtool/lotteryRecord";
        public static final String lotterySendUrl = BASE + "gtool/lotterySend";
        public static final String clockInUrl = BASE + "gtool/clockIn";
        public static final String lotteryUrl = BASE + "gtool/lottery";
        public static final String getMyInviteUrl = BASE + "gtool/myInvite";
    }

    /**
     * 钱包
     */
    public static class WalletApi {
        /**
         * getMyWalletUrl repeats UserApi.getMyWalletUrl exactly. If the wallet/info path changes,
         * both constants must change together.
         */
        public static final String getMyWalletUrl = BASE + "wallet/info";
        public static final String getMyWalletListUrl = BASE + "wallet/bills";
        public static final String transferAccountsUrl = BASE + "wallet/transfer";
        public static final String tranDetailUrl = BASE + "wallet/transferDetail";
        public static final String userReviceUrl = BASE + "wallet/transferReceive";
        public static final String returnTransferUrl = BASE + "wallet/transferReturn";
        public static final String moneyTransUrl = BASE + "wallet/withdraw";
        public static final String addWechatRechargeUrl = BASE + "wallet/recharge";
        public static final String resendSmsUrl = BASE + "wallet/resendSms";
    }

    /**
     * 银行卡
     */
    public static class BankApi {
        /**
         * All bank card calls share the bank/ prefix. bankPayConfirmUrl is kept here rather than
         * in WalletApi.
         */
        public static final String bankCardInfoUrl = BASE + "bank/cardInfo";
        public static final String bindBankCardUrl = BASE + "bank/bind";
        public static final String bankCardListUrl = BASE + "bank/list";
        public static final String unbindBankCardUrl = BASE + "bank/unbind";
        public static final String bankPayConfirmUrl = BASE + "bank/payConfirm";
    }

    /**
     * 红包
     */
    public static class BonusApi {
        /**
         * Red-packet send, open, detail and both history lists share the bonus/ prefix.
         */
        public static final String sendBonusUrl = BASE + "bonus/send";
        public static final String openBonusUrl = BASE + "bonus/open";
        public static final String getBonusDetailUrl = BASE + "bonus/detail";
        public static final String getMyBonusUrl = BASE + "bonus/received";
        public static final String getMySendBonusUrl = BASE + "bonus/sent";
    }

    /**
     * 收藏
     */
    public static class CollectApi {
        /**
         * Favourites need only these three paths, all under collect/.
         */
        public static final String addCollectUrl = BASE + "collect/add";
        public static final String collectListUrl = BASE + "collect/list";
        public static final String deleteCollectUrl = BASE + "collect/delete";
    }

    /**
     * 通用：上传凭证、版本检查、短信、二维码、举报、聊天背景
     */
    public static class CommonApi {
        /**
         * uploadTokenUrl, UPLOAD_TOKEN and UPLOAD_TOKEN_URL all equal BASE + common/uploadToken.
         * versionCheckUrl and VERSION_CHECK_URL likewise share common/version. Changing one of
         * these paths means changing every alias.
         */
        public static final String uploadTokenUrl = BASE + "common/uploadToken";
        public static final String UPLOAD_TOKEN = BASE + "common/uploadToken";
        public static final String UPLOAD_TOKEN_URL = BASE + "common/uploadToken";
        public static final String versionCheckUrl = BASE + "common/version";
        public static final String VERSION_CHECK_URL = BASE + "common/version";
        public static final String sendSmsCodeUrl = BASE + "common/sendSms";
        public static final String qrCodeUrl = BASE + "common/qrCode";
        public static final String reportUrl = BASE + "common/report";
        public static final String setChatBackgroundUrl = BASE + "common/setChatBg";
        public static final String deleteChatBackgroundUrl = BASE + "common/deleteChatBg";
    }
}
