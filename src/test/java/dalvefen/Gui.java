/*
 * Test helper shared by every test class. tempHome and user give each test an empty home folder
 * and a known profile; the rest run work on the Swing event thread and wait for its results. Calls
 * that open a modal dialog go through later, after which window finds the dialog by its title and
 * answer closes it; get and edt block until a task is done and rethrow what it threw. Forms'
 * private fields are reached by reflection under their declared names.
 */
package dalvefen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the program's windows the way a user does, on the event thread, and answers its dialogs. */
final class Gui {
    interface Action {
        void run() throws Exception;
    }

    /** Points user.home at a new temporary folder, so no test touches the real profiles. */
    static File tempHome() throws Exception {
        // The property stays set for the rest of the JVM run, and the program's .dalveFen_profiles
        // folder is looked up under it.
        File home = Files.createTempDirectory("dalvefen").toFile();
        System.setProperty("user.home", home.getPath());
        return home;
    }

    static User user() {
        // Ann Lee's targets are 2000 kcal split 20/30/50: 2000 × 0.2 / 4 = 100 g protein, 2000 ×
        // 0.3 / 9 ≈ 66.7 g fat and 2000 × 0.5 / 4 = 250 g carbohydrate.
        User u = new User("Ann", "Lee", 175, 70, 1, 1, 1, 1, 5, 3, 1990, 0, 0);
        u.scals = 2491;
        u.totalCals = 2000;
        u.protein = 100;
        u.proteinp = 20;
        u.fat = 66.7;
        u.fatp = 30;
        u.carbs = 250;
        u.carbsp = 50;
        return u;
    }

    static Daily daily(User u) throws Exception {
        // The window is built on the event thread and then shown in a second task.
        Daily d = get(() -> new Daily(u));
        edt(() -> d.setVisible(true));
        return d;
    }

    static void edt(Action a) throws Exception {
        get(() -> {
            a.run();
            return null;
        });
    }

    static <T> T get(Callable<T> c) throws Exception {
        // Slot 0 holds the result and slot 1 anything thrown, since the task can't throw out of
        // invokeAndWait.
        Object[] result = new Object[2];
        // invokeAndWait throws an Error when called on the event thread itself, so get, edt,
        // waitFor and window are for the test thread only.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = c.call();
            } catch (Throwable t) {
                result[1] = t;
            }
        });
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        } else if (result[1] != null) {
            // An Error such as a failed assertion is wrapped in an AssertionError, so the test
            // still fails with it as the cause.
            throw new AssertionError(result[1]);
        }
        return (T) result[0];
    }

    /** Starts something that opens a modal dialog, without waiting for it. */
    static void later(Action a) {
        // Returns at once; an exception is rethrown on the event thread and never reaches the
        // test.
        SwingUtilities.invokeLater(() -> {
            try {
                a.run();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 200 times with 50 ms pauses, about 10 seconds, testing the condition on the
        // event thread each time.
        for (int i = 0; i < 200; i++) {
            if (get(() -> condition.getAsBoolean())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The showing window with that title. */
    static Window window(String title) throws Exception {
        Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Only dialogs and frames have titles; any other window gets null and never
                // matches.
                String t = w instanceof JDialog ? ((JDialog) w).getTitle() : w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
                if (w.isShowing() && title.equals(t)) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Answers the option pane titled title with value (and input, for one that asks for text); returns its message. */
    static String answer(String title, Object value, Object input) throws Exception {
        JOptionPane pane = find(window(title), JOptionPane.class);
        return get(() -> {
            // Read before setValue, since setting the value closes the pane's dialog.
            String message = String.valueOf(pane.getMessage());
            if (input != null) {
                // Set before the value, so an input dialog has the text when it closes.
                pane.setInputValue(input);
            }
            pane.setValue(value);
            return message;
        });
    }

    static String message() throws Exception {
        // "Message" is the default title of JOptionPane.showMessageDialog.
        return answer("Message", JOptionPane.OK_OPTION, null);
    }

    static <T extends Component> T find(Container c, Class<T> type) {
        // Depth first, testing a child before its contents; returns the first match, or null.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A private field of the program's own forms. */
    static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** A click with the given mouse button, as the forms' mouse listeners take it. */
    static void click(Component c, int button) throws Exception {
        // Dispatched straight to the component, so only its listeners see a single click at (2,
        // 2); the selection doesn't move.
        edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, button)));
    }

    static void clickLater(Component c, int button) {
        later(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, button)));
    }

    static void keyReleased(Component c, int key) throws Exception {
        // The int is the key code; no character is attached.
        edt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED)));
    }

    static void closeAll() throws Exception {
        edt(() -> {
            // Disposes every window the JVM knows, hidden ones too, so dialogs left open by a
            // failed test are closed.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
