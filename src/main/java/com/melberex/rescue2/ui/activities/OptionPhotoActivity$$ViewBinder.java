/*
 * Connects the seven view fields of OptionPhotoActivity to views in its layout and later clears
 * them. bind looks up each id through the Finder, which raises an error naming the field when a
 * required view is absent and casts the view to the field's type. It then hands back an
 * InnerUnbinder holding the target. Calling unbind nulls the same seven fields; the unbinder works
 * once, and a second call throws.
 */
package com.melberex.rescue2.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class OptionPhotoActivity$$ViewBinder<T extends OptionPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvAlert = finder.castView(finder.findRequiredView(source, R.id.option_alert, "field 'mTvAlert'"), R.id.option_alert, "field 'mTvAlert'");
    target.mGvImg = finder.castView(finder.findRequiredView(source, R.id.gv_option_img, "field 'mGvImg'"), R.id.gv_option_img, "field 'mGvImg'");
    target.mImgExample = finder.castView(finder.findRequiredView(source, R.id.img_option_example, "field 'mImgExample'"), R.id.img_option_example, "field 'mImgExample'");
    target.mImgNpsExample = finder.castView(finder.findRequiredView(source, R.id.img_nps_example, "field 'mImgNpsExample'"), R.id.img_nps_example, "field 'mImgNpsExample'");
    target.mLlNpsExample = finder.castView(finder.findRequiredView(source, R.id.ll_option_nps, "field 'mLlNpsExample'"), R.id.ll_option_nps, "field 'mLlNpsExample'");
    target.mTvText = finder.castView(finder.findRequiredView(source, R.id.option_text, "field 'mTvText'"), R.id.option_text, "field 'mTvText'");
    target.mBtSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_option_success, "field 'mBtSubmit'"), R.id.btn_option_success, "field 'mBtSubmit'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OptionPhotoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the bindings cleared, so a repeated unbind() fails at the
      // null check above.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvAlert = null;
      target.mGvImg = null;
      target.mImgExample = null;
      target.mImgNpsExample = null;
      target.mLlNpsExample = null;
      target.mTvText = null;
      target.mBtSubmit = null;
    }
  }
}
