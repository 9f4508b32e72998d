/*
 * A dialog that shows either an image loaded by URL (type 0) or a QR code drawn locally from a
 * string (any other type), with a title picked by type and the tips text below. Its three values
 * travel in the arguments bundle, so onCreate reads them back even after the fragment is
 * recreated. onCreateView fills the views and wires the close and save buttons. Saving copies
 * whatever the image view currently shows into the gallery, so it works the same for both sources.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.util.GlideUtil;
import com.cylevan.aizhiqu.util.ToastUtil;
import com.cylevan.aizhiqu.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码弹窗。Shows a QR code with the tips under it, and saves the shown code to the gallery.
 * type 0: codeSrc is the address of the WeChat account's code picture (Settings); type 1: codeSrc
 * is an order's link (question banks, live classes, group buys), drawn here as a QR code.
 */
public class SaveCodeFragment extends DialogFragment {

    private String codeSrc;
    private String tips;
    private int type;

    /**
     * Use this instead of the constructor: values put straight on the fields would be lost when
     * the fragment is recreated.
     */
    public static SaveCodeFragment instance(String codeSrc, String tips, int type) {
        SaveCodeFragment fragment = new SaveCodeFragment();
        Bundle args = new Bundle();
        args.putString("code_src", codeSrc);
        args.putString("tips", tips);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            codeSrc = getArguments().getString("code_src");
            tips = getArguments().getString("tips");
            // A missing type reads as 0, the URL image case.
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save_code, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        AppCompatImageView ivCode = view.findViewById(R.id.iv_code);
        // Any type other than 0 takes the link title and the QR branch.
        tvTitle.setText(type == 0 ? R.string.save_code_title_wechat : R.string.save_code_title_link);
        tvTips.setText(tips);
        if (type == 0) {
            GlideUtil.load(getActivity(), codeSrc, ivCode);
        } else {
            // The QR side is size pixels: if dip2px gives 540, the bitmap is 540 by 540. A null
            // result from qrCode leaves the view empty.
            ivCode.setImageBitmap(qrCode(codeSrc, Utils.dip2px(getActivity(), 180)));
        }
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_save).setOnClickListener(v -> saveCode(ivCode));
        return view;
    }

    /** The text as a QR code, black on white, size pixels square. */
    private static Bitmap qrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // Row-major order: pixel (x, y) lands at y * size + x, so a side of 540 needs 291,600
            // ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Draws the picture as shown into a bitmap and adds it to the gallery.
     */
    private void saveCode(View ivCode) {
        // A zero width or height means the view has not been laid out yet, and createBitmap throws
        // for a zero size.
        if (ivCode.getWidth() == 0 || ivCode.getHeight() == 0) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.save_code_failed));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(ivCode.getWidth(), ivCode.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view captures exactly what is on screen, including an image Glide finished
        // loading, without going back to the source.
        ivCode.draw(new Canvas(bitmap));
        String uri = null;
        try {
            // A title built from the current time keeps repeated saves distinct, and tips becomes
            // the image description. insertImage returns null when the insert fails.
            uri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "code_" + System.currentTimeMillis(), tips);
        } catch (Exception e) {
            // No storage permission or no gallery: reported below as a failure.
        }
        ToastUtil.showShortToast(getActivity(), getString(uri != null ? R.string.save_code_done : R.string.save_code_failed));
    }
}
