/*
 * Covers File menu backup and restore, a restore of a file that holds no profile, and the
 * unsaved-changes question on exit. Backups are written into the temporary home and chosen through
 * the program's own file chooser. One older profile is written directly with ObjectOutputStream,
 * which shows that restore reads a serialized User. After a restore the test checks that the
 * tables, the tree, the bars and the stored day all point at the restored profile's objects.
 */
package dalvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FileTest {
    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /** Opens File > item and chooses f in its file chooser. */
    static void choose(Daily d, String item, String title, File f) throws Exception {
        // Opened later because the chooser is modal; approveSelection then closes it as its Save
        // or Open button would.
        Gui.later(() -> Gui.<JMenuItem>field(d, item).doClick());
        JFileChooser fc = Gui.find(Gui.window(title), JFileChooser.class);
        Gui.edt(() -> {
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
    }

    static void saveCustomMeal(Daily d, String name) throws Exception {
        // Row 0 is the meal row, so this is the meal that gets saved.
        MealsTest.select(d.mealsTable, 0, 1);
        Gui.later(() -> Gui.<JButton>field(d, "saveMealBtn").doClick());
        Gui.answer("Meal name", JOptionPane.OK_OPTION, name);
        // Answering only closes the name dialog, so this waits until the saved meal shows up in
        // the custom meals model.
        Gui.waitFor(() -> d.modelct.getObjAt(0) != null && d.modelct.getParents() == 1);
    }

    @Test
    void restoreShowsAndUsesAllOfTheBackedUpProfile() throws Exception {
        Daily d = MealsTest.breakfast();
        // Kept to show that the restore rebuilds the custom meals table with the same first column
        // width.
        int plusWidth = d.mealscTable.getColumnModel().getColumn(0).getPreferredWidth();
        saveCustomMeal(d, "Snack A");
        File backup = new File(System.getProperty("user.home"), "backup");
        choose(d, "backupMenu", "Save", backup);
        Gui.waitFor(() -> backup.length() > 0);

        MealsTest.select(d.mealscTable, 0, 1);
        // After Snack A is deleted and Snack B saved, seeing Snack A again can only come from the
        // backup.
        Gui.edt(() -> Gui.<JButton>field(d, "DeletecMealButton").doClick());
        saveCustomMeal(d, "Snack B");
        choose(d, "restoreMenu", "Open", backup);
        Gui.waitFor(() -> "Snack A".equals(d.mealscTable.getValueAt(0, 1)));
        assertSame(d.modelct, d.mealscTable.getModel());
        assertEquals(1, d.modelct.getParents());

        MealsTest.select(d.mealscTable, 0, 1);
        Gui.later(() -> Gui.<JButton>field(d, "addMealBtn").doClick());
        Gui.answer("Meal name", JOptionPane.OK_OPTION, "Snack A again");
        Gui.waitFor(() -> d.modelt.getParents() == 2);
        // The restored custom meal can be added to the day, giving two meals of 227.64 kcal each.
        assertEquals(2 * 227.64, d.modelt.getCals(), 1e-9);

        // an older backup, with other custom foods and targets and no record for today, restored on another day
        User older = Gui.user();
        older.totalCals = 1500;
        older.setCustomFoodRoot(new FoodNode("db", 1, 1));
        older.getCustomFoodRoot().add(new FoodNode("Oat bar", 100, 100));
        File olderFile = new File(System.getProperty("user.home"), "older");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(olderFile))) {
            out.writeObject(older);
        }
        Gui.click(Gui.field(d, "DateBtnLeft"), 1);
        choose(d, "restoreMenu", "Open", olderFile);
        Gui.waitFor(() -> d.usr.totalCals == 1500);
        assertSame(d.usr.getCustomFoodRoot(), Gui.<JTree>field(d, "customFoodTT").getModel().getRoot());
        // Today's entry in the restored days map holds the model that is now shown, under the key
        // "model", with an empty table and the older 1500 kcal target in the bar.
        assertSame(d.modelt, ((HashMap) d.usr.getDays().get(ProfileTest.today())).get("model"));
        assertEquals(0, d.mealsTable.getRowCount());
        assertEquals("0.0/1500.0", Gui.<JProgressBar>field(d, "CalBar").getString());
        assertEquals(plusWidth, d.mealscTable.getColumnModel().getColumn(0).getPreferredWidth());
    }

    @Test
    void restoringAFileThatIsNoProfileSaysItCouldNotBeLoaded() throws Exception {
        Daily d = MealsTest.breakfast();
        File notes = new File(System.getProperty("user.home"), "notes.txt");
        Files.writeString(notes.toPath(), "not a profile");
        choose(d, "restoreMenu", "Open", notes);
        // The message names the file, not its path, and the profile in use stays Ann's.
        assertEquals("Could not load notes.txt", Gui.message());
        assertEquals("Ann", d.usr.firstName);
    }

    @Test
    void closingWithUnsavedChangesAsksAndCancelKeepsTheWindow() throws Exception {
        Daily d = MealsTest.breakfast();
        Gui.later(() -> Gui.<JMenuItem>field(d, "exitMenu").doClick());
        // The exit question is answered with its Cancel option; the window stays and the save flag
        // stays false, as nothing was saved.
        assertEquals("Save all changes?", Gui.answer("Save changes", "Cancel", null));
        assertTrue(d.isShowing());
        assertFalse(d.save);
    }
}
