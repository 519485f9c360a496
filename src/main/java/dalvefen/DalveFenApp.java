package dalvefen;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application: the first start opens User Setup; later starts let the user
 * pick a profile from ~/.dalveFen_profiles/, or a new one, and open the main window on it.
 */
public class DalveFenApp extends SingleFrameApplication {
    static final String NEW_PROFILE = "New profile";

    @Override
    protected void startup() {
        String[] profiles = new File(System.getProperty("user.home") + "/.dalveFen_profiles/").list();
        Object choice = NEW_PROFILE;
        if (profiles != null && profiles.length > 0) {
            String[] choices = new String[profiles.length + 1];
            System.arraycopy(profiles, 0, choices, 0, profiles.length);
            choices[profiles.length] = NEW_PROFILE;
            choice = JOptionPane.showInputDialog(null, "Choose a profile:", "dalveFen - Profiles",
                    JOptionPane.QUESTION_MESSAGE, null, choices, choices[0]);
        }
        if (choice == null) {
            exit();
        } else if (choice.equals(NEW_PROFILE)) {
            new UserSetup().setVisible(true);
        } else {
            File f = new File(System.getProperty("user.home") + "/.dalveFen_profiles/" + choice);
            try {
                ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)));
                User user = (User) input.readObject();
                input.close();
                new Daily(user).setVisible(true);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Could not load " + f.getName());
                exit();
            }
        }
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of DalveFenApp
     */
    public static DalveFenApp getApplication() {
        return Application.getInstance(DalveFenApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(DalveFenApp.class, args);
    }
}
