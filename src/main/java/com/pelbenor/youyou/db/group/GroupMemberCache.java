/*
 * Static helpers over the greenDAO GroupUserData table, reached through DaoProvider, for saving,
 * querying, updating, counting and deleting group members. Most list queries and the batch save
 * run on a fresh AsyncSession, and the calling thread blocks on waitForCompletion. Results reach a
 * MemberListListener on the main thread, except for the admin query, whose listener is attached
 * with setListener. Most group-scoped reads keep only rows with isBackList 0. queryMembersPage and
 * getMemberPageCount share a page size of 100, so the page count matches the offsets used.
 */
package com.pelbenor.youyou.db.group;

import android.text.TextUtils;

import com.pelbenor.youyou.db.DbListeners.MemberListListener;
import com.pelbenor.youyou.db.dao.DaoProvider;
import com.pelbenor.youyou.db.greendao.GroupUserDataDao;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 群成员数据存取
 */
public class GroupMemberCache {

    // ==================== 基础查询 ====================

    public static QueryBuilder<GroupUserData> getQueryBuilder() {
        // Each call builds a new query builder, so conditions never carry over from one query to
        // the next.
        return DaoProvider.getInstance().getGroupUserDataDao().queryBuilder();
    }

    // ==================== 保存操作 ====================

