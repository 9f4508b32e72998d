/*
 * Groups static helpers that share no state besides the two compiled patterns, so each call stands
 * alone. showFloat reads Constants.FLOAT_STATE and drives the "audio" window through FloatWindow
 * and MyApplication. refreshAvailable measures storage with StatFs and sizes a bar after layout.
 * The LitePal helpers put one column into ContentValues and pass the where conditions to
 * DataSupport.updateAll.
 */
package com.cylevan.aizhiqu.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.os.StatFs;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.widget.floatwindow.view.FloatWindow;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.litepal.crud.DataSupport;

/**
 * Helpers shared by the screens: the audio float window, layout sizes, input checks, the DES
 * decryption of download addresses and LitePal column updates.
 */
public class Utils {
    /**
     * Anchored at both ends, so "13812345678" matches, but the same digits with a leading "+86" or
     * a trailing space do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 6 to 16 letters and digits, with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}$");

    /**
     * Called from onResume: FLOAT_STATE 1 hides the "audio" float window, 2 shows it and starts
     * its audio.
     */
    public static void showFloat() {
        // Any other FLOAT_STATE leaves the window as it is. The null checks cover the case where
        // FloatWindow.get finds no window named "audio".
        if (Constants.FLOAT_STATE == 1) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").hideByUser();
            }
        } else if (Constants.FLOAT_STATE == 2) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").showByUser();
                MyApplication.startAudioFloat();
            }
        }
    }

    /**
     * Spacing of the two-column course grids: an outer margin on both sides and half a margin
     * between the columns.
     */
    public static RecyclerView.ItemDecoration setSpcae(Context context) {
        // Converted once per decoration, so every item uses the same pixel margin; at density 3,
        // 10 dp gives (int)(30 + 0.5) = 30 px.
        final int space = dip2px(context, 10);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Even adapter positions are the left column and odd ones the right, which fits a
                // span count of 2 only. Each column gets space plus space/2 sideways, e.g. 30 + 15
                // px, so both columns keep the same width and the gap between them totals one full
                // space.
                if (position % 2 == 0) {
                    outRect.left = space;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space / 2;
                    outRect.right = space;
                }
                outRect.bottom = space;
            }
        };
    }

    /**
     * Wraps an HTML body in a page that fits the screen width, images included.
     */
    public static String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width and forbids zooming. The style caps
        // images at the screen width while keeping their proportions. bodyHTML is inserted as is,
        // with no escaping.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Decrypts a Base64 text encrypted with DES/ECB/PKCS5Padding; the DES key is the first 8
     * bytes of the key's UTF-8.
     */
    public static String decryptDES(String text, String key) throws Exception {
        // DES needs exactly 8 key bytes, so Arrays.copyOf cuts a longer key to 8 bytes or pads a
        // shorter one with zero bytes. A character beyond ASCII takes several UTF-8 bytes, and all
        // of them count toward the 8.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
        // A text whose decrypted padding is invalid makes doFinal throw, and the exception reaches
        // the caller through throws Exception.
        byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static String decimalTwoPlaces(double value) {
        // Locale.US keeps the dot as the decimal separator whatever the device locale; 3.14159
        // gives "3.14" and 2 gives "2.00".
        return String.format(Locale.US, "%.2f", value);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 1 dp
        // at density 1.5 is 1.5 + 0.5 = 2.0, giving 2 rather than 1.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }

    public static boolean pwdValid(String password) {
        // The lookaheads require a digit and a letter anywhere in the text, and the character
        // class then allows only ASCII letters and digits. So "abc123" passes, while "abcdef",
        // "abc 123" and "abc12" fail.
        return PASSWORD.matcher(password).matches();
    }

    /**
     * True when the text holds an emoji: a pictograph beyond the basic plane, a symbol or
     * dingbat (U+2600-U+27BF), a variation selector or a zero-width joiner.
     */
    public static boolean containsEmoji(String text) {
        int i = 0;
        // Walks by code point rather than by char, so an emoji above U+FFFF is read as one value
        // instead of as two surrogate halves.
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            // The first range covers the emoji blocks of plane 1. U+FE0F requests emoji
            // presentation and U+200D joins emoji into sequences, so either one alone counts.
            if ((codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || codePoint == 0xFE0F || codePoint == 0x200D) {
                return true;
            }
            // charCount is 2 for a supplementary code point, so the index skips past its low
            // surrogate.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void closeInput(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token identifies the activity's whole window, so this works whichever
        // view holds focus. Flag 0 hides the keyboard with no restriction.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Shows the storage of the app's files: tvDes gets the used and free sizes; an empty tvDone
     * is the used part of a bar, sized as the used share of its parent. A tvDone with a text (the
     * download detail's toolbar 编辑) keeps its size.
     */
    public static void refreshAvailable(Context context, TextView tvDes, final TextView tvDone) {
        StatFs statFs = new StatFs(context.getFilesDir().getPath());
        long total = statFs.getTotalBytes();
        long available = statFs.getAvailableBytes();
        // StatFs measures the whole volume that holds getFilesDir, not only the app's files. With
        // 64 GB total and 16 GB available the share is 0.75.
        final double usedShare = (double) (total - available) / total;
        tvDes.setText("已用" + Formatter.formatFileSize(context, total - available)
                + "，剩余" + Formatter.formatFileSize(context, available));
        // TextView.length() is the character count of the text, so any text at all, even a single
        // space, skips the bar.
        if (tvDone.length() > 0) {
            return;
        }
        // The parent is taken as the full bar, and the used part's width is a share of it.
        final View bar = (View) tvDone.getParent();
        // Posted so that the width is read after layout. Before the first layout getWidth returns
        // 0, and the used part would collapse to nothing.
        bar.post(() -> {
            ViewGroup.LayoutParams params = tvDone.getLayoutParams();
            params.width = (int) (bar.getWidth() * usedShare);
            tvDone.setLayoutParams(params);
        });
    }

    /**
     * Sets one column of the rows matching the conditions ("where", args...).
     */
    public static void editClassSupport(Class<?> modelClass, String column, String value, String... conditions) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // value always goes in as a String through ContentValues, whatever the column's declared
        // type. An example of conditions is ("name = ? and id = ?", "a", "3").
        DataSupport.updateAll(modelClass, values, conditions);
    }

    public static void editDataSupport(Class<?> modelClass, String column, String value, String... conditions) {
        // Only forwards to editClassSupport, so both names update in the same way.
        editClassSupport(modelClass, column, value, conditions);
    }
}
