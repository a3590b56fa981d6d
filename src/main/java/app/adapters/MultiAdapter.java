/*
 * One class plays many unrelated callback, factory and encoder roles. Its behaviour depends on the
 * int kind fixed at construction and the untyped target it holds. Each interface method casts
 * target to the type its role expects, so calling a method on an instance built for another role
 * fails with ClassCastException. Only build, toString and get switch on kind; the other methods
 * assume one target type whatever the kind. The int-only constructor builds its own target for
 * kinds 20, 21 and 23, while the Context and registry constructors fix kinds 18 and 6.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.util.Log;

import app.media.MediaHolder;

import api.ApiError;

import appset.LocalAppSetClient;

import binder.BinderProxy;
import binder.ParcelCodec;

import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.internal.ads.Xp;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import coroutines.SuspendContinuation;

import flow.Channel;
import flow.ChannelCollector;
import flow.Collector;
import flow.Emitter;
import flow.Event;

import inject.BoundProvider;
import inject.Checks;
import inject.Dispatchers;
import inject.Holder;
import inject.HolderProvider;
import inject.LazyProvider;
import inject.Provider;
import inject.ProviderRef;
import inject.Worker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import load.Encoder;
import load.Options;

import loader.CachingLoader;
import loader.LoaderFactory;
import loader.ModelLoader;
import loader.MultiLoaderFactory;
import loader.SizedCache;
import loader.TimedCache;

import loaders.DelegatingLoader;

import mediation.NativeAdBridge;

import service.ServiceClient;
import service.ServiceProxy;

import support.ContextStore;

public final class MultiAdapter implements MediaViewListener, com.google.android.gms.common.api.internal.h_2, Collector,
        Emitter, Continuation, com.bumptech.glide.manager.m_2, AdViewParentApi, com.google.android.gms.common.internal.e,
        LazyProvider, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener, Provider, LoaderFactory, Encoder {
    /**
     * Selects the branch in the switching methods; kinds not matched there fall to the default
     * branches.
     */
    public final int kind;
    /**
     * Untyped state for the active role, cast on every use, so its runtime type must match the
     * methods called; unlike kind it can be reassigned.
     */
    public Object target;

    /**
     * Stores target as given, with no check that its type fits kind.
     */
    public MultiAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The event is forwarded to the target channel, and send's result is reported as is: suspended
     * only when send suspended.
     */
    @Override
    public Object emit(Event event, SuspendContinuation continuation) {
        return ((ChannelCollector) (Channel) target).send(event, continuation);
    }

    /**
     * Kind 20 wraps the target SizedCache in a CachingLoader; every other kind wraps the target,
     * which must then itself be a MultiAdapter, in a DelegatingLoader.
     */
    @Override
    public ModelLoader build(MultiLoaderFactory factory) {
        switch (this.kind) {
            case 20:
                return new CachingLoader((SizedCache) this.target, 1);
            default:
                return new DelegatingLoader((MultiAdapter) this.target);
        }
    }

    /**
     * Copies the InputStream into outFile through a 64 KiB byte array got from the target's d
     * call. It returns true only when every read byte was written and the explicit close
     * succeeded.
     */
    @Override
    public boolean encode(Object data, File outFile, Options options) {
        InputStream stream = (InputStream) data;
        Xp arrayPool = (Xp) this.target;
        byte[] buffer = (byte[]) arrayPool.d(byte[].class, 65536);
        boolean success = false;
        OutputStream os = null;

        try {
            os = new FileOutputStream(outFile);
            int read;
            // read returns -1 only at end of stream, so the loop ends there; each chunk writes
            // exactly the bytes read.
            while ((read = stream.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }

            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Closing here covers the failure path where the explicit close was skipped; a close
            // error at this point is ignored.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }

            // The array is passed to h on every path, success or failure.
            arrayPool.h(buffer);
        }

        return success;
    }

    /**
     * Writes the target request into a Parcel behind the service's interface token and sends it
     * with transaction code 1 and flag 1 (IBinder.FLAG_ONEWAY), so no reply parcel is needed. It
     * then completes the source with a null result.
     */
    @Override
    public void i(Object client, Object completion) {
        try {
            com.google.android.gms.common.internal.f serviceClient = (ServiceClient) client;
            TaskCompletionSource source = (TaskCompletionSource) completion;
            BinderProxy service = (ServiceProxy) serviceClient.getService();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.descriptor);
            int codecVersion = ParcelCodec.version;
            com.google.android.gms.common.internal.q_2 request = (com.google.android.gms.common.internal.q_2) this.target;
            // A leading 0 marks a missing request, 1 a written one.
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }

            // The parcel is recycled even when transact throws; the source is then left
            // uncompleted and the error propagates.
            try {
                service.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }

            source.setResult(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Kind 7 appends the target, cast to k_2, as the fragment; other kinds use Object's default
     * form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 7:
                return super.toString() + "{fragment=" + (com.bumptech.glide.manager.k_2) this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 18 holds a ContextStore built from the context with the argument 2.
     */
    public MultiAdapter(Context context) {
        this.kind = 18;
        this.target = new ContextStore(context, 2);
    }

    /**
     * Kind 6 keeps a read-only copy of the registry's a map, so later changes to that map are not
     * seen here.
     */
    public MultiAdapter(com.bumptech.glide.e registry) {
        this.kind = 6;
        this.target = Collections.unmodifiableMap(new HashMap<>(registry.a));
    }

    /**
     * Kind 20 gets a SizedCache(7), kind 21 a TimedCache(500L), and kind 23 a nested kind-21
     * adapter; any other kind leaves target null.
     */
    public MultiAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20 -> this.target = new SizedCache(7);
            case 21 -> this.target = new TimedCache(500L);
            case 23 -> this.target = new MultiAdapter(21);
        }
    }

    /**
     * The media callbacks other than onComplete do nothing.
     */
    @Override
    public void onPlay(MediaView mediaView) {

    }

    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {

    }

    @Override
    public void onPause(MediaView mediaView) {

    }

    /**
     * Forwards video completion to the bridge's mediation callback, skipped while that callback is
     * null.
     */
    @Override
    public void onComplete(MediaView mediaView) {
        MediationNativeAdCallback callback = ((NativeAdBridge) this.target).callback;
        if (callback != null) {
            callback.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {

    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {

    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {

    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {

    }

    /**
     * Used with continueWithTask, so the returned Task becomes the chained result. Successful and
     * cancelled tasks pass through unchanged, as do failures that are not ApiError. Example:
     * status 17 or 43001 to 43003 swaps in the local client's app set ID task, while 15 and 43000
     * become tasks failed with fixed messages.
     */
    @Override
    public Object then(Task task) {
        Task result = task;
        if (task.isSuccessful()) {
            return result;
        } else if (task.isCanceled()) {
            return result;
        } else {
            Exception exception = task.getException();
            if (exception instanceof ApiError) {
                int statusCode = ((ApiError) exception).status.b;
                Task fallback;
                switch (statusCode) {
                    case 15:
                        fallback = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                        break;
                    case 17:
                    case 43001:
                    case 43002:
                    case 43003:
                        // Falls back to the locally stored app set ID.
                        MediaHolder holder = (MediaHolder) this.target;
                        LocalAppSetClient client = (LocalAppSetClient) holder.secondary;
                        fallback = client.getAppSetIdInfo();
                        break;
                    case 43000:
                        fallback = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        break;
                    // Unlisted status codes keep the original failed task.
                    default:
                        fallback = result;
                }

                return fallback;
            } else {
                return result;
            }
        }
    }

    /**
     * Hands the configuration to AdView's access$001 for the target view.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        AdView.access$001((AdView) this.target, config);
    }

    /**
     * A load failure is reported to the target as a dismissal carrying the same FormError.
     */
    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        ((ConsentForm.OnConsentFormDismissedListener) this.target).onConsentFormDismissed(formError);
    }

    /**
     * Stores the loaded form in the target reference, replacing any earlier form.
     */
    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        ((AtomicReference) this.target).set(form);
    }

    /**
     * Kind 10 wraps the target Holder's value. Kind 13 binds the target to Dispatchers.worker
     * after Checks.notNull. Kind 14 asks the target ProviderRef and throws IllegalStateException
     * when it is null. Other kinds return target itself.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 10:
                return new HolderProvider((Holder) ((Holder) this.target).value);
            case 13: {
                Worker worker = Dispatchers.worker;
                Checks.notNull(worker);
                return new BoundProvider((MultiAdapter) this.target, worker);
            }
            case 14: {
                ProviderRef delegate = (ProviderRef) this.target;
                if (delegate == null) {
                    throw new IllegalStateException();
                }
                return delegate.provide();
            }
            default:
                return this.target;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes unchanged; the declared
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
