/*
 * Collects one-line wrappers around framework calls: notification delegation, foreground starts
 * for several services, video thumbnails, typed image opens, TLS session tickets and RenderNode
 * bounds. Each foreground wrapper pairs a notification ID, either a service's NOTIFICATION_ID
 * constant or a literal, with a fixed or caller-given foreground service type. No state is kept,
 * and every method acts only on its arguments.
 */
package ir.telvevo

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.RenderNode
import android.media.ThumbnailUtils
import android.net.Uri
import android.net.ssl.SSLSockets
import android.os.Bundle
import android.util.Size

import ir.telvevo.translate.LiveTranslateService

import java.io.File

import javax.net.ssl.SSLSocket

object Api29Helper {

    fun setNotificationDelegate(nm: NotificationManager) {
        // Names a fixed package as delegate, so that package may post and update notifications on
        // this app's behalf until clearNotificationDelegate runs.
        nm.setNotificationDelegate("com.google.android.gms")
    }

    fun clearNotificationDelegate(nm: NotificationManager) {
        // Null removes any delegate set earlier.
        nm.setNotificationDelegate(null)
    }

    /**
     * The type must be one declared for the service in its manifest, or the platform rejects the
     * start.
     */
    fun startCallForegroundWithType(service: CallService, notification: Notification, foregroundServiceType: Int) {
        service.startForeground(CallService.NOTIFICATION_ID, notification, foregroundServiceType)
    }

    fun startCallForeground(service: CallService, notification: Notification) {
        service.startForeground(
            CallService.NOTIFICATION_ID,
            notification,
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
        )
    }

    fun startWebSocketForegroundDefault(service: WebSocketService, notification: Notification) {
        // No microphone - data only connection
        service.startForeground(
            WebSocketService.NOTIFICATION_ID,
            notification,
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }

    fun startWebSocketForegroundWithType(service: WebSocketService, notification: Notification, foregroundServiceType: Int) {
        service.startForeground(
            WebSocketService.NOTIFICATION_ID,
            notification,
            foregroundServiceType
        )
    }

    fun startWebSocketForegroundTyped(service: WebSocketService, notification: Notification) {
        service.startForeground(
            WebSocketService.NOTIFICATION_ID,
            notification,
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        )
    }

    /**
     * The literal is the notification ID, so another startForeground with the same ID replaces
     * that notification rather than adding a second one.
     */
    fun startChatUploadForeground(service: ChatUploadService, notification: Notification) {
        service.startForeground(
            7501,
            notification,
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }

    fun startApkDownloadForeground(service: ApkDownloadService, notification: Notification) {
        service.startForeground(
            7301,
            notification,
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }

    fun startWalkieForeground(service: WalkieFloatingService, notification: Notification) {
        service.startForeground(
            4477,
            notification,
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        )
    }

    fun startLiveTranslateForeground(service: LiveTranslateService, notification: Notification) {
        service.startForeground(
            LiveTranslateService.NOTIFICATION_ID,
            notification,
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        )
    }

    fun createVideoThumbnail(file: File, size: Size): Bitmap? {
        // No cancellation signal is passed, so the call runs until a frame is decoded or it
        // throws.
        return ThumbnailUtils.createVideoThumbnail(file, size, null)
    }

    fun openImageAssetFile(
        resolver: ContentResolver,
        uri: Uri,
        opts: Bundle?
    ): AssetFileDescriptor? {
        return resolver.openTypedAssetFile(uri, "image/*", opts, null)
    }

    fun enableSessionTickets(socket: SSLSocket) {
        // The platform accepts only sockets it created and rejects others with
        // IllegalArgumentException.
        SSLSockets.setUseSessionTickets(socket, true)
    }

    fun setRenderNodePosition(node: RenderNode, w: Int, h: Int) {
        // Anchors the node at the origin: w=1080 and h=1920 give the bounds left 0, top 0, right
        // 1080, bottom 1920.
        node.setPosition(0, 0, w, h)
    }

    fun startBackupForeground(service: BackupService, notification: Notification) {
        service.startForeground(
            BackupService.NOTIFICATION_ID,
            notification,
            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }
}
