/*
 * Lists all saved items of one collection type and routes taps to the matching viewer. parseBundle
 * reads the CollectionTypeBean, initViews puts its name in the toolbar, and initListeners picks
 * the grid or the list plus an item layout. initAdapter then asks CollectionFilterPresenter for
 * the items and builds the adapter on the chosen view. The presenter answers through the
 * CollectionView callbacks: showCollections refills the shared collectionList that the adapter
 * renders, and onCountChanged removes a row. A long press opens a one-item delete menu at the
 * finger position that dispatchTouchEvent recorded.
 */
package com.pelbenor.youyou.ui.activity.collection;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.facebook.fresco.helper.photoview.PhotoX;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.bean.CollectionBean;
import com.pelbenor.youyou.bean.CollectionTypeBean;
import com.pelbenor.youyou.enums.CollectionTypeEnum;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.chat.callback.CollectionView;
import com.pelbenor.youyou.ui.activity.chat.presenter.CollectionFilterPresenter;
import com.pelbenor.youyou.ui.activity.comm.FilePreviewActivity;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.OnItemLongClickListener;
import com.pelbenor.youyou.ui.widget.MessageDialog;
import com.pelbenor.youyou.ui.widget.menu.ActionMenu;
import com.pelbenor.youyou.utils.DateUtils;
import com.pelbenor.youyou.utils.FileIconMapper;
import com.pelbenor.youyou.utils.FileItemUtil;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏类型条目列表
 */
