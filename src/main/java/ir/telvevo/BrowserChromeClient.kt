/*
 * Connects a WebView's chrome events to the hosting activity: location, camera and microphone
 * requests, file inputs, console output, popup windows and fullscreen video. For location and
 * media requests it checks the Android runtime permission first; if that is missing, the page's
 * request is refused and the system permission is asked for, so the page has to ask again. Media
 * requests from our own hosts are granted directly, while other hosts go through a yes/no dialog.
 * The file chooser and fullscreen paths keep their state in shared BrowserActivity fields: the
 * pending file callback, the camera output URI, and the fullscreen view with its callback.
 */
package ir.telvevo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File

internal class BrowserChromeClient(
 private val context: android.content.Context,
 private val fileChooserLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>
) : WebChromeClient() {

 /** مجوز Geolocation فقط به مبدأهای خودمان داده می‌شود. */
 override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
  if (!isOurOrigin(origin)) {
   // Passing false as the last argument means WebView does not remember the answer, so the origin
   // can be prompted again later.
   callback?.invoke(origin, false, false)
   return
  }
  val activity = context as? ComponentActivity
  if (activity == null) {
   callback?.invoke(origin, false, false)
   return
  }
  val hasFine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
  val hasCoarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
  // Both permissions missing: the page gets a refusal now, and the system dialog is queued on the
  // UI thread. A grant there only helps the page's next request.
  if (!hasFine && !hasCoarse) {
   callback?.invoke(origin, false, false)
   activity.runOnUiThread { requestLocationPermissions(activity) }
   return
  }
  // Granted without retaining, so each later request from this origin comes back through this
  // check.
  callback?.invoke(origin, true, false)
 }

 override fun onPermissionRequest(request: PermissionRequest) {
  val activity = context as? ComponentActivity
  if (activity == null) {
   request.deny()
   return
  }
  // The prompt may create dialogs and request permissions, so it is moved onto the UI thread.
  activity.runOnUiThread { promptForPermissions(request, activity) }
 }

 private fun promptForPermissions(request: PermissionRequest, activity: ComponentActivity) {
  // Only audio and video capture are handled. Any other resource WebView asks for is dropped from
  // the grant, and a request containing nothing else is denied.
  val allowedResources = request.resources.filter {
   it == PermissionRequest.RESOURCE_AUDIO_CAPTURE || it == PermissionRequest.RESOURCE_VIDEO_CAPTURE
  }
  if (allowedResources.isEmpty()) {
   request.deny()
   return
  }

  val wantsVideo = allowedResources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
  val wantsAudio = allowedResources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
  // This is true when video isn't wanted. For an audio-only request, the camera permission is
  // never checked and only RECORD_AUDIO matters.
  val hasCameraPermission = !wantsVideo ||
   ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
  val hasMicPermission = !wantsAudio ||
   ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

  // The current request is denied before the system permission dialog opens, so granting there
  // does not revive this request.
  if (!hasCameraPermission || !hasMicPermission) {
   request.deny()
   val missing = mutableListOf<String>()
   if (!hasCameraPermission) missing.add(Manifest.permission.CAMERA)
   if (!hasMicPermission) missing.add(Manifest.permission.RECORD_AUDIO)
   ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 7321)
   return
  }

  val originHost = request.origin?.host
  // Our own hosts get the filtered resources without showing a dialog.
  if (isOurHost(originHost)) {
   request.grant(allowedResources.toTypedArray())
   return
  }

  // For example, a request with both audio and video uses the camera-and-microphone wording. Audio
  // alone falls to the microphone branch.
  val subject = when {
   wantsVideo && wantsAudio -> tr("browser.perm_cam_mic", "دوربین و میکروفون")
   wantsVideo -> tr("browser.perm_cam", "دوربین")
   else -> tr("browser.perm_mic", "میکروفون")
  }
  // %1 becomes the origin host, or the generic page wording when the origin has no host. %2
  // becomes the chosen subject.
  val message = tr("browser.perm_message", "«%1» می‌خواهد به %2 دسترسی داشته باشد. اجازه می‌دهی؟")
   .replace("%1", request.origin?.host ?: tr("browser.this_page", "این صفحه"))
   .replace("%2", subject)
  val dialog = AlertDialog.Builder(activity)
   .setTitle(tr("browser.perm_title", "درخواستِ دسترسی"))
   .setMessage(message)
   .setNegativeButton(tr("common.no", "نه")) { dialogInterface, _ ->
    request.deny()
    dialogInterface.dismiss()
   }
   .setPositiveButton(tr("common.yes", "بله")) { dialogInterface, _ ->
    request.grant(allowedResources.toTypedArray())
    dialogInterface.dismiss()
   }
   .setOnCancelListener { request.deny() }
   .create()
  dialog.show()
  dialog.applyAppDirection()
 }

 /** انتخاب فایل برای ورودیِ فایلِ صفحه، یا گرفتن عکس با دوربین وقتی صفحه capture بخواهد. */
 override fun onShowFileChooser(
  webView: WebView?,
  filePathCallback: ValueCallback<Array<Uri>>?,
  fileChooserParams: FileChooserParams?
 ): Boolean {
  // Any earlier chooser callback that never got a result is answered with no files before the new
  // one replaces it in shared state.
  BrowserActivity.pendingFileChooserCallback?.onReceiveValue(null)
  BrowserActivity.pendingFileChooserCallback = filePathCallback

  return try {
   // Blank accept types are dropped. An empty list means any type is accepted, which also counts
   // as accepting images.
   val mimeTypes = fileChooserParams?.acceptTypes?.filter { it.isNotBlank() }.orEmpty()
   val allowMultiple = fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE
   val acceptsImage = mimeTypes.isEmpty() || mimeTypes.any { it.startsWith("image") }
   val wantsCapture = fileChooserParams?.isCaptureEnabled == true && acceptsImage
   val hasCameraPermission = ContextCompat.checkSelfPermission(
    context,
    android.Manifest.permission.CAMERA
   ) == PackageManager.PERMISSION_GRANTED

   // If capture is wanted but the camera permission is missing, this falls through to the ordinary
   // picker without asking for the permission.
   if (wantsCapture && hasCameraPermission) {
    val photoDir = File(context.cacheDir, "camera").apply { mkdirs() }
    // The file name includes the current time in milliseconds, so separate captures don't reuse a
    // name.
    val photoFile = File(photoDir, "IMG_${System.currentTimeMillis()}.jpg")
    // The authority must match a FileProvider configured for this package; otherwise getUriForFile
    // throws, and the catch below handles it.
    val photoUri = FileProvider.getUriForFile(context, "${context.packageName}.provider", photoFile)
    BrowserActivity.pendingCameraUri = photoUri
    val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
     putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
     addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    fileChooserLauncher.launch(camera)
    return true
   }

   // Cleared on the picker path so a URI from an earlier capture is not left behind.
   BrowserActivity.pendingCameraUri = null
   val pickIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
    addCategory(Intent.CATEGORY_OPENABLE)
    type = when {
     mimeTypes.size == 1 && mimeTypes[0].contains("/") -> mimeTypes[0]
     else -> "*/*"
    }
    if (mimeTypes.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
    if (allowMultiple) putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
   }
   fileChooserLauncher.launch(Intent.createChooser(pickIntent, tr("browser.choose_file", "انتخاب فایل")))
   true
  } catch (e: Exception) {
   android.util.Log.e("WebViewFileChooser", "باز نشدنِ انتخابگرِ فایل: ${e.message}")
   BrowserActivity.pendingFileChooserCallback?.onReceiveValue(null)
   BrowserActivity.pendingFileChooserCallback = null
   false
  }
 }

 override fun onConsoleMessage(consoleMessage: android.webkit.ConsoleMessage?): Boolean {
  android.util.Log.d("WebViewConsole", consoleMessage?.message().toString())
  // Returning true marks the message as handled after it is logged.
  return true
 }

 override fun onCreateWindow(
  view: WebView?,
  isDialog: Boolean,
  isUserGesture: Boolean,
  resultMsg: Message?
 ): Boolean {
  val ctx = view?.context ?: context
  val windowWebView = WebView(ctx)
  windowWebView.settings.javaScriptEnabled = true
  windowWebView.settings.domStorageEnabled = true
  windowWebView.settings.userAgentString = "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
  windowWebView.webViewClient = object : WebViewClient() {
   override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
    val url = request?.url?.toString().orEmpty()
    // Blank URLs are swallowed instead of being loaded in the popup.
    if (url.isBlank()) return true

    if (handleOnpDialDeepLink(ctx, url)) return true

    // Web links from the popup open through ChromeCustomTabsHelper and are never loaded inside the
    // popup WebView itself.
    if (url.startsWith("http://", true) || url.startsWith("https://", true)) {
     ChromeCustomTabsHelper.INSTANCE.openUrl(ctx, url)
     return true
    }

    // Other schemes are passed to handleNonHttpScheme together with the outer view that opened the
    // popup.
    return handleNonHttpScheme(ctx, view, url)
   }
  }
  // Without a WebViewTransport in the message, false is returned and the WebView created above is
  // discarded.
  val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return false
  transport.setWebView(windowWebView)
  resultMsg?.sendToTarget()
  return true
 }

 private fun requestLocationPermissions(activity: ComponentActivity) {
  ActivityCompat.requestPermissions(
   activity,
   arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
   ),
   7322
  )
 }

 /** فول‌اسکرین: View ویدیو را تمام‌صفحه روی محتوای اکتیویتی نشان بده. */
 override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
  super.onShowCustomView(view, callback)
  // If a fullscreen view is already showing, it is torn down before the new one is stored.
  if (BrowserActivity.customFullscreenView != null) {
   onHideCustomView()
  }
  if (view == null) return
  BrowserActivity.customFullscreenView = view
  BrowserActivity.customViewCallback = callback
  view.setBackgroundColor(android.graphics.Color.BLACK)
  // Unlike the permission paths, this cast has no fallback, so the context must be a
  // ComponentActivity here.
  val activity = context as androidx.activity.ComponentActivity
  activity.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
  // API 30 and above hides the bars through the insets controller. Older versions use the
  // deprecated immersive-sticky UI flags.
  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
   activity.window.insetsController?.hide(
    android.view.WindowInsets.Type.statusBars() or android.view.WindowInsets.Type.navigationBars()
   )
  } else {
   @Suppress("DEPRECATION")
   activity.window.decorView.systemUiVisibility = (
    android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
     or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
     or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
   )
  }
  val content = activity.findViewById<android.widget.FrameLayout>(android.R.id.content)
  // The view fills the activity's content frame, on top of everything already in it.
  content?.addView(view, android.widget.FrameLayout.LayoutParams(
   android.view.ViewGroup.LayoutParams.MATCH_PARENT,
   android.view.ViewGroup.LayoutParams.MATCH_PARENT
  ))
 }

 override fun onHideCustomView() {
  super.onHideCustomView()
  // Restoring the window is left to BrowserActivity.exitFullscreen, which receives the same
  // activity cast.
  BrowserActivity.exitFullscreen(context as androidx.activity.ComponentActivity)
 }
}
