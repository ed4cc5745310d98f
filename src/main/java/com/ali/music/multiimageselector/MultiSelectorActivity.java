/*
 * Shows device images in a four-column grid, lets the user pick from them, and returns the chosen
 * file paths to the caller as the "select_result" string list extra. ImagePresenter loads images
 * page by page and folder lists, and calls back into this activity through setDate, appendData,
 * setFolder and appendFolder. The "mode" intent value decides what a tap does: 0 returns the
 * tapped image at once, 1 opens a preview screen for multi-selection, and 2 compresses the image
 * and then sends it to crop. Camera, crop and preview results come back through onActivityResult,
 * matched by request code. The folder list fragment is created on first use and then shown or
 * hidden, with mIsShowSelectorFolder recording which.
 */
package com.ali.music.multiimageselector;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.music.multiimageselector.adapter.ImageAdapter;
import com.ali.music.multiimageselector.adapter.SpaceItemDecoration;
import com.ali.music.multiimageselector.model.Folder;
import com.ali.music.multiimageselector.model.Image;
import com.ali.music.multiimageselector.utils.CropFileFactory;
import com.ali.music.multiimageselector.utils.GifViewRegistry;
import com.ali.music.multiimageselector.utils.ImageCompressor;
import com.ali.music.multiimageselector.utils.PreviewSaver;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片选择器
 */
