/*
 * Runs a floating overlay window that plays a remote live stream while the app shows other
 * screens. onCreate calls createWindow, which sizes the layout parameters from the display and
 * picks the overlay window type. A caller binds through MyBinder and then calls addData: it adds
 * the SVideoView overlay, joins the RTC channel as a viewer that publishes nothing, and attaches a
 * rendering surface once a remote track is announced. removeView tears down the window and the
 * engine and re-enables the start buttons on BroadCatActivity. addData must run before removeView,
 * because the view and the engine are lateinit fields that only addData sets.
 */
package cn.talrolor

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
import com.alivc.rtc.AliRtcAuthInfo
import com.alivc.rtc.AliRtcEngine
import com.alivc.rtc.AliRtcEngineEventListener
import com.alivc.rtc.AliRtcEngineImpl
import com.alivc.rtc.AliRtcEngineNotify
import com.alivc.rtc.AliRtcRemoteUserInfo
import com.example.auction.R
import com.example.auction.act.BroadCatActivity
import com.example.network.bean.LiveConfigBean
import com.js.floatingwindow.view.SVideoView
import org.webrtc.sdk.SophonSurfaceView

class VideoService: Service() {
    private lateinit var mVideoView: SVideoView
    /**
     * Starts at 0, which equals WINDOW_SMALL, so it matches the small size that addView gives the
     * window on first show.
     */
    private var mWindowStatus: Int = 0
    private lateinit var mParams: WindowManager.LayoutParams
    private lateinit var mWindowManager: WindowManager
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var mSmallWidth: Int = 0
    private var mSmallHeight: Int = 0
    private var mNormalWidth: Int = 0
    private var mNormalHeight: Int = 0
    /**
     * Finger offset inside the view, taken on ACTION_DOWN and subtracted from raw screen
     * coordinates while dragging.
     */
    private var mTouchX: Float = 0f
    private var mTouchY: Float = 0f
    private var mIsChangeBig: Boolean = false
    private var mIsOpen: Boolean = false
    private lateinit var engine: AliRtcEngineImpl
    private lateinit var liveConfigBean:LiveConfigBean
    override fun onBind(intent: Intent?): IBinder {
        return MyBinder()
    }

    override fun onCreate() {
        super.onCreate()

        createWindow()
    }

    /**
     * Reads the display size once, so the window sizes below are fixed in pixels for this service
     * instance.
     */
    private fun createWindow(){
        mParams = WindowManager.LayoutParams()
        mWindowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // the system alert type.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            mParams.type = TYPE_APPLICATION_OVERLAY
        }else{
            mParams.type = TYPE_SYSTEM_ALERT
        }
        val displayMetrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(displayMetrics)

        mWidth = displayMetrics.widthPixels
        mHeight = displayMetrics.heightPixels
        // On a 1080x1920 display this gives a small width of 540.
        mSmallWidth = mWidth /2
        mSmallHeight = mHeight /6
        mNormalWidth = mWidth/2
        mNormalHeight = mHeight/2


