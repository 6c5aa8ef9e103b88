/*
 * Test helpers shared by the Robolectric tests. startServer launches one API server per JVM and
 * stores its base URL in a system property that ApiClient reads, so every class shares one server
 * and its data. await repeatedly runs the main looper until a condition holds; respond, launch and
 * the tests all rely on it to let network callbacks and queued UI work finish. The remaining
 * helpers build animation details, launch activities, locate pager pages, drain started intents
 * and flatten visible text.
 */
package com.dorriren.likesdislikes;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorriren.likesdislikes.api.ApiClient;
import com.dorriren.likesdislikes.model.AnimationDetailResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
    /**
     * Static, so the first test to call startServer sets it for the rest of the run.
     */
    public static ApiServer server;

    /**
     * synchronized together with the null check ensures the server starts at most once.
     */
    public static synchronized void startServer() throws IOException {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.getBaseUrl());
        }
    }

    public static void await(BooleanSupplier done) {
        // Allows up to 15 seconds of wall time. The condition is checked before any idling, so an
        // already-true condition returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-looper tasks due within the next 20 ms of looper time, then sleeps 5 ms of
            // real time. Background threads such as HTTP calls can finish and post their callbacks
            // in that time.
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
        // Non-2xx replies still arrive in onResponse, so callers can assert codes such as 404.
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // With Retrofit's Android default, callbacks run on the main looper, so this error
                // is thrown from await's idling into the test.
                throw new AssertionError(t);
            }
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    /** Stored details of a downloaded animation: what updateAnimListData takes. */
    public static AnimationDetailResponse detail(int id, int width, int credit) {
        AnimationDetailResponse d = new AnimationDetailResponse();
        d.setId(id);
        d.setImage("image" + id);
        d.setWidth(width);
        // Height copies width. A width of 0 is what the helpers treat as not downloaded.
        d.setHeight(width);
        d.setDefaultCredit(credit);
        return d;
    }

    /** Builds and shows the activity, then waits until its pager has pages. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start and resume. The wait then fails with a NullPointerException if
        // the layout has no R.id.pager.
        final T activity = Robolectric.buildActivity(type, intent).setup().get();
        await(() -> pager(activity).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.pager);
    }

    /** The list that the pager's page shows, found by the tag FragmentPagerAdapter gives it (a rebuilt screen's too). */
    public static RecyclerView list(Activity activity, int page) {
        // FragmentPagerAdapter tags each page as "android:switcher:" + pager id + ":" + position,
        // so this also finds pages after recreation. The page fragment's root view must be the
        // RecyclerView itself.
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        return (RecyclerView) fragment.getView();
    }

    /** The next started activity with this action or class name, or null. */
    public static Intent nextStarted(String actionOrClass) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the started-activity queue. Intents skipped on the way are consumed and cannot be
        // found by a later call.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Matches either the action or the explicit component's class name; an intent without
            // a component only matches by action.
            if (actionOrClass.equals(next.getAction()) || actionOrClass.equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The texts the view shows, hints of empty fields included, joined by " | ". */
    public static String texts(View view) {
        // Hidden views contribute nothing, and neither do their children.
        if (!view.isShown()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty EditText contributes its hint in brackets; a null hint prints as "[null]".
            // Other empty texts add nothing, and each non-empty text is followed by " | ".
            CharSequence text = tv.length() == 0 && view instanceof EditText ? "[" + tv.getHint() + "]" : tv.getText();
            out.append(text.length() > 0 ? text + " | " : "");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
