// Stand-in for the Cocos2d-x engine's Lua side: the start command's player. It boots the app under
// Robolectric from the manifest (the Application, then the MAIN/LAUNCHER activity), then plays a script:
// a bridge call ("CallMethod SetNewAdd 1 1 7"), "wait <ms>" (the main looper's clock moves on) or
// "tap <text>" (a shown button or view with a line of that text). It prints what the app shows: toasts, dialogs, views added to
// a content frame and started activities; the Lua callbacks are printed by Cocos2dxLuaJavaBridge.
// Run by the start command (see README); it is no test, and surefire does not pick it up.
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LuaScriptPlayer {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<ViewGroup, List<View>> frames = new HashMap<>();
    private final List<Dialog> seenDialogs = new ArrayList<>();
    private int seenToasts;
    private Application app;

    public static void main(String[] args) {
        System.setProperty("lua.script", args[0]);
        // The game's exit ends the process from inside a step.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("process ended")));
        Result result = new JUnitCore().run(Request.method(LuaScriptPlayer.class, "play"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        System.out.println("ad server stand-in: " + example.ads.AdServer.start());
        app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("lua.script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+");
            if ("wait".equals(words[0])) {
                for (long waited = 0; waited < Long.parseLong(words[1]); waited += 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                    playVideos();
                    settle();
                }
            } else if ("tap".equals(words[0])) {
                tap(line.substring(4).trim());
            } else {
                call(words);
            }
            settle();
        }
        example.ads.AdServer.stop();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().windowFocusChanged(false);
        }
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.add(controller);
        controller.setup().windowFocusChanged(true);
        System.out.println("activity opened: " + intent.getComponent().getShortClassName());
    }

    /** Runs what is due, lets background threads answer, then prints what changed. */
    private void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                open(intent);
            } else {
                System.out.println("activity started: " + intent.getAction() + " " + intent.getData());
            }
        }
        while (stack.size() > 1 && top().isFinishing()) {
            String name = top().getLocalClassName();
            stack.remove(stack.size() - 1).pause().stop().destroy();
            System.out.println("activity finished: " + name);
            stack.get(stack.size() - 1).resume().windowFocusChanged(true);
        }
        if (top().isFinishing()) {
            System.out.println("activity finished: " + top().getLocalClassName());
        }
        if (seenToasts < shadowOf(app).getShownToasts().size()) {
            seenToasts = shadowOf(app).getShownToasts().size();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!seenDialogs.contains(dialog) && dialog.isShowing()) {
                seenDialogs.add(dialog);
                System.out.println("dialog: " + describe(dialog));
            }
        }
        for (ActivityController<? extends Activity> controller : stack) {
            ViewGroup frame = controller.get().findViewById(android.R.id.content);
            List<View> before = frames.getOrDefault(frame, new ArrayList<>());
            List<View> now = new ArrayList<>();
            for (int i = 0; i < frame.getChildCount(); i++) {
                now.add(frame.getChildAt(i));
                if (!before.contains(frame.getChildAt(i))) {
                    System.out.println("view added to " + controller.get().getLocalClassName() + ": "
                            + frame.getChildAt(i).getClass().getSimpleName() + " " + textOf(frame.getChildAt(i)));
                }
            }
            for (View view : before) {
                if (!now.contains(view)) {
                    System.out.println("view removed from " + controller.get().getLocalClassName() + ": "
                            + view.getClass().getSimpleName());
                }
            }
            frames.put(frame, now);
        }
    }

    private String describe(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            StringBuilder text = new StringBuilder();
            text.append("[").append(shadowOf(alert).getTitle()).append("] ").append(shadowOf(alert).getMessage());
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                if (alert.getButton(which) != null && alert.getButton(which).getVisibility() == View.VISIBLE) {
                    text.append(" (").append(alert.getButton(which).getText()).append(")");
                }
            }
            return text.toString();
        }
        return textOf(dialog.getWindow().getDecorView());
    }

    /** The texts shown inside a view, joined. */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return "\"" + ((TextView) view).getText() + "\"";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inner = textOf(((ViewGroup) view).getChildAt(i));
                if (!inner.isEmpty() && text.indexOf(inner) < 0) {
                    text.append(text.length() > 0 ? " " : "").append(inner);
                }
            }
        }
        return text.toString();
    }

    /** The renderer's part: a video that is playing plays to its end while the clock moves on. */
    private void playVideos() {
        for (View view : all(top().getWindow().getDecorView())) {
            if (view instanceof VideoView) {
                ShadowVideoView video = shadowOf((VideoView) view);
                if (video.getCurrentVideoState() == ShadowVideoView.START && video.getOnCompletionListener() != null) {
                    ((VideoView) view).stopPlayback();
                    video.getOnCompletionListener().onCompletion(null);
                }
            }
        }
    }

    private void tap(String text) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            for (View view : all(root)) {
                if (view instanceof TextView && view.isShown()
                        && Arrays.asList(((TextView) view).getText().toString().split("\n")).contains(text)) {
                    // A word on a view that is not clickable itself taps the clickable view around it.
                    while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                    return;
                }
            }
        }
        System.out.println("nothing shown reads \"" + text + "\"");
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }

    private void call(String[] words) throws Exception {
        String className = words[0].contains(".") ? words[0] : "com.lanrorio.lua." + words[0];
        for (Method method : Class.forName(className).getDeclaredMethods()) {
            if (method.getName().equals(words[1]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == words.length - 2) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 2];
                    args[i] = types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == long.class ? Long.valueOf(word)
                            : types[i] == boolean.class ? Boolean.valueOf(word)
                            : types[i] == String.class ? word : top();
                }
                method.setAccessible(true);
                Object answer = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("returned: " + answer);
                }
                return;
            }
        }
        System.out.println("no static method " + words[1] + " with " + (words.length - 2) + " arguments");
    }
}
