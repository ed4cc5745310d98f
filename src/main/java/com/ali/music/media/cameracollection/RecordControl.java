/*
 * Runs an Android camera-and-microphone capture session that feeds one RtmpPublish object.
 * setVideoParameter, setAudioParameter, setCameraType and SetSufaceParameter store settings;
 * CreateCamera (or init, without a camera) then opens the matching camera, sets up an NV21
 * portrait preview on an offscreen SurfaceTexture, and builds the video encoder and an
 * AudioRecordFile that is given the same publisher. Preview frames come back through the caller's
 * callback into FeedVideoData, which thins them per one-second window and forwards them with a
 * timestamp and a flip value. StartRecord, StopRecord, ResetRecord and the pause calls drive the
 * publisher and audio encoder, and CloseRecord and CloseCamera release them.
 */
package com.ali.music.media.cameracollection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.opengl.GLES11Ext;
import android.util.Log;
import android.view.Surface;

import java.util.List;

@SuppressLint("NewApi")
public class RecordControl {

    private static String TAG = "RecordControl";
    private RtmpPublish mRtmpPush;
    private AudioRecordFile m_audio = null;
    private Camera  mCamera = null;
    private Camera.PreviewCallback mcb;
    private byte[] mRotateArray;

    private boolean m_startRecord;
    private boolean mPreviewRunning ;
    private boolean mResetRecord;
    private boolean mSetCallback;
    private boolean mSupport;
    /**
     * True only after InitCamera finds a preview size matching the requested portrait size;
     * FeedVideoData drops every frame while it is false.
     */
    private boolean m_resolution;
    /**
     * Passed to the RtmpPublish constructor; the constructor sets it to 1.
     */
    private int mType;
    private int m_CameraType;
    /**
     * Display rotation in degrees handed to setDisplayOrientation; stays 90 until calOritation
     * runs.
     */
    private int mDisaplayOritation;
    private int mDefaultOritation;
    private int mSysfps;
    private int m_samplrate;
    private int m_channel;
    private int m_videoWidth;
    private int m_videoHight;
    private int m_bitrate;
    /**
     * Target rate that picks the throttle table in IsDiscardingFrame; only 15 and 20 have tables,
     * and any other value is reset to 15 at the next window end.
     */
    private int m_framerate = 15;

    //fps
   
    private long m_windowStart  = 0;
    /**
     * Frames seen in the current one-second window; at the window end this is the measured rate
     * that chooses the drop pattern.
     */
    private int m_tick = 0;

    
    /**
     * Whether frame dropping is active for the current window; set at each window end and cleared
     * again by the adjust methods when the measured rate is low.
     */
    private boolean m_ajust = false;

    // discard information
    public static final int DISCARD_1PER5   = 1;
    public static final int DISCARD_2PER3   = 2;
    public static final int DISCARD_1PER2   = 3;
    public static final int CAMERA_FRONT   = 0;
    public static final int CAMERA_BACK    = 1;
    public static final int SWAP_DISCARD_MAX= 8;

    /**
     * m_discardCnt is the modulus applied to m_Cnt, the frame count since the last window end,
     * which restarts at 1 after each boundary.
     */
    private int m_discardType;
    private int m_discardCnt = 0;
    private int m_Cnt = 0;
    private SurfaceTexture mSurfaceTexture = null;
    private String m_filepath;
    private boolean swapflag = false;
    private int swapCnt = 0;
    //record notify callback interface

    private RtmpPublish.OnMediaNotifyEventListener mListen = null;
    /**
     * mSupport starts true here and no method ever sets it back, so one failed camera lookup or
     * resolution search keeps StartRecord refusing for the life of this object.
     */
    public RecordControl()
    {
        mType = 1;
        mDisaplayOritation = 90;
        mSupport = true;
        mResetRecord = false;
    	mSurfaceTexture = null;
    	mRtmpPush = new RtmpPublish(mType);
    }
    