        mParams.format = 1
        // Not focusable, so keys and focus stay with the app underneath while the overlay shows.
        mParams.flags = FLAG_NOT_FOCUSABLE or FLAG_LAYOUT_IN_SCREEN or FLAG_FULLSCREEN
        mParams.gravity = Gravity.LEFT or Gravity.TOP
        // Start at the right edge, 205px from the top
        mParams.x = mWidth
        mParams.y = 205
    }
    /**
     * Takes an Activity so the view is built with that context; the listeners it installs change
     * mParams in place and push it with updateViewLayout.
     */
    fun addView(context:Activity){
        mVideoView = SVideoView(context)
        // commit writes the preference synchronously before the window is taken down.
        mVideoView.setCloseListener{
            val sharePreference = context.getSharedPreferences("auction", Context.MODE_PRIVATE)
            var edit = sharePreference.edit()
            edit.putInt("user",1)
            edit.commit()
            removeView()
        }
        // Toggle between the small and the full-width window
        mVideoView.setZoomListener {
            when(mWindowStatus){
                WINDOW_NORMAL->{
                    mWindowStatus = WINDOW_SMALL
                    mParams.width = mSmallWidth
                    mParams.height = mSmallWidth/3*2
                    mParams.y = 205
                    mVideoView.setZoomStatusBig(false)
                }
                WINDOW_SMALL->{
                    mWindowStatus = WINDOW_NORMAL
                    mParams.width = mWidth/1
                    mParams.height = mWidth/1/3*2
                    mParams.y = 205
                    mVideoView.setZoomStatusBig(true)
                }
                // No branch sets this state, so a tap here only re-applies the current layout.
                WINDOW_BIG->{

                }
            }
            mWindowManager.updateViewLayout(mVideoView,mParams)
        }
        // Drag the window unless it is in the big state
        mVideoView.setOnTouchListener{ _, event ->
            when(event.action){
                MotionEvent.ACTION_MOVE->{
                    if(mWindowStatus!= WINDOW_BIG){
                        // The new top-left is the raw screen position minus the grab offset, so
                        // the same point of the view stays under the finger.
                        mParams.x = (event.rawX-mTouchX).toInt()
                        mParams.y = (event.rawY-mTouchY).toInt()
                        mWindowManager.updateViewLayout(mVideoView,mParams)
                    }
                }
                MotionEvent.ACTION_DOWN->{
                    mTouchX = event.x
                    mTouchY = event.y
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling, such
            // as its buttons, still runs.
            false
        }
        // The first show is always small and uses the same sizing as the zoom toggle.
        mParams.width = mSmallWidth
        mParams.height = mSmallWidth/3*2
        mParams.y = 205
        mParams.x = mWidth
        mIsOpen = true
        mWindowManager.addView(mVideoView,mParams)
    }

    /**
     * Keeps the config for building the auth info, then shows the window before joining. The track
     * callback posts to mVideoView, so the view must exist first.
     */
    fun addData(context: Activity,data:LiveConfigBean){
        this.liveConfigBean = data
        addView(context)

        AliRtcEngine.setH5CompatibleMode(0)
        engine = AliRtcEngine.getInstance(this.applicationContext)
        // Interactive live profile with the live client role, as the channel is joined for
        // watching.
        engine.setChannelProfile(AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive)
        engine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkLive)

        var listener = object : AliRtcEngineEventListener() {}
        engine.setRtcEngineEventListener(listener)
        engine.setRtcEngineNotify(object :AliRtcEngineNotify(){
            override fun onRtcRemoteVideoStats(aliRtcStats: AliRtcEngine.AliRtcRemoteVideoStats?) {
                super.onRtcRemoteVideoStats(aliRtcStats)

            }

            override fun onFirstVideoFrameReceived(uid: String?,
                                                   videoTrack: AliRtcEngine.AliRtcVideoTrack?,
                                                   timeCost: Int) {
                super.onFirstVideoFrameReceived(uid, videoTrack, timeCost)
                Log.d("AliRtc", "onFirstVideoFrameReceived")
            }

            override fun onRemoteVideoChanged(uid: String?,
                                              videoTrack: AliRtcEngine.AliRtcVideoTrack?,
                                              videoState: AliRtcEngine.AliRtcVideoState?,
                                              videoReason: AliRtcEngine.AliRtcVideoReason?) {
                Log.d("AliRtc", "onRemoteVideoChanged")
            }

            override fun onRemoteTrackAvailableNotify(uid: String?,
                                                      audioTrack: AliRtcEngine.AliRtcAudioTrack?,
                                                      videoTrack: AliRtcEngine.AliRtcVideoTrack?) {
                Log.d("AliRtc", "onRemoteTrackAvailableNotify")
                // Attach the remote streams on the UI thread
                mVideoView.post({
                    Log.d("AliRtc", "3")

                    var voidTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo
                    val userInfo: AliRtcRemoteUserInfo = engine.getUserInfo(uid)
                    userInfo.getCameraCanvas()
                    userInfo.getScreenCanvas()
                    mVideoView.mVideoView.removeAllViews()

                    if (videoTrack == voidTrack) {
                        Log.d("AliRtc", "\u6ca1\u6709\u89c6\u9891\u6d41")
                    } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                        var cameraSurView = createCanvasIfNull()
                        mVideoView.mVideoView.addView(cameraSurView.view)

                        engine.setRemoteViewConfig(cameraSurView, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera)
                    } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                        var screenSurView = createCanvasIfNull()
                        mVideoView.mVideoView.addView(screenSurView.view)

                        engine.setRemoteViewConfig(screenSurView, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen)

                    } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                        var cameraSurView = createCanvasIfNull()
                        mVideoView.mVideoView.addView(cameraSurView.view)
                        engine.setRemoteViewConfig(cameraSurView, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera)
                        var screenSurView = createCanvasIfNull()
                        mVideoView.mVideoView.addView(screenSurView.view)
                        engine.setRemoteViewConfig(screenSurView, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen)
                    }
                })
            }
        })
        // Local audio and video are not published, so this client only receives.
        engine.publishLocalAudioStream(false)
        engine.publishLocalVideoStream(false)
        val authInfo = AliRtcAuthInfo()
        authInfo.channelId = liveConfigBean.channelId
        authInfo.appId = liveConfigBean.appId
        authInfo.nonce = liveConfigBean.nonce
        authInfo.timestamp = liveConfigBean.timestamp
        authInfo.userId = liveConfigBean.userId
        // The single gslb value from the config is wrapped in a one-element array.
        authInfo.gslb = arrayOf(liveConfigBean.gslb)
        authInfo.token = liveConfigBean.token
        engine.joinChannel(authInfo,"")
        // Remote audio is muted, so the overlay plays video only.
        engine.muteAllRemoteAudioPlaying(true)
    }

    /**
     * Despite its name, this builds a new canvas and surface on every call, and each caller adds
     * the surface to the container.
     */
    private fun createCanvasIfNull(): AliRtcEngine.AliRtcVideoCanvas {
        var canvas = AliRtcEngine.AliRtcVideoCanvas()
        var sophonSurfaceView = SophonSurfaceView(this)
        // Places the video surface above other window content, so the floating view does not hide
        // it.
        sophonSurfaceView.setZOrderOnTop(true)
        sophonSurfaceView.setZOrderMediaOverlay(true)
        canvas.view = sophonSurfaceView

        canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto
        return canvas
    }
    /**
     * Must follow addData, or the lateinit view and engine are not set yet. The window is removed
     * before the engine leaves and is destroyed.
     */
    fun removeView(){
        mIsOpen = false
        mVideoView.stop()
        mWindowManager.removeView(mVideoView)
        engine.leaveChannel()
        engine.destroy()
        // Re-enables both start buttons so a stream can be opened again.
        // null when the live room was never opened (the window came from another screen)
        BroadCatActivity.start_live?.setVisibility(View.VISIBLE)
        BroadCatActivity.start_live?.setBackgroundResource(R.drawable.cxzb_sp)
        BroadCatActivity.start_live?.setEnabled(true)

        BroadCatActivity.start_live2?.setVisibility(View.VISIBLE)
        BroadCatActivity.start_live2?.setBackgroundResource(R.drawable.cxzb_sp)
        BroadCatActivity.start_live2?.setEnabled(true)
    }
    /**
     * Gives a bound caller the service instance directly, so the caller can call addData,
     * removeView and isOpen.
     */
    inner class MyBinder: Binder(){
        fun getBinder():VideoService{
            return this@VideoService
        }
    }
    /**
     * True from addView until removeView.
     */
    fun isOpen():Boolean{
        return mIsOpen
    }
    companion object{
        /**
         * Values stored in mWindowStatus. Zoom moves between SMALL and NORMAL, and dragging is
         * blocked only in BIG.
         */
        const val WINDOW_SMALL = 0
        const val WINDOW_NORMAL = 1
        const val WINDOW_BIG = 2
    }
}
