/*
 * Stand-in for the camera, which the Robolectric host lacks: a shadow of CameraX's
 * ProcessCameraProvider. Binding an ImageAnalysis starts a stream of YUV_420_888 frames, made from
 * the PNG named by the system property "enacqr.camera.image" (read again for each frame, so a run
 * can change it), that reach the analyzer on its own executor as a camera's frames would, about ten
 * a second, until the use cases are unbound or the lifecycle owner is destroyed. No image set: no
 * frames. Used by the tests and the README's start, never by the app's own code.
 */
package com.beldetix.stubs;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = ProcessCameraProvider.class, isInAndroidSdk = false)
public class ShadowProcessCameraProvider {
    public static final String IMAGE_PROPERTY = "enacqr.camera.image";

    private static AtomicBoolean streaming = new AtomicBoolean(false);

    /** The companion's getInstance, which Kotlin callers reach: a provider ready at once. */
    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider$Companion", isInAndroidSdk = false)
    public static class ShadowCompanion {
        @Implementation
        protected ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
            return Futures.immediateFuture(allocate());
        }
    }

    private static ProcessCameraProvider allocate() {
        // Built through its own constructor, so Robolectric attaches this shadow to it.
        return ReflectionHelpers.callConstructor(ProcessCameraProvider.class,
            ReflectionHelpers.ClassParameter.from(LifecycleCameraProviderImpl.class, new LifecycleCameraProviderImpl()));
    }

    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                // Only an analyzer set before binding gets frames. Unlike CameraX, one set later
                // gets none, and other use cases get nothing.
                ImageAnalysis.Analyzer analyzer = ReflectionHelpers.getField(useCase, "mSubscribedAnalyzer");
                Executor executor = ReflectionHelpers.getField(useCase, "mSubscribedAnalyzerExecutor");
                if (analyzer != null) stream(owner, analyzer, executor);
            }
        }
        // Always null here, while CameraX returns the bound Camera.
        return null;
    }

    @Implementation
    protected void unbindAll() {
        streaming.set(false);
    }

    private static void stream(LifecycleOwner owner, ImageAnalysis.Analyzer analyzer, Executor executor) {
        AtomicBoolean running = new AtomicBoolean(true);
        streaming = running;
        Thread thread = new Thread(() -> {
            while (running.get() && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                String path = System.getProperty(IMAGE_PROPERTY);
                if (path != null) {
                    try {
                        PngFrame frame = PngFrame.read(path);
                        executor.execute(() -> analyzer.analyze(frame));
                    } catch (java.util.concurrent.RejectedExecutionException stopped) {
                        return;
                    } catch (java.io.IOException unreadable) {
                        // No frame this time, as a camera that sees nothing.
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera-stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
