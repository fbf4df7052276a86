/*
 * Connects the main screen's views to its fields and click handlers; ButterKnife.bind in onCreate
 * finds and creates this class. The go-pro section is both a field and a click target, the ad
 * container is only a field, and the select-image and Patreon sections only get listeners. Each
 * clicked view is kept so that unbind can detach its listener, and unbind may run only once.
 */
package es.elvevex.png2jpg.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.elvevex.png2jpg.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View goProView;

  private View selectImageView;

  private View patreonView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.section_go_pro, "field 'mSectionGoPro' and method 'openPremiumAppLink'");
    target.mSectionGoPro = view;
    goProView = view;
    // Debouncing listeners drop rapid repeated taps, so a double tap does not open two pages or
    // choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPremiumAppLink();
      }
    });
    target.mContainerAd = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mContainerAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.section_select_image, "method 'showSelectImageDialog'");
    selectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectImageDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.section_patreon, "method 'openPatreonLink'");
    patreonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPatreonLink();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionGoPro = null;
    target.mContainerAd = null;

    // The select-image and Patreon views have no fields, so the kept references are the only way
    // to remove their listeners.
    goProView.setOnClickListener(null);
    goProView = null;
    selectImageView.setOnClickListener(null);
    selectImageView = null;
    patreonView.setOnClickListener(null);
    patreonView = null;
  }
}
