/*
 * Populates a history list row holder: bind looks up fifteen views by resource id in the given
 * source, casts each to its field's type and stores it, and the returned unbinder nulls the same
 * fifteen fields. Each lookup is required, so a layout missing any of these ids makes bind throw
 * instead of leaving a null field.
 */
package com.melberex.rescue2.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue2.R;

public class CaseHistoryActivity$ViewHolder$$ViewBinder<T extends CaseHistoryActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps the target; subclasses can supply their
    // own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The string passed with each id only labels the field in the failure message when the view is
    // absent or of the wrong type.
    target.mTvCarNo = finder.castView(finder.findRequiredView(source, R.id.tv_carNo, "field 'mTvCarNo'"), R.id.tv_carNo, "field 'mTvCarNo'");
    target.mTvCarName = finder.castView(finder.findRequiredView(source, R.id.tv_carName, "field 'mTvCarName'"), R.id.tv_carName, "field 'mTvCarName'");
    target.mTvRescueType = finder.castView(finder.findRequiredView(source, R.id.tv_rescueType, "field 'mTvRescueType'"), R.id.tv_rescueType, "field 'mTvRescueType'");
    target.mTvCaseNoBabel = finder.castView(finder.findRequiredView(source, R.id.tv_caseNo_babel, "field 'mTvCaseNoBabel'"), R.id.tv_caseNo_babel, "field 'mTvCaseNoBabel'");
    target.mTvCaseNo = finder.castView(finder.findRequiredView(source, R.id.tv_caseNo, "field 'mTvCaseNo'"), R.id.tv_caseNo, "field 'mTvCaseNo'");
    target.mTvCaseTimeLabel2 = finder.castView(finder.findRequiredView(source, R.id.tv_case_time_label2, "field 'mTvCaseTimeLabel2'"), R.id.tv_case_time_label2, "field 'mTvCaseTimeLabel2'");
    target.mTvCaseTimeLabel3 = finder.castView(finder.findRequiredView(source, R.id.tv_case_time_label3, "field 'mTvCaseTimeLabel3'"), R.id.tv_case_time_label3, "field 'mTvCaseTimeLabel3'");
    target.mTvCaseTimeLabel5 = finder.castView(finder.findRequiredView(source, R.id.tv_case_time_label5, "field 'mTvCaseTimeLabel5'"), R.id.tv_case_time_label5, "field 'mTvCaseTimeLabel5'");
    target.mTvCaseTime2 = finder.castView(finder.findRequiredView(source, R.id.tv_case_time2, "field 'mTvCaseTime2'"), R.id.tv_case_time2, "field 'mTvCaseTime2'");
    target.mTvCaseTime3 = finder.castView(finder.findRequiredView(source, R.id.tv_case_time3, "field 'mTvCaseTime3'"), R.id.tv_case_time3, "field 'mTvCaseTime3'");
    target.mTvCaseTime5 = finder.castView(finder.findRequiredView(source, R.id.tv_case_time5, "field 'mTvCaseTime5'"), R.id.tv_case_time5, "field 'mTvCaseTime5'");
    target.desAddress = finder.castView(finder.findRequiredView(source, R.id.desAddress, "field 'desAddress'"), R.id.desAddress, "field 'desAddress'");
    target.mTvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    // Here the field name and the id differ: mTvTotalKM is bound from R.id.totalKM, so renaming
    // either side needs this line changed too.
    target.mTvTotalKM = finder.castView(finder.findRequiredView(source, R.id.totalKM, "field 'mTvTotalKM'"), R.id.totalKM, "field 'mTvTotalKM'");
    // mBtnSeePicture is cast to its declared Button type; the other fourteen fields are TextViews.
    target.mBtnSeePicture = finder.castView(finder.findRequiredView(source, R.id.btn_see_picture, "field 'mBtnSeePicture'"), R.id.btn_see_picture, "field 'mBtnSeePicture'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CaseHistoryActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind is final and one-shot: the first call clears the fields and drops the target, and
      // any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Hook for subclasses; it must null every field that bind set, so a view added to bind also
     * needs a line here.
     */
    protected void unbind(T target) {
      target.mTvCarNo = null;
      target.mTvCarName = null;
      target.mTvRescueType = null;
      target.mTvCaseNoBabel = null;
      target.mTvCaseNo = null;
      target.mTvCaseTimeLabel2 = null;
      target.mTvCaseTimeLabel3 = null;
      target.mTvCaseTimeLabel5 = null;
      target.mTvCaseTime2 = null;
      target.mTvCaseTime3 = null;
      target.mTvCaseTime5 = null;
      target.desAddress = null;
      target.mTvAddress = null;
      target.mTvTotalKM = null;
      target.mBtnSeePicture = null;
    }
  }
}
