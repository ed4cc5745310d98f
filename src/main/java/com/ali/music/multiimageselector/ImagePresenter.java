/*
 * Loads images for a picker from the device MediaStore page by page, or by listing a directory on
 * disk, and loads the list of image folders, passing results to an IMultiSelectView. Each load
 * builds an RxJava Observable that does its query on the io scheduler and delivers on the Android
 * main thread. loadFolder resets paging and starts the first load; loadNextPage continues only
 * while the hasMore and loading flags, set by the query and by PageSubscriber, allow it.
 * loadFolders scans every image path once, keeps one entry per parent directory in folderPaths,
 * and emits folders in batches; release cancels both kinds of load. The flags are written from
 * both the io thread and the main thread.
 */
package com.ali.music.multiimageselector;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.ali.music.multiimageselector.model.CameraItem;
import com.ali.music.multiimageselector.model.Folder;
import com.ali.music.multiimageselector.model.Image;
import com.ali.music.multiimageselector.utils.FileComparator;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ImagePresenter {

    /**
     * Row limit of each MediaStore page query and the full-page threshold for hasMore; it is
     * static, so every instance shares one value.
     */
    public static int pageSize = 500;
    private final IMultiSelectView view;
    private final boolean showGif;
    private final boolean showCamera;
    /**
     * True from loadFolder or loadNextPage until PageSubscriber completes or fails; loadNextPage
     * does nothing while it is set.
     */
    private boolean loading = false;
    /**
     * Set by cancelImageLoading so that a cursor mapping already running adds no more rows;
     * loadFolder clears it again after cancelling.
     */
    private boolean stopped;
    /**
     * Page index used for the query offset pageSize * page, e.g. page 2 with pageSize 500 skips
     * 1000 rows.
     */
    private int page = 0;
    /**
     * Set to true when the last page query returned a full page (count >= pageSize); it is left
     * unchanged when a query returns no rows.
     */
    private boolean hasMore = false;
    private Subscription imageSubscription = null;

    private Subscription folderSubscription = null;
    /**
     * Guards loadFolders against a second scan while one is running.
     */
    private boolean loadingFolders = false;
    /**
     * Once true, later loadFolders calls emit the cached folders list instead of querying again.
     */
    private boolean foldersLoaded = false;
    /**
     * Accumulates every emitted batch so it can be replayed from the cache.
     */
    private ArrayList<Folder> folders = new ArrayList<Folder>();
    /**
     * Null or empty means all images rather than a single directory.
     */
    private String currentFolder = null;
    /**
     * Checked on every pass of the folder scan loop, so release ends the scan early.
     */
    private boolean foldersCancelled;
    /*
    * keep the history of folders which have images
    * */
    HashSet<String> folderPaths = new HashSet<String>();
    /**
     * Only the file path is read; the folder is derived from its parent directory.
     */
    final String[] folderProjection = new String[]{
            MediaStore.Images.Media.DATA,
    };


    /**
     * Index 0 (the path) is used for the folder filter and the path check, index 1 (date taken)
     * for the newest-first ordering.
     */
    final String[] imageProjection = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
    };

    public ImagePresenter(IMultiSelectView imageFragment, boolean showGif, boolean showCamera) {
        this.view = imageFragment;
        this.showGif = showGif;
        this.showCamera = showCamera;
        // Three extra rows are added to the page size when the camera entry is shown.
        if (this.showCamera) {
            pageSize += 3;
        }
    }

    /**
     * load current directory or all images
     *
     * @param page        indicate which page to load
     */
    private void loadPage(final int page, final String folder) {
        // Queries one page of images, newest first, on the io scheduler, turns the rows into Image
        // objects, and hands them to a PageSubscriber on the main thread; the subscription is kept
        // so cancelImageLoading can stop it.
        imageSubscription = Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                Context context = view.getContext();
                Cursor cursor = null;
                if (context != null) {
                    String selection = null;
                    String[] selectionArgs = null;
                    // For folder /sdcard/DCIM the arguments are /sdcard/DCIM/% and
                    // /sdcard/DCIM/%/%, so only files directly inside the folder match and files
                    // in its subfolders are excluded.
                    if (!TextUtils.isEmpty(folder)) {
                        selection = imageProjection[0] + " like ? and " + imageProjection[0] + " not like ? ";
                        selectionArgs = new String[]{folder + "/%", folder + "/%/%"};
                    }
                    // Limit and offset are appended to the sort order string; with pageSize 500
                    // and page 1 it ends in "limit 500 offset 500".
                    cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            imageProjection, selection, selectionArgs, imageProjection[1] + " DESC " + " limit " + pageSize + " offset " + pageSize * page);
                    int count = cursor.getCount();
                    // An empty page or a missing context ends in onError, so PageSubscriber only
                    // clears loading and the view gets no data.
                    if (count == 0) {
                        cursor.close();
                        cursor = null;
                    } else {
                        hasMore = count >= pageSize;
                    }
                }
                if (cursor == null) {
                    subscriber.onError(new RuntimeException("the cursor is null"));
                } else {
                    subscriber.onNext(cursor);
                    subscriber.onCompleted();
                }

            }
        }).map(new Func1<Cursor, List<Image>>() {
            @Override
            public List<Image> call(Cursor cursor) {
                List<Image> images = new ArrayList<Image>();
                // moveToFirst followed by do-while reads the first row; the create step has
                // already ruled out an empty cursor.
                cursor.moveToFirst();
                do {
                    // After a cancel the remaining rows are still walked but none are added, so a
                    // cancelled load yields a partial or empty list.
                    if (!stopped) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(imageProjection[0]));
                        // The .gif check is case-sensitive, so only lowercase .gif paths are
                        // dropped when showGif is off.
                        if (!TextUtils.isEmpty(path) && (showGif || !path.endsWith(".gif"))) {
                            images.add(new Image(path, cursor.getLong(cursor.getColumnIndexOrThrow(imageProjection[1]))));
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
                return images;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PageSubscriber(page));
    }

    /**
     * Lists image files straight from the directory instead of the MediaStore, and always replaces
     * the view data through setDate; errors are dropped by the empty onError.
     */
    private void loadDirectory(final String dir) {
        Observable.create(new Observable.OnSubscribe<List<Image>>() {
            @Override
            public void call(Subscriber<? super List<Image>> subscriber) {
                if (TextUtils.isEmpty(dir)) {
                    subscriber.onNext(new ArrayList<Image>());
                } else {
                    File directory = new File(dir);
                    // listFiles returns null when the path is not a readable directory, which is
                    // handled below as an empty result.
                    File[] files = directory.listFiles(new FilenameFilter() {

                        @Override
                        public boolean accept(File dir, String filename) {
                            // The suffix match is case-sensitive, so only these spellings pass.
                            // GIF files pass here only when showGif is set.
                            return filename.endsWith(".jpg") || filename.endsWith(".png")
                                    || filename.endsWith(".jpeg") || (showGif && filename.endsWith(".gif"))
                                    || filename.endsWith(".JPG") || filename.endsWith(".PNG")
                                    || filename.endsWith(".JPEG");
                        }
                    });
                    // An empty or unreadable directory still reaches the view as an empty list.
                    if (files == null || files.length == 0) {
                        subscriber.onNext(new ArrayList<Image>());
                    } else {
                        Arrays.sort(files, new FileComparator());
                        List<Image> images = new ArrayList<Image>(files.length);
                        for (File file : files) {
                            // The file's modification time is passed as the image time.
                            images.add(new Image(file.getAbsolutePath(), file.lastModified()));
                        }
                        subscriber.onNext(images);
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Image>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<Image> images) {
                view.setDate(images);
            }
        });
    }

    /**
     * stopped is set before unsubscribing so a mapping already under way on the io thread stops
     * collecting rows.
     */
    private void cancelImageLoading() {
        stopped = true;
        if (imageSubscription != null && !imageSubscription.isUnsubscribed()) {
            imageSubscription.unsubscribe();
        }
    }


    /**
     * Captures the page number when the load starts, so page 0 replaces the view data and later
     * pages are appended.
     */
    private final class PageSubscriber extends Subscriber<List<Image>> {

        private int page = 0;
        private ImagePresenter presenter;

        PageSubscriber(int page) {
            this.presenter = ImagePresenter.this;
            this.page = page;
        }

        @Override
        public void onCompleted() {
            presenter.loading = false;
        }

        @Override
        public void onError(Throwable e) {
            presenter.loading = false;
        }

        @Override
        public void onNext(List<Image> images) {
            // The camera entry goes at index 0 of the first page only, and only when that page has
            // images.
            if (page == 0) {
                if (presenter.showCamera && !images.isEmpty()) {
                    images.add(0, new CameraItem());
                }
                presenter.view.setDate(images);
            } else {
                presenter.view.appendData(images);
            }
        }

    }

    /**
     * Stops image and folder loading and forgets the seen directories; foldersLoaded and folders
     * are kept, so a later loadFolders replays the cache.
     */
    public final void release() {
        cancelImageLoading();
        foldersCancelled = true;
        if (folderSubscription != null) {
            folderSubscription.unsubscribe();
        }
        folderPaths.clear();
    }

    /**
     * Starts showing a folder, or all images when folder is null or empty, from page 0.
     */
    public final void loadFolder(String folder) {
        this.loading = true;
        cancelImageLoading();
        stopped = false;
        this.page = 0;
        currentFolder = folder;
        // A path whose File.length() is 1000 or less, including a path that does not exist (length
        // 0), is read through the MediaStore; a longer one is listed from disk.
        if (TextUtils.isEmpty(folder) || new File(folder).length() <= 1000) {
            loadPage(page, folder);
        } else {
            loadDirectory(folder);
        }
    }


    /**
     * Returns at once if a scan is already running.
     */
    public final void loadFolders() {
        if (loadingFolders) {
            return;
        }
        foldersCancelled = false;
        folderSubscription = Observable.create(new Observable.OnSubscribe<List<Folder>>() {

            @Override
            public void call(Subscriber<? super List<Folder>> subscriber) {
                // After one full scan the cached list is emitted as a single batch.
                if (foldersLoaded) {
                    subscriber.onNext(folders);
                    subscriber.onCompleted();
                    return;
                }
                // Set on the io thread and cleared in onCompleted or onError on the main thread.
                loadingFolders = true;
                folders.clear();
                Context context = view.getContext();
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        folderProjection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC ");
                if (cursor == null) {
                    subscriber.onError(new RuntimeException("the folder cursor is null"));
                    return;
                } else {
                    // New folders are emitted in batches of 20. The first full batch gets an
                    // all-images entry with a null dirPath at index 0, so it holds 21 entries;
                    // with fewer than 20 folders in total no such entry is made.
                    int step = 20;
                    List<Folder> internalFolders = new ArrayList<Folder>(step);
                    Folder all = null;
                    boolean hasNext = cursor.moveToNext();
                    String path;
                    while (hasNext && !foldersCancelled) {
                        path = cursor.getString(cursor.getColumnIndex(folderProjection[0]));
                        File parentFile = new File(path).getParentFile();
                        // A bare file name has no parent and is skipped.
                        if (parentFile == null) {
                            hasNext = cursor.moveToNext();
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();
                        // Rows come newest first, so the first row seen for a directory gives its
                        // coverPath and later rows for it are skipped.
                        if (folderPaths.contains(dirPath)) {
                            hasNext = cursor.moveToNext();
                            continue;
                        }
                        folderPaths.add(dirPath);

                        Folder folder = new Folder();
                        internalFolders.add(folder);
                        folder.coverPath = path;
                        folder.dirPath = dirPath;
                        folder.name = parentFile.getName();

                        if (internalFolders.size() == step) {
                            if (all == null) {
                                Folder firstFolder = internalFolders.get(0);
                                all = new Folder();
                                all.dirPath = null;
                                all.name = "所有文件";
                                all.coverPath = firstFolder.coverPath;
                                // The all-images count is the number of rows in the whole cursor.
                                all.imageCount = cursor.getCount();
                                internalFolders.add(0, all);
                            }
                            folders.addAll(internalFolders);
                            subscriber.onNext(internalFolders);
                            internalFolders = new ArrayList<Folder>(step);
                        }
                        hasNext = cursor.moveToNext();
                    }
                    // Folders left over after the last full batch are emitted as a smaller batch.
                    if (!internalFolders.isEmpty()) {
                        folders.addAll(internalFolders);
                        subscriber.onNext(internalFolders);
                    }
                    foldersLoaded = true;
                    cursor.close();
                    subscriber.onCompleted();
                }
            }
        }).buffer(50, TimeUnit.MILLISECONDS).map(new Func1<List<List<Folder>>, List<Folder>>() {
            @Override
            public List<Folder> call(List<List<Folder>> buffer) {
                // buffer groups the batches emitted in each 50 ms window and they are flattened
                // here; a window with no batch gives an empty list.
                List<Folder> results = new ArrayList<Folder>();
                for (List<Folder> b : buffer) {
                    results.addAll(b);
                }
                return results;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<List<Folder>>() {

                    // The first list, even an empty one, replaces the view's folders through
                    // setFolder; each later list is appended.
                    private boolean first = true;

                    @Override
                    public void onCompleted() {
                        loadingFolders = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed scan sends an empty image list to the view and allows a new
                        // loadFolders call.
                        view.appendData(new ArrayList<Image>());
                        loadingFolders = false;
                    }

                    @Override
                    public void onNext(List<Folder> nextFolders) {
                        if (first) {
                            view.setFolder(nextFolders);
                            first = false;
                        } else {
                            view.appendFolder(nextFolders);
                        }
                    }

                });
    }

    /**
     * Loads the next page only when the last page was full and no load is running.
     */
    public final void loadNextPage() {
        if (hasMore && !loading) {
            loading = true;
            // For all images the page index advances before the query, e.g. from 0 to 1, so the
            // offset becomes pageSize.
            if (TextUtils.isEmpty(currentFolder)) {
                page++;
                loadPage(page, currentFolder);
            } else {
                // Uses the same size test as loadFolder to choose between the MediaStore query and
                // the directory listing.
                if (new File(currentFolder).length() <= 1000) {
                    loadPage(page, currentFolder);
                } else {
                    loadDirectory(currentFolder);
                }
            }
        }
    }
}
