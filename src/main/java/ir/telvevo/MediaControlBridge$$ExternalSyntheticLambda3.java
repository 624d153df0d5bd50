/*
 * Packs one boolean and one object into a Runnable and, when run, picks one of seven branches by
 * $r8$classId. The branches forward to MediaControlBridge.applyPlaybackState, set a camera's
 * resuming mode, switch a camera-control builder active or inactive, record an audio-silenced
 * state for a recorder or an audio source, update an ExoPlayerImpl skip-silence flag, or forward
 * to AutoRotateRenderer. The two constructors store the same three fields and differ only in
 * argument order. run does no thread switching of its own, so each branch runs on whatever thread
 * the Runnable was posted to.
 */
package ir.telvevo;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.Camera2CameraImpl$$ExternalSyntheticOutline0;
import androidx.camera.core.Preview$$ExternalSyntheticLambda0;
import androidx.camera.core.Preview$$ExternalSyntheticLambda1;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recorder$4;
import androidx.camera.video.Recorder$6;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter$Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter$SafeFuture;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayerImpl$$ExternalSyntheticLambda23;
import androidx.media3.exoplayer.ExoPlayerImpl$ComponentListener;
import androidx.room.concurrent.FileLock;

import com.google.firebase.components.Component$Builder;
import com.google.zxing.WriterException;

import ir.telvevo.call.AutoRotateRenderer;

import okio.Okio__JvmOkioKt;

public final class MediaControlBridge$$ExternalSyntheticLambda3 implements Runnable {
    /**
     * Chooses the branch in run: values 0 to 5 select fixed cases, and any other value falls to
     * the AutoRotateRenderer branch.
     */
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ boolean f$0;
    /**
     * Each branch casts this object to the type it expects, so pairing it with the wrong
     * $r8$classId would throw ClassCastException at run time.
     */
    public final /* synthetic */ Object f$1;

    public /* synthetic */ MediaControlBridge$$ExternalSyntheticLambda3(Object obj, boolean z, byte b) {
        this.$r8$classId = b;
        this.f$1 = obj;
        this.f$0 = z;
    }

    /**
     * Same as the other constructor with the first two parameters swapped, so callers can pass
     * them in either order.
     */
    public /* synthetic */ MediaControlBridge$$ExternalSyntheticLambda3(boolean z, Object obj, byte b) {
        this.$r8$classId = b;
        this.f$0 = z;
        this.f$1 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                MediaControlBridge.applyPlaybackState(this.f$0, (MediaControlBridge) this.f$1);
                return;
            case 1:
                Camera2CameraImpl camera2CameraImpl = (Camera2CameraImpl) this.f$1;
                boolean resuming = this.f$0;
                // The flag is always stored; the forced open happens only when resuming is true
                // and mState equals 4, and otherwise only the flag changes.
                camera2CameraImpl.mIsActiveResumingMode = resuming;
                if (resuming && camera2CameraImpl.mState == 4) {
                    camera2CameraImpl.tryForceOpenCameraDevice(false);
                    return;
                }
                return;
            case 2:
                Component$Builder builder = (Component$Builder) this.f$1;
                boolean active = this.f$0;
                // Acts only when the instantiation flag actually changes, so posting the same
                // value twice does nothing the second time.
                if (builder.instantiation != active) {
                    builder.instantiation = active;
                    if (active) {
                        // When turning active, the session update starts only if builder.type is
                        // set, and type is then cleared so the update does not start again until
                        // something sets it.
                        if (builder.type) {
                            Camera2CameraControlImpl controlImpl = (Camera2CameraControlImpl) builder.name;
                            // Builds the completer and its SafeFuture by hand and links them both
                            // ways, so the task posted below can complete the future.
                            CallbackToFutureAdapter$Completer completer = new CallbackToFutureAdapter$Completer();
                            completer.cancellationFuture = new ResolvableFuture();
                            CallbackToFutureAdapter$SafeFuture future = new CallbackToFutureAdapter$SafeFuture(completer);
                            completer.future = future;
                            completer.tag = Camera2CameraImpl$$ExternalSyntheticOutline0.class;
                            try {
                                // The task runs on the control's executor; if submitting it
                                // throws, the future is failed here instead of the exception
                                // escaping run.
                                controlImpl.mExecutor.execute(new Preview$$ExternalSyntheticLambda1(controlImpl, completer, (byte) 3));
                                completer.tag = "updateSessionConfigAsync";
                            } catch (Exception e) {
                                future.setException(e);
                            }
                            // The non-cancellation-propagating wrapper means that cancelling the
                            // listener side does not cancel the update itself; the listener runs
                            // on the builder's SequentialExecutor.
                            Futures.nonCancellationPropagating(future).addListener(new Preview$$ExternalSyntheticLambda0(builder, (byte) 11), (SequentialExecutor) builder.providedInterfaces);
                            builder.type = false;
                            return;
                        }
                        return;
                    }
                    // Turning inactive fails any pending completer held in builder.factory and
                    // then clears that field, so the completer is completed at most once.
                    WriterException writerException = new WriterException("The camera control has became inactive.");
                    CallbackToFutureAdapter$Completer pendingCompleter = (CallbackToFutureAdapter$Completer) builder.factory;
                    if (pendingCompleter != null) {
                        pendingCompleter.setException(writerException);
                        builder.factory = null;
                        return;
                    }
                    return;
                }
                return;
            case 3:
                Recorder$4 recorderCallback = (Recorder$4) this.f$1;
                boolean silenced = this.f$0;
                Recorder recorder = (Recorder) recorderCallback.this$0;
                // Only a real change updates the recorder and refreshes its in-progress status
                // event; a repeated value is just logged as a warning.
                if (recorder.mIsAudioSourceSilenced != silenced) {
                    recorder.mIsAudioSourceSilenced = silenced;
                    recorder.updateInProgressStatusEvent();
                    return;
                } else {
                    Okio__JvmOkioKt.w("Recorder", "Audio source silenced transitions to the same state " + silenced);
                    return;
                }
            case 4:
                Recorder$6 audioCallback = (Recorder$6) this.f$1;
                boolean streamSilenced = this.f$0;
                AudioSource audioSource = (AudioSource) audioCallback.this$0;
                // The flag is always stored, but listeners are notified only when the source's
                // mState equals 2.
                audioSource.mAudioStreamSilenced = streamSilenced;
                if (audioSource.mState == 2) {
                    audioSource.notifySilenced();
                }
                return;
            case 5:
                FileLock fileLock = (FileLock) this.f$1;
                boolean skipSilence = this.f$0;
                ExoPlayerImpl player = ((ExoPlayerImpl$ComponentListener) fileLock.lockChannel).this$0;
                String deviceDebugInfo = Util.DEVICE_DEBUG_INFO;
                // A listener event 23 is sent only when the value differs, so a duplicate
                // skip-silence value produces no event.
                if (player.skipSilenceEnabled != skipSilence) {
                    player.skipSilenceEnabled = skipSilence;
                    player.listeners.sendEvent(23, new ExoPlayerImpl$$ExternalSyntheticLambda23((byte) 1, skipSilence));
                    return;
                }
                return;
            default:
                AutoRotateRenderer.$r8$lambda$W6xLsXH_dX8_17_gGlOfpNlZa9Y(this.f$0, (AutoRotateRenderer) this.f$1);
                return;
        }
    }
}
