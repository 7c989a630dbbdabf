/*
 * Builds preset AlertDialog.Builder and ProgressDialog objects for common prompts: messages,
 * confirmations, retries, settings and upgrade prompts, item pickers, single-choice lists and list
 * views inflated from a layout. Every method that returns a builder starts from getDialog and
 * hands the builder back unshown, so callers can still adjust it and must call show or create
 * themselves. Most overloads forward to a fuller variant, passing an empty title or a null
 * listener. Button labels are fixed Chinese strings, except in CustomConfirm and the btnText
 * overload of getConfirmDialog. No state is kept between calls, and the list dialogs report taps
 * through the nested OnItemClickListener interface.
 */
package com.melberex.rescue2.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melberex.rescue2.R;

import java.util.List;
import java.util.Map;

public class DialogHelper {
    /**
     * 返回Dialog.Builder对象
     *
     * @param context
     * @return
     */
    public static AlertDialog.Builder getDialog(Context context) {
        // Every other builder method goes through this one, so changing how the builder is created
        // here changes all of them.
        return new AlertDialog.Builder(context);
    }
    
    /**
     * 等待框
     *
     * @param context
     * @param msg
     * @return
     */
    public static ProgressDialog getWaitDialog(Context context, String msg) {
        // The dialog is returned without being shown; TextUtils.isEmpty treats null and "" alike,
        // so either one leaves no message set.
        ProgressDialog dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMessage(msg);
        }
        return dialog;
    }

    /**
     * 消息框
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder getMessageDialog(Context context,
                                                       String content,
                                                       DialogInterface.OnClickListener onClickListener) {
        // A null onClickListener is allowed; the positive button then only closes the dialog, and
        // the two-argument overload below relies on this.
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(content);
        builder.setPositiveButton("确定", onClickListener);
        return builder;
    }
    
    /**
     * 消息框，点击确定后关闭
     * @param context
     * @param content
     * @return
     */
    public static AlertDialog.Builder getMessageDialog(Context context,
            String content) {
        // Passing null makes 确定 close the dialog without calling back.
        return getMessageDialog(context, content, null);
    }

    /**
     * 确认框
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder getConfirmDialog(Context context,
                                                       String content,
                                                       DialogInterface.OnClickListener onClickListener) {
        // The negative button gets no listener, so 取消 only dismisses; only the positive listener
        // ever receives a click.
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(content);
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * Offers a call action and a cancel action, each with its own listener; a null listener makes
     * that button close the dialog without calling back.
     */
    public static AlertDialog.Builder getCallDialog(Context context,
                                                    String content,
                                                    DialogInterface.OnClickListener onCallClickListener,
                                                    DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(content);
        builder.setPositiveButton("拨打电话", onCallClickListener);
        builder.setNegativeButton("取消", onCancelClickListener);
        return builder;
    }

    /**
     * 确认框
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder getConfirmDialog(Context context,
                                                       String content,
                                                       String btnText,
                                                       DialogInterface.OnClickListener onClickListener) {
        // Behaves like the three-argument getConfirmDialog, except that the positive label comes
        // from btnText instead of the fixed text.
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(content);
        builder.setPositiveButton(btnText, onClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 去掉取消的确认框
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder getConfirmDialogWithoutCancel(Context context,
                                                                    String content,
                                                                    DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        // content is parsed as HTML, so tags in it are rendered, and literal angle brackets in
        // plain text must be escaped.
        builder.setMessage(Html.fromHtml(content));
        builder.setPositiveButton("确定", onClickListener);
        // setCancelable(false) blocks dismissal by the back key and by touches outside the dialog,
        // so the positive button is the only way to close it.
        builder.setCancelable(false);

        return builder;
    }

    /**
     * 去掉取消的，带标题的确认框
     * @param context 上下文
     * @param content html文本
     * @param  title 标题
     * @param onClickListener 点击监听
     * @return
     */
    public static AlertDialog.Builder getConfirmHtmlDialogWithoutCancel(Context context,
                                                                        String content, String title,
                                                                        DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        // As in getConfirmDialogWithoutCancel, only content is parsed as HTML; title is set as
        // plain text.
        builder.setMessage(Html.fromHtml(content));
        builder.setTitle(title);
        builder.setPositiveButton("确定", onClickListener);
        builder.setCancelable(false);

        return builder;
    }

    /**
     * A prompt that cannot be cancelled: its positive button 去设置 runs onClickListener, and 拒绝 has
     * no listener and only dismisses. Unlike the HTML variants above, content is plain text.
     */
    public static AlertDialog.Builder getConfirmSettingDialogWithoutCancel(Context context,
                                                                           String content, String title,
                                                                           DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setPositiveButton("去设置", onClickListener);
        builder.setNegativeButton("拒绝", null);
        builder.setCancelable(false);

        return builder;
    }
    /**
     * 确认框
     * 三个按钮
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder getConfirmDialogWith3Button(Context context,
                                                       String content,
                                                       DialogInterface.OnClickListener onClickListener,
                                                       DialogInterface.OnClickListener netureButtonClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(content);
        builder.setPositiveButton("确定", onClickListener);
        // The neutral button sits between the other two; a null netureButtonClickListener makes 议价
        // only dismiss.
        builder.setNeutralButton("议价",netureButtonClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }
    /**
     * 确认框
     * 两个按钮
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder getConfirmDialogWith2Button(Context context,
                                                                  String content,
                                                                  DialogInterface.OnClickListener onClickListener) {
        // Builds the same dialog as the three-argument getConfirmDialog, but it has its own copy
        // of the code, so edits there do not reach this method.
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(content);
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }
    /**
     * 带标题的同意/拒绝框
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder getConfirmDialogWithSetting2Button(Context context,
                                                                         String content,
                                                                         String title,
                                                                         DialogInterface.OnClickListener onClickListener,
                                                                         DialogInterface.OnClickListener onCancelClickListener) {
        // Both buttons take listeners from the caller, and setCancelable(false) forces the user to
        // choose 同意 or 拒绝 rather than back out.
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setPositiveButton("同意", onClickListener);
        builder.setNegativeButton("拒绝", onCancelClickListener);
        builder.setCancelable(false);
        return builder;
    }

    /**
     * 软件升级
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder getConfirmDialogWith2ButtonUpdate(Context context,
                                                                        String content,
                                                                        DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        // The builder only stores these settings until create, so the order of these calls does
        // not matter; 稍后体验 has no listener and only dismisses.
        builder.setCancelable(false);
        builder.setMessage(content);
        builder.setPositiveButton("立即升级", onClickListener);
        builder.setNegativeButton("稍后体验", null);
        return builder;
    }

    /**
     * 继续
     *
     * @param context
     * @param content
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder goOn(Context context,
                                           String content,
                                           DialogInterface.OnClickListener onClickListener) {
        // Built the same way as getConfirmDialog, but with the positive label 继续; this dialog can
        // still be cancelled.
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(content);
        builder.setPositiveButton("继续", onClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 重试框
     *
     * @param context
     * @param message
     * @return
     */
    public static AlertDialog.Builder again(Context context,
                                            String message,
                                            DialogInterface.OnClickListener onAgainClickListener,
                                            DialogInterface.OnClickListener onCancelClickListener) {
        // Calls getDialog through the class name, which is the same as the unqualified calls
        // elsewhere; either listener may be null.
        AlertDialog.Builder builder = DialogHelper.getDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton("重试", onAgainClickListener);
        builder.setNegativeButton("取消", onCancelClickListener);
        return builder;
    }

    /**
     * 自定义确认框，标题为空时不显示标题
     *
     * @param content
     * @param posiBtnText
     * @param negaBtnText
     * @param onClickListener
     * @return
     */
    public static AlertDialog.Builder CustomConfirm(Context context,
                                                    String title,
                                                    String posiBtnText, String negaBtnText,
                                                    String content,
                                                    DialogInterface.OnClickListener onClickListener) {
        // Forwards a null negative listener, so the button labelled negaBtnText only dismisses the
        // dialog.
        return CustomConfirm(context, title, posiBtnText, negaBtnText,
                content, onClickListener, null);
    }

    /**
     * 自定义确认框，标题为空时不显示标题
     *
     * @param content
     * @param posiBtnText
     * @param negaBtnText
     * @param onPosiClickListener
     * @return
     */
    public static AlertDialog.Builder CustomConfirm(Context context,
                                                    String title,
                                                    String posiBtnText, String negaBtnText,
                                                    String content,
                                                    DialogInterface.OnClickListener onPosiClickListener,
                                                    DialogInterface.OnClickListener onNegaClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        // TextUtils.isEmpty covers both null and "", so either one gives a dialog with no title.
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(posiBtnText, onPosiClickListener);
        builder.setNegativeButton(negaBtnText, onNegaClickListener);
        return builder;
    }

    /**
     * 两个按钮都可设置监听的确认框
     *
     * @param context
     * @param tvedit           显示的文本
     * @param onOkClickListener     确定监听
     * @param onCancleClickListener 取消监听
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String tvedit,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancleClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(tvedit);
        // Unlike the three-argument getConfirmDialog, this dialog cannot be cancelled, so the user
        // must tap one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", onOkClickListener);
        builder.setNegativeButton("取消", onCancleClickListener);
        return builder;
    }

    /**
     * 选择框
     *
     * @param context
     * @param arrays  数组
     * @param title   标题
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String title,
                                                      String[] arrays,
                                                      DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        // Tapping an item calls onClickListener with the item's index as which and closes the
        // dialog.
        builder.setItems(arrays, onClickListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The 取消 label goes on the positive button with no listener, so it only dismisses.
        builder.setPositiveButton("取消", null);
        return builder;
    }

    /**
     * 选择框
     *
     * @param context
     * @param arrays  数组
     */
    public static AlertDialog.Builder getSelectDialog(Context context,
                                                      String[] arrays,
                                                      DialogInterface.OnClickListener onClickListener) {
        // The four-argument version skips an empty title through its isEmpty check, so this dialog
        // has no title.
        return getSelectDialog(context, "", arrays, onClickListener);
    }

    /**
     * 单选框
     *
     * @param context
     * @param title   标题
     * @param arrays  数组
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title,
                                                            String[] arrays, int selectIndex,
                                                            final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        // The one-element array lets the anonymous listeners below share and update the current
        // choice, because locals they capture must be effectively final. It starts at selectIndex,
        // so pressing 确定 without tapping a row reports that index: selectIndex 2 yields 2, and
        // with -1 no row is checked and -1 is reported.
        final int[] index = {selectIndex};
        builder.setSingleChoiceItems(arrays, selectIndex,
                new DialogInterface.OnClickListener() {
                    // Tapping a row only records its index; the dialog stays open until a button
                    // is pressed.
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        index[0] = which;
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            // In this method only the title is parsed as HTML, so markup in it is rendered.
            builder.setTitle(Html.fromHtml(title));
        }
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // Passes the recorded row index instead of the button's own which value, so the caller
            // gets the chosen row; onClickListener must not be null, or this tap throws
            // NullPointerException.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickListener.onClick(dialog, index[0]);
            }
        });
        return builder;
    }

    /**
     * 单选框
     *
     * @param context
     * @param arrays  数组
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context,
                                                            String[] arrays, int selectIndex,
                                                            DialogInterface.OnClickListener onClickListener) {
        return getSingleChoiceDialog(context, "", arrays, selectIndex, onClickListener);
    }

    /**
     * 列表框
     *
     * @param context
     * @param title   标题
     */
    public static AlertDialog.Builder getListDialog(Context context,
                                                    String title,
                                                    List<Map<String, String>> list,
                                                    final OnItemClickListener onItemClickListener) {
        // Inflating with a null parent gives a detached view, which the builder adopts through
        // setView below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        // Each map in list fills one row: the value under the key label goes into tv_label and the
        // value under value goes into tv_value, matched by array position; a missing key leaves
        // that text blank.
        SimpleAdapter adapter = new SimpleAdapter(
                context, list,
                R.layout.dialog_listview_item,
                new String[]{"label", "value"},
                new int[]{R.id.tv_label, R.id.tv_value}
        );
        listView.setAdapter(adapter);
        AlertDialog.Builder builder = getDialog(context);
        builder.setTitle(title);
        builder.setView(view);
        builder.setNegativeButton("取消", null);
        // The listener is set on the ListView, not on the builder, so tapping a row does not close
        // the dialog and the caller must dismiss it; onItemClickListener must not be null, or a
        // tap throws.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                onItemClickListener.onItemClick(adapterView, view, position, id);
            }
        });
        return builder;
    }

    /**
     * Works like getListDialog, except that only the label key is bound, so tv_value in each row
     * keeps whatever text the item layout gives it.
     */
    public static AlertDialog.Builder getPayDialog(Context context,
                                                   String title,
                                                   List<Map<String, String>> list,
                                                   final OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        SimpleAdapter adapter = new SimpleAdapter(
                context, list,
                R.layout.dialog_listview_item,
                new String[]{"label"},
                new int[]{R.id.tv_label}
        );
        listView.setAdapter(adapter);
        AlertDialog.Builder builder = getDialog(context);
        builder.setTitle(title);
        builder.setView(view);
        builder.setNegativeButton("取消", null);
        // As in getListDialog, row taps are forwarded unchanged and do not dismiss the dialog.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                onItemClickListener.onItemClick(adapterView, view, position, id);
            }
        });
        return builder;
    }

    /**
     * Receives row taps from getListDialog and getPayDialog with the same four arguments
     * AdapterView supplies: the list, the row view, its position and its row id.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> aView, View aView0, int aPosition, long aLongId);
    }
}
