/*
 * Startup screen: the constructor loads fonts, strings and the logo, shows a welcome status with
 * loading dots and starts a low-priority worker whose run method tests the network, initializes
 * the persistent store and loads resources. run reports each step by setting fields on one shared
 * StateUpdateTask and queuing it with Display.runTask; on a failed test it builds a Close button
 * on the display thread instead. Static methods let other package classes show the login form or
 * update prompt and reach the private HTTP calls. showLoginForm must run before requestLogin or
 * requestRegister, since both write errorLabel, which only it creates.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import com.zenrivo.controller.BrowserMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class StartupScreen extends Screen implements ItemEventHandler, Runnable {
    BrowserMidlet browser;
    /**
     * Supplies the language, page setup, resource loading and the first-run check; created with
     * the midlet in the constructor.
     */
    BrowserController controller;
    private Image logoImage;
    private ResourceFile resources;
    /**
     * The two status lines rewritten by showStatus; the login form and update prompt remove them,
     * and login and register add them back.
     */
    Label statusLabel;
    Label detailLabel;
    /**
     * Thread running run(), started at the end of the constructor.
     */
    private Thread worker;
    private Font largeFont;
    private Font smallFont;
    /**
     * Dots component added by the latest showStatus call; the next call removes it first.
     */
    private LoadingDots currentDialog;
    private Label logoBox;
    /**
     * Form and prompt widgets stay null until showLoginForm or showUpdatePrompt builds them;
     * login, register and the request methods assume the form exists.
     */
    Button updateButton;
    Button loginButton;
    TextField emailInput;
    TextField passInput;
    Label errorLabel;
    Button registerButton;
    Button skipButton;
    Label newVersionLabel;
    /**
     * One task object reused for every progress step of run; its fields are set just before each
     * runTask call.
     */
    StateUpdateTask progress;
    /**
     * Localized strings keyed by names such as "wait"; each get(...).toString() here needs its key
     * to be present.
     */
    private Hashtable strings;
    private Button closeButton;
    Label emailLabel;
    Label passLabel;

    public StartupScreen(BrowserMidlet browser) {
        this.browser = browser;
        this.progress = new StateUpdateTask(this);
        this.getStyle().setBgColor(16777215);
        try {
            // A load failure is ignored, leaving resources null for the calls below.
            this.resources = ResourceFile.load("/resources/font.res");
        } catch (IOException io) {
        }
        this.controller = new BrowserController(browser);
        this.controller.initLanguage();
        this.controller.initPage();
        Style buttonStyle = new Style();
        buttonStyle.setFgColor(0);
        buttonStyle.setBorder(ColorUtil.createLineBorder(1, 3186127));
        // Registered before any button of this screen is built; the form buttons later set their
        // own border, color and font per state.
        Theme.getInstance().setComponentStyle("Button", buttonStyle);
        // The language comes from the controller, so initLanguage has to run first.
        this.strings = this.resources.getStrings("general", this.controller.getLanguage());
        // Children get explicit coordinates through setX and setY below.
        this.setLayout(new ScaleLayout(this.getScreenWidth(), this.getScreenHeight()));
        this.largeFont = this.resources.getFont("large");
        this.smallFont = this.resources.getFont("small");
        this.logoImage = this.resources.getImage("logo");
        this.logoBox = new Label(this.logoImage);
        this.logoBox.setAlign(4);
        this.logoBox.getStyle().setTransparency(0);
        this.logoBox.getStyle().setBorder(ColorUtil.createEmpty());
        // Centers the logo: a 240-wide screen and a 100-wide logo give x = 120 − 50 = 70.
        this.logoBox.setX(this.getScreenWidth() / 2 - this.logoImage.getWidth() / 2);
        this.logoBox.setY(30);
        this.addComponent(this.logoBox);
        this.statusLabel = new Label();
        this.statusLabel.getStyle().setFont(this.largeFont);
        this.statusLabel.setAlign(4);
        // Sized to the full screen width and one large-font line.
        this.statusLabel.setBorder(new Size(this.getScreenWidth(), this.largeFont.getHeight()));
        this.statusLabel.setY(this.getScreenHeight() / 2);
        this.detailLabel = new Label();
        this.detailLabel.setAlign(4);
        this.detailLabel.getStyle().setFont(this.largeFont);
        this.detailLabel.setBorder(new Size(this.getScreenWidth(), this.largeFont.getHeight()));
        this.detailLabel.setY(this.statusLabel.getY() + this.largeFont.getHeight() + 5);
        this.addComponent(this.statusLabel);
        this.addComponent(this.detailLabel);
        // Shows the welcome text before the worker starts changing the status.
        this.showStatus(1);
        this.worker = new Thread(this);
        // 1 is Thread.MIN_PRIORITY.
        this.worker.setPriority(1);
        // run executes on this thread, so the constructor returns without waiting for the network.
        this.worker.start();
    }

    /**
     * Maps a step code to a title and detail text: 1 welcome, 2 testing, 3 resource, 4 login, 5
     * register, 6 starting, 7 update; from code 2 on the title is "wait" and the detail names the
     * step. Any other code keeps the current texts but still replaces the dots.
     */
    private void showStatus(int code) {
        this.removeComponent(this.currentDialog);
        switch (code) {
            case 1:
                this.statusLabel.setText(this.strings.get("welcome").toString());
                this.detailLabel.setText(this.strings.get("wait").toString());
                break;
            case 2:
                this.statusLabel.setText(this.strings.get("wait").toString());
                this.detailLabel.setText(this.strings.get("testing").toString());
                break;
            case 3:
                this.statusLabel.setText(this.strings.get("wait").toString());
                this.detailLabel.setText(this.strings.get("resource").toString());
                break;
            case 4:
                this.statusLabel.setText(this.strings.get("wait").toString());
                this.detailLabel.setText(this.strings.get("login").toString());
                break;
            case 5:
                this.statusLabel.setText(this.strings.get("wait").toString());
                this.detailLabel.setText(this.strings.get("register").toString());
                break;
            case 6:
                this.statusLabel.setText(this.strings.get("wait").toString());
                this.detailLabel.setText(this.strings.get("starting").toString());
                break;
            case 7:
                this.statusLabel.setText(this.strings.get("wait").toString());
                this.detailLabel.setText(this.strings.get("update").toString());
        }

        this.clearDialogs();
        // Created after the texts are set, so it starts from the new detail text.
        this.currentDialog = new LoadingDots(this, this.detailLabel, this.detailLabel.getText());
        this.addDialog(this.currentDialog);
    }

    /**
     * Worker body. Queues progress with stateCode 2 and tests the connection; on failure it builds
     * the error screen, otherwise it initializes the store and, without a stored id, sets
     * pendingRetry; else it queues 3, loads resources, queues 7 and ends with pendingReset on a
     * first run or stateCode 6. The codes are the same numbers showStatus switches on.
     */
    public final void run() {
        this.progress.stateCode = 2;
        Display.getInstance().runTask(this.progress);
        // checkConnection blocks on network I/O here, on the worker thread.
        if (!checkConnection()) {
            // Widget changes are queued with callSerially so they run on the display thread, not
            // on this worker.
            Display.getInstance().callSerially(new Runnable() {
                public void run() {
                    // Drops the dots before the detail text is replaced.
                    removeComponent(currentDialog);
                    statusLabel.setText(strings.get("setupCon").toString());
                    detailLabel.setText(strings.get("trylater").toString());
                    closeButton = new Button("Close");
                    closeButton.getNormalStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 6337754));
                    closeButton.getPressedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 0));
                    closeButton.getFocusedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 3186127));
                    closeButton.getNormalStyle().setBgColor(6337754);
                    closeButton.getPressedStyle().setBgColor(3186127);
                    closeButton.getFocusedStyle().setBgColor(3186127);
                    closeButton.getNormalStyle().setFont(largeFont);
                    closeButton.getPressedStyle().setFont(largeFont);
                    closeButton.getFocusedStyle().setFont(largeFont);
                    // Sized first because the two lines below read its width and the label's
                    // height.
                    fitToPreferred(new Component[] {closeButton});
                    closeButton.setY(detailLabel.getY() + detailLabel.getHeight() + 5);
                    closeButton.setX(getScreenWidth() / 2 - closeButton.getWidth() / 2);
                    addComponent(closeButton);
                    // ExitAction2 receives this screen, the enclosing instance of the anonymous
                    // Runnable.
                    closeButton.setAction(new ExitAction2(StartupScreen.this));
                    closeButton.requestFocus();
                }
            });
        } else {
            PersistentStore.init();
            // Without a stored id only pendingRetry is set; stateCode stays 2 from the start of
            // run.
            if (!PersistentStore.hasStoredId()) {
                this.progress.pendingRetry = true;
                Display.getInstance().runTask(this.progress);
            } else {
                this.progress.stateCode = 3;
                Display.getInstance().runTask(this.progress);
                this.controller.loadResources();
                this.progress.stateCode = 7;
                Display.getInstance().runTask(this.progress);
                // checkFirstRun decides the last step: pendingReset when true, stateCode 6
                // otherwise.
                if (this.controller.checkFirstRun()) {
                    this.progress.pendingReset = true;
                    Display.getInstance().runTask(this.progress);
                } else {
                    this.progress.stateCode = 6;
                    Display.getInstance().runTask(this.progress);
                }
            }
        }

    }

    /**
     * Checks run in order and stop at the first failure, writing one message to errorLabel: empty
     * email, empty password, either over 90 chars, no '@', no '.' after the '@', password under 4
     * chars. Only then is the form swapped for the status lines and the credentials queued on a
     * RegisterTask.
     */
    public final void login(String username, String password) {
        if (username.length() == 0) {
            this.errorLabel.setText(this.strings.get("emailEnter").toString());
        } else if (password.length() == 0) {
            this.errorLabel.setText(this.strings.get("passEnter").toString());
        } else if (username.length() > 90) {
            this.errorLabel.setText(this.strings.get("emailValid").toString());
        } else if (password.length() > 90) {
            this.errorLabel.setText(this.strings.get("passValid").toString());
        } else if (username.indexOf('@') == -1) {
            this.errorLabel.setText(this.strings.get("emailValid").toString());
        } else if (username.indexOf('.', username.indexOf('@')) == -1) {
            this.errorLabel.setText(this.strings.get("emailValid").toString());
        } else if (password.length() < 4) {
            this.errorLabel.setText(this.strings.get("passValid").toString());
        } else {
            // Removes the form widgets and restores the status lines, which showLoginForm had
            // removed.
            this.removeComponent(this.emailInput);
            this.removeComponent(this.passInput);
            this.removeComponent(this.registerButton);
            this.removeComponent(this.emailLabel);
            this.removeComponent(this.passLabel);
            this.removeComponent(this.errorLabel);
            this.removeComponent(this.loginButton);
            this.addComponent(this.statusLabel);
            this.addComponent(this.detailLabel);
            this.showStatus(4);
            Display.getInstance().runTask(new RegisterTask(this, username, password));
        }
    }

    /**
     * Blocking login call. Sends the credentials as request headers on a GET, with the
     * controller's language as locale; a non-200 status or an IOException sets 'connectionError',
     * a body lacking "ok" sets 'wrong', and each of those returns false. errorLabel must already
     * exist.
     */
    private boolean requestLogin(String email, String password, String uid) {
        HttpConnection connection = null;
        DataInputStream reader = null;

        try {
            connection = (HttpConnection) Connector.open(AppConfig.LOGIN_URL);
            connection.setRequestMethod("GET");
            // The uid header carries AppConfig.DEFAULT_CODE, while the uid argument travels in the
            // version header.
            connection.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
            connection.setRequestProperty("email", email);
            connection.setRequestProperty("version", uid);
            connection.setRequestProperty("locale", this.controller.getLanguage());
            connection.setRequestProperty("pass", password);
            int status = connection.getResponseCode();
            if (status != 200) {
                this.errorLabel.setText(this.strings.get("connectionError").toString());
                return false;
            }

            reader = connection.openDataInputStream();
            // The body is decoded as UTF-8 and read fully in 512-char chunks before it is
            // searched.
            InputStreamReader inputReader = new InputStreamReader(reader, "UTF-8");
            StringBuffer buffer = new StringBuffer();
            char[] chunk = new char[512];

            int read;
            while ((read = inputReader.read(chunk)) != -1) {
                buffer.append(chunk, 0, read);
            }

            String data = new String(buffer);
            // A substring test: bodies "ok" and "status: ok" both count as success.
            if (data.indexOf("ok") >= 0) {
                reader.close();
                connection.close();
                return true;
            }

            reader.close();
            connection.close();
            this.errorLabel.setText(this.strings.get("wrong").toString());
        } catch (IOException e) {
            this.errorLabel.setText(this.strings.get("connectionError").toString());
            return false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                if (connection != null) {
                    connection.close();
                }
            } catch (IOException closeError) {
            }
        }

        // Reached after a body without "ok".
        return false;
    }

    /**
     * Same checks and messages as login, in the same order; on success shows status 5 and queues a
     * LoginTask with the credentials.
     */
    public final void register(String email, String password) {
        if (email.length() == 0) {
            this.errorLabel.setText(this.strings.get("emailEnter").toString());
        } else if (password.length() == 0) {
            this.errorLabel.setText(this.strings.get("passEnter").toString());
        } else if (email.length() > 90) {
            this.errorLabel.setText(this.strings.get("emailValid").toString());
        } else if (password.length() > 90) {
            this.errorLabel.setText(this.strings.get("passValid").toString());
        } else if (email.indexOf('@') == -1) {
            this.errorLabel.setText(this.strings.get("emailValid").toString());
        } else if (email.indexOf('.', email.indexOf('@')) == -1) {
            this.errorLabel.setText(this.strings.get("emailValid").toString());
        } else if (password.length() < 4) {
            this.errorLabel.setText(this.strings.get("passValid").toString());
        } else {
            this.removeComponent(this.emailInput);
            this.removeComponent(this.passInput);
            this.removeComponent(this.registerButton);
            this.removeComponent(this.emailLabel);
            this.removeComponent(this.passLabel);
            this.removeComponent(this.errorLabel);
            this.removeComponent(this.loginButton);
            this.addComponent(this.statusLabel);
            this.addComponent(this.detailLabel);
            this.showStatus(5);
            Display.getInstance().runTask(new LoginTask(this, email, password));
        }
    }

    /**
     * Blocking registration call with the same headers as requestLogin. The body is matched in
     * order: "ok" returns true, then "duplicate" sets 'duplicated', then "error" sets 'error'; a
     * body with none of these returns false without touching errorLabel, so any earlier message
     * stays. A non-200 status or an IOException sets 'connectionError'.
     */
    private boolean requestRegister(String email, String password, String uid) {
        HttpConnection connection = null;
        DataInputStream reader = null;

        try {
            connection = (HttpConnection) Connector.open(AppConfig.REGISTER_URL);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("uid", AppConfig.DEFAULT_CODE);
            connection.setRequestProperty("email", email);
            connection.setRequestProperty("version", uid);
            connection.setRequestProperty("locale", this.controller.getLanguage());
            connection.setRequestProperty("pass", password);
            int status = connection.getResponseCode();
            if (status != 200) {
                this.errorLabel.setText(this.strings.get("connectionError").toString());
                return false;
            }

            reader = connection.openDataInputStream();
            InputStreamReader inputReader = new InputStreamReader(reader, "UTF-8");
            StringBuffer buffer = new StringBuffer();
            char[] chunk = new char[2048];

            int read;
            while ((read = inputReader.read(chunk)) != -1) {
                buffer.append(chunk, 0, read);
            }

            String data = new String(buffer);
            // Checked first, so a body of "duplicate ok" counts as success.
            if (data.indexOf("ok") >= 0) {
                return true;
            }

            if (data.indexOf("duplicate") >= 0) {
                this.errorLabel.setText(this.strings.get("duplicated").toString());
                return false;
            }

            if (data.indexOf("error") < 0) {
                return false;
            }

            this.errorLabel.setText(this.strings.get("error").toString());
        } catch (IOException io) {
            this.errorLabel.setText(this.strings.get("connectionError").toString());
            return false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                if (connection != null) {
                    connection.close();
                }
            } catch (IOException closeError) {
            }

        }

        // Reached after an "error" body.
        return false;
    }

    // Opens the test URL; any failure, including while closing, counts as no connection.
    private static boolean checkConnection() {
        HttpConnection connection = null;
        InputStream stream = null;

        try {
            connection = (HttpConnection) Connector.open(AppConfig.TEST_URL);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "Demo Client (Connection_test)");
            connection.setRequestProperty("Accept-Language", "en");
            connection.setRequestProperty("Host", "api.example");
            // Opening the stream is the whole test; the status code and body are never read.
            stream = connection.openInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Command events are ignored here.
     */
    public final void handle(CommandEvent event) {
    }

    /**
     * Static forwarders give other classes in the package access to the private showStatus,
     * requestLogin and requestRegister; the ...For variants add one more hop, for example
     * requestLoginFor to sendLogin to requestLogin.
     */
    static void updateStatus(StartupScreen screen, int code) {
        screen.showStatus(code);
    }

    static boolean sendLogin(StartupScreen screen, String email, String password, String uid) {
        return screen.requestLogin(email, password, uid);
    }

    static boolean requestLoginFor(StartupScreen screen, String email, String password, String uid) { return sendLogin(screen, email, password, uid); }

    static boolean requestRegisterFor(StartupScreen screen, String email, String password, String uid) { return sendRegister(screen, email, password, uid); }

    static void showStatusFor(StartupScreen screen, int code) { updateStatus(screen, code); }

    static void buildUpdateScreen(StartupScreen screen) { showUpdatePrompt(screen); }

    /**
     * Replaces the status lines with a 'newVersion' label under the logo and an update/skip button
     * pair below mid-screen; the update button runs a BackgroundRunListener and the skip button a
     * ReloadListener.
     */
    static void showUpdatePrompt(StartupScreen screen) {
        screen.newVersionLabel = new Label(screen.strings.get("newVersion").toString());
        screen.newVersionLabel.getStyle().setTransparency(0);
        screen.newVersionLabel.getStyle().setBorder(ColorUtil.createEmpty());
        screen.newVersionLabel.getStyle().setFont(screen.largeFont);
        screen.newVersionLabel.setWidth(screen.getScreenWidth());
        screen.newVersionLabel.setAlign(4);
        screen.skipButton = new Button();
        screen.skipButton.setText(screen.strings.get("skip").toString());
        screen.skipButton.getStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 6337754));
        screen.skipButton.getPressedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 0));
        screen.skipButton.getFocusedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 3186127));
        screen.skipButton.getStyle().setBgColor(6337754);
        screen.skipButton.getPressedStyle().setBgColor(3186127);
        screen.skipButton.getFocusedStyle().setBgColor(3186127);
        screen.skipButton.getStyle().setFont(screen.largeFont);
        screen.skipButton.getPressedStyle().setFont(screen.largeFont);
        screen.skipButton.getFocusedStyle().setFont(screen.largeFont);
        screen.updateButton = new Button();
        screen.updateButton.setText(screen.strings.get("updateBtn").toString());
        screen.updateButton.setVisible(true);
        screen.updateButton.requestFocus();
        screen.updateButton.getNormalStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 6337754));
        screen.updateButton.getPressedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 0));
        screen.updateButton.getFocusedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 3186127));
        screen.updateButton.getNormalStyle().setBgColor(6337754);
        screen.updateButton.getPressedStyle().setBgColor(3186127);
        screen.updateButton.getFocusedStyle().setBgColor(3186127);
        screen.updateButton.getNormalStyle().setFont(screen.largeFont);
        screen.updateButton.getPressedStyle().setFont(screen.largeFont);
        screen.updateButton.getFocusedStyle().setFont(screen.largeFont);
        // Must precede the placement below, which reads both widths and the update button's
        // height.
        fitToPreferred(new Component[] {screen.updateButton, screen.skipButton});
        screen.newVersionLabel.setX(0);
        screen.newVersionLabel.setY(screen.logoBox.getY() + screen.logoBox.getHeight() + 15);
        // Side by side, 10 px apart: with a 240 screen, a 60-wide update and a 50-wide skip
        // button, update x = 120 − 30 − 25 − 10 = 55 and skip x = 55 + 60 + 10 = 125.
        screen.updateButton.setX(screen.getScreenWidth() / 2 - screen.updateButton.getWidth() / 2 - screen.skipButton.getWidth() / 2 - 10);
        screen.skipButton.setX(screen.updateButton.getX() + 10 + screen.updateButton.getWidth());
        // Top edge one button height plus 5 px below mid-screen; the skip button shares it.
        screen.updateButton.setY(screen.getScreenHeight() / 2 + screen.updateButton.getHeight() + 5);
        screen.skipButton.setY(screen.updateButton.getY());
        screen.updateButton.setAction(new BackgroundRunListener(screen));
        screen.skipButton.setAction(new ReloadListener(screen));
        screen.removeComponent(screen.statusLabel);
        screen.removeComponent(screen.detailLabel);
        screen.addComponent(screen.updateButton);
        screen.addComponent(screen.newVersionLabel);
        screen.addComponent(screen.skipButton);
        screen.clearDialogs();
    }

    /** Sizes components not laid out yet to their preferred size, so the placement code can read getWidth/getHeight. */
    private static void fitToPreferred(Component[] components) {
        for (int i = 0; i < components.length; i++) {
            components[i].setSize(new Size(components[i].getPreferredWidth(), components[i].getPreferredHeight()));
        }
    }

    static boolean sendRegister(StartupScreen screen, String email, String password, String uid) {
        return screen.requestRegister(email, password, uid);
    }

    /**
     * Swaps the status lines for the email/password form: labels above each field, an error line
     * under the logo, and register and login buttons 10 px below the password field, wired to
     * RegisterListener and LoginListener. It creates errorLabel, which login, register and both
     * request methods write to.
     */
    static void showLoginForm(StartupScreen screen) {
        screen.removeComponent(screen.statusLabel);
        screen.removeComponent(screen.detailLabel);
        screen.emailLabel = new Label(screen.strings.get("email").toString());
        screen.emailLabel.getStyle().setTransparency(0);
        screen.emailLabel.getStyle().setBorder(ColorUtil.createEmpty());
        screen.emailLabel.getStyle().setFont(screen.smallFont);
        screen.passLabel = new Label(screen.strings.get("pass").toString());
        screen.passLabel.getStyle().setTransparency(0);
        screen.passLabel.getStyle().setBorder(ColorUtil.createEmpty());
        screen.passLabel.getStyle().setFont(screen.smallFont);
        screen.errorLabel = new Label();
        screen.errorLabel.getStyle().setTransparency(0);
        screen.errorLabel.getStyle().setBorder(ColorUtil.createEmpty());
        screen.errorLabel.getStyle().setFont(screen.smallFont);
        screen.errorLabel.getStyle().setFgColor(13180458);
        screen.errorLabel.setAlign(4);
        // Spans the full screen width at one small-font line.
        screen.errorLabel.setBorder(new Size(screen.getScreenWidth(), screen.smallFont.getHeight()));
        screen.emailInput = new TextField(10);
        screen.passInput = new TextField(10);
        screen.emailInput.setVisible(true);
        screen.emailInput.requestFocus();
        screen.registerButton = new Button(screen.strings.get("registerBtn").toString());
        screen.registerButton.getNormalStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 6337754));
        screen.registerButton.getPressedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 0));
        screen.registerButton.getFocusedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 3186127));
        screen.registerButton.getNormalStyle().setBgColor(6337754);
        screen.registerButton.getPressedStyle().setBgColor(3186127);
        screen.registerButton.getFocusedStyle().setBgColor(3186127);
        screen.registerButton.getNormalStyle().setFont(screen.largeFont);
        screen.registerButton.getPressedStyle().setFont(screen.largeFont);
        screen.registerButton.getFocusedStyle().setFont(screen.largeFont);
        screen.loginButton = new Button(screen.strings.get("loginBtn").toString());
        screen.loginButton.getNormalStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 6337754));
        screen.loginButton.getPressedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 0));
        screen.loginButton.getFocusedStyle().setBorder(ColorUtil.createRoundBorder(9, 9, 3186127));
        screen.loginButton.getNormalStyle().setBgColor(6337754);
        screen.loginButton.getPressedStyle().setBgColor(3186127);
        screen.loginButton.getFocusedStyle().setBgColor(3186127);
        screen.loginButton.getNormalStyle().setFont(screen.largeFont);
        screen.loginButton.getPressedStyle().setFont(screen.largeFont);
        screen.loginButton.getFocusedStyle().setFont(screen.largeFont);
        screen.emailInput.setExpandable(false);
        screen.passInput.setExpandable(false);
        screen.emailInput.getStyle().setFont(screen.largeFont);
        screen.emailInput.getPressedStyle().setFont(screen.largeFont);
        screen.emailInput.getNormalStyle().setFont(screen.largeFont);
        screen.emailInput.getPressedStyle().setBorder(ColorUtil.createLineBorder(2, 3186127));
        screen.passInput.getStyle().setFont(screen.largeFont);
        screen.passInput.getPressedStyle().setFont(screen.largeFont);
        screen.passInput.getNormalStyle().setFont(screen.largeFont);
        screen.passInput.getPressedStyle().setBorder(ColorUtil.createLineBorder(2, 3186127));
        // All six are measured here because the placement below reads their widths and heights.
        fitToPreferred(new Component[] {screen.emailInput, screen.passInput, screen.emailLabel, screen.passLabel, screen.registerButton, screen.loginButton});
        screen.errorLabel.setX(0);
        screen.errorLabel.setY(screen.logoBox.getY() + screen.logoBox.getHeight() + 15);
        screen.emailInput.setX(screen.getScreenWidth() / 2 - screen.emailInput.getWidth() / 2);
        screen.passInput.setX(screen.getScreenWidth() / 2 - screen.passInput.getWidth() / 2);
        screen.emailLabel.setX(screen.emailInput.getX());
        screen.passLabel.setX(screen.passInput.getX());
        // Vertical stack around mid-screen: the email label ends 5 px above it, the email field
        // starts at it, then 5 px gaps lead to the password label and field; with a 320 screen and
        // 30-px fields the email field starts at 160 and the password label at 195.
        screen.emailLabel.setY(screen.getScreenHeight() / 2 - screen.emailLabel.getHeight() - 5);
        screen.emailInput.setY(screen.getScreenHeight() / 2);
        screen.passLabel.setY(screen.getScreenHeight() / 2 + screen.emailInput.getHeight() + 5);
        screen.passInput.setY(screen.passLabel.getY() + screen.passLabel.getHeight() + 5);
        // Same pairing rule as the update prompt: register on the left, login 10 px to its right,
        // both on one row.
        screen.registerButton.setX(screen.getScreenWidth() / 2 - screen.registerButton.getWidth() / 2 - screen.loginButton.getWidth() / 2 - 10);
        screen.registerButton.setY(screen.passInput.getY() + screen.passInput.getHeight() + 10);
        screen.loginButton.setX(screen.registerButton.getX() + screen.registerButton.getWidth() + 10);
        screen.loginButton.setY(screen.passInput.getY() + screen.passInput.getHeight() + 10);
        screen.registerButton.setAction(new RegisterListener(screen));
        screen.loginButton.setAction(new LoginListener(screen));
        screen.addComponent(screen.emailInput);
        screen.addComponent(screen.passInput);
        screen.addComponent(screen.registerButton);
        screen.addComponent(screen.emailLabel);
        screen.addComponent(screen.passLabel);
        screen.addComponent(screen.errorLabel);
        screen.addComponent(screen.loginButton);
        screen.clearDialogs();
    }
}
