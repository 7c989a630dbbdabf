/*
 * Connects an EmptyDrivePhotoActivity to the eight views in its layout and later lets go of them
 * again. bind looks up each id in source through the Finder, casts the view to the field's type
 * and stores it on the target. It then returns an InnerUnbinder that holds the same target.
 * Calling unbind on that object nulls all eight fields and drops the target, so each bind pairs
 * with one unbind.
 */
package com.melberex.rescue2.ui.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.MyGridView;

public class EmptyDrivePhotoActivity$$ViewBinder<T extends EmptyDrivePhotoActivity> implements ViewBinder<T> {
  /**
   * All eight views are required: both label texts, both MyGridView grids, both example ImageViews
   * and both buttons. If an id is absent from source, findRequiredView fails instead of leaving
   * the field null.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    EmptyDrivePhotoActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvFailedPhoto = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_failed_photo_label, "field 'mTvFailedPhoto'"), R.id.tv_failed_photo_label, "field 'mTvFailedPhoto'");
    target.mGvImg = finder.castView(finder.<MyGridView>findRequiredView(source, R.id.gv_failed_img, "field 'mGvImg'"), R.id.gv_failed_img, "field 'mGvImg'");
    target.mImgExample = finder.castView(finder.<ImageView>findRequiredView(source, R.id.img_failed_example, "field 'mImgExample'"), R.id.img_failed_example, "field 'mImgExample'");
    target.mTvQRSPhoto = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_qrs_photo_label, "field 'mTvQRSPhoto'"), R.id.tv_qrs_photo_label, "field 'mTvQRSPhoto'");
    target.mGvQRSImg = finder.castView(finder.<MyGridView>findRequiredView(source, R.id.gv_qrs_img, "field 'mGvQRSImg'"), R.id.gv_qrs_img, "field 'mGvQRSImg'");
    target.mImgQRSExample = finder.castView(finder.<ImageView>findRequiredView(source, R.id.img_qrs_example, "field 'mImgQRSExample'"), R.id.img_qrs_example, "field 'mImgQRSExample'");
    target.mBtOpenOrder = finder.castView(finder.<Button>findRequiredView(source, R.id.btn_openorder, "field 'mBtOpenOrder'"), R.id.btn_openorder, "field 'mBtOpenOrder'");
    target.mBtSubmit = finder.castView(finder.<Button>findRequiredView(source, R.id.btn_sub, "field 'mBtSubmit'"), R.id.btn_sub, "field 'mBtSubmit'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder, one that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EmptyDrivePhotoActivity> implements Unbinder {
    /**
     * Holds the bound activity until the first unbind, then becomes null.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once. The first call clears the fields and sets target to null. Any later call
     * throws IllegalStateException and does not touch the activity again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvFailedPhoto = null;
      target.mGvImg = null;
      target.mImgExample = null;
      target.mTvQRSPhoto = null;
      target.mGvQRSImg = null;
      target.mImgQRSExample = null;
      target.mBtOpenOrder = null;
      target.mBtSubmit = null;
    }
  }
}
