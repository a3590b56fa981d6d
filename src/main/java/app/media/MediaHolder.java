/*
 * One class serves many roles, chosen by an int kind and two untyped slots, primary and secondary,
 * whose types each constructor fixes. Among the roles are a grouped value pool and a per-key
 * write-lock table with holder counts. Others are ordered buckets of registered class pairs, fetch
 * callbacks for a SourceGenerator, an app set ID client, consent-form and picker launchers, and a
 * bitmap encoder. The pool keeps entries in a circular doubly linked list around a sentinel head
 * plus a HashMap index. pollBucket moves entries next to the head, addToBucket inserts new ones
 * just before it, and evictExpired drains from that far side. Methods cast the slots without
 * checking kind, so calling one on an instance set up for another role fails with
 * ClassCastException.
 */
package app.media;

import app.adapters.MultiAdapter;
import app.ads.frame.PickerLauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseIntArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.viewbinding.ViewBinding;

import api.ApiError;

import appset.AppSetApiClient;
import appset.LocalAppSetClient;

import bitmap.BitmapEncoder;
import bitmap.BitmapResource;
import bitmap.BufferedStream;
import bitmap.DecodeCallbacks;
import bitmap.DrawableResource;

import com.bumptech.glide.load.data.d_2;
import com.canhub.cropper.CropImageView;
import com.github.drjacky.imagepicker.ImagePickerActivity;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;
import com.dalvelia.happy.newyear.photoeditor.photoframe.Year_Frames_Pick_image;

import common.Availability;
import common.ClientOptions;
import common.LightAvailability;

import decode.HeaderListener;

import engine.CacheStrategy;
import engine.Resource;
import engine.SourceGenerator;

import inject.Checks;
import inject.Component;
import inject.Config;
import inject.Controller;
import inject.Dispatchers;
import inject.Provider;
import inject.ProviderRef;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import load.Options;
import load.ResourceEncoder;

import loader.LoadData;

import locks.LockPool;
import locks.WriteLock;

import picker.PickerRequest;

import pool.BitmapPool;
import pool.LinkedEntry;
import pool.Poolable;

import registry.ClassPair;

import source.ImageProvider;

import tasks.TaskTracker;

import text.TextUtil;

import ui.ResultListener;

import util.ClassKey;
import util.ErrorHolder;
import util.Preconditions;

public final class MediaHolder implements ViewBinding, AppSetIdClient, OnCompleteListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener, Provider, d_2, ResourceEncoder, DecodeCallbacks {
    public final int kind;
    /**
     * First slot; for example the sentinel LinkedEntry for kind 15, the lock HashMap for kind 16,
     * or the bucket-name list for kind 24.
     */
    public Object primary;
    /**
     * Second slot; for example the key-to-entry HashMap for kind 15, the LockPool for kind 16, or
     * the bucket lists for kind 24.
     */
    public Object secondary;

