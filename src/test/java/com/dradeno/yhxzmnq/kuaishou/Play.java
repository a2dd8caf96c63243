package com.dradeno.yhxzmnq.kuaishou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the game as on a device and plays its hosts' parts from the steps given, Robolectric
 * being Android. Not in the default test run; the README's command starts it:
 * <pre>mvn -B -q test -Dtest=Play -Dsteps='tap tv_positive; login; …'</pre>
 * The steps are split at ';' (or, when -Dsteps names a file, read a line each). A step is
 * <ul>
 * <li>{@code Method args…}: a public method of UnityActivity that the engine calls;</li>
 * <li>{@code UnityAndroidBridge.method args…}, {@code new MTGReward args…} then {@code MTGReward.method args…}
 * (so too MTGOfferWall): the Mintegral plugin's classes in 034_unity, the later steps calling the object made;</li>
 * <li>{@code tap <id name or text>}: taps that view on the screen in front (a dialog, else the top activity):
 * the view of that id name, the app's or else Android's (closeButton), else the first showing that text;</li>
 * <li>{@code pick <image file>}: answers the gallery that OpenGallery opened with that image;</li>
 * <li>{@code wait <seconds>}: lets the app run on.</li>
 * </ul>
 * Arguments are split at spaces ("double quotes" hold one together) and converted to the parameter
 * types as the engine passes them; a byte[] is read from the file named. Android's part: every activity
 * that the app starts is opened as the system resolves it, every service of its own that it starts
 * runs, and every permission prompt is answered with allow; the app's services are bound and the
 * storage has this machine's free space (see FreshProcessRunner). After each step the app runs on until
 * it falls quiet, and every message that the game receives is printed as it comes, a line each, as
 * {@code GameObject.Method(payload)}. A step that names no such method or view says so on standard
 * error, and the run goes on.
 */
@RunWith(FreshProcessRunner.class)
public class Play {

    /**
     * A step's class name is looked up in this package, so "MTGReward" means
     * com.mintegral.msdk.unity.MTGReward.
     */
    private static final String PLUGIN_PACKAGE = "com.mintegral.msdk.unity.";
    /**
     * A word is either a quoted run, kept with its spaces and without the quotes, or a run of
     * non-spaces. For example, Show "a b" c gives Show, a b, c, and "" gives an empty argument.
     */
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private Application app;
    /**
     * A stack: the head is the screen in front, and the first screen opened sits at the bottom.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<String, Object> pluginObjects = new HashMap<>();
    /**
     * Matched by identity, because getLastRequestedPermission keeps returning the same request.
     * Without this set, every pass would answer it again, count that as news, and the run would
     * never fall quiet.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private Activity game;
    private Intent gallery;
    /**
     * How many of GameHost.messages() have already been printed.
     */
    private int printed;

