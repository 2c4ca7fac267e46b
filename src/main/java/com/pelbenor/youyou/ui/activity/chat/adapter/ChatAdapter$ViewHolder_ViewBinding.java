/*
 * Fills a chat list ViewHolder's view fields from one inflated message layout, and clears them
 * again. The constructor looks up each field's view id in `source` and casts it to the field's
 * type. Only `tvTime` and `bubble` are required lookups; the rest are optional, because each
 * message layout holds only some of these views. `unbind` reverses the binding once, using the
 * `target` field as the marker that binding is still active.
 */
package com.pelbenor.youyou.ui.activity.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melink.bqmmsdk.widget.BQMMGifView;
import com.melink.bqmmsdk.widget.BQMMMessageText;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.BubbleImageView;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set in the constructor and set to null by `unbind`,
   * where null means the bindings were already cleared.
   */
  private ChatAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Each lookup passes a field description that appears in the error
   * message if a required view is missing or has the wrong type.
   */
  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookup: every layout bound through this holder must contain a `tvTime` view of this
    // type, or construction throws.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
    // Optional lookups return null when the layout has no such id, so binding code must null-check
    // these fields before use.
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findOptionalViewAsType(source, R.id.tvNickName, "field 'tvNickName'", AppCompatTextView.class);
    target.ivDTImage = Utils.findOptionalViewAsType(source, R.id.ivDTImage, "field 'ivDTImage'", BQMMGifView.class);
    // Required like `tvTime`; the adapter calls `bubble` without null checks, so each message
    // layout must include it.
    target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", RelativeLayout.class);
    target.ivPicture = Utils.findOptionalViewAsType(source, R.id.ivPicture, "field 'ivPicture'", SimpleDraweeView.class);
    target.ivSecond = Utils.findOptionalViewAsType(source, R.id.ivSecond, "field 'ivSecond'", BubbleImageView.class);
    target.ivSecondMark = Utils.findOptionalViewAsType(source, R.id.ivSecondMark, "field 'ivSecondMark'", AppCompatImageView.class);
    target.ivVideoThumb = Utils.findOptionalViewAsType(source, R.id.ivVideoThumb, "field 'ivVideoThumb'", SimpleDraweeView.class);
    target.ivVideoMark = Utils.findOptionalViewAsType(source, R.id.ivVideoMark, "field 'ivVideoMark'", AppCompatImageView.class);
    target.ivAudio = Utils.findOptionalViewAsType(source, R.id.ivAudio, "field 'ivAudio'", AppCompatImageView.class);
    target.tvDuration = Utils.findOptionalViewAsType(source, R.id.tvDuration, "field 'tvDuration'", AppCompatTextView.class);
    target.ivFile = Utils.findOptionalViewAsType(source, R.id.ivFile, "field 'ivFile'", SimpleDraweeView.class);
    target.tvFileName = Utils.findOptionalViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.tvFileSize = Utils.findOptionalViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", AppCompatTextView.class);
    target.tvLocationTitle = Utils.findOptionalViewAsType(source, R.id.tvLocationTitle, "field 'tvLocationTitle'", AppCompatTextView.class);
    target.ivLocation = Utils.findOptionalViewAsType(source, R.id.ivLocation, "field 'ivLocation'", SimpleDraweeView.class);
    target.ivMoneyIcon = Utils.findOptionalViewAsType(source, R.id.ivMoneyIcon, "field 'ivMoneyIcon'", AppCompatImageView.class);
    target.tvMoneyGreeting = Utils.findOptionalViewAsType(source, R.id.tvMoneyGreeting, "field 'tvMoneyGreeting'", AppCompatTextView.class);
    target.tvPacketSatus = Utils.findOptionalViewAsType(source, R.id.tvPacketSatus, "field 'tvPacketSatus'", AppCompatTextView.class);
    target.packetTop = Utils.findOptionalViewAsType(source, R.id.packetTop, "field 'packetTop'", RelativeLayout.class);
    target.ivAck = Utils.findOptionalViewAsType(source, R.id.ivAck, "field 'ivAck'", ImageView.class);
    target.tvTransferSatus = Utils.findOptionalViewAsType(source, R.id.tvTransferSatus, "field 'tvTransferSatus'", AppCompatTextView.class);
    target.tvCardTitle = Utils.findOptionalViewAsType(source, R.id.tvCardTitle, "field 'tvCardTitle'", AppCompatTextView.class);
    target.ivFriendAvatar = Utils.findOptionalViewAsType(source, R.id.ivFriendAvatar, "field 'ivFriendAvatar'", SimpleDraweeView.class);
    target.tvFriendName = Utils.findOptionalViewAsType(source, R.id.tvFriendName, "field 'tvFriendName'", AppCompatTextView.class);
    target.ivWebCover = Utils.findOptionalViewAsType(source, R.id.ivWebCover, "field 'ivWebCover'", SimpleDraweeView.class);
    target.tvWebTitle = Utils.findOptionalViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitle'", AppCompatTextView.class);
    target.tvWebDesc = Utils.findOptionalViewAsType(source, R.id.tvWebDesc, "field 'tvWebDesc'", AppCompatTextView.class);
    target.ivCall = Utils.findOptionalViewAsType(source, R.id.ivCall, "field 'ivCall'", AppCompatImageView.class);
    target.tvCallContent = Utils.findOptionalViewAsType(source, R.id.tvCallContent, "field 'tvCallContent'", AppCompatTextView.class);
    target.tvMessageView = Utils.findOptionalViewAsType(source, R.id.tvMessageView, "field 'tvMessageView'", BQMMMessageText.class);
    target.tvTextMsg = Utils.findOptionalViewAsType(source, R.id.tvTextMsg, "field 'tvTextMsg'", AppCompatTextView.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    // The id and the field name differ here: the `statusView` id fills the `ivMsgStatus` field.
    // Renaming either one has to keep this pairing.
    target.ivMsgStatus = Utils.findOptionalViewAsType(source, R.id.statusView, "field 'ivMsgStatus'", AppCompatImageView.class);
    target.tvMessage = Utils.findOptionalViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    // A null `target` means an earlier `unbind` already ran, so a repeated call fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so any later call takes the throwing path
    // above.
    this.target = null;

    // Each bound field is set to null so the holder stops referring to views from this layout once
    // it is unbound.
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivDTImage = null;
    target.bubble = null;
    target.ivPicture = null;
    target.ivSecond = null;
    target.ivSecondMark = null;
    target.ivVideoThumb = null;
    target.ivVideoMark = null;
    target.ivAudio = null;
    target.tvDuration = null;
    target.ivFile = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.tvLocationTitle = null;
    target.ivLocation = null;
    target.ivMoneyIcon = null;
    target.tvMoneyGreeting = null;
    target.tvPacketSatus = null;
    target.packetTop = null;
    target.ivAck = null;
    target.tvTransferSatus = null;
    target.tvCardTitle = null;
    target.ivFriendAvatar = null;
    target.tvFriendName = null;
    target.ivWebCover = null;
    target.tvWebTitle = null;
    target.tvWebDesc = null;
    target.ivCall = null;
    target.tvCallContent = null;
    target.tvMessageView = null;
    target.tvTextMsg = null;
    target.progressBar = null;
    target.ivMsgStatus = null;
    target.tvMessage = null;
  }
}
