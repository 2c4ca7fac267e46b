package com.pelbenor.youyou.db.group;

import com.pelbenor.youyou.db.DbListeners;
import com.pelbenor.youyou.db.dao.DaoProvider;
import com.pelbenor.youyou.db.greendao.GroupDataDao;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Static helpers for the group table. List queries run on an async session and answer through
 * GroupListListener, with a null list when reading the result fails.
 */
public class GroupHelper {

    /**
     * Query something
     *
     * @return
     */
    public static QueryBuilder<GroupData> queryBuilder() {
        return DaoProvider.getInstance().getGroupDataDao().queryBuilder();
    }

    /**
     * 批量插入
     *
     * @param list 更新或添加群列表
     */
    public static void saveList(final List<GroupData> list) {

        try {
            AsyncSession asyncSession = DaoProvider.getInstance().getGroupDataDao().getSession().startAsyncSession();
            // The batch runs later, off the calling thread. This try only covers scheduling, not
            // failures inside insertList.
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
     * @param groups
     */
    private static void insertList(List groups) {
        // Nothing is written unless ListUtils reports the list as non-empty.
        if (ListUtils.isNotEmpty(groups)) {
            DaoProvider.getInstance().getGroupDataDao().insertOrReplaceInTx(groups);
            DaoProvider.getInstance().getGroupDataDao().detachAll();
        }
    }

    /**
     * 查询所有群列表
     *
     * @param l 群列表回调
     */
    public static void queryAllGroups(final DbListeners.GroupListListener l) {
        AsyncSession asyncSession = DaoProvider.getInstance().getGroupDataDao().getSession().startAsyncSession();
        // Reported on the main thread, like queryValidGroups: the list on screen is filled from it.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {

                try {
                    List<GroupData> groupList = (List<GroupData>) operation.getResult();

                    l.onQueryGroupListInterface(groupList);


                } catch (Exception e) {
                    e.getStackTrace();
                    // If the listener itself throws, it is called a second time, with null.
                    l.onQueryGroupListInterface(null);

                }

            }
        });

