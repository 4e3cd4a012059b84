/*
 * Loads images for the chat SDK with Glide, and loadImage takes one of three routes. Thumbnails
 * are downloaded to a File on a worker thread and reported to the listener; GIFs go straight into
 * the view; other images are decoded to bitmaps and delivered through ImageTarget, which updates
 * both the view and the listener. loadVideoImage shows a single frame of a video. Every request
 * uses the application context taken from the SDK when the loader is built.
 */
package com.zaldenor.projection.screen.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.m7.imkfsdk.R;
import com.moor.imkf.lib.utils.MoorDensityUtil;
import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.listener.IMoorImageLoaderListener;
import com.moor.imkf.utils.YKFUtils;

import java.io.File;
import java.util.concurrent.Future;

public class ImkfImageLoader implements IMoorImageLoader {

    /**
     * The application context ties requests to the application rather than to an activity;
     * loadImage returns early if it is null.
     */
    private final Context context;

    public ImkfImageLoader() {
        this.context = YKFUtils.getInstance().getApplication();
    }

    @Override
    public void clear(ImageView view) {
        Glide.with(context).clear(view); // 停止图片加载请求
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadImage(boolean isGif,
                          boolean isThumbnail,
                          final String imgUrl,
                          ImageView view,
                          int maxWidth,
                          int maxHeight,
                          float roundingRadius,
                          Drawable placeholder,
                          Drawable error,
                          IMoorImageLoaderListener listener
    ) {
        if (context == null) return;

        // Runs on a new thread because future.get() blocks. The File or the failure reaches the
        // listener on that background thread.
        if (isThumbnail) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Future<File> future = Glide.with(context).asFile().load(imgUrl).error(R.drawable.ykfsdk_image_download_fail_icon).submit();
                    try {
                        File file = future.get();
                        if (listener != null) {
                            listener.onResourceReady(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onLoadFailed(null);
                        }
                    }
                }
            }).start();
        } else {
            // Uses the caller's placeholder and error drawables when given; otherwise it falls
            // back to the SDK's thumbnail background and download-failed icon.
            RequestOptions options = new RequestOptions().dontAnimate().fitCenter();
            if (placeholder != null) {
                options = options.placeholder(placeholder);
            } else {
                options = options.placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg);
            }

            if (error != null) {
                options = options.error(error);
            } else {
                options = options.error(R.drawable.ykfsdk_image_download_fail_icon);
            }

            if (roundingRadius > 0) {
                // The radius arrives in dp and is converted to pixels before the corners are
                // rounded.
                options = options.apply(RequestOptions.bitmapTransform(new RoundedCorners(MoorDensityUtil.dp2px(roundingRadius))));
            }

            if (isGif) {
                // GIFs cache their source data on disk; this route loads straight into the view
                // and does not call the listener.
                options = options.diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(context).asGif().load(imgUrl).apply(options).into(view);
            } else {
                options = options.dontAnimate();
                // The size limit applies only when both bounds are non-zero; for example, 400 by 0
                // applies no override, so Glide sizes the image to the view.
                if (maxWidth != 0 && maxHeight != 0) {
                    options = options.override(maxWidth, maxHeight);
                }

                // Each call gets a new ImageTarget that carries this view and listener.
                Glide.with(context).asBitmap().load(imgUrl).apply(options).into(new ImageTarget(view, listener));
            }
        }
    }

    @Override
    public void loadVideoImage(
            String videoURL,
            ImageView view,
            int maxWidth,
            int maxHeight,
            int timeDurationUs,
            float roundingRadius,
            IMoorImageLoaderListener listener
    ) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg)
                .error(R.drawable.ykfsdk_image_download_fail_icon)
                .fitCenter();

        // The frame option picks which video frame is decoded, with the time given in
        // microseconds.
        Glide.with(context)
                .load(videoURL)
                .frame(timeDurationUs)
                .apply(options)
                .into(view);
    }
}
