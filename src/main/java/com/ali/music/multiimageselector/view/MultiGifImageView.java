package com.ali.music.multiimageselector.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ali.music.multiimageselector.utils.DisplayPresenter;
import com.ali.music.multiimageselector.utils.DisplayView;
import com.ali.music.multiimageselector.utils.GifViewRegistry;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.youku.planet.sdk.image.ImageOptions;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * GifImageView for display gif/bitmap
 */
public class MultiGifImageView extends ImageView implements DisplayView {

    private static String TAG = "GifImageView";

    /**
     * Decode-size caps shared by every instance; the first init sets them to a third of the
     * screen's pixel width and height, and override scales sizes down to fit within them.
     */
    private static int MAX_GIF_BITMAP_WIDTH = 0;
    private static int MAX_GIF_BITMAP_HEIGHT = 0;

    private String mUrl;
    /**
     * Chooses GIF or bitmap decoding for local files; starts true, switched by asGif and asBitmap,
     * and also gates show, hide and isGifRunning.
     */
    private boolean mAsGif = true;
    /**
     * Glide target of the latest load, cleared by cancelRequest; in the GIF file path it is
     * assigned later, from the header-read callback.
     */
    Target target;
    /**
     * Download target from preLoad, cleared separately by cancelPreLoadRequest.
     */
    private Target mPreLoadTarget;
    private GetImageDimension mGetImageDimension;

    int mPlaceholderImage;
    int mErrorImage;
    /**
     * Size handed to Glide's override in the GIF file path; stays 0 until override runs.
     */
    int mOverrideWidth =  0;
    int mOverrideHeight = 0;
    /**
     * Header dimensions of the last local GIF, returned by getGifWidth and getGifHeight; 0 when
     * the header was not recognized or could not be read.
     */
    int mGifWidth;
    int mGifHeight;
    LoadUrlCompletedListener mLoadUrlCompletedListener;
    private DisplayPresenter mDisplayPresenter;

    /**
     * Returns this so setters can be chained; the listener fires after Glide delivers a drawable
     * in the GIF file path and the URL path, but not in the bitmap path.
     */
    public MultiGifImageView setLoadUrlCompletedListener(LoadUrlCompletedListener listener) {
        this.mLoadUrlCompletedListener = listener;
        return this;
    }

    public interface LoadUrlCompletedListener {
        void onComplete(com.bumptech.glide.load.resource.drawable.GlideDrawable resource);
    }

    public MultiGifImageView(Context context) {
        super(context);
        mDisplayPresenter = new DisplayPresenter(this);
        init();
    }