public class CollectionTypeActivity extends BaseMVPActivity implements CollectionView {
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.rvGridList)
    LQRRecyclerView mRvGridList;

    /**
     * Built once in setupAdapter over collectionList, using the itemLayoutId chosen at that
     * moment.
     */
    private LQRAdapterForRecyclerView adapter;

    private CollectionTypeBean typeBean;
    /**
     * Cleared and refilled in place by showCollections, never replaced. Item positions from the
     * adapter index straight into this list.
     */
    private List<CollectionBean> collectionList = new ArrayList<>();

    /**
     * Overwritten in initListeners. It must be set before setupAdapter, because the layout id is
     * passed to the adapter when the adapter is created.
     */
    private int itemLayoutId = R.layout.item_collection;
    /**
     * Null until initListeners runs. setupAdapter attaches the adapter to whichever view is held
     * here.
     */
    private LQRRecyclerView currentRecyclerView;

    @Override
    public BasePresenter createPresenter() {
        // Every later cast of presenter to CollectionFilterPresenter depends on this returning
        // that type.
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_type;
    }

    @Override
    protected void initViews() {
        // Needs typeBean to be non-null, so parseBundle must have stored it before this runs.
        tvTitle.setText(typeBean.typeName);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public CollectionFilterPresenter newPresenter() {
        return new CollectionFilterPresenter(activity);
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        if (bundle != null) {
            // The key must match the sender's. A missing or wrongly typed extra gives null, and
            // the screen closes.
            typeBean = (CollectionTypeBean) bundle.getSerializable("collection_type");
            if (typeBean == null) {
                finish();
            }
        }
    }

    @Override
    protected void initListeners() {
        // Picture and Video use the grid view with the picture item layout. Every other type uses
        // the list view with item_collection.
        if (typeBean.collectionType == CollectionTypeEnum.Picture || typeBean.collectionType == CollectionTypeEnum.Video) {
            mRvList.setType(0);
            mRvList.setColumn(4);
            itemLayoutId = R.layout.item_collection_picture;
            mRvList.setVisibility(View.GONE);
            mRvGridList.setVisibility(View.VISIBLE);
            currentRecyclerView = mRvGridList;
        } else {
            itemLayoutId = R.layout.item_collection;
            mRvList.setVisibility(View.VISIBLE);
            mRvGridList.setVisibility(View.GONE);
            currentRecyclerView = mRvList;
        }
    }

    /**
     * Updated on each ACTION_DOWN before the children see the event. When a long press fires, it
     * holds the raw screen coordinates of that press, and showItemMenu opens the menu there.
     */
    private Point touchPoint = new Point();
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint.x = (int) ev.getRawX();
            touchPoint.y = (int) ev.getRawY();
        }
        // Every event goes on unchanged; this override only records the position.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initAdapter() {
        loadCollections();
    }

    /**
     * The request goes out before the adapter exists. If the presenter answers at once,
     * showCollections fills the list while adapter is still null, and setupAdapter then builds the
     * adapter over the already filled list.
     */
    private void loadCollections() {
        ((CollectionFilterPresenter) presenter).loadCollections(typeBean.collectionType.value);
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter is created only on the first call. The two listeners below are set again on
        // every call.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<CollectionBean>(this, collectionList, itemLayoutId) {
                @Override
                public void convert(LQRViewHolderForRecyclerView viewHolder, CollectionBean collectionBean, int position) {
                    SimpleDraweeView sdvImg = (SimpleDraweeView) viewHolder.getView(R.id.ivPicture);
                    String tvTime = DateUtils.formatFriendlyDate(collectionBean.getCreate_time() * 1000L);
                    // The first chain handles Picture, Video and HttpLink, and the second handles
                    // ChatRecords, Voice and File. A type value outside these six only gets the
                    // image lookup and the time formatting.
                    if (collectionBean.getType() == CollectionTypeEnum.Picture.value) {
                        viewHolder.setViewVisibility(R.id.ivPlay, View.GONE);
                       Phoenix.with(sdvImg).load(collectionBean.getMessageContent().getImageUrl());
                    } else if (collectionBean.getType() == CollectionTypeEnum.Video.value) {
                        viewHolder.setViewVisibility(R.id.ivPlay, View.VISIBLE);
                        Phoenix.with(sdvImg).load(collectionBean.getMessageContent().getThumbImage());
                    } else if (collectionBean.getType() == CollectionTypeEnum.HttpLink.value) {
                        TextView tvTextMsg = (TextView) viewHolder.getView(R.id.tvTextMsg);
                        viewHolder.setViewVisibility(R.id.rlImg, View.VISIBLE);
                        viewHolder.setViewVisibility(R.id.ivPicture, View.VISIBLE);
                        viewHolder.setViewVisibility(R.id.ivPlay, View.GONE);
                        tvTextMsg.setVisibility(View.VISIBLE);
                        // An empty preview image URL falls back to the bundled ic_link_place
                        // placeholder.
                        if (collectionBean.getMessageContent().getUrlImg().isEmpty()) {
                            Phoenix.with(sdvImg).load(R.mipmap.ic_link_place);
                        } else {
                            Phoenix.with(sdvImg).load(collectionBean.getMessageContent().getUrlImg());
                        }
                        tvTextMsg.setText(collectionBean.getMessageContent().getUrlDesc());
                        viewHolder.setViewText(R.id.tvSendUserName, collectionBean.getFrom());
                        viewHolder.setViewText(R.id.tvCollectionTime, tvTime);
                    }
                    if (collectionBean.getType() == CollectionTypeEnum.ChatRecords.value) {
                        TextView tvTextMsg = (TextView) viewHolder.getView(R.id.tvTextMsg);
                        tvTextMsg.setVisibility(View.VISIBLE);
                        viewHolder.setViewVisibility(R.id.rlImg, View.GONE);
                        CardView cardRoot = (CardView) viewHolder.getView(R.id.cardRoot);
                        ViewGroup.LayoutParams layoutParams = cardRoot.getLayoutParams();
                        // Chat-record cards get a fixed height of 98 dp converted to pixels.
                        // Setting the params back makes the card lay out again at that height.
                        layoutParams.height = ResourceUtils.dp2px(98);
                        cardRoot.setLayoutParams(layoutParams);
                        tvTextMsg.setText(collectionBean.getMessageContent().getContent());
                        viewHolder.setViewText(R.id.tvSendUserName, collectionBean.getFrom());
                        viewHolder.setViewText(R.id.tvCollectionTime, tvTime);
                    } else if (collectionBean.getType() == CollectionTypeEnum.Voice.value) { // 语音消息
                        TextView audio = (TextView) viewHolder.getView(R.id.tvTextMsg);
                        audio.setVisibility(View.VISIBLE);
                        viewHolder.setViewVisibility(R.id.rlImg, View.VISIBLE);
                        viewHolder.setViewVisibility(R.id.ivPicture, View.GONE);
                        // Voice rows reuse the ivPlay view as a static voice icon, tinted gray3 on
                        // a gray8 background, and hide the picture.
                        ImageView ivAudio = (ImageView) viewHolder.getView(R.id.ivPlay);
                        ivAudio.setVisibility(View.VISIBLE);
                        ivAudio.setImageResource(R.mipmap.ic_chat_voice_left3);
                        ivAudio.setColorFilter(ResourceUtils.getColor(activity, R.color.gray3));
                        ivAudio.setBackgroundColor(ResourceUtils.getColor(activity, R.color.gray8));
                        audio.setText(String.format(ResourceUtils.getString2(R.string.voice_duration), collectionBean.getMessageContent().getDuration()));
                        viewHolder.setViewText(R.id.tvSendUserName, collectionBean.getFrom());
                        viewHolder.setViewText(R.id.tvCollectionTime, tvTime);
                    } else if (collectionBean.getType() == CollectionTypeEnum.File.value) {
                        viewHolder.setViewVisibility(R.id.rlImg, View.VISIBLE);
                        viewHolder.setViewVisibility(R.id.ivPicture, View.VISIBLE);
                        viewHolder.setViewVisibility(R.id.ivPlay, View.GONE);
                        TextView tvTextMsg = (TextView) viewHolder.getView(R.id.tvTextMsg);
                        tvTextMsg.setVisibility(View.VISIBLE);
                        // The icon is chosen from the file name by FileIconMapper, and the size
                        // text comes from FileItemUtil.formatSize.
                        Phoenix.with(sdvImg).load(FileIconMapper.getFileIconResId(collectionBean.getMessageContent().getName()));
                        tvTextMsg.setText(collectionBean.getMessageContent().getName());
                        viewHolder.setViewVisibility(R.id.tvSize, View.VISIBLE);
                        viewHolder.setViewText(R.id.tvSize, FileItemUtil.formatSize(collectionBean.getMessageContent().getSize()));
                        viewHolder.setViewText(R.id.tvSendUserName, collectionBean.getFrom());
                        viewHolder.setViewText(R.id.tvCollectionTime, tvTime);
                    }
                }
            };
            currentRecyclerView.setAdapter(adapter);
        }
        // A tap goes to onItemClick. A long press passes the item id as a string to showItemMenu
        // and returns true to consume the event.
        adapter.setOnItemClickListener((viewHolder, parent, itemView, position) -> onItemClick(viewHolder, parent, itemView, position));
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(LQRViewHolder viewHolder, ViewGroup parent, View itemView, int position) {
                showItemMenu(itemView, String.valueOf(collectionList.get(position).getId()), position);
                return true;
            }
        });
    }

    private void onItemClick(LQRViewHolder viewHolder, ViewGroup parent, View itemView, int position) {
        // The adapter position indexes collectionList directly, so the two must stay in the same
        // order.
        CollectionBean collectionBean = collectionList.get(position);
        Intent intent = new Intent();
        if (collectionBean.getType() == CollectionTypeEnum.Picture.value) { // 图片
            // Collects the URLs of all Picture items in list order. With [Picture A, Video,
            // Picture B], tapping B gives the list [A, B].
            ArrayList<String> mPicPreviewList = new ArrayList<>();
            int i=0;
            for (; i < collectionList.size(); i++) {
                CollectionBean bean = collectionList.get(i);
                if (bean.getType() == CollectionTypeEnum.Picture.value) { // 图片
                    mPicPreviewList.add(bean.getMessageContent().getImageUrl());
                }
            }
            // indexOf returns the first match. In the example above it gives 1 for B, but two
            // items with the same URL both open at the earlier one.
            int picIndex = mPicPreviewList.indexOf(collectionBean.getMessageContent().getImageUrl());
            PhotoX.with(activity, PhotoBrowseActivity.class)
                    .setPhotoStringList(mPicPreviewList)
                    .setCurrentPosition(picIndex)
                    .enabledAnimation(false)
                    .start();
        } else if (collectionBean.getType() == CollectionTypeEnum.Video.value) { // 视频
            Bundle bundle = new Bundle();
            // The cover and the video URL go in as serializable extras, with type 0.
            bundle.putInt("type", 0);
            bundle.putSerializable("cover", collectionBean.getMessageContent().getThumbImage());
            bundle.putSerializable("url", collectionBean.getMessageContent().getVideoUrl());
            openActivityWithBundle(VideoPlayerActivity.class, bundle);
        } else  if (collectionBean.getType() == CollectionTypeEnum.HttpLink.value) { // 链接
            Bundle bundle = new Bundle();
            bundle.putString("url", collectionBean.getMessageContent().getUrl());
            bundle.putInt("type_key", 1);
            bundle.putString("title", collectionBean.getMessageContent().getUrlTitle());
            openActivityWithBundle(WebActivity.class, bundle);
        } else if (collectionBean.getType() == CollectionTypeEnum.File.value) { // 文件
            try {
                Bundle bundle = new Bundle();
                CollectionBean.MessageContent fileMsg = collectionBean.getMessageContent();
                // With no message content, the bundle stays empty but FilePreviewActivity still
                // opens. Any exception here is only printed, and nothing opens.
                if (fileMsg != null) {
                    bundle.putString("title", fileMsg.getName());
                    bundle.putString("text", fileMsg.getType());
                    bundle.putString("url", fileMsg.getFileUrl());
                }
                openActivityWithBundle(FilePreviewActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (collectionBean.getType() == CollectionTypeEnum.ChatRecords.value || collectionBean.getType() == CollectionTypeEnum.Voice.value) { // 聊天记录、语音
            Bundle bundle = new Bundle();
            // "collection_item_info" is the key that CollectionInfoActivity.parseBundle reads
            // back.
            bundle.putSerializable("collection_item_info", collectionBean);
            intent.putExtras(bundle);
            openActivityWithBundle(CollectionInfoActivity.class, bundle);
        }
    }

    /**
     * The menu has a single "删除" item. The chosen index is ignored, so any selection opens the
     * delete dialog.
     */
    private void showItemMenu(View view, String collectionId, int position) {
        ActionMenu thumbsUpMenu = new ActionMenu(activity, view);
        thumbsUpMenu.setItems(new String[] {
                "删除"
        });
        thumbsUpMenu.setOnItemClickListener((v, index) -> showDeleteDialog(collectionId, position, v, index));
        if (touchPoint != null) {
            thumbsUpMenu.show(touchPoint);
        }
    }

    /**
     * Cancel only dismisses. Delete dismisses and then asks the presenter to remove the item by id
     * and position. The row itself is removed separately, in onCountChanged.
     */
    private void showDeleteDialog(String collectionId, int position, View v, int index) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.hint_title);
        dialog.setMessage(R.string.collection_item_delete_hint);
        dialog.setNegativeButton(R.string.cancel, v1 -> dialog.dismiss());
        dialog.setPositiveButton(R.string.delete, v1 -> {
            dialog.dismiss();
            ((CollectionFilterPresenter)presenter).removeCollection(collectionId, position);
        });
        dialog.show();
    }

    @Override
    public void showCollections(List<CollectionBean> collectionBeans) {
        this.collectionList.clear();
        this.collectionList.addAll(collectionBeans);
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onError(String errorBody) {
        ToastUtils.showToast(activity, errorBody);
    }

    @Override
    public void onCountChanged(int i) {
        adapter.removeItem(i);
    }

    @Override
    public void onDeleted(String errorBody) {
        ToastUtils.showToast(activity, errorBody);
    }
}
