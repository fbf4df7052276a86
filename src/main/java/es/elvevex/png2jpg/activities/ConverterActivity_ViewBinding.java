/*
 * Connects the converter screen's views to its fields and click handlers; ButterKnife.bind in
 * onCreate finds and creates this class. The constructor looks up each view by id and fails if a
 * required one is missing. It then attaches debouncing listeners that call onConvertTapped and
 * onBackTapped, keeping both clicked views so that unbind can detach them. unbind clears the
 * fields and listeners and may run only once.
 */
package es.elvevex.png2jpg.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.elvevex.png2jpg.R;

public class ConverterActivity_ViewBinding implements Unbinder {
  private ConverterActivity target;

  private View buttonConvertView;

  private View buttonBackView;

  public ConverterActivity_ViewBinding(ConverterActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ConverterActivity_ViewBinding(final ConverterActivity target, View source) {
    this.target = target;

    target.mImageSelected = Utils.findRequiredViewAsType(source, R.id.image_selected, "field 'mImageSelected'", ImageView.class);
    target.mSwitchExtension = Utils.findRequiredViewAsType(source, R.id.switch_extension, "field 'mSwitchExtension'", SwitchCompat.class);
    View view;
    // The convert button is both a field and a click target, so one lookup serves both purposes.
    view = Utils.findRequiredView(source, R.id.button_convert, "field 'mButtonConvert' and method 'onConvertTapped'");
    target.mButtonConvert = Utils.castView(view, R.id.button_convert, "field 'mButtonConvert'", Button.class);
    buttonConvertView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before they reach
    // onConvertTapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConvertTapped();
      }
    });
    target.mLoadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'mLoadingView'");
    target.mContainerAd = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mContainerAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onBackTapped'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackTapped();
      }
    });
  }

  @Override
  public void unbind() {
    ConverterActivity target = this.target;
    // A second unbind throws, since the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageSelected = null;
    target.mSwitchExtension = null;
    target.mButtonConvert = null;
    target.mLoadingView = null;
    target.mContainerAd = null;

    // Listeners are removed through the kept view references because the back button has no field
    // on the activity.
    buttonConvertView.setOnClickListener(null);
    buttonConvertView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
