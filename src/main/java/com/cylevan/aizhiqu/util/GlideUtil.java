/*
 * Thin wrappers over Glide that load a URL into an ImageView: plain, circle-cropped, or
 * center-cropped with rounded corners. Each call starts a request tied to the lifecycle of the
 * given context.
 */
package com.cylevan.aizhiqu.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images by URL with Glide: as they are, as a circle (avatars) or with rounded corners.
 */
public class GlideUtil {
    private static final int CORNER_DP = 5;

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadHead(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadRectangle(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(Utils.dip2px(context, CORNER_DP)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