    /**
     * 批量保存群成员
     */
    public static void saveGroupMembers(List<GroupUserData> memberList) {
        // memberList must not be null, since size() is read before the try block.
        AppLogger.logInfo("群成员  存储 saveGroupMemberList " + memberList.size());
        try {
            // The caller blocks until the transaction ends. Failures are only printed, and the
            // caller is not told.
            DaoProvider.getInstance().getGroupUserDataDao().getSession().startAsyncSession()
                    .runInTx(() -> saveInTransaction(memberList))
                    .waitForCompletion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveInTransaction(List memberList) {
        if (ListUtils.isNotEmpty(memberList)) {
            // Rows with an existing key are replaced. detachAll then clears greenDAO's entity
            // cache, so later reads load the new rows instead of stale cached objects.
            DaoProvider.getInstance().getGroupUserDataDao().insertOrReplaceInTx(memberList);
            DaoProvider.getInstance().getGroupUserDataDao().detachAll();
            AppLogger.logInfo("群成员  存储 runInTx " + memberList.size());
        }
    }

    /**
     * 保存单个群成员
     */
    public static void saveGroupMember(GroupUserData member) {
        if (member != null) {
            AppLogger.logInfo("群成员  存储 saveGroupMemberInfo"
                    + "  名字 " + member.getName()
                    + "  getIsProhibitory " + member.getIsProhibitory());
            // A null member is skipped, and unlike the batch save, the entity cache is not cleared
            // here.
            DaoProvider.getInstance().getGroupUserDataDao().insertOrReplace(member);
        }
    }

    // ==================== 分页查询 ====================

    /**
     * 分页查询群成员
     */
    public static void queryMembersPage(String groupId, int page, MemberListListener listener) {
        // The result handler is registered on this session before the query is queued on it; the
        // member list on screen is filled from it, so it is delivered on the main thread.
        AsyncSession session = DaoProvider.getInstance().getGroupUserDataDao().getSession().startAsyncSession();
        session.setListenerMainThread(operation -> dispatchPagedResult(listener, operation));
        // Pages start at zero and hold 100 rows, ordered by role and then dataId, both descending.
        // For example, page 0 covers rows 0 to 99, and page 2 starts at offset 200.
        session.queryList(getQueryBuilder()
                .orderDesc(GroupUserDataDao.Properties.role)
                .orderDesc(GroupUserDataDao.Properties.dataId)
                .where(GroupUserDataDao.Properties.groupId.eq(groupId),
                        GroupUserDataDao.Properties.isBackList.eq(0))
                .offset(page * 100)
                .limit(100)
                .build())
                .waitForCompletion();
    }

    private static void dispatchPagedResult(MemberListListener listener, AsyncOperation operation) {
        try {
            // If the cast or delivery fails, the listener is called again with null, so listeners
            // must accept a null list.
            listener.onQueryMemberListInterface((List<GroupUserData>) operation.getResult());
        } catch (Exception ex) {
            ex.getStackTrace();
            listener.onQueryMemberListInterface(null);
        }
    }

    /**
     * 计算成员分页数量
     */
    public static int getMemberPageCount(String groupId) {
        long total = getQueryBuilder()
                .where(GroupUserDataDao.Properties.groupId.eq(groupId),
                        GroupUserDataDao.Properties.isBackList.eq(0))
                .count();
        // This is a ceiling division by the page size. For example, 250 members gives 2 remainder
        // 50, so 3 pages; 200 gives exactly 2; 0 gives 0.
        return total % 100 == 0 ? (int) total / 100 : (int) total / 100 + 1;
    }

    // ==================== 按群查询 ====================

    /**
     * 查询群所有成员
     */
    public static void queryGroupMembers(String groupId, MemberListListener listener) {
        AsyncSession session = DaoProvider.getInstance().getGroupUserDataDao().getSession().startAsyncSession();
        // The result fills lists on screen, so it is delivered on the main thread.
        session.setListenerMainThread(operation -> dispatchQueryResult(listener, operation));
        // These are the same filter and order as the paged query, without offset or limit, so
        // every matching row is loaded at once.
        session.queryList(getQueryBuilder()
                .orderDesc(GroupUserDataDao.Properties.role)
                .orderDesc(GroupUserDataDao.Properties.dataId)
                .where(GroupUserDataDao.Properties.groupId.eq(groupId),
                        GroupUserDataDao.Properties.isBackList.eq(0))
                .build())
                .waitForCompletion();
    }

    private static void dispatchQueryResult(MemberListListener listener, AsyncOperation operation) {
        try {
            // A failed cast or delivery results in a null list being sent to the listener.
            listener.onQueryMemberListInterface((List<GroupUserData>) operation.getResult());
        } catch (Exception ex) {
            ex.getStackTrace();
            listener.onQueryMemberListInterface(null);
        }
    }

    /**
     * 查询群管理员列表
     */
    public static void queryGroupAdmins(String groupId, MemberListListener listener) {
        AsyncSession session = DaoProvider.getInstance().getGroupUserDataDao().getSession().startAsyncSession();
        // Unlike the other list queries, this listener runs on the async session's thread, not the
        // main thread.
        session.setListener(operation -> dispatchAdminResult(listener, operation));
        // Admins are rows with role 1 in the group. The isBackList filter is not applied here.
        session.queryList(getQueryBuilder()
                .where(GroupUserDataDao.Properties.groupId.eq(groupId),
                        GroupUserDataDao.Properties.role.eq(1))
                .build())
                .waitForCompletion();
    }

    private static void dispatchAdminResult(MemberListListener listener, AsyncOperation operation) {
        try {
            listener.onQueryMemberListInterface((List<GroupUserData>) operation.getResult());
        } catch (Exception ex) {
            ex.getStackTrace();
            listener.onQueryMemberListInterface(null);
        }
    }

    /**
     * 搜索群成员
     */
    public static void searchGroupMembers(String groupId, String keyword,
                                           MemberListListener listener) {
        AsyncSession session = DaoProvider.getInstance().getGroupUserDataDao().getSession().startAsyncSession();
        // The result updates the member list on screen, so it is delivered on the main thread.
        session.setListenerMainThread(operation -> dispatchSearchResult(listener, operation));
        // greenDAO joins the where and whereOr conditions with AND: the group and isBackList
        // match, and either name column contains the keyword. An empty keyword matches every row,
        // and % or _ inside the keyword act as LIKE wildcards.
        session.queryList(getQueryBuilder()
                .where(GroupUserDataDao.Properties.groupId.eq(groupId),
                        GroupUserDataDao.Properties.isBackList.eq(0))
                .whereOr(GroupUserDataDao.Properties.displayName.like("%" + keyword + "%"),
                        GroupUserDataDao.Properties.nickname.like("%" + keyword + "%"))
                .build())
                .waitForCompletion();
    }

    private static void dispatchSearchResult(MemberListListener listener, AsyncOperation operation) {
        try {
            listener.onQueryMemberListInterface((List<GroupUserData>) operation.getResult());
        } catch (Exception ex) {
            ex.getStackTrace();
            listener.onQueryMemberListInterface(null);
        }
    }

    // ==================== 单条查询 ====================

    /**
     * 查询单个群成员
     */
    public static GroupUserData getGroupMember(String userId) {
        try {
            // The nickname column is matched against the given id. unique() throws if more than
            // one row matches, and that case returns null through the catch.
            return getQueryBuilder()
                    .where(GroupUserDataDao.Properties.nickname.eq(userId),
                            GroupUserDataDao.Properties.isBackList.eq(0))
                    .build()
                    .unique();
        } catch (Exception ex) {
            ex.getStackTrace();
            return null;
        }
    }

    // ==================== 更新操作 ====================

    /**
     * 修改群昵称（按好友 ID）
     */
    public static void updateMemberNickname(String userId, String nickname) {
        AppLogger.logInfo("群成员  修改昵称   耗油id  friendId" + userId);
        // Nothing is queried or written when either argument is empty.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickname)) {
            AsyncSession session = DaoProvider.getInstance().getGroupUserDataDao().getSession().startAsyncSession();
            // The listener runs on the session's thread and writes the changes as soon as the
            // query result arrives.
            session.setListener(operation -> updateNicknameInTransaction(nickname, session, operation));
            // No group filter is applied, so matching rows for this userId in every group get the
            // new nickname.
            session.queryList(getQueryBuilder()
                    .where(GroupUserDataDao.Properties.userId.eq(userId),
                            GroupUserDataDao.Properties.isBackList.eq(0))
                    .build())
                    .waitForCompletion();
        }
    }

    private static void updateNicknameInTransaction(String nickname, AsyncSession session, AsyncOperation operation) {
        try {
            List<GroupUserData> members = (List<GroupUserData>) operation.getResult();
            if (ListUtils.isNotEmpty(members)) {
                for (int i = 0; i < members.size(); i++) {
                    GroupUserData member = members.get(i);
                    member.setNickName(nickname);
                }
                // The changed rows are written directly through the dao on this thread.
                DaoProvider.getInstance().getGroupUserDataDao().updateInTx(members);
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * 修改群成员名字
     */
    public static void updateMemberName(String userId, String name) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(name)) {
            // The row is found by the nickname column equal to userId, and that same column
            // receives the new name.
            GroupUserData member = getGroupMember(userId);
            if (member != null) {
                member.setNickName(name);
                DaoProvider.getInstance().getGroupUserDataDao().update(member);
            }
        }
    }

    // ==================== 计数/删除 ====================

    /**
     * 获取群成员总数
     */
    public static long countGroupMembers(String groupId) {
        // This uses the same filter as getMemberPageCount, so the count and the page count agree.
        return getQueryBuilder()
                .where(GroupUserDataDao.Properties.groupId.eq(groupId),
                        GroupUserDataDao.Properties.isBackList.eq(0))
                .count();
    }

    /**
     * 删除单个群成员
     */
    public static void deleteGroupMember(String userId) {
        // Only the single row found by getGroupMember is removed. detach also drops it from the
        // entity cache.
        GroupUserData member = getGroupMember(userId);
        if (member != null) {
            DaoProvider.getInstance().getGroupUserDataDao().delete(member);
            DaoProvider.getInstance().getGroupUserDataDao().detach(member);
        }
    }

    /**
     * 删除群所有成员
     */
    public static void removeGroupMembers(String groupId) {
        // The delete runs inside the listener, which queryGroupMembers calls on the main thread,
        // and it blocks there until the delete transaction ends.
        queryGroupMembers(groupId, list -> deleteInTransaction(list));
    }

    private static void deleteInTransaction(List memberList) {
        if (ListUtils.isNotEmpty(memberList)) {
            AsyncSession session = DaoProvider.getInstance().getGroupUserDataDao().getSession().startAsyncSession();
            // The rows are deleted in one transaction by passing the loaded entities themselves.
            session.deleteInTx(GroupUserData.class, memberList).waitForCompletion();
        }
    }

    /**
     * 清除所有群成员数据
     */
    public static void clearAll() {
        // The cached entities are detached before the table is emptied, so no cached object
        // outlives its deleted row.
        DaoProvider.getInstance().getGroupUserDataDao().detachAll();
        DaoProvider.getInstance().getGroupUserDataDao().deleteAll();
    }
}