public class MultiSelectorActivity extends FragmentActivity implements
		View.OnClickListener, IMultiSelectView {

	/**
	 * Crop request code; onActivityResult matches it to accept mCropTmpFile as the single result.
	 */
	private static final int REQUEST_CODE_CROP = 101;

	/**
	 * 是否显示GIF图片
	 */
	private boolean mIsShowGif;

	/**
	 * 是否显示相机
	 */
	private boolean mIsShowCamera = false;

	/**
	 * 图片最大选择数量
	 */
	private int mMaxCount;

	/**
	 * 拍照临时图片
	 */
	private File mTmpFile;
	/**
	 * Crop output file, created fresh just before each crop launch and read back in
	 * onActivityResult; it stays null until a crop is started.
	 */
	private File mCropTmpFile;

	/**
	 * 单选模式：0，多选模式：1，头像选择模式：2
	 */
	private int mCurMode;

	/**
	 * Crop output size passed to cropImage; -1 when the intent does not supply it.
	 */
	private int mOutputWidth, mOutputHeight;
	/**
	 * Crop aspect ratio passed to cropImage; 1:1 unless the intent sets it.
	 */
	private int aspectX, aspectY;
	/**
	 * 返回按钮
	 */
	private TextView mCancelView;

	/**
	 * 完成
	 */
	private TextView mOkView;

	/**
	 * 文件夹按钮
	 */
	private TextView mFolderView;

	private ImageAdapter mImageAdapter;

	private TextView mTimeLineText;

	private RecyclerView mRecyclerView;

	private ImagePresenter mMultiSelectorPresenter;

	private SelectorPhotoFolderFragment mSelectorPhotoFolderFragment;

	private RotateDrawable mRotateDrawable;

	/**
	 * True while the folder list is shown; the folder button, back button, back key and
	 * configuration changes all branch on it.
	 */
	private boolean mIsShowSelectorFolder;

	/**
	 * Requests the next page from the presenter once scrolling settles near the end of the loaded
	 * items.
	 */
	private OnScrollListener mOnScrollListener = new OnScrollListener() {

		@Override
		public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}

		@Override
		public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
			int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
			int itemCount = gridLayoutManager.getItemCount();
			// Prefetch rule: with a page size of 20, 100 loaded items and last visible position
			// 92, the gap is 8, which is below 10, so loadNextPage runs; this can fire on every
			// state change while the user stays near the end.
			if (itemCount - lastVisiblePosition < ImagePresenter.pageSize / 2) {
				mMultiSelectorPresenter.loadNextPage();
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_selector_fragment);
		initArg();
		mMultiSelectorPresenter = new ImagePresenter(this, mIsShowGif, mIsShowCamera);
		// An empty directory means all images, the same value the "all" entry of the folder list
		// loads.
		mMultiSelectorPresenter.loadFolder("");
		initView();
		initToolbar();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before super.onDestroy and the presenter is released after it.
		mRecyclerView.removeOnScrollListener(mOnScrollListener);
		super.onDestroy();
		mMultiSelectorPresenter.release();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the GIF registry whenever the activity is no longer visible.
		GifViewRegistry.getInstance().clear();
	}

	private void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.multi_grid);
		mTimeLineText = (TextView) findViewById(R.id.multi_timeline_area);
		mTimeLineText.setVisibility(View.GONE);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(
				getApplicationContext(), 4);
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(
				getResources().getDimensionPixelSize(R.dimen.multi_space_size), 4));
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mImageAdapter = new ImageAdapter();
		// The camera cell appears only in multi-select mode, whatever the "camera" extra says.
		mImageAdapter.setShowCamera( mCurMode == 1);
		mImageAdapter.setSelectView(this);
		mRecyclerView.setAdapter(mImageAdapter);
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		mImageAdapter.setMaxCount(mMaxCount);
	}

	private void initArg() {
		final SelectorArgs selectorArgs = SelectorArgs
				.from(getIntent());
		mIsShowGif = selectorArgs.getBoolean("showgif", false);
		mMaxCount = selectorArgs.getInt("count",9);
		mCurMode = selectorArgs.getInt("mode",
				0);
		// Crop mode never shows GIFs, overriding "showgif".
		if(mCurMode==2){
			mIsShowGif = false;
		}
		mOutputWidth = selectorArgs.getInt("output_w",-1);
		mOutputHeight = selectorArgs.getInt("output_h",-1);
		aspectX = selectorArgs.getInt("aspectX", 1);
		aspectY= selectorArgs.getInt("aspectY", 1);

		mIsShowCamera = selectorArgs.getBoolean("camera", true);
	}

	private void initToolbar() {
		// Guards the view lookups and listener binding so they run only once.
		if (mCancelView == null) {
			mCancelView = (TextView) findViewById(R.id.multi_btn_back);
			mOkView= (TextView) findViewById(R.id.multi_commit);
			mFolderView = (TextView) findViewById(R.id.multi_category_btn);
			// OK starts disabled; refreshSubmit enables it once something is selected.
			mOkView.setEnabled(false);
			mCancelView.setOnClickListener(this);
			mOkView.setOnClickListener(this);
			mFolderView.setOnClickListener(this);
			mFolderView.setText(R.string.multi_folder_all);
		}
	}

	@Override
	public void onClick(final View view) {
		final int id = view.getId();
		if (id == R.id.multi_itv_selected) {
			refreshSubmit();
		} else if (id == R.id.layout_item_parent) {
			// The item view's tag carries its holder, which gives access to the bound Image and
			// its layout position.
			ImageAdapter.ImageViewHodler imgHodler = (ImageAdapter.ImageViewHodler) view.getTag();
			clickImageLayout(imgHodler);
		} else if (id == R.id.layout_camera) {
			// Only stores the new temp file in mTmpFile, which cameraResultBack later reads.
			mTmpFile = CameraHelper.createImageFile(this);
			return;
		} else if (id==R.id.multi_commit) {
			// With nothing selected, commit does nothing and the activity stays open.
			if (mImageAdapter.hasSelectedImages()) {
				Intent data = new Intent();
				ArrayList<String> paths = mImageAdapter.getSelectedPaths();
				data.putStringArrayListExtra("select_result", paths);
				setResult(RESULT_OK, data);
				finish();
			}
		} else if (id==R.id.multi_category_btn) {
			if(mIsShowSelectorFolder){
				hideSelectorFolder();;
			}else{
				showSelectorFolder();
			}
		} else if (id==R.id.multi_btn_back) {
			// The back button is ignored while the folder list is open.
			if(!mIsShowSelectorFolder){
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	private void clickImageLayout(final ImageAdapter.ImageViewHodler holder) {
		if (mCurMode== 1) {
			// The index passed to preview is lowered once for every image in the list whose path
			// is empty, not only for those before the tapped cell. For example, one empty-path
			// entry and a tap at layout position 3 give index 2 into imagePaths.
			int position = holder.getLayoutPosition();

			List<Image> images = mImageAdapter.getImages();
			ArrayList<String> imagePaths = new ArrayList<String>();
			if(images!=null){
				for (int i =0;i<images.size();i++){
					Image image = images.get(i);
					if (!TextUtils.isEmpty(image.path)) {
						imagePaths.add(image.path);
					}else {
						position --;
					}
				}
			}
			gotoPreViewAndSav(imagePaths, position);
		} else if(mCurMode== 0){
			onSingleImageSelected(holder.mImage.path);
		}else if(mCurMode== 2){
			// Crop mode: the image is compressed first. onNext swaps the holder's path for the
			// compressed file and launches crop into a new crop file. Errors are dropped without
			// feedback.
			ImageCompressor.compress(holder.mImage.path,new Subscriber<String>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
				}

				@Override
				public void onNext(String compressedFilePath) {
					holder.mImage.path = compressedFilePath;
					mCropTmpFile = CropFileFactory.create(getApplicationContext());
					CameraHelper.cropImage(MultiSelectorActivity.this, new File(compressedFilePath), mCropTmpFile, REQUEST_CODE_CROP, aspectX, aspectY, mOutputWidth, mOutputHeight);
				}
			});
		}
	}

	/**
	 * Writes the full path list through PreviewSaver on an IO thread, so only the returned save
	 * path travels in the intent. The preview launch happens on the main thread, and a failure
	 * only shows a toast.
	 */
	private void gotoPreViewAndSav(final ArrayList<String> imagePaths, final int position) {
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public final void call(final Subscriber<? super String> subscriber) {
				try {
					subscriber.onNext(PreviewSaver.save(getApplicationContext(), imagePaths));
					subscriber.onCompleted();
				} catch (Throwable e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						Toast.makeText(getContext(), R.string.multi_open_preview_fail, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(String previewSavePath) {
						Bundle bundle = new Bundle();
						// The preview gets mode 4, the current selection as a JSON array, the max
						// count and the start index. Request code 4105 is matched again in
						// onActivityResult.
						bundle.putInt("mode", 4);
						bundle.putString("def_list", JSON.toJSONString(mImageAdapter.getSelectedPaths()));
						bundle.putInt("count", mMaxCount);
						bundle.putString("localPreviewSavePath", previewSavePath);
						bundle.putInt("position", position);
						bundle.putBoolean("showgif", true);
						Intent it = new Intent();
						it.setClass(MultiSelectorActivity.this, MultiImagePreviewActivity.class);
						it.putExtras(bundle);
						startActivityForResult(it, 4105);
					}
				});
	}

	/**
	 * Wraps one path as a one-element result list and closes with RESULT_OK.
	 */
	private void onSingleImageSelected(final String singlePath) {
		Intent data = new Intent();
		ArrayList<String> resultList = new ArrayList<String>(1);
		resultList.add(singlePath);
		data.putStringArrayListExtra("select_result", resultList);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void setFolder(final List<Folder> folders) {
		// A null or empty folder list leaves the fragment unchanged.
		if (folders != null && !folders.isEmpty()) {
			mSelectorPhotoFolderFragment.update(folders);
		}
	}

	@Override
	public void setDate(final List images) {
		mImageAdapter.setData(images);
	}

	@Override
	public void appendData(final List images) {
		mImageAdapter.appendImages(images);
	}


	@Override
	public void appendFolder(final List<Folder> folders) {
		mSelectorPhotoFolderFragment.apppendData(folders);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and crop results are handled only on RESULT_OK; any other result code is ignored
		// silently.
		if (requestCode == CameraHelper.REQUEST_CODE_CAMERA) {
			if (resultCode == RESULT_OK) {
				cameraResultBack(data);
			}
		} else if(requestCode == REQUEST_CODE_CROP){
			if (resultCode == RESULT_OK) {
				// A crop is accepted only when result data is present and the crop file exists;
				// otherwise a toast reports the failure and the activity stays open.
				if(data!=null){
					if (mCropTmpFile != null && mCropTmpFile.exists()) {
						onSingleImageSelected(mCropTmpFile.getAbsolutePath());
					}else {
						Toast.makeText(this,R.string.multi_pic_cut_error,Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this,R.string.multi_pic_cut_error,Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 4105) {
			if(resultCode == RESULT_OK) {
				previewResultBack(data);
				return;
			}
		}
	}

	private void previewResultBack(final Intent data) {
		boolean isExit = data.getBooleanExtra("exit", false);
		ArrayList<String> selected = data.getStringArrayListExtra("select_result");
		if (isExit) { // 更新已选图片，留在当前页面
			// Each returned path becomes an Image with time -1 and replaces the adapter's whole
			// selection.
			List<Image> selctedImages = new ArrayList<>(selected.size());
			for(String selctedPath:selected){
				selctedImages.add(new Image(selctedPath, -1L));
			}
			mImageAdapter.setSelectedImages(selctedImages);
			refreshSubmit();
		}else { // 返回选择结果并关闭页面
			Intent retData = new Intent();
			retData.putStringArrayListExtra("select_result", selected);
			setResult(RESULT_OK, retData);
			finish();
		}
	}

	private void cameraResultBack(final Intent data) {
		// Without a temp file from the camera cell there is nothing to publish or select.
		if (mTmpFile == null) {
			return;
		}
		// The photo is added to the gallery first, then handled by mode: crop for mode 2, grid
		// insert for mode 1, immediate return otherwise.
		CameraHelper.galleryAddPic(MultiSelectorActivity.this, mTmpFile);
		if (mCurMode == 2) { // 跳转到裁剪页面
			mCropTmpFile = CropFileFactory.create(getApplicationContext());
			CameraHelper.cropImage(MultiSelectorActivity.this, mTmpFile,
					mCropTmpFile, REQUEST_CODE_CROP, aspectX, aspectY, mOutputWidth, mOutputHeight);
		} else if (mCurMode == 1) {
			selectorMulti(data);
		} else {
			onSingleImageSelected(mTmpFile.getAbsolutePath());
		}
	}

	private void selectorMulti(final Intent data) {
		if (mTmpFile == null) {
			return;
		}
		Image image = new Image(mTmpFile.getAbsolutePath(),
				mTmpFile.lastModified());
		// New photos go to index 1 when the camera flag is set, so they follow the camera cell,
		// and to index 0 otherwise.
		if (mIsShowCamera) {
			mImageAdapter.insertImage(1, image);
		} else {
			mImageAdapter.insertImage(0, image);
		}
		int selectCount = mImageAdapter.getSelectedPaths().size();
		// The photo is selected only below the limit. With max 9 and 9 already selected, it
		// appears in the grid unselected.
		if (mMaxCount > selectCount) {
			mImageAdapter.addImage(image);
			refreshSubmit();
		}
	}

	private void refreshSubmit(){
		if (mImageAdapter.hasSelectedImages()) {
			mOkView.setEnabled(true);
			mOkView.setTextColor(getResources().getColor(R.color.multi_c2_a100));
		} else {
			mOkView.setEnabled(false);
			mOkView.setTextColor(getResources().getColor(R.color.multi_c2_a20));
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onBackPressed() {
		// The back key closes the folder list first. An IllegalStateException from the default
		// handling is caught, and the activity finishes directly.
		if (mIsShowSelectorFolder) {
			hideSelectorFolder();
			return;
		}
		try {
			super.onBackPressed();
		} catch (IllegalStateException e) {
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The folder list is hidden before the configuration change is applied.
		if (mIsShowSelectorFolder) {
			hideSelectorFolder();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The first call creates the fragment, indicator drawable and listeners and adds the fragment
	 * to its container; later calls only show it. Folders are reloaded on every show, and the
	 * indicator is set to level 10000, which hideSelectorFolder resets to 0.
	 */
	private void showSelectorFolder() {
		mIsShowSelectorFolder = true;
		if (mSelectorPhotoFolderFragment == null) {
			mSelectorPhotoFolderFragment = new SelectorPhotoFolderFragment();
			mRotateDrawable = (RotateDrawable) getResources().getDrawable(
					R.drawable.multi_text_indicator_reverse);
			mSelectorPhotoFolderFragment
					.setOnItemClickListener(new SelectorPhotoFolderFragment.SelectorPhotoFolderItemChooseListener() {

						@Override
						public void onListItemClick(View view, int position,
													Folder folder, long id) {
							// Entry 0 is the "all images" item and reloads with an empty
							// directory; other entries load their folder's dirPath and put the
							// folder name on the button.
							if (position == 0) {
								mFolderView.setText(R.string.multi_folder_all);
								mMultiSelectorPresenter.loadFolder("");
							} else {
								mFolderView.setText(folder.name);
								mMultiSelectorPresenter.loadFolder(folder.dirPath);
							}
							hideSelectorFolder();
						}
					});

			mSelectorPhotoFolderFragment
					.setFolderHideListener(new SelectorPhotoFolderFragment.SelectorPhotoFolderHideListener() {

						@Override
						public void onFolderHide() {
							hideSelectorFolder();
						}
					});
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.layout_fragment_container,mSelectorPhotoFolderFragment)
					.commitAllowingStateLoss();
		} else {
			getSupportFragmentManager().beginTransaction()
					.show(mSelectorPhotoFolderFragment).commitAllowingStateLoss();
		}
		mMultiSelectorPresenter.loadFolders();
		mRotateDrawable.setLevel(10000);
	}

	private void hideSelectorFolder() {
		mIsShowSelectorFolder = false;
		// The drawable is touched only when the fragment exists, because both are created together
		// in showSelectorFolder.
		if (mSelectorPhotoFolderFragment != null) {
			mRotateDrawable.setLevel(0);
			getSupportFragmentManager().beginTransaction()
					.hide(mSelectorPhotoFolderFragment).commitAllowingStateLoss();
		}
	}

}
