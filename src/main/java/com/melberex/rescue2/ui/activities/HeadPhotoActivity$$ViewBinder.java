/*
 * Binds the head photo screen's image and three buttons to HeadPhotoActivity's fields and sends
 * each button's clicks to the activity's single onClick. bind records every clickable view in an
 * InnerUnbinder, and unbind later clears those listeners and nulls the fields. Each unbinder can
 * be used once: a second unbind call throws.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class HeadPhotoActivity$$ViewBinder<T extends HeadPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found. unbind needs those views to detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mImgHeadPhoto = finder.castView(finder.findRequiredView(source, R.id.img_head_photo, "field 'mImgHeadPhoto'"), R.id.img_head_photo, "field 'mImgHeadPhoto'");
    view = finder.findRequiredView(source, R.id.btn_take_head, "field 'mBtnTakeHead' and method 'onClick'");
    target.mBtnTakeHead = finder.castView(view, R.id.btn_take_head, "field 'mBtnTakeHead'");
    unbinder.btnTakeHeadView = view;
    // Every listener forwards the clicked view to the same target.onClick, which tells the buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id btn_get_head is cast into the field mImgHeadPicture, which the activity
    // declares as a Button.
    view = finder.findRequiredView(source, R.id.btn_get_head, "field 'mImgHeadPicture' and method 'onClick'");
    target.mImgHeadPicture = finder.castView(view, R.id.btn_get_head, "field 'mImgHeadPicture'");
    unbinder.btnGetHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_photo_ok, "field 'mBtnPhotoOk' and method 'onClick'");
    target.mBtnPhotoOk = finder.castView(view, R.id.btn_photo_ok, "field 'mBtnPhotoOk'");
    unbinder.btnPhotoOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.HeadPhotoActivity> implements Unbinder {
    private T target;

    View btnTakeHeadView;

    View btnGetHeadView;

    View btnPhotoOkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first unbind, target is set to null, so any later call fails here instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * For each clickable view, its listener is removed before its field is nulled. The views are
     * kept on the unbinder, so detaching does not depend on the target's fields.
     */
    protected void unbind(T target) {
      target.mImgHeadPhoto = null;
      btnTakeHeadView.setOnClickListener(null);
      target.mBtnTakeHead = null;
      btnGetHeadView.setOnClickListener(null);
      target.mImgHeadPicture = null;
      btnPhotoOkView.setOnClickListener(null);
      target.mBtnPhotoOk = null;
    }
  }
}