    private void InitCamera()
    {
    	Camera.Parameters parameters;
    	Log.i(TAG, "++InitCamera");
    	if (mPreviewRunning) mCamera.stopPreview();
    	
    	mSurfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        List<Size> PreviewSize = mCamera.getParameters().getSupportedPreviewSizes();
        
        m_resolution = false;
        // The search runs only when more than one size is reported; otherwise m_resolution stays
        // false and setup stops below.
        if (PreviewSize.size() > 1) {

	    	for(Size size: PreviewSize) {    	                 		        
	    		// m_videoWidth/m_videoHight are portrait, and preview sizes are compared with
	    		// width and height swapped. m_resolution is cleared before the search, so each
	    		// call checks the current camera.
	    		if ( (m_videoWidth == size.height) && (m_videoHight == size.width)) {
	    			m_resolution = true;
		    	}

        	}
        	
        }
        // On failure the preview is not started and no callback is installed, so no frames reach
        // FeedVideoData.
        if(!m_resolution) {
        	mSupport = false;
        	Log.e(TAG, "resolution set failed");
        	return;
        }
    	parameters = mCamera.getParameters();

        // Preview sizes are given in landscape, so height and width are swapped. Example:
        // setVideoParameter(640, 480) stores 480x640 and asks for a 640x480 preview.
        parameters.setPreviewSize(m_videoHight, m_videoWidth);
		parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.set("orientation", "portrait");
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        mCamera.setDisplayOrientation(mDisaplayOritation);
        mSysfps = parameters.getPreviewFrameRate();
		mCamera.setParameters(parameters);
		// one NV21 frame buffer
		mCamera.addCallbackBuffer(new byte[m_videoWidth * m_videoHight * 3 / 2]);
        mCamera.setPreviewCallbackWithBuffer(mcb);
        mSetCallback = true;
        try {
        	// A SurfaceTexture serves as the preview target, so preview runs without any visible
        	// view.
        	mCamera.setPreviewTexture(mSurfaceTexture);
        } catch(Exception ex) {}
        
        mCamera.startPreview();
        mPreviewRunning = true;
        Log.i(TAG, "--InitCamera");
    }
    
    /**
     * Returns true when the current frame should be dropped. Frames are counted per window of just
     * over one second; the frame that closes a window is never dropped and triggers the rate check
     * that sets the pattern for the next window. This always runs before the resolution check in
     * FeedVideoData, so counters advance even when frames are rejected.
     */
    private boolean IsDiscardingFrame()
    {
        long cur_millis = System.currentTimeMillis();
     	if (m_windowStart == 0) 
     	{
     		m_windowStart = cur_millis;
     		m_ajust = false;
     		m_discardType = 0;
     	}
        m_tick++;
        m_Cnt++;
        if ((cur_millis - m_windowStart) > 1000)
        {
        	m_windowStart = cur_millis;
        	m_ajust = true;
        	m_Cnt   = 0;
        	if(m_framerate == 15)
        		ajustfor15fps();
        	else if(m_framerate == 20)
        		ajustfor20fps();
        	else
        		m_framerate=15;
            m_tick = 0;
        	return false;
        }
        else if(m_ajust)
        {
            if(m_framerate == 20) {
            	if(0 == m_Cnt%m_discardCnt)
                    return true;
                else
        		    return false;
            } else {
            	if(m_discardType == DISCARD_1PER2 || m_discardType == DISCARD_2PER3) {
                	// Drops every frame whose count is not a multiple of the modulus: with 2 one
                	// frame in two goes, with 3 two in three.
                	if(0 != m_Cnt%m_discardCnt)
                    	return true;
                	else
        	    		return false;
            	} else if(m_discardType == DISCARD_1PER5) {
                	// Drops only multiples of 5, one frame in five.
                	if(0 == m_Cnt%m_discardCnt)
                    	return true;
            	}
            }
        }        
        return false;
    }

    /**
     * Picks a drop pattern from the frames counted in the last window. Example: 30 frames falls in
     * 27..39, so every second frame is dropped, about 15 kept; 45 frames keeps one in three, again
     * 15; 24 frames drops one in five, about 19.
     */
    private void ajustfor15fps() {
    	
    	if(m_tick < 20) {
    		m_ajust = false;
    		return;
    	}
		if(m_tick >= 20 && m_tick < 27) {
			m_discardType = DISCARD_1PER5;
			m_discardCnt = 5;
		}
		else if(m_tick >= 27 && m_tick < 40) {
			m_discardType = DISCARD_1PER2;
			m_discardCnt = 2;
		}
		else {
			m_discardType = DISCARD_2PER3;
			m_discardCnt = 3;
		}
	}

