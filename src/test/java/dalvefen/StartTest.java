/*
 * JUnit tests for the dalveFen desktop app cover three things: the startup flow with and without a
 * saved profile, the rounding helper, and the About box. Each test drives the Swing UI through the
 * Gui helper, and the AfterEach hook calls Gui.closeAll so no test's windows carry into the next.
 */
package dalvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.jdesktop.application.Application;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StartTest {
    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void firstStartOpensUserSetupAndAProfileOpensTheMainWindow() throws Exception {
        File home = Gui.tempHome();
        Application.launch(DalveFenApp.class, new String[0]);
        Window setup = Gui.window("dalveFen - User Setup");
        // The setup window is disposed before the profile is written, so the second launch is
        // checked on its own.
        Gui.edt(setup::dispose);

        File profiles = new File(home, ".dalveFen_profiles");
        profiles.mkdirs();
        // The file name must match the choice given to the Profiles dialog below, because the app
        // reads the profile under that name.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(profiles, "Ann_Lee")))) {
            out.writeObject(Gui.user());
        }
        Application.launch(DalveFenApp.class, new String[0]);
        Gui.answer("dalveFen - Profiles", JOptionPane.OK_OPTION, "Ann_Lee");
        Daily d = (Daily) Gui.window("dalveFen - Daily");
        assertEquals("Ann", d.usr.firstName);
        assertEquals(2000, d.usr.totalCals);
    }

    @Test
    void roundIsHalfUpToTheGivenDecimals() {
        assertEquals(68.0, Utils.round(68.0388555, 1));
        assertEquals(2.35, Utils.round(2.345, 2));
        // Ties go away from zero, not to even: 2.25 gives 2.3 and -1.25 gives -1.3, where banker's
        // rounding would give 2.2 and -1.2.
        assertEquals(2.3, Utils.round(2.25, 1));
        assertEquals(-1.3, Utils.round(-1.25, 1));
        assertEquals(1702.0, Utils.round(1701.5, 0));
    }

    @Test
    void aboutBoxShowsTheProgram() throws Exception {
        Gui.tempHome();
        Daily d = Gui.daily(Gui.user());
        JMenuItem about = Gui.field(d, "aboutHlp");
        // The click is queued with later rather than edt, so the test thread can go on to find the
        // About window.
        Gui.later(about::doClick);
        Window box = Gui.window("About: dalveFen");
        assertEquals("dalveFen", Gui.<JLabel>field(box, "appTitleLabel").getText());
        assertEquals("1.0", Gui.<JLabel>field(box, "appVersionLabel").getText());
        Gui.edt(() -> Gui.<javax.swing.JButton>field(box, "closeButton").doClick());
        // Clicking the close button must leave the box no longer showing.
        assertFalse(box.isShowing());
    }
}
