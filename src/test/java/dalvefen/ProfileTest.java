/*
 * Drives profile creation and editing. User Setup checks the name, the birth date and the body
 * values; Diet Setup turns calories and percentages into gram targets; the finished profile is
 * written under .dalveFen_profiles before the main window opens. Other tests cover the units
 * switch, what cancel does on a first setup and on an edit (with an exit listener that vetoes the
 * exit), how diet changes reach today's stored targets while other days keep theirs, and the
 * choices offered when edited body values change the suggested calories.
 */
package dalvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.jdesktop.application.Application;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProfileTest {
    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    static UserSetup setup() throws Exception {
        // Built on the event thread and shown later because the dialog is modal; window waits
        // until it is showing.
        UserSetup us = Gui.get(UserSetup::new);
        Gui.later(() -> us.setVisible(true));
        Gui.window("dalveFen - User Setup");
        return us;
    }

    static void fill(UserSetup us, String first, String last) throws Exception {
        Calendar b = Calendar.getInstance();
        // The birthday is 30 years and two days back, so the age is 30 whatever today's date.
        b.add(Calendar.YEAR, -30);
        b.add(Calendar.DAY_OF_MONTH, -2);
        Gui.edt(() -> {
            us.fNameField.setText(first);
            us.lNameField.setText(last);
            // Index 0 of the month and day boxes is the empty choice, so months 0 to 11 map to 1
            // to 12 and the day of the month maps to itself.
            us.monthField.setSelectedIndex(b.get(Calendar.MONTH) + 1);
            us.dayField.setSelectedIndex(b.get(Calendar.DAY_OF_MONTH));
            us.yearField.setText(Integer.toString(b.get(Calendar.YEAR)));
            us.height.setText("175");
            us.weight.setText("70");
            us.jRadioButton3.setSelected(true);
        });
    }

    static String text(Object form, String field) throws Exception {
        return Gui.get(() -> Gui.<JTextField>field(form, field).getText());
    }

    static void done(DietSetup ds) {
        // Clicked later since Done may show a modal message.
        Gui.later(() -> Gui.<JButton>field(ds, "doneBtn").doClick());
    }

    static String today() {
        // Same format as the day keys of a stored profile.
        return new SimpleDateFormat("dd MMMMM yyyy").format(Calendar.getInstance().getTime());
    }

    @Test
    void aNewProfileGoesThroughDietSetupToASavedProfileAndTheMainWindow() throws Exception {
        File home = Gui.tempHome();
        UserSetup us = setup();
        fill(us, "Ann Marie", "Lee");
        // Done is clicked later because it opens Diet Setup, which is modal too.
        Gui.clickLater(Gui.field(us, "doneBtn"), 1);
        DietSetup ds = (DietSetup) Gui.window("dalveFen - Diet Setup");
        // 70 kg, 175 cm, age 30: 1701 kcal, times 1.5 for normal activity
        assertEquals("2551", text(ds, "scalsField"));
        // The suggested 2551 becomes the daily target; protein at 20% is 2551 × 0.2 / 4 = 127.55,
        // shown as 127.6.
        assertEquals("2551.0", text(ds, "calsField"));
        assertEquals("127.6", text(ds, "proteinField"));
        done(ds);
        // Done on Diet Setup saves the profile and opens the main window with an empty day against
        // the new target.
        Daily d = (Daily) Gui.window("dalveFen - Daily");
        assertEquals("0.0/2551.0", Gui.<JProgressBar>field(d, "CalBar").getString());

        User u;
        // The space in the first name becomes an underscore in the file name, which joins it to
        // the last name with another.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(home, ".dalveFen_profiles/Ann_Marie_Lee")))) {
            u = (User) in.readObject();
        }
        assertEquals("Ann Marie", u.firstName);
        assertEquals(30, u.age);
        assertEquals(175.0, u.height);
        assertEquals(70.0, u.weight);
        // fill selected jRadioButton3, which reads back as gender 0.
        assertEquals(0, u.gender);
        assertEquals(2551, u.scals);
        assertEquals(2551.0, u.totalCals);
        assertEquals(127.6, u.protein);
        assertEquals(85.0, u.fat);
        // Fat at 30% is 2551 × 0.3 / 9 ≈ 85.0 g and carbohydrate at 50% is 2551 × 0.5 / 4 ≈ 318.9
        // g.
        assertEquals(318.9, u.carbs);
        assertEquals(30, u.fatp);
    }

    @Test
    void setupReportsBadCharactersATakenNameAndMissingBoxes() throws Exception {
        File home = Gui.tempHome();
        new File(home, ".dalveFen_profiles").mkdirs();
        // An empty file named Ann_Lee is enough to make that name taken.
        new File(home, ".dalveFen_profiles/Ann_Lee").createNewFile();
        UserSetup us = setup();
        JButton done = Gui.field(us, "doneBtn");
        fill(us, "Ann!", "Lee");
        Gui.clickLater(done, 1);
        // The first character outside the allowed ones is named in the message.
        assertEquals("Invalid character in your name: !", Gui.message());
        fill(us, "Ann", "Lee");
        Gui.clickLater(done, 1);
        assertEquals("User with your name already exists!", Gui.message());
        fill(us, "Bob", "Lee");
        Gui.edt(() -> us.weight.setText("70kg"));
        Gui.clickLater(done, 1);
        // A weight that is not a number is reported as a box still to fill in.
        assertEquals("Please fill in the following boxes:\nWeight\n", Gui.message());
        Gui.edt(() -> {
            us.fNameField.setText("Bob");
            us.weight.setText("");
            us.height.setText("");
            us.yearField.setText("Year");
            us.monthField.setSelectedIndex(0);
            us.dayField.setSelectedIndex(0);
        });
        Gui.clickLater(done, 1);
        // The missing boxes are listed in a fixed order, one per line; "Year" left in the year
        // field counts as empty, as does index 0 of month and day.
        assertEquals("Please fill in the following boxes:\nWeight\nHeight\nYear\nMonth\nDay\n", Gui.message());
        // After a refusal the setup stays open.
        assertTrue(us.isShowing());
    }

    @Test
    void theUnitsSwitchConvertsHeightAndWeightAndTheirLabels() throws Exception {
        Gui.tempHome();
        UserSetup us = setup();
        fill(us, "Ann", "Lee");
        // Switching to lb/in converts what is typed: 70 kg is 154.3 lb and 175 cm is 68.9 in, to
        // one decimal.
        Gui.edt(() -> us.jRadioButton2.setSelected(true));
        assertEquals("154.3", us.weight.getText());
        assertEquals("68.9", us.height.getText());
        assertEquals("lb", Gui.<JLabel>field(us, "weightLabel").getText());
        assertEquals("in", Gui.<JLabel>field(us, "heightLabel").getText());
        Gui.edt(() -> us.jRadioButton1.setSelected(true));
        // Switching back gives 70.0 and 175.0 again.
        assertEquals("70.0", us.weight.getText());
        assertEquals("175.0", us.height.getText());
        assertEquals("kg", Gui.<JLabel>field(us, "weightLabel").getText());
    }

    @Test
    void cancelEndsTheProgramOnFirstSetupAndOnlyClosesWhenEditing() throws Exception {
        Gui.tempHome();
        boolean[] exit = {false};
        // canExit records the request and returns false, so the application never really exits
        // during the test.
        Application.ExitListener veto = new Application.ExitListener() {
            public boolean canExit(java.util.EventObject e) {
                exit[0] = true;
                return false;
            }

            public void willExit(java.util.EventObject e) {
            }
        };
        Application app = DalveFenApp.getApplication();
        app.addExitListener(veto);
        try {
            UserSetup us = setup();
            // On a first setup, jToggleButton1 asks the application to exit.
            Gui.edt(() -> Gui.<javax.swing.JToggleButton>field(us, "jToggleButton1").doClick());
            assertTrue(exit[0]);

            exit[0] = false;
            // The false argument makes this the Diet Setup of a new profile.
            DietSetup ds = Gui.get(() -> new DietSetup(Gui.user(), false));
            Gui.edt(() -> Gui.<JButton>field(ds, "cancelBtn").doClick());
            assertTrue(exit[0], "Diet Setup of a new profile ends the program too");

            exit[0] = false;
            UserSetup edit = setup();
            // With edit set, the same button only hides the dialog.
            edit.edit = true;
            Gui.edt(() -> Gui.<javax.swing.JToggleButton>field(edit, "jToggleButton1").doClick());
            assertFalse(edit.isShowing());
            assertFalse(exit[0]);
        } finally {
            // Removed so the vetoing listener doesn't stay on the shared application object.
            app.removeExitListener(veto);
        }
    }

    @Test
    void dietSetupWorksOutGramsAndChecksTheSplit() throws Exception {
        Gui.tempHome();
        User u = Gui.user();
        DietSetup ds = Gui.get(() -> new DietSetup(u, true));
        Gui.later(() -> ds.setVisible(true));
        Gui.window("dalveFen - Diet Setup");
        JTextField cals = Gui.field(ds, "calsField");
        Gui.edt(() -> Gui.<JComboBox>field(ds, "dietTypeBox").setSelectedIndex(1));
        // Diet type 1 sets protein to 30%.
        assertEquals("30", text(ds, "proteinpField"));
        Gui.edt(() -> cals.setText("2400"));
        // Values recompute on key release in the calories field: 2400 × 0.3 / 4 = 180 g protein
        // and 2400 × 0.3 / 9 = 80 g fat.
        Gui.keyReleased(cals, '0');
        assertEquals("180.0", text(ds, "proteinField"));
        assertEquals("80.0", text(ds, "fatField"));

        Gui.edt(() -> {
            Gui.<JComboBox>field(ds, "dietTypeBox").setSelectedIndex(4);
            cals.setText("lots");
        });
        done(ds);
        // Text that is not a number in the calories field is refused with a message.
        assertEquals("Daily calories must be a number.", Gui.message());
        Gui.edt(() -> {
            cals.setText("2000");
            Gui.<JTextField>field(ds, "carbspField").setText("30");
        });
        done(ds);
        // With carbohydrate at 30 the percentages sum to 90, which is refused; the user's targets
        // stay at 2000 kcal and 100 g protein.
        assertEquals("Protein, fat and carbohydrate must add up to 100%, not 90%.", Gui.message());
        assertEquals(2000, u.totalCals);
        assertEquals(100, u.protein);

        Gui.edt(() -> Gui.<JTextField>field(ds, "carbspField").setText("40"));
        done(ds);
        // The accepted values go into the given User: 2000 × 0.3 / 4 = 150 g protein, 2000 × 0.3 /
        // 9 ≈ 66.7 g fat, 2000 × 0.4 / 4 = 200 g carbohydrate, and diet type 4.
        Gui.waitFor(() -> !ds.isShowing());
        assertEquals(2000, u.totalCals);
        assertEquals(150, u.protein);
        assertEquals(66.7, u.fat);
        assertEquals(200, u.carbs);
        assertEquals(40, u.carbsp);
        assertEquals(4, u.diettype);
    }

    @Test
    void editDietMovesTheBarsAndTodaysTargetsWhileOtherDaysKeepTheirs() throws Exception {
        Gui.tempHome();
        Daily d = Gui.daily(Gui.user());
        MealsTest.newMeal(d, "Breakfast");
        Gui.click(Gui.field(d, "DateBtnLeft"), 1);
        MealsTest.newMeal(d, "Yesterday's dinner");
        // The date label brings the window back to today.
        Gui.click(Gui.field(d, "DateLabel"), 1);

        Gui.later(() -> Gui.<JMenuItem>field(d, "jMenuItem2").doClick());
        DietSetup ds = (DietSetup) Gui.window("dalveFen - Diet Setup");
        assertEquals("2000.0", text(ds, "calsField"));
        Gui.edt(() -> Gui.<JTextField>field(ds, "calsField").setText("1800"));
        done(ds);
        JProgressBar cal = Gui.field(d, "CalBar");
        Gui.waitFor(() -> cal.getMaximum() == 1800);
        assertEquals("0.0/1800.0", cal.getString());
        // The new target is stored with today's day under "calories".
        assertEquals(1800.0, ((HashMap) d.usr.getDays().get(today())).get("calories"));

        Gui.click(Gui.field(d, "DateBtnLeft"), 1);
        // Switching to yesterday brings back its own targets, the user's protein included: 100 g
        // from 2000 kcal.
        assertEquals(2000, cal.getMaximum(), "yesterday keeps its targets");
        assertEquals(100, d.usr.protein);
        Gui.click(Gui.field(d, "DateBtnRight"), 1);
        assertEquals(1800, cal.getMaximum());
        // Today's 1800 kcal gives 1800 × 0.2 / 4 = 90 g protein.
        assertEquals(90, d.usr.protein);
    }

    @Test
    void editProfileOffersNewSuggestedCalories() throws Exception {
        Gui.tempHome();
        Daily d = Gui.daily(Gui.user());
        for (String choice : new String[] {"No", "Yes", "Open Diet Setup"}) {
            // Reset each round so the weight change moves the suggestion away from 2491 every
            // time.
            d.usr.scals = 2491;
            d.usr.weight = 70;
            Gui.later(() -> Gui.<JMenuItem>field(d, "jMenuItem1").doClick());
            UserSetup us = (UserSetup) Gui.window("dalveFen - User Setup");
            assertEquals("Ann", us.fNameField.getText());
            assertEquals("70.0", us.weight.getText());
            // The fields start from the profile, the month at index 3.
            assertEquals(3, us.monthField.getSelectedIndex());
            Gui.edt(() -> us.weight.setText("80"));
            Gui.clickLater(Gui.field(us, "doneBtn"), 1);
            // The warning offers No, Yes and Open Diet Setup; each round answers with one of them.
            Gui.answer("WARNING", choice, null);
            if (choice.equals("Open Diet Setup")) {
                DietSetup ds = (DietSetup) Gui.window("dalveFen - Diet Setup");
                // Diet Setup opens with the new suggestion already worked out.
                assertEquals(Integer.toString(d.usr.scals), text(ds, "scalsField"));
                assertEquals("2000.0", text(ds, "calsField"), "the diet keeps its calories until changed");
                Gui.edt(ds::dispose);
            }
            Gui.waitFor(() -> !us.isShowing());
            assertEquals(80.0, d.usr.weight);
            assertNotEquals(2491, d.usr.scals);
            if (choice.equals("Yes")) {
                // Yes makes the new suggestion the daily target and recomputes protein at 20%; the
                // target is set back to 2000 for the next round.
                assertEquals(d.usr.scals, d.usr.totalCals);
                assertEquals(Utils.round(d.usr.scals * 20 / 100.0 / 4, 1), d.usr.protein);
                d.usr.totalCals = 2000;
            } else {
                // No and Open Diet Setup leave the target at 2000.
                assertEquals(2000, d.usr.totalCals);
            }
        }
    }
}