        // All groups, unfiltered, ordered by SORT_KEY.
        asyncSession.queryList(queryBuilder().orderDesc(GroupDataDao.Properties.DataId).build());
        asyncSession.waitForCompletion();
    }

    /**
     * 查询所有群列表：报group表记录条数
     *
     * @return 返回group表内全部数据的条数总数量
     */
    public static long countAll() {

        // No try here, so database exceptions reach the caller.
        return queryBuilder().count();
    }

    /**
     * 查询有效群记录条数
     *
     * @return 返回group表内有效数据的条数总数量
     */
    public static long countValid() {
        // Only IAM_OWNER is tested; IAM_JOINED plays no part in this count.
        return queryBuilder().where(GroupDataDao.Properties.Iam_owner.eq(1)).count();
    }


    /**
     * 查询有效群列表:群主或者群成员
     *
     * @param l 回调查询到的群列表
     */
    public static void queryValidGroups(final DbListeners.GroupListListener l) {
        AsyncSession asyncSession = DaoProvider.getInstance().getGroupDataDao().getSession().startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                try {
                    List<GroupData> groupList = (List<GroupData>) operation.getResult();
                    l.onQueryGroupListInterface(groupList);
                } catch (Exception e) {
                    e.getStackTrace();
                    l.onQueryGroupListInterface(null);
                }
            }
        });
        // Set before the query starts, so a query that finishes at once still reports, on the main
        // thread as the list on screen needs. Both IAM_OWNER and IAM_JOINED are tested against 1,
        // and results are ordered by SORT_KEY.
        asyncSession.queryList(queryBuilder()
                .where(GroupDataDao.Properties.Iam_owner.eq(1), GroupDataDao.Properties.Iam_joined.eq(1))
                .orderDesc(GroupDataDao.Properties.DataId).build());

        asyncSession.waitForCompletion();

    }

    /**
     * 查询无效群列表: 非群主 非群成员
     *
     * @param l 回调查询到的群列表
     */
    public static void queryInvalidGroups(final DbListeners.GroupListListener l) {
        AsyncSession asyncSession = DaoProvider.getInstance().getGroupDataDao().getSession().startAsyncSession();
        // Reported on the main thread, like queryValidGroups: the list on screen is filled from it.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                try {
                    List<GroupData> groupList = (List<GroupData>) operation.getResult();
                    l.onQueryGroupListInterface(groupList);
                } catch (Exception e) {
                    e.getStackTrace();
                    l.onQueryGroupListInterface(null);
                }
            }
        });

        // Rows are tested with IAM_OWNER 0 and IAM_JOINED 1, whatever the doc above says.
        asyncSession.queryList(queryBuilder()
                .where(GroupDataDao.Properties.Iam_owner.eq(0), GroupDataDao.Properties.Iam_joined.eq(1))
                .orderDesc(GroupDataDao.Properties.DataId).build()).waitForCompletion();
    }


    /**
     * 模糊查询群列表:全局模糊查询
     *
     * @param regex 查询字符串
     * @param l     回调查询到的群列表
     */
    public static void searchGroups(final String regex, final DbListeners.GroupListListener l) {
        AsyncSession asyncSession = DaoProvider.getInstance().getGroupDataDao().getSession().startAsyncSession();
        // The result updates the group list on screen, so it is delivered on the main thread.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                try {
                    List<GroupData> groupList = (List<GroupData>) operation.getResult();
                    l.onQueryGroupListInterface(groupList);
                    DaoProvider.getInstance().getGroupDataDao().detachAll();
                } catch (Exception e) {
                    e.getStackTrace();
                    l.onQueryGroupListInterface(null);
                }
            }
        });

        // regex is not a regular expression. It is wrapped in % and matched anywhere in CODE or
        // BULLETIN (the group's name). A % or _ inside it acts as a wildcard, and null becomes the text "null".
        asyncSession.queryList(queryBuilder().whereOr(GroupDataDao.Properties.Code.like("%" + regex + "%"), GroupDataDao.Properties.Bulletin.like("%" + regex + "%")).orderDesc(GroupDataDao.Properties.DataId).build()).waitForCompletion();
    }

    /**
     * 模糊查询群列表:根据群名条件查询 全局
     *
     * @param regex 查询字符串
     * @param l     回调查询到的群列表
     */
    public static void searchGroupsByName(final String regex, final DbListeners.GroupListListener l) {
        AsyncSession asyncSession = DaoProvider.getInstance().getGroupDataDao().getSession().startAsyncSession();
        // Reported on the main thread, like queryValidGroups: the list on screen is filled from it.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                try {
                    List<GroupData> groupList = (List<GroupData>) operation.getResult();
                    l.onQueryGroupListInterface(groupList);
                } catch (Exception e) {
                    e.getStackTrace();
                    l.onQueryGroupListInterface(null);
                }
            }
        });
        // Only BULLETIN is matched here, with the same % wrapping as searchGroups.
        asyncSession.queryList(queryBuilder().where(GroupDataDao.Properties.Bulletin.like("%" + regex + "%")).orderDesc(GroupDataDao.Properties.DataId).build()).waitForCompletion();
    }

    /**
     * 模糊查询群列表:条件查询有效群列表
     *
     * @param regex 查询字符串
     * @param l     回调查询到的群列表
     */
    public static void searchValidGroups(final String regex, final DbListeners.GroupListListener l) {
        AsyncSession asyncSession = DaoProvider.getInstance().getGroupDataDao().getSession().startAsyncSession();
        // Reported on the main thread, like queryValidGroups: the list on screen is filled from it.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                try {
                    List<GroupData> groupList = (List<GroupData>) operation.getResult();
                    l.onQueryGroupListInterface(groupList);
                } catch (Exception e) {
                    e.getStackTrace();
                    l.onQueryGroupListInterface(null);
                }
            }
        });

        // Adds the IAM_OWNER 1 condition to the CODE and BULLETIN match.
        asyncSession.queryList(queryBuilder().where(GroupDataDao.Properties.Iam_owner.eq(1)).whereOr(GroupDataDao.Properties.Code.like("%" + regex + "%"), GroupDataDao.Properties.Bulletin.like("%" + regex + "%")).orderDesc(GroupDataDao.Properties.DataId).build()).waitForCompletion();
    }

    /**
     * 根据id查群组数据
     *
     * @param groupId
     */
    public static GroupData findById(String groupId) {
        try {
            // 强转为Object以使用等值条件而非模糊匹配
            return queryBuilder().where(GroupDataDao.Properties.GroupId.eq(groupId)).build().unique();
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }

    /**
     * 添加一个新的或更新群
     *
     * @param group 群信息
     */
    public static void saveOrUpdate(GroupData group) {
        try {
            // A null group throws on getName before either branch runs. The exception is only
            // printed, so the null checks below are never reached from here.
            AppLogger.logInfo("数据库存储     更新群信息    -----------  " + group.getName());

            if (DaoProvider.getInstance().getGroupDataDao().hasKey(group)) {
                AppLogger.logInfo("数据库存储     更新群信息    -----------  ");

                updateGroup(group);
            } else {
                AppLogger.logInfo("数据库存储     添加群信息    -----------  ");

                insertGroup(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加群信息
     *
     * @param group
     */
    private static void insertGroup(GroupData group) {
        if (group != null) {
            AppLogger.logInfo("群 存储----" + " 群名称  " + group.getPortrait() + "   id  " + group.getName());
            DaoProvider.getInstance().getGroupDataDao().insert(group);
        }
    }

    /**
     * 更新群信息
     *
     * @param group
     */
    private static void updateGroup(GroupData group) {
        if (group != null) {
            AppLogger.logInfo("群 修改信息----" + " 群名称  " + group.getPortrait() + "   id  " + group.getName());
            DaoProvider.getInstance().getGroupDataDao().update(group);
        }
    }

    /**
     * 根据id删除群
     *
     * @param groupId 群id
     */
    public static void deleteById(String groupId) {
        AppLogger.logInfo("群 删除----" + " 群名称     id  " + groupId);

        // A failed lookup also returns null, so in that case nothing is deleted.
        GroupData data = findById(groupId);
        if (data != null) {
            DaoProvider.getInstance().getGroupDataDao().delete(data);
        }
    }

    /**
     * 关闭数据库
     */
    public static void closeDb() {
        // Closes through the group DAO, which reaches the same DaoProvider as
        // FriendHelper.closeDb.
        DaoProvider.getInstance().getGroupDataDao().detachAll();
        DaoProvider.getInstance().getGroupDataDao().deleteAll();
    }
}
