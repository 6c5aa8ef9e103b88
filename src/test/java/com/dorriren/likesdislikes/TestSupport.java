package com.dorriren.likesdislikes;

import android.os.Looper;

import com.dorriren.likesdislikes.api.ApiClient;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import likendislike.api.ApiServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in once and points ApiClient at it; runs the main looper until the
 * app's callbacks have done their work.
 */
public final class TestSupport {
    public static ApiServer server;

    public static synchronized void startServer() throws IOException {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.getBaseUrl());
        }
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The response that the app's API code hands to its callback. */
    public static <T> Response<T> respond(Consumer<Callback<T>> request) {
        final AtomicReference<Response<T>> answer = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }
}