    /**
     * Sets the modulus for dropping one frame in N at the 20 fps target. Example: 30 frames gives
     * N=4, keeping about 22; 40 frames gives N=2, keeping 20; 22 frames or fewer turns dropping
     * off.
     */
    private void ajustfor20fps() {
    	if(m_tick <= 22) {
    		m_ajust = false;
    		return;
    	}
    	if(m_tick > 22 && m_tick < 27)
        	m_discardCnt = 6;
        else if(m_tick >= 27 && m_tick < 32)
        	m_discardCnt = 4;
        else if(m_tick >= 32 && m_tick < 37)
        	m_discardCnt = 3;
        else
        	m_discardCnt = 2;
    }

    /**
     * Turns the stored Surface rotation constant into degrees and combines it with the sensor
     * orientation. Example: front camera at 270 on an unrotated display gives (270+0)%360=270,
     * mirrored to 90; a back camera at 90 gives 90. An unknown rotation value counts as 0 degrees.
     */
    private void calOritation(CameraInfo info) {
		int degrees = 0;
		switch (mDefaultOritation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
			mDisaplayOritation = (info.orientation + degrees) % 360;
			mDisaplayOritation = (360 - mDisaplayOritation) % 360;  // compensate the mirror
		} else {  // back-facing
			mDisaplayOritation = (info.orientation - degrees + 360) % 360;
		}
	}

    /**
     * Releases the camera and the audio recorder but leaves mRtmpPush in place.
     */
    public void CloseCamera()
    {
        Log.i(TAG, "++CloseCamera");

        if (mCamera!=null) {
    		if (mSetCallback){
            	mCamera.setPreviewCallback(null);
            	mSetCallback = false;
    		}
			mCamera.stopPreview();
            mPreviewRunning = false;
            mCamera.release();
            mCamera = null;
            mSurfaceTexture = null;
        }
        if (m_audio != null){
        	m_audio.free();
        	m_audio = null;
        }
        Log.i(TAG, "--CloseCamera");
    }
    /**
     * Keeps the camera open but stops callbacks and discards the publisher; CreateCamera builds a
     * new one because mRtmpPush is then null. The callback step dereferences mCamera, so it must
     * still be open when mSetCallback is true.
     */
    public void CloseRecord()
    {
        Log.i(TAG, "++CloseRecord");
        m_startRecord = false;
		if (mSetCallback) {
			mCamera.setPreviewCallback(null);
			mSetCallback = false;
		}
        if (m_audio != null) {
        	m_audio.free();
        	m_audio = null;
        }
        if(mRtmpPush != null) {
            mRtmpPush.RecordClose();
        	mRtmpPush = null;
        }

        Log.i(TAG, "--CloseRecord");

    }
    
