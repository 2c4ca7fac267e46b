/*
 * Shows the user's saved items in a list whose header is a grid of category shortcuts, and either
 * opens an item or, in share mode, sends it to a chat user. parseBundle decides the mode.
 * initListeners builds the header grid and the footer, and each onResume creates the list adapter
 * if needed and asks the presenter to load all items. The presenter answers through the
 * CollectionCallback methods, which change collectionList in place and refresh the wrapped
 * adapter. A long press opens a one-item menu at the last touch point, and a confirmed delete goes
 * to the presenter, which reports the removed index back through onCountChanged. headerView and
 * footerView must exist before the first initCollectionAdapter call, because they are added to the
 * adapter there.
 */
package com.pelbenor.youyou.ui.activity.collection;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.facebook.fresco.helper.photoview.PhotoX;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.bean.CollectionBean;
import com.pelbenor.youyou.bean.CollectionTypeBean;
import com.pelbenor.youyou.chat.ChatMessageHelper;
import com.pelbenor.youyou.enums.CollectionTypeEnum;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.chat.callback.CollectionCallback;
import com.pelbenor.youyou.ui.activity.chat.presenter.CollectionPresenter;
import com.pelbenor.youyou.ui.activity.comm.FilePreviewActivity;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRHeaderAndFooterAdapter;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.ui.widget.menu.ActionMenu;
import com.pelbenor.youyou.ui.widget.MessageDialog;
import com.pelbenor.youyou.utils.DateUtils;
import com.pelbenor.youyou.utils.FileIconMapper;
import com.pelbenor.youyou.utils.FileItemUtil;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseMVPActivity<CollectionCallback, CollectionPresenter> implements CollectionCallback {

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.rvCollections)
    LQRRecyclerView mRvCollections;
    @BindView(R.id.elEmpty)
    EmptyViewLayout emptyView;

    /**
     * Holds the category grid and sits as the list header, so every list position is one more than
     * its index in collectionList.
     */
    private View headerView;
    /**
     * A 50dp centered TextView added as the list footer. No text is set on it here.
     */
    private TextView footerView;

    private LQRRecyclerView typeRecyclerView;

    private LQRAdapterForRecyclerView<CollectionTypeBean> typeAdapter;

    /**
     * Wraps the inner item adapter with the header and footer. It is built once and kept across
     * resumes.
     */
    private LQRHeaderAndFooterAdapter collectionAdapter;

    /**
     * Filled once by initTypeList; index i of this list is grid position i, because the grid has
     * no header.
     */
    private List<CollectionTypeBean> typeList = new ArrayList<>();
    /**
     * The inner adapter reads this same list, so updates clear or change it in place and never
     * replace the reference.
     */
    private List<CollectionBean> collectionList = new ArrayList<>();
    /**
     * Read only in share mode, as the recipient of every sent item.
     */
    private String shareUserId;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to place the long-press menu.
     */
    private Point touchPoint = new Point();
    /**
     * 收藏分享模式
     */
    private boolean shareMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initViews() {
        // The title goes into tvTitle, so the toolbar's own title is set empty to avoid showing it
        // twice.
        tvTitle.setText(R.string.mine_collection);

        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (null != getSupportActionBar()) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public CollectionPresenter createPresenter() {
        // activity is supplied by the base class and is also the context the presenter gets.
        return new CollectionPresenter(activity);
    }

    @Override
    protected void initListeners() {
        // Only the header and footer are built here. The list item listeners are attached in
        // initCollectionAdapter.
        initHeaderView();
    }

    private void initHeaderView() {
        // Inflated without a parent; the list adapter gives it layout params when it is added as
        // the header.
        headerView = View.inflate(this, R.layout.header_collection, null);
        typeRecyclerView = headerView.findViewById(R.id.rvCollectionType);
        initTypeList();

        footerView = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(50));
        footerView.setLayoutParams(layoutParams);
        footerView.setGravity(Gravity.CENTER);

    }

    @Override
    protected void parseBundle(Bundle bundle) {
        if (null != bundle) {
            // A null bundle or a missing flag leaves shareMode false, and the userId is read only
            // when the flag is true.
            shareMode = bundle.getBoolean("collectionShare", false);
            if (shareMode) {
                shareUserId = bundle.getString("userId");
            }
        }
    }

    /**
     * add() appends, so a second call would show every category twice; only initHeaderView calls
     * this.
     */
    private void initTypeList() {
        typeList.add(new CollectionTypeBean(CollectionTypeEnum.Picture, "图片与视频"));
        typeList.add(new CollectionTypeBean(CollectionTypeEnum.HttpLink, "链接"));
        typeList.add(new CollectionTypeBean(CollectionTypeEnum.File, "文件"));
        typeList.add(new CollectionTypeBean(CollectionTypeEnum.ChatRecords, "聊天记录"));
        typeList.add(new CollectionTypeBean(CollectionTypeEnum.Voice, "语音"));
        initTypeAdapter();
    }

    private void initTypeAdapter() {
        // The first call creates the adapter and attaches it to the grid; later calls only refresh
        // it with the current typeList.
        if (null == typeAdapter) {
            typeAdapter = new LQRAdapterForRecyclerView<CollectionTypeBean>(activity, typeList, R.layout.item_collection_type) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, CollectionTypeBean item, int position) {
                    helper.setText(R.id.tvName, item.typeName);
                    // Hides the divider on every fourth cell. Position 3 gives (3+1)%4 == 0, so
                    // the line goes; position 4 gives 5%4 == 1, so the line shows.
                    if ((position + 1) % 4 == 0) {
                        helper.setViewVisibility(R.id.vLine, View.GONE);
                    } else {
                        helper.setViewVisibility(R.id.vLine, View.VISIBLE);
                    }
                }
            };
            typeRecyclerView.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(this::onTypeItemClick);
        } else {
            typeAdapter.refreshData();
        }

    }

    private void onTypeItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        // No header offset here, since the category grid has no header row.
        openCollectionType(typeList.get(position));
    }

    private void openCollectionType(CollectionTypeBean item) {
        Bundle bundle = new Bundle();
        // The category bean travels as a Serializable under "collection_type" to
        // CollectionTypeActivity.
        bundle.putSerializable("collection_type", item);
        openActivityWithBundle(CollectionTypeActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, the first one included, so the list always comes from a new
        // presenter load.
        refreshCollections();
    }

    private void refreshCollections() {
        initCollectionAdapter();
        // Passes CollectionTypeEnum.NONE's value instead of a single category value.
        presenter.loadCollections(CollectionTypeEnum.NONE.value);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the press position before the children see the event, so a long press that
        // follows finds the point already set. The event is passed on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint.x = (int) ev.getRawX();
            touchPoint.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The adapter is built once, but its click listeners are set again on every call, each time
     * replacing the last ones.
     */
    private void initCollectionAdapter() {
        if (null == collectionAdapter) {
            LQRAdapterForRecyclerView<CollectionBean> lqrAdapterForRecyclerView = new LQRAdapterForRecyclerView<CollectionBean>(this, collectionList, R.layout.item_collection) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, CollectionBean item, int position) {
                    // Rows are recycled, so each type branch below sets the visibility of every
                    // shared view it uses instead of relying on the earlier state.
                    CardView cardRoot = (CardView) helper.getView(R.id.cardRoot);
                    ViewGroup.LayoutParams layoutParams = cardRoot.getLayoutParams();
                    RelativeLayout rlImg = (RelativeLayout) helper.getView(R.id.rlImg);
                    SimpleDraweeView ivPicture = (SimpleDraweeView) helper.getView(R.id.ivPicture);
                    ImageView ivPlay = (ImageView) helper.getView(R.id.ivPlay);
                    TextView tvTextMsg = (TextView) helper.getView(R.id.tvTextMsg);

                    CollectionBean.MessageContent messageContent = item.getMessageContent();
                    // create_time is multiplied by 1000 before formatting: a value of 5 becomes
                    // 5000 ms.
                    String timeStr = DateUtils.formatFriendlyDate(Long.valueOf(item.getCreate_time() * 1000L));

                    // The type is matched against the enum values one by one. An unknown type
                    // matches no branch and gets only the sender and time set below.
                    if (item.getType() == CollectionTypeEnum.ChatRecords.value) {
                        helper.setViewVisibility(R.id.tvSize, View.GONE);
                        rlImg.setVisibility(View.GONE);
                        helper.setViewVisibility(R.id.ivPlay, View.GONE);
                        // Chat records get a fixed 98dp card with the text content and no image
                        // area.
                        layoutParams.height = ResourceUtils.dp2px(98);
                        cardRoot.setLayoutParams(layoutParams);
                        tvTextMsg.setVisibility(View.VISIBLE);
                        tvTextMsg.setText(messageContent.getContent());
                    } else if (item.getType() == CollectionTypeEnum.Picture.value) {
                        tvTextMsg.setVisibility(View.GONE);
                        helper.setViewVisibility(R.id.tvSize, View.GONE);
                        rlImg.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.GONE);
                        ivPicture.setVisibility(View.VISIBLE);
                        Phoenix.with(ivPicture)
                                .load(messageContent.getImageUrl());
                    } else if (item.getType() == CollectionTypeEnum.Video.value) {
                        helper.setViewVisibility(R.id.tvSize, View.GONE);
                        tvTextMsg.setVisibility(View.GONE);
                        rlImg.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.VISIBLE);
                        // A row recycled from a voice item still has the voice icon and styling.
                        ivPlay.setImageResource(android.R.drawable.ic_media_play);
                        ivPlay.setPadding(0, 0, 0, 0);
                        ivPlay.clearColorFilter();
                        ivPlay.setBackground(null);
                        ivPicture.setVisibility(View.VISIBLE);
                        Phoenix.with(ivPicture)
                                .load(messageContent.getThumbImage());
                    } else if (item.getType() == CollectionTypeEnum.Voice.value) {
                        helper.setViewVisibility(R.id.tvSize, View.GONE);
                        tvTextMsg.setVisibility(View.VISIBLE);
                        rlImg.setVisibility(View.VISIBLE);
                        ivPicture.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.VISIBLE);
                        // Voice rows reuse ivPlay as the voice icon, with 30px padding, a gray
                        // tint and a gray background. Picture, link and file rows hide ivPlay, and
                        // the video branch resets these styles.
                        ivPlay.setImageResource(R.mipmap.ic_chat_voice_left3);
                        ivPlay.setPadding(30, 30, 30, 30);
                        ivPlay.setColorFilter(ResourceUtils.getColor(CollectionActivity.this.activity, R.color.gray3));
                        ivPlay.setBackgroundColor(ResourceUtils.getColor(CollectionActivity.this.activity, R.color.gray8));
                        // The duration is put into the voice_duration format string.
                        tvTextMsg.setText(String.format(ResourceUtils.getString(R.string.voice_duration), messageContent.getDuration()));
                    } else if (item.getType() == CollectionTypeEnum.HttpLink.value) {
                        helper.setViewVisibility(R.id.tvSize, View.GONE);
                        rlImg.setVisibility(View.VISIBLE);
                        ivPicture.setVisibility(View.VISIBLE);
                        tvTextMsg.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.GONE);
                        // An empty preview image URL falls back to the link placeholder icon.
                        if (messageContent.getUrlImg().isEmpty()) {
                            Phoenix.with(ivPicture)
                                    .load(R.mipmap.ic_link_place);
                        } else {
                            Phoenix.with(ivPicture)
                                    .load(item.getMessageContent().getUrlImg());
                        }


                        tvTextMsg.setText(messageContent.getUrlDesc());
                    } else if (item.getType() == CollectionTypeEnum.File.value) {

                        rlImg.setVisibility(View.VISIBLE);
                        ivPicture.setVisibility(View.VISIBLE);
                        tvTextMsg.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.GONE);
                        // File rows show a type icon picked from the file name, and show the name
                        // and formatted size as text.
                        Phoenix.with(ivPicture)
                                .load(FileIconMapper.getFileIconResId(item.getMessageContent().getName()));
                        tvTextMsg.setText(messageContent.getName());
                        helper.setViewVisibility(R.id.tvSize, View.VISIBLE);

                        helper.setText(R.id.tvSize, FileItemUtil.formatSize(messageContent.getSize()));

                        helper.setText(R.id.tvSize, FileItemUtil.formatSize(item.getMessageContent().getSize()));
                    }

                    // Sender and time are set for every type, including types that match no
                    // branch.
                    helper.setText(R.id.tvSendUserName, item.getFrom());
                    helper.setText(R.id.tvCollectionTime, timeStr);
                }
            };
            // Header and footer are added before the wrapper is taken, so the wrapper that goes
            // into the RecyclerView already contains both.
            lqrAdapterForRecyclerView.addHeaderView(headerView);
            lqrAdapterForRecyclerView.addFooterView(footerView);
            collectionAdapter = lqrAdapterForRecyclerView.getHeaderAndFooterAdapter();
            mRvCollections.setAdapter(collectionAdapter);
        }
        ((LQRAdapterForRecyclerView) collectionAdapter.getInnerAdapter()).setOnItemClickListener(this::onCollectionItemClick);
        ((LQRAdapterForRecyclerView) collectionAdapter.getInnerAdapter()).setOnItemLongClickListener(this::onCollectionItemLongClick);
    }

    // Positions are shifted by one because of the header view
    private void onCollectionItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        // In share mode, picture, video, file and voice items are sent to shareUserId and the
        // screen stays open, while link and chat-record shares also finish the activity. Outside
        // share mode each type opens its own viewer.
        CollectionBean collectionBean = collectionList.get(position - 1);
        Intent intent = new Intent();
        if (collectionBean.getType() == CollectionTypeEnum.Picture.value) {
            if (shareMode) {
                ChatMessageHelper.sendImageMessage(activity, collectionBean.getType(), shareUserId, collectionBean.getMessageContent().getImageUrl());
            } else {
                // The clicked row's thumbnail is passed so the browser can animate from it.
                PhotoX.with(activity, PhotoBrowseActivity.class)
                        .setThumbnailView(itemView.findViewById(R.id.ivPicture))
                        .setOriginalUrl(collectionBean.getMessageContent().getImageUrl())
                        .enabledAnimation(true)
                        .start();
            }
        } else if (collectionBean.getType() == CollectionTypeEnum.Video.value) {
            if (shareMode) {
                ChatMessageHelper.sendVideoMessage(activity, collectionBean.getType(), shareUserId, collectionBean.getMessageContent().getVideoUrl());
            } else {
                Bundle bundle = new Bundle();
                // The player gets type 0 with the cover and video URLs.
                bundle.putInt("type", 0);
                bundle.putSerializable("cover", collectionBean.getMessageContent().getThumbImage());
                bundle.putSerializable("url", collectionBean.getMessageContent().getVideoUrl());
                openActivityWithBundle(VideoPlayerActivity.class, bundle);
            }
        } else if (collectionBean.getType() == CollectionTypeEnum.HttpLink.value) {
            if (shareMode) {
                ChatMessageHelper.sendLinkMessage(shareUserId, collectionBean.getMessageContent().getUrl(), collectionBean.getMessageContent().getUrlTitle(),
                        collectionBean.getMessageContent().getUrlDesc(), collectionBean.getMessageContent().getUrlImg());
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", collectionBean.getMessageContent().getUrl());
                // WebActivity gets type_key 1 with the link's URL and title.
                bundle.putInt("type_key", 1);
                bundle.putString("title", collectionBean.getMessageContent().getUrlTitle());
                openActivityWithBundle(WebActivity.class, bundle);
            }
        } else if (collectionBean.getType() == CollectionTypeEnum.File.value) {
            // Any exception while sending or opening a file is printed and swallowed, so the click
            // then has no visible effect.
            try {
                if (shareMode) {
                    ChatMessageHelper.sendFileMessage(activity, collectionBean.getType(), shareUserId, collectionBean.getMessageContent().getFileUrl(), collectionBean.getMessageContent().getName());
                } else {
                    Bundle bundle = new Bundle();
                    CollectionBean.MessageContent collectionFile = collectionBean.getMessageContent();
                    // Null content still opens the preview, with an empty bundle.
                    if (null != collectionFile) {
                        bundle.putString("title", collectionFile.getName());
                        bundle.putString("text", collectionFile.getType());
                        bundle.putString("url", collectionFile.getFileUrl());
                    }
                    openActivityWithBundle(FilePreviewActivity.class, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (collectionBean.getType() == CollectionTypeEnum.ChatRecords.value || collectionBean.getType() == CollectionTypeEnum.Voice.value) {
            // A shared chat record is sent as a plain text message of its content; a shared voice
            // item is sent with its duration cast to int.
            if (shareMode) {
                if (collectionBean.getType() == CollectionTypeEnum.ChatRecords.value) {
                    ChatMessageHelper.sendTextMessage(shareUserId, collectionBean.getMessageContent().getContent());
                    finish();
                } else if (collectionBean.getType() == CollectionTypeEnum.Voice.value) {
                    ChatMessageHelper.sendVoiceMessage(activity, collectionBean.getType(), shareUserId, collectionBean.getMessageContent().getVoiceUrl(), (int) collectionBean.getMessageContent().getDuration());
                }
            } else {
                // Outside share mode, chat records and voice items both open
                // CollectionInfoActivity with the whole bean.
                Bundle bundle = new Bundle();
                bundle.putSerializable("collection_item_info", collectionBean);
                intent.putExtras(bundle);
                openActivityWithBundle(CollectionInfoActivity.class, bundle);
            }
        }
    }

    private boolean onCollectionItemLongClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        // The id and the header-corrected index travel together, so the presenter deletes by id
        // and later removes that index. Returning true consumes the long press.
        showItemMenu(itemView, String.valueOf(collectionList.get(position - 1).getId()), position - 1);
        return true;
    }


    private void showItemMenu(View target, final String id, int position) {
        ActionMenu menu = new ActionMenu(activity, target);

        // The single entry means any selection leads to confirmDelete; the chosen pos is not
        // checked.
        menu.setItems(new String[]{"删除"});

        menu.setOnItemClickListener((view, pos) -> confirmDelete(id, position, view, pos));
        if (touchPoint != null) {
            menu.show(touchPoint);
        }
    }

    /**
     * Nothing is removed until the user confirms. Cancel only dismisses the dialog, and Delete
     * dismisses it and hands the id and index to the presenter.
     */
    private void confirmDelete(final String id, int position, View view, int pos) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle(R.string.hint_title);
        messageDialog.setMessage(R.string.collection_item_delete_hint);
        messageDialog.setNegativeButton(R.string.cancel, v -> dismissDialog(messageDialog, v));
        messageDialog.setPositiveButton(R.string.delete, v -> CollectionActivity.this.onDeleteConfirmed(messageDialog, id, position, v));
        messageDialog.show();
    }

    private static void dismissDialog(MessageDialog messageDialog, View v) {
        messageDialog.dismiss();
    }

    private void onDeleteConfirmed(MessageDialog messageDialog, String id, int position, View v) {
        final MessageDialog dialog = messageDialog;
        dialog.dismiss();
        // The index is passed through so the presenter's later onCountChanged call can remove the
        // same row locally.
        presenter.removeCollection(id, position);
    }

    @Override
    public void showCollections(List<CollectionBean> collectionBeans) {
        // Items are replaced in place. Data that arrives before the adapter exists is still shown
        // once the adapter is built, because the adapter reads this same list.
        collectionList.clear();
        collectionList.addAll(collectionBeans);
        if (null != collectionAdapter) {
            collectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initLoadingView() {
        // Empties the list and then shows the empty-state view.
        collectionList.clear();
        if (null != collectionAdapter) {
            collectionAdapter.notifyDataSetChanged();
        }
        emptyView.showEmpty();
    }

    @Override
    public void onError(String error) {
        ToastUtils.showToast(activity, error);
    }

    @Override
    public void onCountChanged(int position) {
        // position is a data index, already corrected for the header. This assumes the adapter
        // exists, which holds after the first onResume.
        collectionList.remove(position);
        collectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleted(String id) {
        // Shows whatever string the presenter reports as a toast.
        ToastUtils.showToast(activity, id);
    }
}
