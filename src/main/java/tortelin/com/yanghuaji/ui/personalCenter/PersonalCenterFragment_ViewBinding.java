/*
 * Connects PersonalCenterFragment to its layout: the constructor looks up each required view by
 * id, stores the display views in the fragment's fields, and attaches debounced click listeners.
 * Thirteen entries route clicks to onEntryClick with the clicked view, and the exit entry calls
 * onExitClick. The clickable views are kept in this object's own fields so that unbind can detach
 * their listeners. Once unbind has nulled every reference, a second call throws.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as its already-cleared flag.
   */
  private PersonalCenterFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View noticeStatusView;

  private View modifyPasswordView;

  private View myPlantingGuideView;

  private View myPlantingRecordView;

  private View editPersonalDataView;

  private View settingView;

  private View myPraiseView;

  private View personalTrendsView;

  private View myFollowView;

  private View myFansView;

  private View myPlantingDiaryView;

  private View questionFeedbackView;

  private View myCommentsView;

  private View exitView;

  /**
   * Must run on the UI thread. Each lookup fails with the quoted description if the id is missing
   * from source or the view has the wrong type, so the layout must contain every id used here.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLayout'", LinearLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'mPortrait'", CircleImageView.class);
    // This view is both stored in a fragment field and clickable, so it is looked up once, cast
    // for the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_system_notification, "field 'mNoticeStatus' and method 'onEntryClick'");
    target.mNoticeStatus = Utils.castView(view, R.id.tv_system_notification, "field 'mNoticeStatus'", TextView.class);
    noticeStatusView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; the view is passed on so onEntryClick
    // can tell the entries apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    // These count and day labels are display-only and get no listener.
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.tvTrendsCount = Utils.findRequiredViewAsType(source, R.id.tv_trends_count, "field 'tvTrendsCount'", TextView.class);
    target.tvPlantDays = Utils.findRequiredViewAsType(source, R.id.tv_plant_days, "field 'tvPlantDays'", TextView.class);
    // The entries from here on are click-only and set no fragment field; the local reference is
    // the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onEntryClick'");
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_planting_guide, "method 'onEntryClick'");
    myPlantingGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_planting_record, "method 'onEntryClick'");
    myPlantingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_personal_data, "method 'onEntryClick'");
    editPersonalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onEntryClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_praise, "method 'onEntryClick'");
    myPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_personal_trends, "method 'onEntryClick'");
    personalTrendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my_follow, "method 'onEntryClick'");
    myFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my_fans, "method 'onEntryClick'");
    myFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_planting_diary, "method 'onEntryClick'");
    myPlantingDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_feedback, "method 'onEntryClick'");
    questionFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_comments, "method 'onEntryClick'");
    myCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    });
    // Unlike the other entries, exit calls a handler that takes no view argument.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onExitClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a click that arrives during teardown cannot reach the
    // fragment through this binding.
    this.target = null;

    // Nulls the fragment's view fields so it holds no views after unbind.
    target.mRootLayout = null;
    target.mName = null;
    target.mPortrait = null;
    target.mNoticeStatus = null;
    target.tvFollowCount = null;
    target.tvFansCount = null;
    target.tvTrendsCount = null;
    target.tvPlantDays = null;

    // Removing each listener drops the anonymous listener's reference to the fragment; nulling the
    // field then releases the view itself.
    noticeStatusView.setOnClickListener(null);
    noticeStatusView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    myPlantingGuideView.setOnClickListener(null);
    myPlantingGuideView = null;
    myPlantingRecordView.setOnClickListener(null);
    myPlantingRecordView = null;
    editPersonalDataView.setOnClickListener(null);
    editPersonalDataView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    myPraiseView.setOnClickListener(null);
    myPraiseView = null;
    personalTrendsView.setOnClickListener(null);
    personalTrendsView = null;
    myFollowView.setOnClickListener(null);
    myFollowView = null;
    myFansView.setOnClickListener(null);
    myFansView = null;
    myPlantingDiaryView.setOnClickListener(null);
    myPlantingDiaryView = null;
    questionFeedbackView.setOnClickListener(null);
    questionFeedbackView = null;
    myCommentsView.setOnClickListener(null);
    myCommentsView = null;
    // The exit entry is cleared last, in the same order the views were bound.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
