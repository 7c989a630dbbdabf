/*
 * Builds a vCard from the signed-in user's name, mobile phone and organisation short name, renders
 * it as a QR code with the app logo and shows it with a hint to scan it. Everything happens in
 * onCreateView; if QR creation throws, the view still appears, just without the code.
 */
package com.melberex.rescue2.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.User;
import com.melberex.rescue2.utils.QrCodeUtil;
import com.selmeza.library.ui.base.BaseFragment;

/** The technician's business card (vCard: name, phone, organisation) as a QR code. */
public class CodeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_code, container, false);
        User user = MyApplication.getInstance().getUser_2();
        // A user with no organisation gets an empty ORG line instead of failing.
        String card = "BEGIN:VCARD\nVERSION:3.0\nFN:" + user.getRealName() + "\nTEL:" + user.getMobilePhone()
                + "\nORG:" + (user.getAcctOrg() == null ? "" : user.getAcctOrg().getShortName())
                + "\nTITLE:救援技师\nEND:VCARD";
        try {
            Bitmap bitmap = QrCodeUtil.createQRCodeWithLogo(card, 500, BitmapFactory.decodeResource(getResources(), R.mipmap.melberex_logo));
            ((ImageView) rootView.findViewById(R.id.iv_code)).setImageBitmap(bitmap);
            ((TextView) rootView.findViewById(R.id.text_remark)).setText("扫描二维码保存技师名片");
        } catch (Exception e) {
            // Any exception from building the QR code ends here with a toast, so the image and
            // hint stay unset.
            toast("二维码生成失败");
        }
        return rootView;
    }

    /**
     * Nothing is deferred, because the card is built when the view is created.
     */
    @Override
    protected void lazyLoad() {
    }
}