    public boolean CreateCamera()
    {
    	Log.i(TAG, "++CreateCamera");
        // The preview callback from SetSufaceParameter must be set first; InitCamera installs it
        // on the camera.
        if( mcb == null)
        	return false;
    	
    	   CameraInfo info = new CameraInfo();
           for(int cameraId=0; cameraId < Camera.getNumberOfCameras(); cameraId++) {
                Camera.getCameraInfo(cameraId, info);
                // Opens the first camera whose facing matches m_CameraType; after the break, info
                // still describes that camera for calOritation.
                if((info.facing == CameraInfo.CAMERA_FACING_FRONT) && (m_CameraType == CAMERA_FRONT)) {
                	    mCamera = Camera.open(cameraId);
                	    break;
                } else if((info.facing == CameraInfo.CAMERA_FACING_BACK) && (m_CameraType == CAMERA_BACK)){
                	    mCamera = Camera.open(cameraId);
                	    break;
                }
           }
           if(mCamera == null) {
        	   mSupport = false;
        	   return mSupport;
           }
           
           calOritation(info);
        	   
           InitCamera();

           // Only true after CloseRecord, since the constructor already creates a publisher; the
           // stored listener is reattached to the new one.
           if(mRtmpPush == null) {
			    mRtmpPush = new RtmpPublish(1);
				if (mRtmpPush != null && mListen != null) {
					mRtmpPush.setOnMediaNotifyEventListener(mListen);
				}
				mRtmpPush.setVideoWidthHeight(m_videoWidth, m_videoHight);
                mRtmpPush.setVideoFpsBitrate(m_framerate, m_bitrate);
                mRtmpPush.VideoEncoderInit();
           }

           if (m_audio==null) {
               m_audio = new AudioRecordFile();
		       m_audio.setPublishObj(mRtmpPush);
		       // An audio failure returns false even when the camera is open and mSupport is true.
		       if(!m_audio.init(m_samplrate, m_channel))
		    	   return false;
		       m_audio.start();
           }
           
           m_startRecord = false;
           Log.i(TAG, "--CreateCamera::m_startRecord = " + String.valueOf(m_startRecord));
           return mSupport;
    }
    //for video
    public void FeedVideoData(byte[] data)
    {
    	// The flip value starts as the camera type (0 front, 1 back) and is forced to 1 at a 270
    	// degree display rotation.
    	int flip = m_CameraType;
    	if (!IsDiscardingFrame() && m_resolution)
    	{
    		if(swapflag) {
    			swapCnt ++;
    			// After swap, the first 8 frames that pass the throttle are dropped and the ninth
    			// goes through.
    			if(swapCnt > SWAP_DISCARD_MAX) {
    				swapCnt = 0;
    				swapflag = false;
    			} else
    				return;
    		}
    		if(mDisaplayOritation == 270) {
    			flip = 1;
    		}
	    	if(mRtmpPush != null) {
                // After ResetRecord, frames are sent with timestamp 0 until StartRecord clears the
                // flag.
                if (mResetRecord) {
                    mRtmpPush.SendVideoRawData(data,data.length, 0, flip);
                } else {
                    mRtmpPush.SendVideoRawData(data,data.length, RtmpPublish.getPTS(), flip);
                }
	    	} else
	    		return;
    	}
    }
    
    public Camera GetCamera()
    {
    	return mCamera;
    }
    
    public long GetPeriodTime()
    {
    	if(mRtmpPush != null)
    		return mRtmpPush.GetPeriodTime();
    	else
    		return 0;
    }

    public long GetRecordTime()
    {
        if(mRtmpPush != null)
            return mRtmpPush.GetRecordTime();
        else
            return 0;
    }

    public void RecordPause() {
        mRtmpPush.RecordPause();
    }

    public void RecordResume() {
        mRtmpPush.RecordResume();
    }

    public void ResetRecord() {
        Log.i(TAG, "++ResetRecord");
        // Also stops audio encoding; StartRecord restarts both.
        mResetRecord = true;
        if(m_audio != null)
            m_audio.stopEncode();
        if(mRtmpPush != null)
            mRtmpPush.ResetRecord();
        Log.i(TAG, "--ResetRecord");
    }

    /**
     * Must be called before CreateCamera; without an Activity the display is assumed unrotated.
     */
    public void SetSufaceParameter(Camera.PreviewCallback cb, Activity mActivity)
    {
        mcb = cb;
        //setup default orientation
        if(mActivity != null)
           mDefaultOritation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        else
            mDefaultOritation = Surface.ROTATION_0;
    }

    /**
     * Needs m_audio and mRtmpPush built by CreateCamera or init.
     */
    public boolean StartRecord()
    {
        Log.i(TAG, "++StartRecord");
        if(mSupport ==  false)
        	return mSupport;

        mResetRecord = false;
        mRtmpPush.ResetTime();
        mRtmpPush.FilePath(m_filepath);
        mRtmpPush.RecordStart(m_samplrate, m_channel);
        m_audio.startEncode();

        m_startRecord = true;
        Log.i(TAG, "--StartRecord::mSupport= " + String.valueOf(mSupport));
        return mSupport;
    }
    
    public void StopRecord()
    {
        Log.i(TAG, "++StopRecord");
    	// A second call, or one made before StartRecord, does nothing.
    	if(!m_startRecord)
    		return ;
       m_startRecord = false;
        
       if(mRtmpPush != null)
    	   mRtmpPush.stop();
       
       if(m_audio != null)
    	   m_audio.stopEncode();

        Log.i(TAG, "--StopRecord");
    }
    
