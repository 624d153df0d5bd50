/*
 * Builds one shared Coil ImageLoader, lazily and once per process, with an animated-image decoder,
 * a memory cache sized from the app heap limit, and a disk cache in its own cache subdirectory.
 * get uses double-checked locking on the volatile loader field, so concurrent first calls still
 * build only one loader. The caches reach the builder as synchronized lazies, so they are created
 * when the loader first uses them, not inside get. memoryCacheOf and diskCacheOf call the same
 * factory methods, and each call returns a new cache instance.
 */
package ir.telvevo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.room.Room;

import coil3.ComponentRegistry;
import coil3.ComponentRegistry$Builder$$ExternalSyntheticLambda1;
import coil3.ImageLoader;
import coil3.ImageLoader$Builder;
import coil3.disk.DiskCache;
import coil3.disk.RealDiskCache;
import coil3.gif.AnimatedImageDecoder$Factory;
import coil3.gif.GifDecoder$Factory;
import coil3.memory.MemoryCache;
import coil3.memory.RealMemoryCache;
import coil3.memory.RealStrongMemoryCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.SynchronizedLazyImpl;

import okio.FileSystem;
import okio.JvmSystemFileSystem;
import okio.Path;
import okio.Path$Companion;
import okio.PriorityQueue;

/**
 * ImageLoader جداگانه برای رسانه‌های fav: دیکدر gif/انیمیشن، کش حافظه و کش دیسک مخصوص.
 */
public final class FavMediaLoader {

    public static final FavMediaLoader INSTANCE = new FavMediaLoader();

    public static final int $stable = 8;

    private FavMediaLoader() {
    }

    /**
     * The field is volatile so that a thread taking the lock-free path in get sees a loader fully
     * built by another thread.
     */
    private static volatile ImageLoader loader;

    public static MemoryCache memoryCacheOf(Context context) {
        return newMemoryCache(context);
    }

    public static DiskCache diskCacheOf(Context context) {
        return newDiskCache(context);
    }

    public final ImageLoader get(Context context) {
        context.getClass();
        ImageLoader existing = loader;
        if (existing != null) return existing;
        synchronized (this) {
            ImageLoader l = loader;
            // This check is repeated under the lock because another thread may have built the
            // loader after the first check, which keeps the loader to one instance.
            if (l != null) return l;
            // Using the application context keeps this process-wide loader from holding on to an
            // activity.
            ImageLoader$Builder b = new ImageLoader$Builder(Objects.requireNonNull(context.getApplicationContext()));
            ArrayList interceptors = new ArrayList<>();
            ArrayList mappers = new ArrayList<>();
            ArrayList keyers = new ArrayList<>();
            ArrayList fetcherFactories = new ArrayList<>();
            ArrayList decoderFactories = new ArrayList<>();
            // API 28+ دیکدر انیمیشن سیستمی، قبل از آن دیکدر gif
            if (Build.VERSION.SDK_INT >= 28) {
                AnimatedImageDecoder$Factory animatedImageDecoder$Factory = new AnimatedImageDecoder$Factory();
                decoderFactories.add(new ComponentRegistry$Builder$$ExternalSyntheticLambda1(animatedImageDecoder$Factory, (byte) 0));
            } else {
                GifDecoder$Factory gifDecoder$Factory = new GifDecoder$Factory(0);
                decoderFactories.add(new ComponentRegistry$Builder$$ExternalSyntheticLambda1(gifDecoder$Factory, (byte) 0));
            }
            // Only the decoder list holds an entry; the interceptor, mapper, keyer and fetcher
            // lists stay empty here.
            b.componentRegistry = new ComponentRegistry(Room.toImmutableList(interceptors),
                    Room.toImmutableList(mappers), Room.toImmutableList(keyers), Room.toImmutableList(fetcherFactories),
                    Room.toImmutableList(decoderFactories));
            ClassTabKt$$ExternalSyntheticLambda4 memoryCacheFactory = new ClassTabKt$$ExternalSyntheticLambda4(context, (byte) 14);
            // SynchronizedLazyImpl runs each factory once, on first access, and makes that
            // creation thread-safe.
            b.memoryCacheLazy = new SynchronizedLazyImpl(memoryCacheFactory);
            ClassTabKt$$ExternalSyntheticLambda4 diskCacheFactory = new ClassTabKt$$ExternalSyntheticLambda4(context, (byte) 15);
            b.diskCacheLazy = new SynchronizedLazyImpl(diskCacheFactory);
            l = b.build();
            loader = l;
            return l;
        }
    }

    private static MemoryCache newMemoryCache(Context context) {
        Context appContext = context.getApplicationContext();
        appContext.getClass();
        PriorityQueue weakReferencesQueue = new PriorityQueue((byte) 9);
        // The 256 MB value is kept when the ActivityManager lookup or query throws.
        int memoryClassMb = 256;
        try {
            Object systemService = appContext.getSystemService(ActivityManager.class);
            systemService.getClass();
            ActivityManager am = (ActivityManager) systemService;
            // Apps that declare largeHeap are given the larger limit.
            memoryClassMb = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
                ? am.getLargeMemoryClass()
                : am.getMemoryClass();
        } catch (Exception unused) {
        }
        // ۱۲٪ از سقف heap برنامه
        long maxBytes = (long) (0.12 * (memoryClassMb * 1024L * 1024L));
        // With 256 MB, maxBytes is 0.12 × 268,435,456 = 32,212,254 bytes after truncation, about
        // 30.7 MiB. The same weakReferencesQueue object is passed to both caches.
        RealStrongMemoryCache strongMemoryCache = new RealStrongMemoryCache(maxBytes, weakReferencesQueue);
        return new RealMemoryCache(strongMemoryCache, weakReferencesQueue);
    }

    private static DiskCache newDiskCache(Context context) {
        JvmSystemFileSystem system = FileSystem.SYSTEM;
        // A fav_media subdirectory of the app cache directory keeps these entries separate from
        // other caches.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "fav_media");
        String absolutePath = cacheDir.getAbsolutePath();
        String separator = Path.DIRECTORY_SEPARATOR;
        Path directory = Path$Companion.get(absolutePath);
        // The size cap is 150 × 1024 × 1024 = 157,286,400 bytes.
        return new RealDiskCache(150L * 1024 * 1024, system, directory);
    }
}