    @Test
    public void play() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GameServer.ofThisTest();
        GameHost.putDeviceOnWifi();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The first screen opened is the game, and it is the target of every step without a dot.
        game = screens.peek().get();
        runOn(5000, true);
        for (String step : steps()) {
            step = step.trim();
            List<String> words = new ArrayList<>();
            for (Matcher m = WORD.matcher(step); m.find(); ) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            if (!words.isEmpty()) {
                try {
                    play(words.get(0), words.subList(1, words.size()));
                } catch (InvocationTargetException e) {
                    System.err.println(step + ": " + e.getCause());
                } catch (ReflectiveOperationException | RuntimeException | java.io.IOException e) {
                    System.err.println(step + ": " + e);
                }
                runOn(5000, true);
            }
        }
    }

    private static List<String> steps() throws java.io.IOException {
        String steps = System.getProperty("steps", "");
        // A value that names an existing file is read one step per line; otherwise it is split at
        // ';' or newline. An empty value gives one empty step, which is skipped.
        if (!steps.isEmpty() && new File(steps).isFile()) {
            return Files.readAllLines(Paths.get(steps));
        }
        return Arrays.asList(steps.split("[;\n]"));
    }

    private void play(String name, List<String> args) throws Exception {
        switch (name) {
            case "tap":
                View view = front() == null ? null : GameHost.find(front(), args.get(0));
                if (view == null) {
                    System.err.println("tap: no view " + args.get(0) + " on the screen in front");
                } else {
                    view.performClick();
                }
                return;
            case "pick":
                if (gallery == null) {
                    System.err.println("pick: no gallery is open");
                } else {
                    // The image comes back to the game as the gallery's result. Clearing gallery
                    // makes a second pick report that no gallery is open.
                    shadowOf(game).receiveResult(gallery, Activity.RESULT_OK,
                            new Intent().setData(Uri.fromFile(new File(args.get(0)).getAbsoluteFile())));
                    gallery = null;
                }
                return;
            case "wait":
                // Seconds may be fractional: "wait 1.5" runs on for 1500 ms, and always for the
                // full time.
                runOn((long) (Double.parseDouble(args.get(0)) * 1000), false);
                return;
            case "new":
                Class<?> type = Class.forName(PLUGIN_PACKAGE + args.get(0));
                for (Constructor<?> constructor : type.getConstructors()) {
                    // The first constructor with the right number of parameters is used; overloads
                    // of the same arity are not told apart by type.
                    if (constructor.getParameterCount() == args.size() - 1) {
                        pluginObjects.put(args.get(0), constructor.newInstance(convert(args.subList(1, args.size()),
                                constructor.getParameterTypes())));
                        return;
                    }
                }
                System.err.println("new: " + args.get(0) + " has no constructor taking " + (args.size() - 1) + " arguments");
                return;
            default:
                int dot = name.indexOf('.');
                // With no dot, the method is called on the game. With a dot, it is called on the
                // plugin object named before the dot. For dot = -1, substring(0) leaves the whole
                // name.
                Object target = dot < 0 ? game : pluginObject(name.substring(0, dot));
                String methodName = name.substring(dot + 1);
                // A missing plugin class, or one with no no-argument constructor, yields no
                // methods and so the "no such method" message.
                for (Method method : target == null ? new Method[0] : target.getClass().getMethods()) {
                    if (method.getName().equals(methodName) && method.getParameterCount() == args.size()) {
                        // Static methods of the plugin classes are called without a receiver.
                        Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target,
                                convert(args, method.getParameterTypes()));
                        if (method.getReturnType() != void.class) {
                            System.err.println(name + " returned " + result);
                        }
                        return;
                    }
                }
                System.err.println(name + ": no such method taking " + args.size() + " arguments");
        }
    }

    /** The plugin's object of this class: the one a "new" step made, else one made with no arguments. */
    private Object pluginObject(String className) throws Exception {
        if (!pluginObjects.containsKey(className)) {
            try {
                pluginObjects.put(className, Class.forName(PLUGIN_PACKAGE + className).getConstructor().newInstance());
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                return null;
            }
        }
        return pluginObjects.get(className);
    }

    /**
     * int, long and float are parsed, and a bad number throws NumberFormatException, reported as a
     * failed step. boolean is true only for "true", ignoring case. byte[] is the named file's
     * content. Every other type gets the word as it is.
     */
    private static Object[] convert(List<String> args, Class<?>[] types) throws java.io.IOException {
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
            String arg = args.get(i);
            Class<?> type = types[i];
            values[i] = type == int.class ? Integer.valueOf(arg)
                    : type == long.class ? Long.valueOf(arg)
                    : type == float.class ? Float.valueOf(arg)
                    : type == boolean.class ? Boolean.valueOf(arg)
                    : type == byte[].class ? Files.readAllBytes(Paths.get(arg))
                    : arg;
        }
        return values;
    }

    /** The screen in front: the last dialog shown that still shows, else the top activity. */
    private View front() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are listed oldest first, so the search runs from the end and skips those already
        // dismissed.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        // Null before any screen is open, so a tap step then reports no view.
        return screens.isEmpty() ? null : screens.peek().get().getWindow().getDecorView();
    }

    /**
     * Lets the app run for ms, playing Android's part meanwhile; with untilQuiet, only until a second
     * passes in which nothing new happens.
     */
    private void runOn(long ms, boolean untilQuiet) throws Exception {
        long end = System.currentTimeMillis() + ms;
        long lastNews = System.currentTimeMillis();
        // Stops at ms, or with untilQuiet once more than 1000 ms pass without news. If there is
        // news on every pass, runOn(5000, true) still ends after 5 s.
        while (System.currentTimeMillis() < end && !(untilQuiet && System.currentTimeMillis() - lastNews > 1000)) {
            GameHost.idle(50);
            if (androidsPart()) {
                lastNews = System.currentTimeMillis();
            }
        }
    }

    /**
     * Opens the activities that the app started, runs the services it started, answers their permission
     * prompts with allow, closes those that finished and prints the game's new messages. Returns whether
     * any of that happened.
     */
    private boolean androidsPart() throws Exception {
        boolean news = false;
        // Drains every start recorded since the last pass, so each one is opened exactly once.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; news = true) {
            open(started);
        }
        GameHost.runStartedServices();
        for (Iterator<ActivityController<? extends Activity>> i = screens.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> screen = i.next();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
            if (screen.get().isFinishing()) {
                // A finishing screen is driven through to destroy and dropped, so front() falls
                // back to the screen beneath it.
                screen.pause().stop().destroy();
                i.remove();
                news = true;
            } else if (asked != null && answered.add(asked)) {
                GameHost.allowPermissions(screen.get());
                news = true;
            }
        }
        // Prints only the messages beyond those already printed, in the order received.
        for (List<String> messages = GameHost.messages(); printed < messages.size(); printed++, news = true) {
            System.out.println(messages.get(printed));
        }
        return news;
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the system's prompt, answered at the activity that asked
        }
        ActivityController<? extends Activity> screen = GameHost.open(intent);
        // Nothing on the device handles the gallery's pick, so its intent is kept for a later pick
        // step.
        if (screen == null && Intent.ACTION_PICK.equals(intent.getAction())) {
            gallery = intent;
        } else if (screen == null) {
            System.err.println("nothing on this device opens " + intent);
        } else if (!screen.get().isDestroyed()) {
            screens.push(screen);
        }
    }
}
