/*
 * Wires CheckCarActivity's layout views into its fields and click handling, and later undoes that
 * wiring. bind() finds each required view by id in the source, casts it to the field's type and
 * assigns it to the target. The five car-region images and the submit button also get a debouncing
 * click listener that forwards to target.onClick, and those six views are kept on the returned
 * InnerUnbinder. Calling unbind() on that object detaches the six listeners and nulls every bound
 * field, and it may be called only once. bind() must run before any code reads the fields; after
 * unbind() those fields read as null.
 */
package com.melberex.rescue2.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.MyGridView;

/**
 * Binder for CheckCarActivity or any subclass of it. It has no fields of its own, so one instance
 * can bind several targets, and each bind call gets its own InnerUnbinder.
 */
public class CheckCarActivity$$ViewBinder<T extends com.melberex.rescue2.ui.activities.CheckCarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found. If a later lookup fails, bind throws and this unbinder is never
    // returned.
    CheckCarActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names both the field and the onClick method so the error points at what is missing. castView
    // likewise fails if the view's class does not match the field type.
    view = finder.findRequiredView(source, R.id.img_car_right_bad, "field 'mImgCarRightBad' and method 'onClick'");
    target.mImgCarRightBad = finder.castView(view, R.id.img_car_right_bad, "field 'mImgCarRightBad'");
    // The raw view is kept on the unbinder rather than read back from the field, so unbind can
    // still detach its listener even though it nulls the field in the same pass.
    unbinder.rightBadView = view;
    // DebouncingOnClickListener ignores clicks that arrive in the same burst as one it has already
    // passed on, so a quick double tap flips a region only once. doClick hands the clicked view on
    // so the activity's single onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding, such as this container, are only assigned to the target and are
    // not kept on the unbinder, because releasing them needs nothing but nulling the field.
    target.mLLCarCenter = finder.castView(finder.findRequiredView(source, R.id.ll_car_center, "field 'mLLCarCenter'"), R.id.ll_car_center, "field 'mLLCarCenter'");
    view = finder.findRequiredView(source, R.id.img_car_front_bad, "field 'mImgCarFrontBad' and method 'onClick'");
    target.mImgCarFrontBad = finder.castView(view, R.id.img_car_front_bad, "field 'mImgCarFrontBad'");
    unbinder.frontBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top, rear and left images follow the same pattern as the right and front ones: look up,
    // cast, remember on the unbinder, attach the forwarding listener.
    view = finder.findRequiredView(source, R.id.img_car_top_bad, "field 'mImgCarTopBad' and method 'onClick'");
    target.mImgCarTopBad = finder.castView(view, R.id.img_car_top_bad, "field 'mImgCarTopBad'");
    unbinder.topBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_car_rear_bad, "field 'mImgCarRearBad' and method 'onClick'");
    target.mImgCarRearBad = finder.castView(view, R.id.img_car_rear_bad, "field 'mImgCarRearBad'");
    unbinder.rearBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_car_left_bad, "field 'mImgCarLeftBad' and method 'onClick'");
    target.mImgCarLeftBad = finder.castView(view, R.id.img_car_left_bad, "field 'mImgCarLeftBad'");
    unbinder.leftBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The damage container, its label and the photo grid are plain field bindings; the grid only
    // gets its adapter later, in the activity's initView.
    target.mLLCarBad = finder.castView(finder.findRequiredView(source, R.id.ll_car_bad, "field 'mLLCarBad'"), R.id.ll_car_bad, "field 'mLLCarBad'");
    target.mTvCarBad = finder.castView(finder.findRequiredView(source, R.id.tv_car_bad, "field 'mTvCarBad'"), R.id.tv_car_bad, "field 'mTvCarBad'");
    target.mGvCarBadImg = finder.castView(finder.findRequiredView(source, R.id.gv_car_bad_img, "field 'mGvCarBadImg'"), R.id.gv_car_bad_img, "field 'mGvCarBadImg'");
    // From here the thirteen radio groups are bound, each followed by its normal and bad buttons.
    // No listener is attached here, because the activity registers an OnCheckedChangeListener on
    // each group itself after binding.
    target.mRadioGroupCarlun = finder.castView(finder.findRequiredView(source, R.id.radio_group_carlun, "field 'mRadioGroupCarlun'"), R.id.radio_group_carlun, "field 'mRadioGroupCarlun'");
    target.radioButtonCarlunNomal = finder.castView(finder.findRequiredView(source, R.id.rb_carlun_nomal, "field 'radioButtonCarlunNomal'"), R.id.rb_carlun_nomal, "field 'radioButtonCarlunNomal'");
    target.radioButtonCarlunBad = finder.castView(finder.findRequiredView(source, R.id.rb_carlun_bad, "field 'radioButtonCarlunBad'"), R.id.rb_carlun_bad, "field 'radioButtonCarlunBad'");
    target.mRadioGroupCaryao = finder.castView(finder.findRequiredView(source, R.id.radio_group_caryao, "field 'mRadioGroupCaryao'"), R.id.radio_group_caryao, "field 'mRadioGroupCaryao'");
    target.radioButtonCaryaoNomal = finder.castView(finder.findRequiredView(source, R.id.rb_caryao_nomal, "field 'radioButtonCaryaoNomal'"), R.id.rb_caryao_nomal, "field 'radioButtonCaryaoNomal'");
    target.radioButtonCaryaoBad = finder.castView(finder.findRequiredView(source, R.id.rb_caryao_bad, "field 'radioButtonCaryaoBad'"), R.id.rb_caryao_bad, "field 'radioButtonCaryaoBad'");
    target.mRadioGroupCarqian = finder.castView(finder.findRequiredView(source, R.id.radio_group_carqian, "field 'mRadioGroupCarqian'"), R.id.radio_group_carqian, "field 'mRadioGroupCarqian'");
    target.radioButtonCarqianNomal = finder.castView(finder.findRequiredView(source, R.id.rb_carqian_nomal, "field 'radioButtonCarqianNomal'"), R.id.rb_carqian_nomal, "field 'radioButtonCarqianNomal'");
    target.radioButtonCarqianBad = finder.castView(finder.findRequiredView(source, R.id.rb_carqian_bad, "field 'radioButtonCarqianBad'"), R.id.rb_carqian_bad, "field 'radioButtonCarqianBad'");
    target.mRadioGroupCarhou = finder.castView(finder.findRequiredView(source, R.id.radio_group_carhou, "field 'mRadioGroupCarhou'"), R.id.radio_group_carhou, "field 'mRadioGroupCarhou'");
    target.radioButtonCarhouNomal = finder.castView(finder.findRequiredView(source, R.id.rb_carhou_nomal, "field 'radioButtonCarhouNomal'"), R.id.rb_carhou_nomal, "field 'radioButtonCarhouNomal'");
    target.radioButtonCarhouBad = finder.castView(finder.findRequiredView(source, R.id.rb_carhou_bad, "field 'radioButtonCarhouBad'"), R.id.rb_carhou_bad, "field 'radioButtonCarhouBad'");
    target.mRadioGroupCarding = finder.castView(finder.findRequiredView(source, R.id.radio_group_carding, "field 'mRadioGroupCarding'"), R.id.radio_group_carding, "field 'mRadioGroupCarding'");
    target.radioButtonCardingNomal = finder.castView(finder.findRequiredView(source, R.id.rb_carding_nomal, "field 'radioButtonCardingNomal'"), R.id.rb_carding_nomal, "field 'radioButtonCardingNomal'");
    target.radioButtonCardingBad = finder.castView(finder.findRequiredView(source, R.id.rb_carding_bad, "field 'radioButtonCardingBad'"), R.id.rb_carding_bad, "field 'radioButtonCardingBad'");
    target.mRadioGroupCarying = finder.castView(finder.findRequiredView(source, R.id.radio_group_carying, "field 'mRadioGroupCarying'"), R.id.radio_group_carying, "field 'mRadioGroupCarying'");
    target.radioButtonCaryingNomal = finder.castView(finder.findRequiredView(source, R.id.rb_carying_nomal, "field 'radioButtonCaryingNomal'"), R.id.rb_carying_nomal, "field 'radioButtonCaryingNomal'");
    target.radioButtonCaryingBad = finder.castView(finder.findRequiredView(source, R.id.rb_carying_bad, "field 'radioButtonCaryingBad'"), R.id.rb_carying_bad, "field 'radioButtonCaryingBad'");
    target.mRadioGroupCarwu = finder.castView(finder.findRequiredView(source, R.id.radio_group_carwu, "field 'mRadioGroupCarwu'"), R.id.radio_group_carwu, "field 'mRadioGroupCarwu'");
    target.radioButtonCarwuNomal = finder.castView(finder.findRequiredView(source, R.id.rb_carwu_nomal, "field 'radioButtonCarwuNomal'"), R.id.rb_carwu_nomal, "field 'radioButtonCarwuNomal'");
    target.radioButtonCarwuBad = finder.castView(finder.findRequiredView(source, R.id.rb_carwu_bad, "field 'radioButtonCarwuBad'"), R.id.rb_carwu_bad, "field 'radioButtonCarwuBad'");
    target.mRadioGroupCartian = finder.castView(finder.findRequiredView(source, R.id.radio_group_cartian, "field 'mRadioGroupCartian'"), R.id.radio_group_cartian, "field 'mRadioGroupCartian'");
    target.radioButtonCartianNomal = finder.castView(finder.findRequiredView(source, R.id.rb_cartian_nomal, "field 'radioButtonCartianNomal'"), R.id.rb_cartian_nomal, "field 'radioButtonCartianNomal'");
    target.radioButtonCartianBad = finder.castView(finder.findRequiredView(source, R.id.rb_cartian_bad, "field 'radioButtonCartianBad'"), R.id.rb_cartian_bad, "field 'radioButtonCartianBad'");
    target.mRadioGroupCarnei = finder.castView(finder.findRequiredView(source, R.id.radio_group_carnei, "field 'mRadioGroupCarnei'"), R.id.radio_group_carnei, "field 'mRadioGroupCarnei'");
    target.radioButtonCarneiNomal = finder.castView(finder.findRequiredView(source, R.id.rb_carnei_nomal, "field 'radioButtonCarneiNomal'"), R.id.rb_carnei_nomal, "field 'radioButtonCarneiNomal'");
    target.radioButtonCarneiBad = finder.castView(finder.findRequiredView(source, R.id.rb_carnei_bad, "field 'radioButtonCarneiBad'"), R.id.rb_carnei_bad, "field 'radioButtonCarneiBad'");
    target.mRadioGroupCaryi = finder.castView(finder.findRequiredView(source, R.id.radio_group_caryi, "field 'mRadioGroupCaryi'"), R.id.radio_group_caryi, "field 'mRadioGroupCaryi'");
    target.radioButtonCaryiNomal = finder.castView(finder.findRequiredView(source, R.id.rb_caryi_nomal, "field 'radioButtonCaryiNomal'"), R.id.rb_caryi_nomal, "field 'radioButtonCaryiNomal'");
    target.radioButtonCaryiBad = finder.castView(finder.findRequiredView(source, R.id.rb_caryi_bad, "field 'radioButtonCaryiBad'"), R.id.rb_caryi_bad, "field 'radioButtonCaryiBad'");
    target.mRadioGroupCarbei = finder.castView(finder.findRequiredView(source, R.id.radio_group_carbei, "field 'mRadioGroupCarbei'"), R.id.radio_group_carbei, "field 'mRadioGroupCarbei'");
    target.radioButtonCarbeiNomal = finder.castView(finder.findRequiredView(source, R.id.rb_carbei_nomal, "field 'radioButtonCarbeiNomal'"), R.id.rb_carbei_nomal, "field 'radioButtonCarbeiNomal'");
    target.radioButtonCarbeiBad = finder.castView(finder.findRequiredView(source, R.id.rb_carbei_bad, "field 'radioButtonCarbeiBad'"), R.id.rb_carbei_bad, "field 'radioButtonCarbeiBad'");
    target.mRadioGroupCargong = finder.castView(finder.findRequiredView(source, R.id.radio_group_cargong, "field 'mRadioGroupCargong'"), R.id.radio_group_cargong, "field 'mRadioGroupCargong'");
    target.radioButtonCargongNomal = finder.castView(finder.findRequiredView(source, R.id.rb_cargong_nomal, "field 'radioButtonCargongNomal'"), R.id.rb_cargong_nomal, "field 'radioButtonCargongNomal'");
    target.radioButtonCargongBad = finder.castView(finder.findRequiredView(source, R.id.rb_cargong_bad, "field 'radioButtonCargongBad'"), R.id.rb_cargong_bad, "field 'radioButtonCargongBad'");
    target.mRadioGroupCarqianyin = finder.castView(finder.findRequiredView(source, R.id.radio_group_carqianyin, "field 'mRadioGroupCarqianyin'"), R.id.radio_group_carqianyin, "field 'mRadioGroupCarqianyin'");
    target.radioButtonCarqianyinNomal = finder.castView(finder.findRequiredView(source, R.id.rb_carqianyin_nomal, "field 'radioButtonCarqianyinNomal'"), R.id.rb_carqianyin_nomal, "field 'radioButtonCarqianyinNomal'");
    target.radioButtonCarqianyinBad = finder.castView(finder.findRequiredView(source, R.id.rb_carqianyin_bad, "field 'radioButtonCarqianyinBad'"), R.id.rb_carqianyin_bad, "field 'radioButtonCarqianyinBad'");
    // The submit button shares the same forwarding listener; onClick tells it apart from the
    // region images only by its id.
    view = finder.findRequiredView(source, R.id.btn_check_car_sub, "field 'mBtCheckCarSubmit' and method 'onClick'");
    target.mBtCheckCarSubmit = finder.castView(view, R.id.btn_check_car_sub, "field 'mBtCheckCarSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder is the only handle for undoing these bindings, so the caller has to
    // keep it to release the views and listeners.
    return unbinder;
  }

  /**
   * Subclasses can override this factory to return their own InnerUnbinder subtype, which lets
   * them extend unbind(T) while reusing the binding steps above.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the six click-bound views between bind and unbind; one instance belongs
   * to exactly one bind call.
   */
  protected static class InnerUnbinder<T extends com.melberex.rescue2.ui.activities.CheckCarActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); it doubles as the marker that the
     * bindings are still live.
     */
    private T target;

    /**
     * Each of these six fields keeps one view that received a click listener in bind, so unbind(T)
     * can remove that listener again.
     */
    View rightBadView;

    View frontBadView;

    View topBadView;

    View rearBadView;

    View leftBadView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call finds target already null and throws instead of touching the
      // already cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is cleared only after unbind(target) returns, so if that step throws, target stays
      // set and a later unbind() runs the release again.
      target = null;
    }

    /**
     * Releases in the same order bind assigned: each click-bound view first loses its listener and
     * then its field is nulled, while the remaining fields are simply set to null. The views
     * themselves are left untouched.
     */
    protected void unbind(T target) {
      // Clearing the listener drops the anonymous DebouncingOnClickListener, which captured the
      // target, so the view no longer keeps the activity reachable.
      rightBadView.setOnClickListener(null);
      target.mImgCarRightBad = null;
      target.mLLCarCenter = null;
      frontBadView.setOnClickListener(null);
      target.mImgCarFrontBad = null;
      topBadView.setOnClickListener(null);
      target.mImgCarTopBad = null;
      rearBadView.setOnClickListener(null);
      target.mImgCarRearBad = null;
      leftBadView.setOnClickListener(null);
      target.mImgCarLeftBad = null;
      target.mLLCarBad = null;
      target.mTvCarBad = null;
      target.mGvCarBadImg = null;
      target.mRadioGroupCarlun = null;
      target.radioButtonCarlunNomal = null;
      target.radioButtonCarlunBad = null;
      target.mRadioGroupCaryao = null;
      target.radioButtonCaryaoNomal = null;
      target.radioButtonCaryaoBad = null;
      target.mRadioGroupCarqian = null;
      target.radioButtonCarqianNomal = null;
      target.radioButtonCarqianBad = null;
      target.mRadioGroupCarhou = null;
      target.radioButtonCarhouNomal = null;
      target.radioButtonCarhouBad = null;
      target.mRadioGroupCarding = null;
      target.radioButtonCardingNomal = null;
      target.radioButtonCardingBad = null;
      target.mRadioGroupCarying = null;
      target.radioButtonCaryingNomal = null;
      target.radioButtonCaryingBad = null;
      target.mRadioGroupCarwu = null;
      target.radioButtonCarwuNomal = null;
      target.radioButtonCarwuBad = null;
      target.mRadioGroupCartian = null;
      target.radioButtonCartianNomal = null;
      target.radioButtonCartianBad = null;
      target.mRadioGroupCarnei = null;
      target.radioButtonCarneiNomal = null;
      target.radioButtonCarneiBad = null;
      target.mRadioGroupCaryi = null;
      target.radioButtonCaryiNomal = null;
      target.radioButtonCaryiBad = null;
      target.mRadioGroupCarbei = null;
      target.radioButtonCarbeiNomal = null;
      target.radioButtonCarbeiBad = null;
      target.mRadioGroupCargong = null;
      target.radioButtonCargongNomal = null;
      target.radioButtonCargongBad = null;
      target.mRadioGroupCarqianyin = null;
      target.radioButtonCarqianyinNomal = null;
      target.radioButtonCarqianyinBad = null;
      submitView.setOnClickListener(null);
      target.mBtCheckCarSubmit = null;
    }
  }
}