    public Bitmap getFirstPic() {
    	int picwidth = m_videoWidth;
    	int picheight= m_videoHight;
    	
    	if(mRtmpPush == null)
    		return null;
    	
    	// For a 480x640 setting the picture is read at 480x288; otherwise at the full video size.
    	if(m_videoWidth == 480 && m_videoHight == 640) {
    		picwidth  = 480;
    		picheight = 288;
    	}
    	
    	int[] array= new int[picwidth*picheight];
    	
    	mRtmpPush.GetLastPic(array, picwidth*picheight);
    	
    	return Bitmap.createBitmap(array, picwidth, picheight, Bitmap.Config.ARGB_8888);
    	
    }

    public RtmpPublish getRtmpObj() {
        return mRtmpPush;
    }

    /**
     * Sets up audio and the video encoder on the constructor's publisher without opening a camera.
     */
    public boolean init()
    {
		   m_audio = new AudioRecordFile();
	       m_audio.setPublishObj(mRtmpPush);
	       if(!m_audio.init(m_samplrate, m_channel))
	    	   return false;
	       mRtmpPush.SetBitrate(m_bitrate);
			if (mRtmpPush != null && mListen != null) {
				mRtmpPush.setOnMediaNotifyEventListener(mListen);
			}
	       Log.e(TAG, "Audio encode init ok");

	       if(mRtmpPush != null) {
	    	   mRtmpPush.setVideoWidthHeight(m_videoWidth, m_videoHight);
	    	   mRtmpPush.setVideoFpsBitrate(m_framerate, m_bitrate);
	    	   mRtmpPush.VideoEncoderInit();
	       }

	       m_audio.start();
	       return true;

    }
    
    public void setAudioParameter(int samplrate, int channel)
    {
    	m_samplrate = samplrate;
    	m_channel   = channel;
    }
    
    /**
     * Stores the smaller side as width so sizes are always portrait, for example 640x480 becomes
     * 480x640.
     */
    public void setVideoParameter(int width, int hight, int bitrate)
    {
    	if(width > hight) {
    		m_videoWidth = hight;
    		m_videoHight = width;
    	}else{
    		m_videoWidth = width;
    		m_videoHight = hight;
    	}
    	m_bitrate = bitrate;
    }
    
    public void setCameraType(int type) {
    	m_CameraType = type;
    }
    
    public void setGlView(Object obj) {
    	
    	mRtmpPush.GenerateGLRender(obj);
    }
    
    public void setFilePath(String filepath) {
    	m_filepath = filepath;
    }
    
    /**
     * Stored so CreateCamera and init can attach it to a publisher created later.
     */
    public void setNotifyEventListener(RtmpPublish.OnMediaNotifyEventListener listener) {
        mListen = listener;
		if (mRtmpPush != null) {
			mRtmpPush.setOnMediaNotifyEventListener(mListen);
		}
    }    

    /**
     * Switches to the first camera of the other facing and rebuilds the preview through
     * calOritation and InitCamera. If none exists the camera is left unchanged, but the post-swap
     * frame drop still starts.
     */
    public void swap() {
        Camera.CameraInfo info = new Camera.CameraInfo();

    	if(m_CameraType == CAMERA_FRONT) {
            for(int cameraId = 0; cameraId < Camera.getNumberOfCameras(); cameraId++) {
                Camera.getCameraInfo(cameraId, info);
                if(info.facing == CameraInfo.CAMERA_FACING_BACK){
                	mCamera.stopPreview();
                	mCamera.release();
                    mCamera = null;
              	    mCamera = Camera.open(cameraId);
              	    calOritation(info);
              	    InitCamera();
              	    m_CameraType = CAMERA_BACK;
              	    break;
                }
            }
        } else {
            for(int cameraId = 0; cameraId < Camera.getNumberOfCameras(); cameraId++) {
                Camera.getCameraInfo(cameraId, info);
                if(info.facing == CameraInfo.CAMERA_FACING_FRONT){
                	mCamera.stopPreview();
                	mCamera.release();
                    mCamera = null;
              	    mCamera = Camera.open(cameraId);
              	    calOritation(info);
              	    InitCamera();
              	    m_CameraType = CAMERA_FRONT;
              	    break;
                }
            }        	
        }
     	swapflag = true;
    }
}
