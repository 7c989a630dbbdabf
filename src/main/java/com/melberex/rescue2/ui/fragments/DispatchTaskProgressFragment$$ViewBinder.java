/*
 * Wires every view field of DispatchTaskProgressFragment to its view in an inflated layout, and
 * later clears those fields again. bind looks up each id in the source through the Finder, casts
 * the view where the field has a narrower type, stores it on the target, and returns an
 * InnerUnbinder that holds the same target. Calling unbind on that object nulls the same set of
 * fields, and it can do so only once. The fragment calls bind in onCreateView and unbind in
 * onDestroyView, so the fields are non-null only between those two calls.
 */
package com.melberex.rescue2.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

/**
 * The type parameter is bounded by the fragment, so the binder can assign its package-private
 * fields directly; it also accepts subclasses of the fragment.
 */
public class DispatchTaskProgressFragment$$ViewBinder<T extends DispatchTaskProgressFragment> implements ViewBinder<T> {
  /**
   * Assigns all 46 view fields in a fixed order and then returns the unbinder. If any lookup
   * throws, the fields assigned before it stay set on the target and no unbinder is returned.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from the source instead of returning null, so
    // a layout missing any of these ids fails here at bind time. castView then casts to the
    // field's declared type, ProgressBar here, and fails if the view is of another class. The
    // quoted "field '...'" text only feeds those error messages.
    target.mProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    // The next fourteen assignments bind the value TextViews that initView fills with times, the
    // vehicle number, a name, a phone number and addresses.
    target.mTvAcceptTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_time, "field 'mTvAcceptTime'"), R.id.tv_accept_time, "field 'mTvAcceptTime'");
    target.mTvDistributeTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_distribute_time, "field 'mTvDistributeTime'"), R.id.tv_distribute_time, "field 'mTvDistributeTime'");
    target.mTvCompanySignTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_company_sign_time, "field 'mTvCompanySignTime'"), R.id.tv_company_sign_time, "field 'mTvCompanySignTime'");
    target.mTvDispatchTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_dispatch_time, "field 'mTvDispatchTime'"), R.id.tv_dispatch_time, "field 'mTvDispatchTime'");
    target.mTvVehNo = finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_no, "field 'mTvVehNo'"), R.id.tv_veh_no, "field 'mTvVehNo'");
    target.mTvJisName = finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_name, "field 'mTvJisName'"), R.id.tv_jis_name, "field 'mTvJisName'");
    target.mTvJisPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_phone, "field 'mTvJisPhone'"), R.id.tv_jis_phone, "field 'mTvJisPhone'");
    target.mTvJisSignTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_sign_time, "field 'mTvJisSignTime'"), R.id.tv_jis_sign_time, "field 'mTvJisSignTime'");
    target.mTvJisSignAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_sign_address, "field 'mTvJisSignAddress'"), R.id.tv_jis_sign_address, "field 'mTvJisSignAddress'");
    target.mTvArrivedTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_arrived_time, "field 'mTvArrivedTime'"), R.id.tv_arrived_time, "field 'mTvArrivedTime'");
    target.mTvArrivedAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_arrived_address, "field 'mTvArrivedAddress'"), R.id.tv_arrived_address, "field 'mTvArrivedAddress'");
    target.mTvStartTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvEndTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_address, "field 'mTvEndAddress'"), R.id.tv_end_address, "field 'mTvEndAddress'");
    // The eight label TextViews are bound the same way, and initView never writes to them.
    target.mTvAcceptTimeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_time_label, "field 'mTvAcceptTimeLabel'"), R.id.tv_accept_time_label, "field 'mTvAcceptTimeLabel'");
    target.mTvDistributeTimeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_distribute_time_label, "field 'mTvDistributeTimeLabel'"), R.id.tv_distribute_time_label, "field 'mTvDistributeTimeLabel'");
    target.mTvCompanySignTimeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_company_sign_time_label, "field 'mTvCompanySignTimeLabel'"), R.id.tv_company_sign_time_label, "field 'mTvCompanySignTimeLabel'");
    target.mTvDispatchTimeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_dispatch_time_label, "field 'mTvDispatchTimeLabel'"), R.id.tv_dispatch_time_label, "field 'mTvDispatchTimeLabel'");
    target.mTvJisSignTimeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_sign_time_label, "field 'mTvJisSignTimeLabel'"), R.id.tv_jis_sign_time_label, "field 'mTvJisSignTimeLabel'");
    target.mTvArrivedTimeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_arrived_time_label, "field 'mTvArrivedTimeLabel'"), R.id.tv_arrived_time_label, "field 'mTvArrivedTimeLabel'");
    target.mTvStartTimeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time_label, "field 'mTvStartTimeLabel'"), R.id.tv_start_time_label, "field 'mTvStartTimeLabel'");
    target.mTvEndTimeLabel = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time_label, "field 'mTvEndTimeLabel'"), R.id.tv_end_time_label, "field 'mTvEndTimeLabel'");
    // These are ImageView dots, which initView switches to another image resource as each step is
    // reached. The LinearLayout containers bound alongside them are not touched by initView.
    target.mIvDotAccept = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_accept, "field 'mIvDotAccept'"), R.id.iv_dot_accept, "field 'mIvDotAccept'");
    target.mLlAcceptDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_accept_dot, "field 'mLlAcceptDot'"), R.id.ll_accept_dot, "field 'mLlAcceptDot'");
    target.mIvDotDistribute = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_distribute, "field 'mIvDotDistribute'"), R.id.iv_dot_distribute, "field 'mIvDotDistribute'");
    target.mIvDotCompanySign = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_company_sign, "field 'mIvDotCompanySign'"), R.id.iv_dot_company_sign, "field 'mIvDotCompanySign'");
    target.mIvDotDispatch = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_dispatch, "field 'mIvDotDispatch'"), R.id.iv_dot_dispatch, "field 'mIvDotDispatch'");
    target.mIvDotJisSign = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_jis_sign, "field 'mIvDotJisSign'"), R.id.iv_dot_jis_sign, "field 'mIvDotJisSign'");
    target.mIvDotArrived = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_arrived, "field 'mIvDotArrived'"), R.id.iv_dot_arrived, "field 'mIvDotArrived'");
    target.mIvDotStart = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_start, "field 'mIvDotStart'"), R.id.iv_dot_start, "field 'mIvDotStart'");
    target.mIvDotEnd = finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_end, "field 'mIvDotEnd'"), R.id.iv_dot_end, "field 'mIvDotEnd'");
    target.mLlDistributeDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_distribute_dot, "field 'mLlDistributeDot'"), R.id.ll_distribute_dot, "field 'mLlDistributeDot'");
    target.mLlCompanySignDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_company_sign_dot, "field 'mLlCompanySignDot'"), R.id.ll_company_sign_dot, "field 'mLlCompanySignDot'");
    target.mLlDispatchDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_dispatch_dot, "field 'mLlDispatchDot'"), R.id.ll_dispatch_dot, "field 'mLlDispatchDot'");
    target.mLlJisSignDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_jis_sign_dot, "field 'mLlJisSignDot'"), R.id.ll_jis_sign_dot, "field 'mLlJisSignDot'");
    target.mLlArrivedDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_arrived_dot, "field 'mLlArrivedDot'"), R.id.ll_arrived_dot, "field 'mLlArrivedDot'");
    target.mLlStartDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_start_dot, "field 'mLlStartDot'"), R.id.ll_start_dot, "field 'mLlStartDot'");
    target.mLlEndDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_end_dot, "field 'mLlEndDot'"), R.id.ll_end_dot, "field 'mLlEndDot'");
    // These seven connector fields are declared as plain View, so the lookup result is stored
    // without castView; initView only changes their background colour.
    target.mLineDistribute = (View) finder.findRequiredView(source, R.id.line_distribute, "field 'mLineDistribute'");
    target.mLineCompanySign = (View) finder.findRequiredView(source, R.id.line_company_sign, "field 'mLineCompanySign'");
    target.mLineDispatch = (View) finder.findRequiredView(source, R.id.line_dispatch, "field 'mLineDispatch'");
    target.mLineJisSign = (View) finder.findRequiredView(source, R.id.line_jis_sign, "field 'mLineJisSign'");
    target.mLineArrived = (View) finder.findRequiredView(source, R.id.line_arrived, "field 'mLineArrived'");
    target.mLineStart = (View) finder.findRequiredView(source, R.id.line_start, "field 'mLineStart'");
    target.mLineEnd = (View) finder.findRequiredView(source, R.id.line_end, "field 'mLineEnd'");
    // The same target reference is kept in the unbinder, which is what lets unbind clear these
    // fields later.
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return an InnerUnbinder subclass that overrides
   * unbind(T) to clear extra fields as well.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment until unbinding. It is a static nested class, so it keeps no
   * reference to the binder instance.
   */
  protected static class InnerUnbinder<T extends DispatchTaskProgressFragment> implements Unbinder {
    /**
     * Set to null after the first unbind, and that null doubles as the "already cleared" marker.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call is rejected with an exception rather than ignored, so callers must unbind
      // exactly once for each bind; the fragment's onDestroyView is that caller.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before the reference is dropped. Swapping these two lines would
      // pass null into unbind(T) and fail on the first field write.
      unbind(target);
      // Dropping the reference means this unbinder no longer keeps the fragment reachable.
      target = null;
    }

    /**
     * Nulls the same 46 fields that bind assigned, so the fragment holds no views after its view
     * is destroyed. A field added to bind must also be added here, or the old view stays
     * referenced. Code that runs later, such as a network callback, has to check a field for null
     * before it uses it.
     */
    protected void unbind(T target) {
      target.mProgressBar = null;
      target.mTvAcceptTime = null;
      target.mTvDistributeTime = null;
      target.mTvCompanySignTime = null;
      target.mTvDispatchTime = null;
      target.mTvVehNo = null;
      target.mTvJisName = null;
      target.mTvJisPhone = null;
      target.mTvJisSignTime = null;
      target.mTvJisSignAddress = null;
      target.mTvArrivedTime = null;
      target.mTvArrivedAddress = null;
      target.mTvStartTime = null;
      target.mTvEndTime = null;
      target.mTvEndAddress = null;
      target.mTvAcceptTimeLabel = null;
      target.mTvDistributeTimeLabel = null;
      target.mTvCompanySignTimeLabel = null;
      target.mTvDispatchTimeLabel = null;
      target.mTvJisSignTimeLabel = null;
      target.mTvArrivedTimeLabel = null;
      target.mTvStartTimeLabel = null;
      target.mTvEndTimeLabel = null;
      target.mIvDotAccept = null;
      target.mLlAcceptDot = null;
      target.mIvDotDistribute = null;
      target.mIvDotCompanySign = null;
      target.mIvDotDispatch = null;
      target.mIvDotJisSign = null;
      target.mIvDotArrived = null;
      target.mIvDotStart = null;
      target.mIvDotEnd = null;
      target.mLlDistributeDot = null;
      target.mLlCompanySignDot = null;
      target.mLlDispatchDot = null;
      target.mLlJisSignDot = null;
      target.mLlArrivedDot = null;
      target.mLlStartDot = null;
      target.mLlEndDot = null;
      target.mLineDistribute = null;
      target.mLineCompanySign = null;
      target.mLineDispatch = null;
      target.mLineJisSign = null;
      target.mLineArrived = null;
      target.mLineStart = null;
      target.mLineEnd = null;
    }
  }
}
