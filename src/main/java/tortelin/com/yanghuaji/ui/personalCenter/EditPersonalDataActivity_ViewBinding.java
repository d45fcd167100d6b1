/*
 * Connects an EditPersonalDataActivity to the views in its layout, sends taps on six views to its
 * handler methods, and undoes all of it in unbind. The constructor looks up each view by id under
 * the source view and casts it into the matching activity field where there is one. It keeps a
 * reference to each clickable view and attaches a debouncing listener that calls the matching
 * activity method. unbind works once, after construction: it clears the activity fields and
 * detaches the listeners through those kept references, and a second call throws.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditPersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and clicks; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private EditPersonalDataActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; the back and save views
   * have no activity field of their own.
   */
  private View imgAddPortraitView;

  private View tvSexView;

  private View tvBirthdayView;

  private View tvProvinceCityView;

  private View imgBackView;

  private View btSaveView;

  @UiThread
  public EditPersonalDataActivity_ViewBinding(EditPersonalDataActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the window,
    // which means the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonalDataActivity_ViewBinding(final EditPersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent or the view has the wrong type; the
    // quoted text names the field or method in that error.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_add_portrait, "field 'mPortrait' and method 'onPortraitClick'");
    target.mPortrait = Utils.castView(view, R.id.img_add_portrait, "field 'mPortrait'", CircleImageView.class);
    imgAddPortraitView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap runs onPortraitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPortraitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mSex' and method 'onSexClick'");
    target.mSex = Utils.castView(view, R.id.tv_sex, "field 'mSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mBirthday' and method 'onBirthdayClick'");
    target.mBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClick();
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'mName'", EditText.class);
    target.edtPersonalProfile = Utils.findRequiredViewAsType(source, R.id.edt_personal_profile, "field 'edtPersonalProfile'", EditText.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    // This view passes the clicked view to the same handler as the back button below, so
    // onBackOrProvinceCityClick has to tell the two apart from that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_province_city, "field 'tvProvinceCity' and method 'onBackOrProvinceCityClick'");
    target.tvProvinceCity = Utils.castView(view, R.id.tv_province_city, "field 'tvProvinceCity'", TextView.class);
    tvProvinceCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackOrProvinceCityClick(p0);
      }
    });
    // No field is bound here; the view is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackOrProvinceCityClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackOrProvinceCityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onSaveSubmit'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind fail at the check above instead
    // of touching already-cleared fields.
    this.target = null;

    target.mRootLayout = null;
    target.mPortrait = null;
    target.mSex = null;
    target.mBirthday = null;
    target.mName = null;
    target.edtPersonalProfile = null;
    target.tvCurrent = null;
    target.tvProvinceCity = null;

    // Each listener captured the activity, so detaching it lets the activity be released even if
    // the view outlives the binding.
    imgAddPortraitView.setOnClickListener(null);
    imgAddPortraitView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvProvinceCityView.setOnClickListener(null);
    tvProvinceCityView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
  }
}
