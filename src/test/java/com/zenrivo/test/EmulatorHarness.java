package com.zenrivo.test;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs a MIDlet headless in MicroEmulator 2.0.4 (as org.microemu.app.Headless does, with
 * --appclassloader system, the 240x320 large device and --rms memory) against the stand-ins of
 * stubs/, and drives it: keys, commands, the toolkit's current screen and its texts, a screenshot,
 * platformRequest URLs, waiting with a timeout. The toolkit (package unnamed) is reached by
 * reflection so that this class compiles on its own.
 */
public final class EmulatorHarness {
    /** Key codes of the MicroEmulator device. */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7,
            CLEAR = -8;
    public static final int WIDTH = 240, HEIGHT = 320;
    private static Process stubs;

    private final String midletClass;
    private RecordStoreManager recordStores;
    private File fsRoot;
    private volatile boolean destroyed;
    private final List<String> platformRequests = Collections.synchronizedList(new ArrayList<>());
    private final BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);

    private EmulatorHarness(String midletClass) {
        this.midletClass = midletClass;
    }

    /** Starts the stand-ins (once per JVM) and then the MIDlet, headless. */
    public static EmulatorHarness start(String midletClass) throws Exception {
        startStubs();
        EmulatorHarness h = new EmulatorHarness(midletClass);
        h.launch();
        return h;
    }

    // ---------------------------------------------------------------- stand-ins

    /**
     * Uses the README's JVM settings (set here when the command line did not) and runs stubs/run
     * unless the stand-ins already answer; then clears their log and state.
     */
    public static synchronized void startStubs() throws Exception {
        File dir = new File("stubs").getAbsoluteFile();
        setIfMissing("jdk.net.hosts.file", new File(dir, "hosts").getPath());
        setIfMissing("javax.net.ssl.trustStore", new File(dir, "tls/truststore.p12").getPath());
        setIfMissing("javax.net.ssl.trustStorePassword", "changeit");
        if (!InetAddress.getByName("fe.sample.example").isLoopbackAddress()) {
            throw new IllegalStateException("fe.sample.example does not resolve to 127.0.0.1: start the JVM with "
                    + "-Djdk.net.hosts.file=stubs/hosts");
        }
        if (!stubsReady()) {
            File log = new File("target/stubs.log").getAbsoluteFile();
            log.getParentFile().mkdirs();
            stubs = new ProcessBuilder("bash", new File(dir, "run").getPath()).redirectErrorStream(true)
                    .redirectOutput(log).start();
            Runtime.getRuntime().addShutdownHook(new Thread(stubs::destroy));
            long end = System.currentTimeMillis() + 120000;
            while (!stubsReady()) {
                if (!stubs.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("stand-ins did not start, see " + log);
                }
                Thread.sleep(200);
            }
        }
        stubControl("reset");
    }

    private static void setIfMissing(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    private static boolean stubsReady() {
        try {
            return stubControl("ready").equals("ok");
        } catch (IOException e) {
            return false;
        }
    }

    /** GET http://127.0.0.1/__stubs/WHAT (ready, log, reset, set?name.key=value) and its body. */
    public static String stubControl(String what) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/__stubs/" + what).openConnection();
        c.setConnectTimeout(2000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** Changes a stand-in setting, e.g. stubSet("portal.update.latest", "1.3"). */
    public static void stubSet(String key, String value) throws IOException {
        stubControl("set?" + key + "=" + java.net.URLEncoder.encode(value, "UTF-8"));
    }

    /**
     * Requests the stand-ins received since the last reset, one a line: seq, method, host,
     * path?query, then "name: value" headers (names lower case), tab separated.
     */
    public static List<String> stubLog() throws IOException {
        String log = stubControl("log");
        return log.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(log.split("\n")));
    }

    // ---------------------------------------------------------------- MIDlet life cycle

    private void launch() {
        destroyed = false;
        Common emulator = new Common(new Context()) {
            public void notifyDestroyed(MIDletContext context) {
                destroyed = true;
            }
        };
        List<String> params = new ArrayList<>(Arrays.asList("--appclassloader", "system", "--device",
                "org/microemu/device/large/device.xml", "--rms", "memory", midletClass));
        emulator.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml",
                true, false), J2SEDevice.class);
        for (int n = 1; fsRoot == null; n++) {
            File f = new File("target/fs-" + n).getAbsoluteFile();
            fsRoot = new File(f, "c").mkdirs() && new File(f, "e").mkdirs() ? f : null;
        }
        emulator.registerImplementation("org.microemu.cldc.file.FileSystem",
                Collections.singletonMap("fsRoot", fsRoot.getPath() + "/"), true);
        if (recordStores == null) {
            recordStores = emulator.getRecordStoreManager();
        } else {
            emulator.setRecordStoreManager(recordStores);
        }
        emulator.initMIDlet(true);
    }

    /**
     * Ends the MIDlet (destroyApp(true) unless it already ended) and starts a new instance of it
     * with the same record stores. Static fields of the program's classes survive, since all run in
     * this JVM's class loader.
     */
    public void restart() throws Exception {
        stop();
        launch();
    }

    /** Calls the MIDlet's destroyApp(true) unless it has ended already. */
    public void stop() throws Exception {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        if (!destroyed && midlet != null) {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        }
        destroyed = true;
    }

    /** The JSR-75 root folder of this harness (target/fs-N/, made with c/ and e/, kept across restart()). */
    public File fsRoot() {
        return fsRoot;
    }

    /** True once the MIDlet has called notifyDestroyed. */
    public boolean isDestroyed() {
        return destroyed;
    }

    /** URLs the MIDlet passed to platformRequest, oldest first. */
    public List<String> platformRequests() {
        synchronized (platformRequests) {
            return new ArrayList<>(platformRequests);
        }
    }

    // ---------------------------------------------------------------- input

    /** Presses and releases each key in turn (UP, DOWN, FIRE, SOFT_LEFT, '1', ...). */
    public void key(int... codes) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int code : codes) {
            display.keyPressed(code);
            display.keyReleased(code);
        }
    }

    /**
     * Runs the current screen's command labelled label (getCommand(i).getLabel()) through its
     * dispatchCommand(MenuItem) on the event thread, as its soft key or menu would.
     */
    public void command(String label) throws Exception {
        Object screen = screen();
        int n = screen == null ? 0 : (Integer) invoke(method(screen.getClass(), "getCommandCount"), screen);
        for (int i = 0; i < n; i++) {
            Object item = invoke(method(screen.getClass(), "getCommand", int.class), screen, i);
            if (label.equals(invoke(method(item.getClass(), "getLabel"), item))) {
                onEdt(() -> invoke(named(screen.getClass(), "dispatchCommand", 1), screen, item));
                return;
            }
        }
        throw new AssertionError("no command '" + label + "' on " + describe());
    }

    /** Runs r on the toolkit's event thread (unnamed.Display.callSerially) and waits for it. */
    public void onEdt(ThrowingRunnable r) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        Runnable task = () -> {
            try {
                r.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        };
        Object display = display();
        invoke(method(display.getClass(), "callSerially", Runnable.class), display, task);
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("event thread did not run the task within 20 s");
        }
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        } else if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    // ---------------------------------------------------------------- what is on screen

    /** unnamed.Display.getInstance(). */
    public static Object display() throws Exception {
        return Class.forName("unnamed.Display").getMethod("getInstance").invoke(null);
    }

    /** The toolkit's current screen (an unnamed.Screen), or null before the first one is shown. */
    public Object screen() throws Exception {
        Object display = display();
        Class<?> screenType = Class.forName("unnamed.Screen");
        for (Class<?> c = display.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getParameterCount() == 0 && screenType.isAssignableFrom(m.getReturnType())
                        && m.getName().startsWith("getCurrent")) {
                    return invoke(m, java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : display);
                }
            }
        }
        for (Class<?> c = display.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (screenType.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return f.get(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : display);
                }
            }
        }
        throw new IllegalStateException("unnamed.Display has no current screen getter or field");
    }

    /** True when the current screen is a type (false while there is none or on any error). */
    public boolean showing(Class<?> type) {
        try {
            return type.isInstance(screen());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The texts on the current screen: its title, then getText() of every component, depth first
     * (containers through getComponentCount/getComponentAt).
     */
    public List<String> texts() throws Exception {
        List<String> out = new ArrayList<>();
        Object screen = screen();
        if (screen != null) {
            Method title = method(screen.getClass(), "getTitle");
            if (title != null && title.getReturnType() == String.class && invoke(title, screen) != null) {
                out.add((String) invoke(title, screen));
            }
            collectTexts(screen, out);
        }
        return out;
    }

    private static void collectTexts(Object c, List<String> out) throws Exception {
        Method text = method(c.getClass(), "getText");
        if (text != null && text.getReturnType() == String.class && invoke(text, c) != null) {
            out.add((String) invoke(text, c));
        }
        Method count = method(c.getClass(), "getComponentCount");
        Method at = method(c.getClass(), "getComponentAt", int.class);
        if (count != null && at != null) {
            int n = (Integer) invoke(count, c);
            for (int i = 0; i < n; i++) {
                collectTexts(invoke(at, c, i), out);
            }
        }
    }

    /** A copy of the last frame the MIDlet painted (240x320). */
    public BufferedImage screenshot() {
        synchronized (frame) {
            BufferedImage copy = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
            copy.getGraphics().drawImage(frame, 0, 0, null);
            return copy;
        }
    }

    /** Waits until condition holds; fails after timeoutMs with what and the screen's state. */
    public void waitFor(String what, BooleanSupplier condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms waiting for " + what + "; " + describe());
            }
            Thread.sleep(50);
        }
    }

    /** The current screen's class and texts, for failure messages. */
    public String describe() {
        try {
            Object s = screen();
            return "screen " + (s == null ? "none" : s.getClass().getName()) + " " + texts();
        } catch (Throwable t) {
            return "screen unknown (" + t + ")";
        }
    }

    /** A field of o by name, from its class or a superclass, whatever its access. */
    public static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + o.getClass().getName());
    }

    // ---------------------------------------------------------------- reflection helpers

    private static Method method(Class<?> type, String name, Class<?>... params) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** The first method called name with n parameters, in type or a superclass. */
    private static Method named(Class<?> type, String name, int n) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == n) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw new AssertionError(e.getCause());
        }
    }

    // ---------------------------------------------------------------- emulator context

    /** Headless's context, with platformRequest recorded and every repaint painted into frame. */
    private final class Context implements EmulatorContext {
        private final J2SEDeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
        private final InputMethod inputMethod = new J2SEInputMethod();
        private final FontManager fontManager = new J2SEFontManager();
        private final DisplayComponent displayComponent = new DisplayComponent() {
            public void addDisplayRepaintListener(DisplayRepaintListener l) {
            }

            public void removeDisplayRepaintListener(DisplayRepaintListener l) {
            }

            public MutableImage getDisplayImage() {
                return null;
            }

            public void repaintRequest(int x, int y, int w, int h) {
                synchronized (frame) {
                    Graphics g = frame.getGraphics();
                    try {
                        deviceDisplay.paintDisplayable(g, x, y, w, h);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        g.dispose();
                    }
                }
            }
        };

        public DisplayComponent getDisplayComponent() {
            return displayComponent;
        }

        public InputMethod getDeviceInputMethod() {
            return inputMethod;
        }

        public DeviceDisplay getDeviceDisplay() {
            return deviceDisplay;
        }

        public FontManager getDeviceFontManager() {
            return fontManager;
        }

        public InputStream getResourceAsStream(String name) {
            return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
        }

        public boolean platformRequest(String url) {
            platformRequests.add(url);
            return false;
        }
    }

    /** True once no screen transition runs (keys are dropped during one). */
    public boolean settled() {
        try {
            return field(display(), "transition") == null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Presses the keys once no transition runs, giving the event thread time to handle each. */
    public void press(int... keys) throws Exception {
        for (int k : keys) {
            waitFor("the end of the transition", this::settled, 5000);
            key(k);
            Thread.sleep(150);
            onEdt(() -> { });
        }
    }
}
