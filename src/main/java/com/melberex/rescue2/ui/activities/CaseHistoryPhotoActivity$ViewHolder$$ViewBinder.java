/*
 * Binds the two views of a CaseHistoryPhotoActivity.ViewHolder row through ButterKnife. bind finds
 * iv_photo and tv_photo_time in the given source and casts them into the holder's fields, which
 * fillData then writes to. It returns an unbinder that sets both fields back to null.
 */
package com.melberex.rescue2.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class CaseHistoryPhotoActivity$ViewHolder$$ViewBinder<T extends CaseHistoryPhotoActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mIvPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'"), R.id.iv_photo, "field 'mIvPhoto'");
    target.mTvPhotoTime = finder.castView(finder.findRequiredView(source, R.id.tv_photo_time, "field 'mTvPhotoTime'"), R.id.tv_photo_time, "field 'mTvPhotoTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CaseHistoryPhotoActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook; the final unbind() runs it once, then drops the target.
     */
    protected void unbind(T target) {
      target.mIvPhoto = null;
      target.mTvPhotoTime = null;
    }
  }
}