    /**
     * Stores both slots as given. The fetch callbacks (primary LoadData, secondary
     * SourceGenerator) and the task-tracker completion listener are built this way.
     */
    public MediaHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Decodes through ImageDecoder with a HeaderListener carrying the requested size and options.
     * Only an AnimatedImageDrawable is accepted, so a still image yields IOException rather than a
     * resource.
     */
    public static DrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderListener(width, height, options));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
        return new DrawableResource((AnimatedImageDrawable) drawable, 2);
    }

    /**
     * Appends name=value to the kind-9 list that toString joins; a null value prints as "null"
     * through String.valueOf.
     */
    public void addParam(Object value, String name) {
        String param = TextUtil.concat(name, "=", String.valueOf(value));
        ((ArrayList) this.primary).add(param);
    }

    /**
     * Reports a fetch failure only while this callback's LoadData is still the generator's current
     * one, so failures from a superseded load are dropped.
     */
    @Override
    public void c(Exception exception) {
        SourceGenerator generator = (SourceGenerator) this.secondary;
        LoadData loadData = (LoadData) this.primary;
        LoadData current = generator.loadData;
        if (current != null && current == loadData) {
            com.bumptech.glide.load.data.e fetcher = loadData.fetcher;
            generator.callback.onFetchFailed(generator.originalKey, exception, fetcher, fetcher.d());
        }
    }

    /**
     * Finds or creates the entry for key, moves it next to the head, and removes and returns its
     * last value, or null when it has none. When key already has an entry, the stored entry keeps
     * its earlier key and offer is called on the passed one. Example: values [a, b] return b and
     * leave [a].
     */
    public Object pollBucket(Poolable key) {
        HashMap entries = (HashMap) this.secondary;
        LinkedEntry entry = (LinkedEntry) entries.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entries.put(key, entry);
        } else {
            key.offer();
        }

        // Unlinks the entry and moves it right after the head.
        LinkedEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        LinkedEntry head = (LinkedEntry) this.primary;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;

        // Values are taken from the end, so the most recently added value comes out first.
        ArrayList values = entry.values;
        int size;
        if (values != null) {
            size = values.size();
        } else {
            size = 0;
        }

        Object value = null;
        if (size > 0) {
            value = entry.values.remove(size - 1);
        }

        return value;
    }

    /**
     * When decoding recorded an IOException, the bitmap, if any, is put back into the pool before
     * the exception is thrown, so the caller gets the error and not the bitmap. With no stored
     * error this does nothing.
     */
    @Override
    public void deliverBitmap(Bitmap bitmap, BitmapPool bitmapPool) {
        try {
            IOException exception = ((ErrorHolder) this.secondary).exception;
            if (exception != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }

                throw exception;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Acts only while this LoadData is still the generator's current one. Non-null data the cache
     * strategy accepts is stored in dataToCache, and reschedule(2) is requested. Null or
     * uncacheable data goes straight to onFetchReady with the source key.
     */
    @Override
    public void f(Object data) {
        SourceGenerator generator = (SourceGenerator) this.secondary;
        LoadData loadData = (LoadData) this.primary;
        LoadData current = generator.loadData;
        if (current != null && current == loadData) {
            CacheStrategy strategy = generator.helper.cacheStrategy;
            if (data != null && strategy.isCacheable(loadData.fetcher.d())) {
                generator.dataToCache = data;
                generator.callback.reschedule(2);
            } else {
                com.bumptech.glide.load.data.e fetcher = loadData.fetcher;
                generator.callback.onFetchReady(loadData.sourceKey, data, fetcher, fetcher.d(), generator.originalKey);
            }
        }
    }

    /**
     * Kind 4 pairs a remote AppSetApiClient with one process-wide LocalAppSetClient. That client
     * is created lazily from the application context under the class lock, so concurrent
     * constructors share a single instance.
     */
    public MediaHolder(Context context) {
        this.kind = 4;
        Availability availability = Availability.instance;
        this.primary = new AppSetApiClient(context, availability);
        LocalAppSetClient client;
        synchronized (LocalAppSetClient.class) {
            if (LocalAppSetClient.instance == null) {
                LocalAppSetClient.instance = new LocalAppSetClient(context.getApplicationContext());
            }
            client = LocalAppSetClient.instance;
        }
        this.secondary = client;
    }

    /**
     * Kind 9 collects name=value strings that toString labels with the simple class name of data.
     */
    public MediaHolder(Object data) {
        this.kind = 9;
        this.secondary = data;
        this.primary = new ArrayList<>();
    }

    /**
     * Raises the mark limit to the full current buffer length, writing it while holding the
     * stream's monitor.
     */
    @Override
    public void reset() {
        BufferedStream stream = (BufferedStream) this.primary;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * Kind 2 keeps the path and the writer factory; the options argument is not stored.
     */
    public MediaHolder(String path, com.bumptech.glide.c writerFactory, ClientOptions options) {
        this.kind = 2;
        this.secondary = path;
        this.primary = writerFactory;
    }

    /**
     * Kind 17 pairs the listener with a Handler bound to the main looper.
     */
    public MediaHolder(ResultListener listener) {
        this.kind = 17;
        this.secondary = new Handler(Looper.getMainLooper());
        this.primary = listener;
    }

    /**
     * Kinds 7, 10, 15, 16, 23 and 24 get fresh slot objects; any other kind leaves both slots
     * null. Kind 7's weak maps drop an entry once its key is no longer strongly reachable
     * elsewhere.
     */
    public MediaHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.primary = Collections.synchronizedMap(new WeakHashMap<>());
                this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            case 10: {
                LightAvailability availability = LightAvailability.instance;
                this.primary = new SparseIntArray();
                this.secondary = availability;
                return;
            }
            case 15:
                this.primary = new LinkedEntry(null);
                this.secondary = new HashMap<>();
                return;
            case 16:
                this.primary = new HashMap<>();
                this.secondary = new LockPool(0);
                return;
            case 23:
                this.primary = new AtomicReference<>();
                this.secondary = new ArrayMap<>();
                return;
            case 24:
                this.primary = new ArrayList<>();
                this.secondary = new HashMap<>();
                return;
            default:
                return;
        }
    }

    /**
     * Kind 5 pairs an empty HashMap with the given options.
     */
    public MediaHolder(ClientOptions options) {
        this.kind = 5;
        this.primary = new HashMap<>();
        this.secondary = options;
    }

    /**
     * Records key in the ordered bucket list on its first use, then returns that key's stored
     * list, creating an empty one if absent. Callers add to the live stored list. The lock is
     * shared with getRegisteredClasses on this instance.
     */
    public synchronized List getOrAddList(String key) {
        if (!((ArrayList) this.primary).contains(key)) {
            ((ArrayList) this.primary).add(key);
        }

        List list = (List) ((HashMap) this.secondary).get(key);
        if (list == null) {
            list = new ArrayList<>();
            ((HashMap) this.secondary).put(key, list);
        }

        return list;
    }

    @Override
    public int getEncodeStrategy(Options options) {
        return 2;
    }

    /**
     * The binding's root is the CropImageView held in primary.
     */
    @Override
    public View getRoot() {
        return (CropImageView) this.primary;
    }

    /**
     * Walks buckets in registration order and collects each distinct resource class from pairs
     * whose data class accepts dataClass and whose resource class is assignable to resourceClass.
     * Example: a pair (Object, Bitmap) matches dataClass InputStream and resourceClass Object, and
     * Bitmap is added once even if several buckets list it.
     */
    public synchronized ArrayList getRegisteredClasses(Class dataClass, Class resourceClass) {
        ArrayList result = new ArrayList<>();

        for (String bucket : (ArrayList<String>) this.primary) {
            List entries = (List) ((HashMap) this.secondary).get(bucket);
            // A bucket name registered without a list is skipped.
            if (entries == null) {
                continue;
            }

            for (ClassPair entry : (List<ClassPair>) entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass)
                        && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass);
                }
            }
        }

        return result;
    }

    /**
     * A null provider does nothing. Otherwise the provider is recorded on the request, and
     * ImagePickerActivity is launched through the PickerLauncher. Single selection, no oval or
     * free-style crop, crop_x and crop_y of 0 and a null output format are fixed. Crop, the size
     * limits and keep-ratio come from the request.
     */
    public void launchImagePicker(ImageProvider provider) {
        if (provider != null) {
            PickerRequest request = (PickerRequest) this.primary;
            request.provider = provider;
            Intent intent = new Intent((Year_Frames_Pick_image) request.activity, ImagePickerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra.image_provider", (ImageProvider) request.provider);
            bundle.putStringArray("extra.mime_types", (String[]) request.mimeTypes);
            bundle.putBoolean("extra.crop_oval", false);
            bundle.putBoolean("extra.crop_free_style", false);
            bundle.putBoolean("extra.crop", request.crop);
            bundle.putBoolean("extra.multiple", false);
            bundle.putFloat("extra.crop_x", 0.0F);
            bundle.putFloat("extra.crop_y", 0.0F);
            bundle.putSerializable("extra.output_format", null);
            bundle.putInt("extra.max_width", request.maxWidth);
            bundle.putInt("extra.max_height", request.maxHeight);
            bundle.putBoolean("extra.keep_ratio", request.keepRatio);
            intent.putExtras(bundle);
            ((PickerLauncher) this.secondary).invoke(intent);
        }

    }

    /**
     * Maps the data, resource and transcode class triple to list, replacing any list stored for an
     * equal key; the ArrayMap is guarded by its own monitor.
     */
    public void put(Class dataClass, Class resourceClass, Class transcodeClass, List list) {
        synchronized ((ArrayMap) this.secondary) {
            ((ArrayMap) this.secondary).put(new ClassKey(dataClass, resourceClass, transcodeClass), list);
        }

    }

    /**
     * Same as the three-argument constructor with the slots given in the other order; swapped only
     * selects this overload.
     */
    public MediaHolder(int kind, Object secondary, Object primary, boolean swapped) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Appends value to key's entry, first linking a new entry just before the head if key is new.
     * When key already has an entry, offer is called on the passed key instead. New keys thus sit
     * farthest from the head until pollBucket moves them next to it.
     */
    public void addToBucket(Poolable key, Object value) {
        HashMap entries = (HashMap) this.secondary;
        LinkedEntry entry = (LinkedEntry) entries.get(key);
        if (entry == null) {
            // Links the new entry in right before the head.
            entry = new LinkedEntry(key);
            entry.prev = entry;
            LinkedEntry head = (LinkedEntry) this.primary;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            entries.put(key, entry);
        } else {
            key.offer();
        }

        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }

        entry.values.add(value);
    }

    /**
     * Drops one holder count for safeKey under this instance's lock. When the count reaches zero,
     * the lock leaves the map and is offered back to the LockPool. Example: holders 2 becomes 1
     * and the lock stays mapped, while holders 1 becomes 0 and it is removed. A missing key fails
     * the null check, and a count below 1 throws IllegalStateException.
     */
    public void release(String safeKey) {
        WriteLock writeLock;
        synchronized (this) {
            Object value = ((HashMap) this.primary).get(safeKey);
            Preconditions.checkNotNull(value, "Argument must not be null");
            writeLock = (WriteLock) value;
            int holders = writeLock.holders;
            if (holders < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + writeLock.holders);
            }

            if ((writeLock.holders = holders - 1) == 0) {
                WriteLock removed = (WriteLock) ((HashMap) this.primary).remove(safeKey);
                // Confirms the lock removed from the map is the same one just decremented.
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }

                ((LockPool) this.secondary).offer(removed);
            }
        }

        // The underlying lock is unlocked only after leaving the synchronized block.
        writeLock.lock.unlock();
    }

    /**
     * Walks back from the entry just before the head and returns the last value of the first entry
     * that has one. Each empty entry met on the way is unlinked, removed from the index, and its
     * key offered. Returns null once the walk reaches the head. Example: head, A[x], B[] returns x
     * after dropping B.
     */
    public Object evictExpired() {
        LinkedEntry head = (LinkedEntry) this.primary;
        LinkedEntry entry = head.prev;

        while (true) {
            if (entry.equals(head)) {
                return null;
            }

            Object value = null;
            ArrayList values = entry.values;
            int size;
            if (values != null) {
                size = values.size();
            } else {
                size = 0;
            }

            if (size > 0) {
                value = entry.values.remove(size - 1);
            }

            if (value != null) {
                return value;
            }

            // Drops the empty entry and keeps walking towards the head.
            LinkedEntry prev = entry.prev;
            prev.next = entry.next;
            entry.next.prev = prev;
            HashMap entries = (HashMap) this.secondary;
            Poolable key = entry.key;
            entries.remove(key);
            key.offer();
            entry = entry.prev;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable escape unchanged.
        throw (T) thrown;
    }

    /**
     * Sends a message with the given what, arg1 fixed at 1, the bundle as data and replyTo for
     * answers, through the Messenger in primary; a RemoteException from send propagates.
     */
    public void sendMessage(int what, Bundle bundle, Messenger replyTo) throws RemoteException {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = 1;
        msg.setData(bundle);
        msg.replyTo = replyTo;
        ((Messenger) this.primary).send(msg);
    }

    /**
     * Copies both maps under their own monitors, then iterates the copies, so the originals can
     * change during the loops.
     */
    public void failAll(boolean force, Status status) {
        HashMap listeners;
        synchronized ((Map) this.primary) {
            listeners = new HashMap<>((Map) this.primary);
        }

        HashMap completions;
        synchronized ((Map) this.secondary) {
            completions = new HashMap<>((Map) this.secondary);
        }

        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            if (force || (Boolean) entry.getValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }

        // Each completion source whose flag is true, or every one when force is set, is failed
        // with an ApiError for status; trySetException leaves already completed sources unchanged.
        for (Map.Entry entry : (Set<Map.Entry>) completions.entrySet()) {
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskCompletionSource) entry.getKey()).trySetException(new ApiError(status));
        }

    }

    /**
     * Shows the loaded form over the activity in primary, reporting dismissal to the listener in
     * secondary.
     */
    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.show((Activity) this.primary, (ConsentForm.OnConsentFormDismissedListener) this.secondary);
    }

    /**
     * Kind 6 removes the source in primary from the secondary map of the MediaHolder in secondary.
     * Other kinds remove the source in secondary from the tracker's pending set under
     * tracker.lock. Only bookkeeping changes; the task's result is not read.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 6:
                ((Map) ((MediaHolder) this.secondary).secondary).remove((TaskCompletionSource) this.primary);
                return;
            default:
                TaskTracker tracker = (TaskTracker) this.primary;
                TaskCompletionSource source = (TaskCompletionSource) this.secondary;
                synchronized (tracker.lock) {
                    tracker.pending.remove(source);
                }
        }

    }

    /**
     * Asks the remote client, then chains a kind-5 MultiAdapter holding this instance, whose then
     * can switch to the local client in secondary for some ApiError codes.
     */
    @Override
    public Task getAppSetIdInfo() {
        return ((AppSetApiClient) this.primary).getAppSetIdInfo().continueWithTask(new MultiAdapter(this, 5));
    }

    /**
     * Builds a Controller from the provided component, the shared main handler after
     * Checks.notNull, and the result of secondary's a().
     */
    @Override
    public Controller get() {
        Component component = (Component) ((ProviderRef) this.primary).provide();
        Handler handler = Dispatchers.mainHandler;
        Checks.notNull(handler);
        Config config = ((com.google.android.gms.common.internal.g_2) this.secondary).a();
        return new Controller(component, handler, config);
    }

    /**
     * Kind 9 prints, for example, "Request{a=1, b=2}". Kind 15 lists each entry from the head
     * onward with its value count, for example "GroupedLinkedMap( {k1:2}, {k2:0} )". Other kinds
     * use Object's default form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 9: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.secondary.getClass().getSimpleName());
                builder.append('{');
                ArrayList params = (ArrayList) this.primary;
                int size = params.size();

                for (int index = 0; index < size; ++index) {
                    builder.append((String) params.get(index));
                    if (index < size - 1) {
                        builder.append(", ");
                    }
                }

                builder.append('}');
                return builder.toString();
            }
            case 15: {
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                boolean hasEntries = false;
                LinkedEntry head = (LinkedEntry) this.primary;
                LinkedEntry current = head.next;

                while (!current.equals(head)) {
                    builder.append('{');
                    builder.append(current.key);
                    builder.append(':');
                    ArrayList values = current.values;
                    int size;
                    if (values != null) {
                        size = values.size();
                    } else {
                        size = 0;
                    }

                    builder.append(size);
                    builder.append("}, ");
                    current = current.next;
                    hasEntries = true;
                }

                // Trims the comma and space left after the last entry; an empty map prints
                // "GroupedLinkedMap(  )".
                if (hasEntries) {
                    builder.delete(builder.length() - 2, builder.length());
                }

                builder.append(" )");
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Unwraps the drawable's bitmap into a BitmapResource tied to the pool in primary, then
     * delegates to the BitmapEncoder in secondary and returns its result. The resource must hold a
     * BitmapDrawable.
     */
    @Override
    public boolean encode(Object data, File outFile, Options options) {
        Resource resource = (Resource) data;
        BitmapResource bitmapResource = new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) this.primary);
        return ((BitmapEncoder) this.secondary).encode(bitmapResource, outFile, options);
    }

}