    public MultiGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDisplayPresenter = new DisplayPresenter(this);
        init();
    }

    public MultiGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDisplayPresenter = new DisplayPresenter(this);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiGifImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mDisplayPresenter = new DisplayPresenter(this);
        init();
    }

    /**
     * Only changes the mode flag; nothing reloads until setUrl or a show method runs.
     */
    public void asBitmap() {
        mAsGif = false;
    }

    public void asGif() {
        mAsGif = true;
    }

    /**
     * The File is turned back into a path string via Uri.fromFile for the FileInputStream.
     */
    public static int[] getImageDimension(File imageFile) throws IOException {
        String imagePath = Uri.fromFile(imageFile).getPath();
        FileInputStream is = new FileInputStream(imagePath);
        return getImageDimension(is);
    }

    /**
     * Reads only the header and returns {width, height}; unrecognized data gives {0, 0};
     * a stream that ends early throws EOFException; the stream is always closed.
     */
    public static int[] getImageDimension(InputStream in) throws IOException {
        int[] dim = new int[2];

        DataInputStream byteIn = new DataInputStream(in);
        try {
            // The first two big-endian bytes pick the format; anything not matched below is
            // treated as JPEG, and the marker loop continues after the two bytes already read.
            int magic = byteIn.readUnsignedShort();
            if (magic == 0x8950) {
                // png
                byteIn.readFully(new byte[14]);
                // DataInputStream.readInt reads four bytes big-endian; width comes first, then
                // height.
                dim[0] = byteIn.readInt();
                dim[1] = byteIn.readInt();
                return dim;
            } else if (magic == 0x424D) {
                // bmp, little-endian
                byteIn.readFully(new byte[16]);
                // Bytes arrive least significant first, so each is shifted into place: bytes 0x20,
                // 0x03, 0x00, 0x00 give 0x320 = 800.
                dim[0] = byteIn.read() | byteIn.read() << 8 | byteIn.read() << 16 | byteIn.read() << 24;
                dim[1] = byteIn.read() | byteIn.read() << 8 | byteIn.read() << 16 | byteIn.read() << 24;
                return dim;
            } else if (magic == 0x4749) {
                //gif
                byteIn.readFully(new byte[4]);
                // Two-byte little-endian values: 0x40 then 0x01 give 0x0140 = 320.
                dim[0] = byteIn.read() | byteIn.read() << 8;
                dim[1] = byteIn.read() | byteIn.read() << 8;
                return dim;
            }

            // walk jpeg markers until a start-of-frame segment is found
            while (true) {
                // Each marker is two bytes; running out of data here throws EOFException instead
                // of returning {0, 0}.
                int marker = byteIn.readUnsignedShort();
                switch (marker) {
                    case 0xFFC0:
                    case 0xFFC2: {
                        // Skips the segment length and the one-byte sample precision; the next two
                        // unsigned shorts are the frame's height, then its width.
                        byteIn.readUnsignedShort();
                        byteIn.readByte();
                        dim[1] = byteIn.readUnsignedShort();
                        dim[0] = byteIn.readUnsignedShort();
                        return dim;
                    }
                    case 0xFFC4:
                    case 0xFFDA:
                    case 0xFFDB:
                    case 0xFFE0:
                    case 0xFFE1:
                    case 0xFFE2:
                    case 0xFFE3:
                    case 0xFFE4:
                    case 0xFFE5:
                    case 0xFFE6:
                    case 0xFFE7:
                    case 0xFFE8:
                    case 0xFFE9:
                    case 0xFFEA:
                    case 0xFFEB:
                    case 0xFFEC:
                    case 0xFFED:
                    case 0xFFEE:
                    case 0xFFEF:
                    case 0xFFFE: {
                        // The length field counts its own two bytes, so len - 2 bytes remain to be
                        // skipped to land on the next marker.
                        int len = byteIn.readUnsignedShort();
                        byte[] data = new byte[len - 2];
                        byteIn.readFully(data);
                        continue;
                    }
                    case 0xFFDD: {
                        // This marker's two-byte payload is skipped without a length field.
                        byteIn.readUnsignedShort();
                        continue;
                    }
                    case 0xFFD8:
                    case 0xFFD9:
                    case 0xFFD0:
                    case 0xFFD1:
                    case 0xFFD2:
                    case 0xFFD3:
                    case 0xFFD4:
                    case 0xFFD5:
                    case 0xFFD6:
                    case 0xFFD7: {
                        // Markers with no payload; the loop just reads the next two bytes.
                        continue;
                    }
                    default: {
                        // Any other value, including bytes that are not a marker at all, ends the
                        // scan with the unset {0, 0}.
                        return dim;
                    }
                }
            }
        } finally {
            // Closing the DataInputStream closes the wrapped stream too, including the
            // FileInputStream opened by the File overload.
            byteIn.close();
        }
    }

    /**
     * Reports the view's size to queued SizeReadyCallbacks: at once if width and height are
     * already usable, otherwise from a pre-draw listener that checks again on each draw pass.
     */
    private static final class SizeDeterminer {
        private final View view;

        /**
         * Screen size, looked up once on the first WRAP_CONTENT dimension and then reused.
         */
        @Nullable
        private Point displaySize;
        @Nullable
        private PreDrawListener preDrawListener;

        private final List<SizeReadyCallback> sizeReadyCallbacks = new ArrayList<>();

        public SizeDeterminer(View view) {
            this.view = view;
        }

        private int getTargetHeight() {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Prefers the laid-out height; before layout (height 0) it falls back to the layout
            // params, and with no params returns 0, which isValidDimension rejects.
            return isValidDimension(view.getHeight()) ? view.getHeight() : layoutParams != null ? getDimension(layoutParams.height, true) : 0;
        }

        private int getDimension(int dimension, boolean isHeight) {
            // WRAP_CONTENT maps to the full display size; any other value, MATCH_PARENT included,
            // is returned unchanged, so MATCH_PARENT stays invalid until layout gives a real size.
            if (dimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (displaySize == null) {
                    WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                        displaySize = new Point();
                        display.getSize(displaySize);
                    } else {
                        displaySize = new Point(display.getWidth(), display.getHeight());
                    }
                }
                return isHeight ? displaySize.y : displaySize.x;
            }
            return dimension;
        }

        private static boolean isValidDimension(int dimen) {
            // Accepts positive sizes and WRAP_CONTENT; 0 and MATCH_PARENT count as not ready.
            return dimen > 0 || dimen == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        private int getTargetWidth() {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            return isValidDimension(view.getWidth()) ? view.getWidth() : layoutParams != null ? getDimension(layoutParams.width, false) : 0;
        }

        /**
         * The isAlive check avoids touching a dead observer; queued callbacks are dropped as well,
         * so none fire after this.
         */
        final void removePreDrawListener() {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = null;
            sizeReadyCallbacks.clear();
        }

        final void notifyWhenSizeReady(SizeReadyCallback cb) {
            int currentWidth = getTargetWidth();
            int currentHeight = getTargetHeight();
            // Fast path: the callback runs synchronously with padding taken off real sizes, while
            // WRAP_CONTENT passes through as is; e.g. width 300 with 10 px padding on each side
            // reports 280.
            if (isValidDimension(currentWidth) && isValidDimension(currentHeight)) {
                if (currentWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    currentWidth -= ViewCompat.getPaddingStart(view) + ViewCompat.getPaddingEnd(view);
                }
                if (currentHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    currentHeight -= view.getPaddingTop() + view.getPaddingBottom();
                }
                cb.onSizeReady(currentWidth, currentHeight);
                return;
            }
            // A callback already queued is not added twice, and only one pre-draw listener is
            // registered however many callbacks wait.
            if (!sizeReadyCallbacks.contains(cb)) {
                sizeReadyCallbacks.add(cb);
            }
            if (preDrawListener == null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                preDrawListener = new PreDrawListener(this);
                observer.addOnPreDrawListener(preDrawListener);
            }
        }

        /**
         * Holds the determiner weakly, so the view tree observer does not keep it alive.
         */
        private static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
            private final WeakReference<SizeDeterminer> determinerRef;

            public PreDrawListener(SizeDeterminer determiner) {
                this.determinerRef = new WeakReference<>(determiner);
            }

            @Override
            public boolean onPreDraw() {
                SizeDeterminer determiner = determinerRef.get();
                if (determiner != null) {
                    if (!determiner.sizeReadyCallbacks.isEmpty()) {
                        int currentWidth = determiner.getTargetWidth();
                        int currentHeight = determiner.getTargetHeight();

                        // Callbacks fire once both sizes are valid, receiving the sizes as read
                        // with no padding subtracted, and then the listener unregisters itself;
                        // returning true lets every draw proceed.
                        if (isValidDimension(currentWidth) && isValidDimension(currentHeight)) {
                            for (SizeReadyCallback cb : determiner.sizeReadyCallbacks) {
                                cb.onSizeReady(currentWidth, currentHeight);
                            }
                            determiner.removePreDrawListener();
                        }
                    }
                }
                return true;
            }
        }
    }

    private SizeDeterminer mSizeDeterminer;
    /**
     * Set in onAttachedToWindow and cleared on detach; loadImage only starts a load while it is
     * true.
     */
    private boolean mIsAttached;

    /**
     * The first valid view size goes to override, which caps it to the shared maximum.
     */
    private void getSize() {
        mSizeDeterminer.notifyWhenSizeReady(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                override(width, height);
            }
        });
    }

    private void init() {
        // Runs once per process because the caps are static, so later instances reuse the first
        // instance's screen metrics; a 1080x1920 screen gives 360x640.
        if (MAX_GIF_BITMAP_WIDTH == 0) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            MAX_GIF_BITMAP_WIDTH = screenWidth / 3;
            MAX_GIF_BITMAP_HEIGHT = screenHeight / 3;
        }
        mSizeDeterminer = new SizeDeterminer(this);
        // At construction the view usually has no size yet, so this normally registers the
        // pre-draw listener and override runs on a later draw pass.
        getSize();
    }

    /**
     * Reads a file's header dimensions on a background thread and reports them on the main thread.
     */
    public static class GetImageDimension extends AsyncTask<File, Void, int[]> {
        private final WeakReference<GetImageDimensionCallBack> mReadyCallback;

        public GetImageDimension(GetImageDimensionCallBack callback) {
            this.mReadyCallback = new WeakReference<>(callback);
        }

        @Override
        protected int[] doInBackground(File... params) {
            // Only the first file is read; any exception is logged and yields null.
            File gifFile = params[0];
            try {
                return MultiGifImageView.getImageDimension(gifFile);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(int[] sizes) {
            // The callback is held weakly, so if it has been collected nothing is reported; a null
            // or wrong-length result reports 0, 0. After cancel(true), AsyncTask does not call
            // onPostExecute.
            GetImageDimensionCallBack callback = mReadyCallback.get();
            if (callback == null) {
                return;
            }
            if (sizes != null && sizes.length == 2) {
                callback.onSizeReady(sizes[0], sizes[1]);
            } else {
                callback.onSizeReady(0, 0);
            }
        }

        public interface GetImageDimensionCallBack {
            void onSizeReady(int width, int height);
        }
    }

    @TargetApi(17)
    static boolean isDestroyed(Context context) {
        // False for non-Activity contexts and below API 17, so work is skipped only for an
        // Activity known to be destroyed.
        return (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed());
    }

    private void loadImage(boolean allowCache) {
        // Nothing loads in the layout editor preview.
        if (isInEditMode()) {
            return;
        }
        // The old request is cleared even while detached; the stored URL is then loaded from
        // onAttachedToWindow.
        cancelRequest();
        if (mIsAttached) {
            doLoad(allowCache);
        }
    }

    /**
     * Downloads the URL to a file, then shows it through the header-read path used for local GIFs;
     * on failure it falls back to showNetworkGifError. Only options.url reaches Glide.
     */
    private Target preLoad(String imgUrl) {
        cancelPreLoadRequest();
        ImageOptions options = new ImageOptions();
        options.scaleType = ImageView.ScaleType.FIT_CENTER;
        options.url = imgUrl;
        options.loadOriginal = true;
        mPreLoadTarget = com.bumptech.glide.Glide.with(getContext()).load(options.url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                target = showNetworkGifError();
            }

            @Override
            public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                // showLoacalFile returns null, so target stays null here until its own callback
                // assigns the real request.
                target = showLoacalFile(file);
            }
        });
        return mPreLoadTarget;
    }

    private Target showNetworkGifError() {
        // Loads with the placeholder and error images into this view; an OutOfMemoryError is
        // logged and yields null.
        try {
            return com.bumptech.glide.Glide.with(getContext()).load("").placeholder(mPlaceholderImage).error(mErrorImage).into(this);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private Target showLoacalFile(final File file) {
        // No header read or load starts for a destroyed Activity.
        if (isDestroyed(getContext())) {
            return null;
        }
        // Only one header read runs per view; an earlier one is cancelled so its callback never
        // runs.
        if (mGetImageDimension != null) {
            mGetImageDimension.cancel(true);
        }
        mGetImageDimension = new GetImageDimension(new GetImageDimension.GetImageDimensionCallBack() {
            @Override
            public void onSizeReady(int width, int height) {
                try {
                    // Checked again because the Activity may have been destroyed while the header
                    // was being read.
                    if (isDestroyed(getContext())) {
                        return;
                    }
                    mGifWidth = width;
                    mGifHeight = height;
                    // A recognized header caps the decode size from the GIF's own size, e.g.
                    // 720x1280 under 360x640 caps becomes 360x640; on 0, 0 the previous override
                    // values stay, which may still be 0.
                    if (mGifWidth != 0) {
                        override(mGifWidth, mGifHeight);
                    }
                    // The source file is kept in the disk cache and decoded at the override size;
                    // the listener is told once Glide has set the drawable.
                    target = com.bumptech.glide.Glide.with(getContext()).load(file).placeholder(mPlaceholderImage).override(mOverrideWidth, mOverrideHeight).error(mErrorImage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(
                            new GlideDrawableImageViewTarget(MultiGifImageView.this) {
                                @Override
                                public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                                            GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    if (mLoadUrlCompletedListener != null) {
                                        mLoadUrlCompletedListener.onComplete(resource);
                                    }
                                }
                            }
                    );
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
            }
        });
        mGetImageDimension.execute(file);
        // Returns null in every case; the request reaches target later, from the callback.
        return null;
    }

    protected void doLoad(boolean allowCache) {
        // An empty URL or a destroyed Activity loads nothing.
        if (TextUtils.isEmpty(mUrl) || MultiGifImageView.isDestroyed(getContext())) {
            return;
        }
        if (mUrl.startsWith("/")) {
            File imgFile = new File(mUrl);
            target = loadImageFromFile(imgFile, allowCache);
        } else if (mUrl.startsWith("file://")) {
            File imgFile = new File(Uri.parse(mUrl).getPath());
            target = loadImageFromFile(imgFile, allowCache);
        } else {
            target = loadImageFromUrl();
        }
    }

    protected void cancelRequest() {
        if (target != null) {
            // Glide.clear stops the request tied to this target.
            com.bumptech.glide.Glide.clear(target);
        }
    }

    protected void cancelPreLoadRequest() {
        if (mPreLoadTarget != null) {
            com.bumptech.glide.Glide.clear(mPreLoadTarget);
        }
    }

    protected Target loadImageFromFile(final File file, boolean allowCache) {
        try {
            // Branches on the mAsGif mode; the allowCache argument only chooses the disk cache policy
            // in the bitmap branch.
            if (mAsGif) {
                return showLoacalFile(file);
            } else {
                // Shows the placeholder at once, before Glide starts.
                setImageResource(mPlaceholderImage);
                BitmapRequestBuilder request = com.bumptech.glide.Glide.with(getContext()).load(file).asBitmap().placeholder(mPlaceholderImage).error(mErrorImage);
                if (!allowCache) {
                    request.diskCacheStrategy(DiskCacheStrategy.NONE);
                }
                return request.into(this);
            }
        } catch (OutOfMemoryError e) {
            // After logging, a garbage collection is requested and the method falls through to
            // return null.
            e.printStackTrace();
            System.gc();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    protected Target loadImageFromUrl() {
        try {
            ImageOptions options = new ImageOptions();
            options.scaleType = ImageView.ScaleType.FIT_CENTER;
            options.url = mUrl;
            options.loadOriginal = true;
            // Caches the downloaded source and reports each delivered drawable to the listener;
            // any error is logged and yields null.
            return com.bumptech.glide.Glide.with(getContext()).load(options.url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(mPlaceholderImage).error(mErrorImage).into(
                    new GlideDrawableImageViewTarget(this) {
                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                                    GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            if (mLoadUrlCompletedListener != null) {
                                mLoadUrlCompletedListener.onComplete(resource);
                            }
                        }
                    }
            );
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    public MultiGifImageView setPlaceholderImage(int id) {
        this.mPlaceholderImage = id;
        return this;
    }

    public MultiGifImageView setErrorImage(int id) {
        this.mErrorImage = id;
        return this;
    }

    public void setUrl(String requestUrl) {
        // A running animation is stopped before the URL is examined.
        stopGif();

        // An empty URL shows the placeholder only when one is set (id > 0), then still reaches
        // loadImage, which clears the old request and loads nothing.
        if (TextUtils.isEmpty(requestUrl)) {
            if (mPlaceholderImage > 0) {
                setImageResource(mPlaceholderImage);
            }
        }

        // The same URL with a drawable already showing is a no-op; with no drawable yet it
        // reloads.
        if (!TextUtils.isEmpty(requestUrl) && requestUrl.equals(mUrl)) {
            if (getDrawable() != null) {
                return;
            }
        }

        this.mUrl = requestUrl;
        loadImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the request, removes the view from GifViewRegistry and drops the pending size
        // listener and its callbacks.
        super.onDetachedFromWindow();
        mIsAttached = false;
        cancelRequest();
        GifViewRegistry.getInstance().remove(this);
        mDisplayPresenter.onDetachedFromWindow();
        mSizeDeterminer.removePreDrawListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag must be set before loadImage, which only loads while attached.
        mIsAttached = true;
        loadImage(true);
        mDisplayPresenter.onAttachedToWindow();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // While temporarily detached the view is kept in GifViewRegistry; it leaves the registry
        // when the temporary detach finishes or the view is fully detached.
        GifViewRegistry.getInstance().add(this);
        mDisplayPresenter.onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        GifViewRegistry.getInstance().remove(this);
        mDisplayPresenter.onFinishTemporaryDetach();
    }

    /**
     * Both dimensions are scaled by the smaller of the two cap ratios, which keeps the aspect
     * ratio and never enlarges; a zero width or height falls back to the caps themselves.
     */
    public void override(int outWidth, int outHeight) {
        if (outWidth != 0 && outHeight != 0) {
            mOverrideWidth = outWidth;
            mOverrideHeight = outHeight;
            // Figure out how much to scale down by
            float widthRatio = Math.min((float) MAX_GIF_BITMAP_WIDTH / (float) outWidth,
                    (float) MAX_GIF_BITMAP_HEIGHT / (float) outHeight);
            // Only ratios below 1 shrink: 200x100 under 360x640 gives ratios 1.8 and 6.4, so it
            // stays 200x100, while 720x1280 scales by 0.5 to 360x640.
            if (widthRatio < 1) {
                mOverrideWidth = (int) (widthRatio * outWidth);
                mOverrideHeight = (int) (widthRatio * outHeight);
            }
        } else {
            mOverrideWidth = MAX_GIF_BITMAP_WIDTH;
            mOverrideHeight = MAX_GIF_BITMAP_HEIGHT;
        }
    }

    /**
     * True only when an animation was actually started; a missing, non-animatable or already
     * running drawable gives false.
     */
    public boolean startGif() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (!animatable.isRunning()) {
                animatable.start();
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a running animation was stopped.
     */
    public boolean stopGif() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
                return true;
            }
        }
        return false;
    }

    public boolean isGifRunning() {
        // Bitmap mode reports false even if the drawable animates.
        if (!mAsGif) return false;
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            return animatable.isRunning();
        }
        return false;
    }

    public void setUrlAndShowAsBitmap(String url) {
        asBitmap();
        // Clearing mUrl defeats setUrl's same-URL shortcut, so the image reloads as a bitmap.
        mUrl = null;
        setUrl(url);
    }

    public void setUrlAndShowAsGif(String url) {
        // An empty URL leaves both the mode and the image unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        asGif();
        // For the URL already set, preLoad fetches it as a file and decodes it through the
        // header-read path instead of going through setUrl.
        if (url.equals(mUrl)) {
            preLoad(mUrl);
            return;
        }
        mUrl = null;
        setUrl(url);
    }

    public int getGifWidth() {
        return mGifWidth;
    }

    public int getGifHeight() {
        return mGifHeight;
    }

    public void showAsBitmap() {
        // Reloads the current URL in bitmap mode; with no URL, setUrl just shows the placeholder
        // if one is set.
        setUrlAndShowAsBitmap(mUrl);
    }

    public void showAsGif() {
        // Skips the reload when an animation is already running.
        if (!isGifRunning()) {
            setUrlAndShowAsGif(mUrl);
        }
    }

    /************************
     *     View实现 *
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Window, focus and visibility changes go to the presenter after the framework has handled
        // them.
        mDisplayPresenter.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        mDisplayPresenter.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mDisplayPresenter.onVisibilityChanged(visibility);
    }

    @Override
    public void show() {
        // Only GIF mode has an animation to start.
        if (mAsGif) {
            startGif();
        }
    }

    @Override
    public void hide() {
        if (mAsGif) {
            stopGif();
        }
        // Even in bitmap mode, a pending preload download and header read are cancelled, so
        // neither starts a new decode after hiding.
        cancelPreLoadRequest();
        if (mGetImageDimension != null) {
            mGetImageDimension.cancel(true);
        }
    }
}
