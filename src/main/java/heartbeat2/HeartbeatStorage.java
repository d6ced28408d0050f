/*
 * Keeps heartbeat entries in a HeartbeatDatabase and returns them as one encoded string.
 * recordHeartbeatAsync stores a timestamp on the executor. getHeartbeatPayload, also on the
 * executor, reads and clears the stored entries, then turns them into gzipped, Base64-encoded
 * JSON. Both work paths synchronize on this instance. createComponent registers the class and its
 * dependencies, and createInstance builds it from the container.
 */
package heartbeat2;

import P6.B_2;
import P6.c_2;
import P6.e_2;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.t_2;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import o7.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatStorage implements HeartbeatController, HeartbeatPublisher {

    private final b_2 clockProvider;
    private final Context context;
    private final Executor executor;
    /**
     * Only the size of this HeartbeatSource set is read, to skip recording when it is empty.
     */
    private final Set providers;
    private final b_2 storeProvider;

    private HeartbeatStorage(final Context context, final String heartbeatSharedPrefsName, final Set providers, final b_2 clockProvider, final Executor executor) {
        // The lambda does not run here. A HeartbeatDatabase is built whenever storeProvider.get()
        // invokes it. Arguments are reordered to match the package constructor.
        this(() -> createHeartbeatDatabase(context, heartbeatSharedPrefsName), providers, executor, clockProvider, context);
    }

    public static c_2 createComponent() {
        // This key is passed to createInstance as qualified, so the declared executor dependency
        // and the one fetched with container.f are the same key.
        final B_2 unqualified = B_2.a(O6.a_2.class, Executor.class);
        return c_2.f(HeartbeatStorage.class, HeartbeatController.class, HeartbeatPublisher.class).b(P6.r_2.j(Context.class)).b(P6.r_2.j(com.google.firebase.f_2.class)).b(P6.r_2.m(HeartbeatSource.class)).b(P6.r_2.l(F7.i_2.class)).b(P6.r_2.i(unqualified)).e(container -> createInstance(unqualified, container)).c();
    }

    private static HeartbeatStorage createInstance(B_2 qualified, e_2 container) {
        return new HeartbeatStorage((Context) container.a(Context.class), ((com.google.firebase.f_2) container.a(com.google.firebase.f_2.class)).o(), container.g(HeartbeatSource.class), container.c(F7.i_2.class), (Executor) container.f(qualified));
    }

    private String buildHeartbeatPayload() throws IOException, JSONException {
        String payload;
        synchronized (this) {
            HeartbeatDatabase database = (HeartbeatDatabase) this.storeProvider.get();
            List heartbeats = database.getHeartbeats();
            // Clearing inside the lock, before encoding, means a concurrent recordHeartbeat cannot
            // add an entry between the read and the clear.
            database.clearHeartbeats();
            JSONArray heartbeatArray = new JSONArray();
            for (int i = 0; i < heartbeats.size(); i++) {
                HeartbeatEntry heartbeatEntry = (HeartbeatEntry) heartbeats.get(i);
                JSONObject entryJson = new JSONObject();
                entryJson.put("agent", heartbeatEntry.getAgent());
                entryJson.put("dates", new JSONArray(heartbeatEntry.getDates()));
                heartbeatArray.put(entryJson);
            }
            JSONObject payloadJson = new JSONObject();
            payloadJson.put("heartbeats", heartbeatArray);
            // Example: one entry with agent x and dates d1, d2 yields heartbeats [{agent x, dates
            // [d1, d2]}], and version is the JSON string "2", not a number.
            payloadJson.put("version", "2");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // gzip the JSON, then Base64-encode the compressed bytes
            try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                 OutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                // Try-with-resources closes the gzip stream first, writing its trailer into the
                // Base64 stream, then closes Base64 so its final block is flushed. The buffer is
                // read only after both have closed.
                gzipOutputStream.write(payloadJson.toString().getBytes("UTF-8"));
            }
            // Base64 output is ASCII, so decoding it as UTF-8 returns the encoded text unchanged.
            payload = byteArrayOutputStream.toString("UTF-8");
        }
        return payload;
    }

    private static HeartbeatDatabase createHeartbeatDatabase(Context context, String str) {
        return new HeartbeatDatabase(context, str);
    }

    private Void recordHeartbeat() {
        // Stores the current wall-clock milliseconds with clockProvider's F7.i_2.a() value, under
        // the same lock as buildHeartbeatPayload.
        synchronized (this) {
            ((HeartbeatDatabase) this.storeProvider.get()).storeHeartbeat(System.currentTimeMillis(), ((F7.i_2) this.clockProvider.get()).a());
        }
        return null;
    }

    @Override
    public Task getHeartbeatPayload() {
        // When t_2.a(context) is false, the result is h6.l_2.e("") and the database is neither
        // read nor cleared.
        return !t_2.a(this.context) ? h6.l_2.e("") : h6.l_2.c(this.executor, () -> buildHeartbeatPayload());
    }

    public Task recordHeartbeatAsync() {
        // The provider count is checked first, so an empty HeartbeatSource set returns
        // h6.l_2.e(null) without calling t_2.a or touching the database.
        return this.providers.size() <= 0 ? h6.l_2.e(null) : !t_2.a(this.context) ? h6.l_2.e(null) : h6.l_2.c(this.executor, () -> recordHeartbeat());
    }

    HeartbeatStorage(b_2 storeProvider, Set providers, Executor executor, b_2 clockProvider, Context context) {
        this.storeProvider = storeProvider;
        this.providers = providers;
        this.executor = executor;
        this.clockProvider = clockProvider;
        this.context = context;
    }
}
