/*
 * Wraps framework calls for sender-identity sharing on broadcasts, an attachment-bound SurfaceView
 * lifecycle, an AudioTrack builder context, broadcasts with options and a namespaced JobScheduler.
 */
package ir.telvevo

import android.app.BroadcastOptions
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Bundle
import android.view.SurfaceView

object Api34Helper {

    fun enableIdentitySharing(options: BroadcastOptions): BroadcastOptions =
        options.setShareIdentityEnabled(true)

    fun setSurfaceLifecycleModeCall(v: SurfaceView) {
        // The surface stays alive while the view is attached, even when the view is invisible.
        v.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT)
    }

    fun setAudioBuilderContext(builder: AudioTrack.Builder, ctx: Context) {
        builder.setContext(ctx)
    }

    fun sendBroadcastWithOptions(ctx: Context, intent: Intent, options: Bundle?) {
        // A null receiver permission means any receiver that matches the intent gets it.
        ctx.sendBroadcast(intent, null, options)
    }

    fun useWorkNamespace(scheduler: JobScheduler): JobScheduler =
        scheduler.forNamespace("androidx.work.systemjobscheduler")
}
