/*
 * Screen for writing either a comment or a reply under a post or a special topic. show packs the
 * target id, the comment id, the reply name and the special flag into intent extras, and initArgs
 * reads them back. The send button checks the text, builds a request map and picks one of four
 * presenter calls. Every success callback goes through onPublished, which toasts, posts a refresh
 * event on EventBus and closes the screen.
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.ImageUploadRspModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.flowerHouse.PublishCommentsActContract;
import tortelin.com.yanghuaji.presenter.flowerHouse.PublishCommentsActPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 发表评论或回复：帖子（isSpecial=false）或专题（true）；有 commentId 时是回复这条评论
 */
public class PublishCommentsAct extends PresenterActivity<PublishCommentsActContract.Presenter>
        implements PublishCommentsActContract.View {
    /**
     * Extra keys shared by show and initArgs. Changing one side alone loses the value.
     */
    public static final String KEY_DETAIL_ID = "KEY_DETAIL_ID";
    public static final String KEY_COMMENT_ID = "KEY_COMMENT_ID";
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_IS_SPECIAL = "KEY_IS_SPECIAL";

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    TextView mSend;
    @BindView(R.id.et_content)
    EditText mContent;

    private String mDetailId;
    private String mCommentId;
    private String mName;
    private boolean mIsSpecial;

    /**
     * Shortcut for posts: the special flag is false.
     */
    public static void show(Context context, String detailId, String commentId, String name) {
        show(context, detailId, commentId, name, false);
    }

    public static void show(Context context, String detailId, String commentId, String name, boolean isSpecial) {
        Intent intent = new Intent(context, PublishCommentsAct.class);
        intent.putExtra(KEY_DETAIL_ID, detailId);
        intent.putExtra(KEY_COMMENT_ID, commentId);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_IS_SPECIAL, isSpecial);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mDetailId = bundle.getString(KEY_DETAIL_ID);
        // A missing or null comment id or name falls back to the default, so later checks only
        // need TextUtils.isEmpty.
        mCommentId = bundle.getString(KEY_COMMENT_ID, "");
        mName = bundle.getString(KEY_NAME, "");
        mIsSpecial = bundle.getBoolean(KEY_IS_SPECIAL);
        // Returns false when no detail id was passed, since every request sends it as "Id".
        return !TextUtils.isEmpty(mDetailId);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publish_comments;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A non-empty comment id marks this as a reply. That changes the title and, when a name is
        // known, the input hint.
        boolean isReply = !TextUtils.isEmpty(mCommentId);
        mTitle.setText(isReply ? R.string.publish_reply : R.string.publish_comment);
        mSend.setText(R.string.comment_send);
        mSend.setVisibility(View.VISIBLE);
        if (isReply && !TextUtils.isEmpty(mName)) {
            // The name is URL-decoded before it is put into the reply_to text. For example,
            // "a%20b" is shown as "a b".
            mContent.setHint(getString(R.string.reply_to, Uri.decode(mName)));
        }
    }

    @OnClick({R.id.img_back, R.id.tv_right})
    void onViewClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
            return;
        }
        // Only the send label gets here. Trimming means text made only of spaces is refused as
        // empty.
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Application.showToast(R.string.comment_content_empty);
            return;
        }
        // Token, Id and Content are sent in every case. CommentId is added only for replies.
        Map<String, Object> map = new HashMap<>();
        map.put("Token", Account.getToken());
        map.put("Id", mDetailId);
        map.put("Content", content);
        // Routing: with no comment id, mIsSpecial picks specialComment or publishComments. With a
        // comment id, it picks specialReply or publishReply.
        if (TextUtils.isEmpty(mCommentId)) {
            if (mIsSpecial) {
                mPresenter.specialComment(map);
            } else {
                mPresenter.publishComments(map);
            }
        } else {
            map.put("CommentId", mCommentId);
            if (mIsSpecial) {
                mPresenter.specialReply(map);
            } else {
                mPresenter.publishReply(map);
            }
        }
    }

    /**
     * Shared success path. It shows the given message, posts "DETAILS_REFREASH" on the default
     * EventBus for any subscriber that reloads details, then closes the screen.
     */
    private void onPublished(int message) {
        Application.showToast(message);
        EventBus.getDefault().post(new MessageEvent("DETAILS_REFREASH"));
        finish();
    }

    /** 评论不带图片 */
    @Override
    public void addPhotosSuccess(ImageUploadRspModel model) {
    }

    /**
     * Both comment callbacks show comment_success, and both reply callbacks show reply_success.
     */
    @Override
    public void publishCommentsSuccess() {
        onPublished(R.string.comment_success);
    }

    @Override
    public void publishReplySuccess() {
        onPublished(R.string.reply_success);
    }

    @Override
    public void specialReplySuccess() {
        onPublished(R.string.reply_success);
    }

    @Override
    public void specialCommentSuccess() {
        onPublished(R.string.comment_success);
    }

    @Override
    protected PublishCommentsActContract.Presenter initPresenter() {
        return new PublishCommentsActPresenter(this);
    }
}
