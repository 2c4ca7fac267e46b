/*
 * Stores and reads friend rows through the FriendDataDao from DaoProvider. Bulk saves and list
 * reads run on a greenDAO AsyncSession that the calling thread waits on, while list results reach
 * the listener on the main thread. Every query run here filters on isFriend equal to 1. After a
 * bulk write or a list read the DAO's identity scope is detached. Most failures end as null, zero
 * or a printed stack trace.
 */
package com.pelbenor.youyou.db.group;

import android.text.TextUtils;

import com.pelbenor.youyou.db.DbListeners;
import com.pelbenor.youyou.db.dao.DaoProvider;
import com.pelbenor.youyou.db.greendao.FriendDataDao;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class FriendHelper {

    /**
     * Query something
     *
     * @return
     */
    public static QueryBuilder<FriendData> queryBuilder() {
        // Returns a new, unfiltered builder on each call; callers add the isFriend condition
        // themselves.
        return DaoProvider.getInstance().getFriendDataDao().queryBuilder();
    }

    /**
     * 批量存储好友列表
     *
     * @param list 待存储列表
     */
    public static void saveList(final List<FriendData> list) {

        // Exceptions reaching this catch are printed and swallowed; the caller has no return value
        // to check.
        try {
            AsyncSession asyncSession = DaoProvider.getInstance().getFriendDataDao().getSession().startAsyncSession();
            // The insert runs as one transaction on the async session, and waitForCompletion
            // blocks the calling thread until it ends.
            asyncSession.runInTx(() -> {

                insertList(list);

            }).waitForCompletion();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入列表
     *
     * @param friends
     */
    private static void insertList(List friends) {
        // When ListUtils.isNotEmpty reports no items, nothing is written or detached.
        if (ListUtils.isNotEmpty(friends)) {
            // Rows whose key already exists are replaced rather than duplicated.
            DaoProvider.getInstance().getFriendDataDao().insertOrReplaceInTx(friends);
            // Clearing the identity scope drops the just-written entity objects from the session
            // cache, so later queries load fresh copies.
            DaoProvider.getInstance().getFriendDataDao().detachAll();
        }
    }

    /**
     * 分页查询好友列表
     *
     * @param page     position 指的是从第几个开始 index
     *                 Example:position = 0 -> 第一页数据
     *                 position = 1 -> 第二页数据
     * @param listener 好友列表回调
     */
    public static void queryPage(final int page, final DbListeners.FriendListListener listener) {
        AppLogger.logInfo("数据库存储     好友列表------       friendDao       --------分页查询" + page);
        AsyncSession asyncSession = DaoProvider.getInstance().getFriendDataDao().getSession().startAsyncSession();

        // This listener receives the result of the query queued below, on the main thread: the
        // list on screen is filled from it.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // A failed cast or an exception from the listener lands in the catch, which calls
                // the listener again with null.
                try {
                    List<FriendData> friendList = (List<FriendData>) operation.getResult();
                    listener.onFriendsLoaded(friendList);

                    // Detached only after the listener has the list, so those entities stop being
                    // tracked by the session cache.
                    DaoProvider.getInstance().getFriendDataDao().detachAll();

                } catch (Exception e) {
                    e.getStackTrace();
                    listener.onFriendsLoaded(null);
                }

            }
        });
        // Pages hold 100 rows of isFriend 1, ordered by displayName ascending: page 2 skips 200
        // rows and returns zero-based rows 200 to 299.
        asyncSession.queryList(queryBuilder().where(FriendDataDao.Properties.isFriend.eq(1)).offset(page * 100).limit(100).orderAsc(FriendDataDao.Properties.displayName).build());
        // Blocks the calling thread until the queued query has run; the result is still posted to
        // the listener on the main thread.
        asyncSession.waitForCompletion();
    }

    /**
     * 获得好友的页数，每页100条
     */
    public static int getPageCount() {
        try {
            long total = queryBuilder().where(FriendDataDao.Properties.isFriend.eq(1)).count();
            // Ceiling of total over 100: 250 rows gives 2 plus 1 for the remainder, so 3; 200
            // gives exactly 2; 0 rows gives 0.
            if (total % 100 == 0) {
                return (int) total / 100;
            } else {
                return (int) total / 100 + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A counting error reports zero pages, the same as an empty table.
            return 0;
        }
    }


    /**
     * 获得全部数量
     */
    public static long getCount() {
        try {
            // Counts only isFriend 1 rows, the same set getPageCount divides into pages.
            return queryBuilder().orderDesc(FriendDataDao.Properties.displayName).where(FriendDataDao.Properties.isFriend.eq(1)).count();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 模糊查询好友列表
     *
     * @param keyword  过滤字符串
     * @param listener 好友列表回调
     */
    public static void searchFriends(final String keyword, final DbListeners.FriendListListener listener) {
        AsyncSession asyncSession = DaoProvider.getInstance().getFriendDataDao().getSession().startAsyncSession();
        // Reported on the main thread, like queryPage: the search results on screen are filled from it.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                try {

                    List<FriendData> friendList = (List<FriendData>) operation.getResult();
                    listener.onFriendsLoaded(friendList);
                    DaoProvider.getInstance().getFriendDataDao().detachAll();
                } catch (Exception e) {
                    e.getStackTrace();
                    listener.onFriendsLoaded(null);
                }
            }
        });
        // where and whereOr combine with AND: a row needs isFriend 1 and the keyword inside
        // displayName or nickname. The keyword is wrapped in %, so a % or _ in it acts as a
        // wildcard and null searches for the text "null". Results have no set order or page limit.
        asyncSession.queryList(queryBuilder().where(FriendDataDao.Properties.isFriend.eq(1)).whereOr(FriendDataDao.Properties.displayName.like("%" + keyword + "%"), FriendDataDao.Properties.nickname.like("%" + keyword + "%")).build()).waitForCompletion();
    }


    /**
     * 添加一个新的用户或更新
     *
     * @param friend
     */
    public static void saveOrUpdate(FriendData friend) {
        try {
            // A non-null id picks update and a null id picks insert; a null friend throws here and
            // is caught.
            if (friend.getId() != null) {
                DaoProvider.getInstance().getFriendDataDao().update(friend);
            } else {
                DaoProvider.getInstance().getFriendDataDao().insert(friend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过数据库对象删除好友
     *
     * @param friend
     */
    public static void deleteFriend(FriendData friend) {
        AppLogger.logInfo("数据库存储     好友列表    friendDao  --------------删除好友  1");
        // Deletes by the entity's key; exceptions are not caught here.
        DaoProvider.getInstance().getFriendDataDao().delete(friend);
    }

    /**
     * 根据accId删除
     *
     * @param accId
     */
    public static void deleteByAccId(String accId) {
        AppLogger.logInfo("数据库存储     好友列表-    friendDao  -------------删除好友  accId");
        // Found through findByAccId, so only a row with isFriend 1 can be deleted; an empty accId
        // or no match deletes nothing.
        FriendData friend = findByAccId(accId);
        if (friend != null) {
            DaoProvider.getInstance().getFriendDataDao().delete(friend);
        }
    }

    /**
     * accId查询好友
     *
     * @param accId
     */
    public static FriendData findByAccId(String accId) {
        if (TextUtils.isEmpty(accId)) {
            return null;
        }
        AppLogger.logInfo("数据库存储   好友信息  friendDao 查询    accId  " + accId);

        FriendData friend = null;
        // unique() gives null when no row matches and throws when more than one does; that
        // exception is caught and null is returned.
        try {
            // 强转为Object以使用等值条件而非模糊匹配
            friend = queryBuilder().where(FriendDataDao.Properties.accId.eq(accId), FriendDataDao.Properties.isFriend.eq(1))
                    .build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friend;
    }

    /**
     * 关闭数据库
     */
    public static void closeDb() {
        // Detaches cached friend entities, then deletes every row in the friend table, including
        // rows whose isFriend is not 1.
        DaoProvider.getInstance().getFriendDataDao().detachAll();
        DaoProvider.getInstance().getFriendDataDao().deleteAll();
    }
}
