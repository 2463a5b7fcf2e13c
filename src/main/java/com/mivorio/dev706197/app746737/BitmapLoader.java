/*
 * Loads bitmaps from the app's assets on a background thread and keeps them in a memory cache of
 * soft references. load answers from the cache at once when it can. Otherwise it queues a request
 * and returns null, and the worker decodes the asset with SampledBitmapDecoder, caches it and
 * posts the callback through the handler. The queue, the cache and the thread field are shared
 * between the calling thread and the worker. The lock in LoaderTask.run lets only one worker drain
 * the queue at a time.
 */
package com.mivorio.dev706197.app746737;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapLoader {
    private static final String TAG = BitmapLoader.class.getName();
    /**
     * Bound to the Looper of the thread that constructs the loader, so callbacks run on that
     * thread. Construction on a thread without a Looper fails.
     */
    private final Handler handler = new Handler();
    private final LoaderTask loader = new LoaderTask();
    /**
     * Held weakly, so once the context is collected, queued requests are dropped without a
     * callback.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Replaced by both load and the worker, always while holding the queue's lock.
     */
    private Thread thread = new Thread(loader);

    final Cache cache;
    /**
     * Guarded by its own monitor; requests are taken first in, first out.
     */
    private final ArrayList<Request> queue;

    protected interface Cache {
        Bitmap get(String key);
        void put(String key, Bitmap bitmap);
        boolean contains(String key);
    }

    public interface Callback {
        void onBitmapLoaded(BitmapDrawable bitmapDrawable);
    }

    protected static final class MemoryCache
            implements Cache {
        private final HashMap<String, SoftReference<Bitmap>> entries = new HashMap<>();

        public MemoryCache() { }

        @Override
        public final synchronized Bitmap
        get(String key) {
            // A key that was never put makes entries.get return null and this line throw, so get
            // must follow a true contains. A present key can still yield null once its
            // SoftReference has been cleared.
            return entries.get(key).get();
        }

        @Override
        public final synchronized void
        put(String key, Bitmap bitmap) {
            // Putting the same key again replaces the earlier reference.
            entries.put(key, new SoftReference<>(bitmap));
        }

        @Override
        public final synchronized boolean
        contains(String key) {
            return (entries.containsKey(key));
        }
    }

    /**
     * Pairs an asset path with the callback to receive it; the callback may be null, and then the
     * load only fills the cache.
     */
    final class Request {
        final String url;
        final Callback callback;

        public
        Request(String url, Callback callback) {
            this.url = url;
            this.callback = callback;
        }
    }

    final class LoaderTask implements Runnable {
        @Override
        public final void run() {
            // The queue is drained under the task's own lock, and each take is made under the
            // queue's lock, which load also holds. When it is empty, a fresh thread is put in
            // place for the next load to start, the loop ends and this thread terminates.
            synchronized (LoaderTask.this) {
                while (true) {
                    final Request request;
                    synchronized (queue) {
                        if (queue.size() == 0) {
                            thread = new Thread(loader);
                            break;
                        }
                        request = queue.remove(0);
                    }
                    if (request == null) {
                        break;
                    }

                    // contains alone is not enough, because the soft reference may already be
                    // cleared; such a request falls through and the asset is decoded again.
                    if (cache.contains(request.url) && cache.get(request.url) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    // The bitmap is read again on the handler thread, so a
                                    // reference cleared in between leads to no callback at all.
                                    final Bitmap bitmap = cache.get(request.url);
                                    if (bitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                        continue;
                    }

                    // A collected context, or an open or close that throws IOException, drops the
                    // request silently and no callback runs.
                    Context context = null;
                    if (contextRef != null) {
                        context = contextRef.get();
                    }

                    if (context != null) {
                        try {
                            // The url is a path inside the assets folder, not a network address.
                            InputStream inputStream = context.getResources().getAssets().open(request.url);
                            try {
                                // A null result leaves the cache unchanged and sends no callback.
                                final Bitmap bitmap = SampledBitmapDecoder.decodeSampled(inputStream);
                                if (bitmap != null) {
                                    cache.put(request.url, bitmap);
                                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                    handler.post(new Runnable() {
                                        @Override
                                        public final void run() {
                                            if (request.callback != null) {
                                                request.callback.onBitmapLoaded(drawable);
                                            }
                                        }
                                    });
                                }
                            }
                            finally {
                                // Runs whether decoding succeeded or threw, so the asset stream is
                                // never left open.
                                inputStream.close();
                            }
                        } catch (IOException e) { }
                    }
                }
            }
        }
    }

    /**
     * The only way to build a loader; it always uses the in-memory soft-reference cache.
     */
    public static BitmapLoader
    create(Context context) {
        return new BitmapLoader(new MemoryCache(), context);
    }

    private
    BitmapLoader(Cache cache, Context context) {
        this.cache = cache;
        queue = new ArrayList<>();
        contextRef = new WeakReference<>(context);
    }

    /**
     * On a cache hit the drawable is returned directly and the callback is not called. On a miss
     * it returns null and the callback gets the drawable later, on the handler's thread.
     */
    public final BitmapDrawable
    load(String url, Callback callback) {
        // contains guards get, which throws for a key that was never stored.
        if (cache.contains(url)) {
            Bitmap bitmap = cache.get(url);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        Request request = new Request(url, callback);
        synchronized (queue) {
            // Queueing the same url twice decodes it once if the first request finishes first; the
            // second is then served from the cache by the worker.
            queue.add(request);
            // A finished Thread cannot be restarted, so a terminated worker is replaced. A running
            // one, which has not yet found the queue empty, takes the new request from the queue.
            if (thread.getState() == Thread.State.NEW) {
                thread.start();
            }
            else if (thread.getState() == Thread.State.TERMINATED) {
                thread = new Thread(loader);
                thread.start();
            }
        }
        return null;
    }
}
