/*
 * Builds a day's meals in the main window and checks how meal rows, food rows and totals follow
 * each change. breakfast() makes a Breakfast of a medium apple and two slices of white bread,
 * 227.64 kcal in all, which most tests start from. A meal shows as its own row followed by its
 * food rows, and d.modelt is the model behind the meals table for the shown day. Custom meals live
 * in d.modelct, the user's saved model; days are switched with the date buttons and the date
 * label.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MealsTest {
    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    static void newMeal(Daily d, String name) throws Exception {
        // Clicked later because the button opens the modal Meal name input dialog, which answer
        // fills and closes.
        Gui.clickLater(Gui.field(d, "NewMealButton"), 1);
        Gui.answer("Meal name", JOptionPane.OK_OPTION, name);
    }

    /** Picks a food, a unit and a portion, and adds it to the selected meal. */
    static void addFood(Daily d, String food, int unit, String portion) throws Exception {
        FoodTest.pick(d, "ftree", food);
        JTextField p = Gui.field(d, "PortionField");
        Gui.edt(() -> {
            // The unit is set before the portion, and the action event then updates the shown
            // values for both before the add.
            Gui.<JComboBox>field(d, "UnitBox").setSelectedIndex(unit);
            p.setText(portion);
            p.postActionEvent();
        });
        // The food goes into the meal selected in the table.
        Gui.click(Gui.field(d, "addFoodButton"), 1);
    }

    static void select(JTable t, int row, int column) throws Exception {
        // Selects one cell, replacing any selection, as a plain click would.
        Gui.edt(() -> t.changeSelection(row, column, false, false));
    }

    /** A day with a Breakfast of a medium apple (94.64 kcal) and two slices of white bread (133 kcal). */
    static Daily breakfast() throws Exception {
        Gui.tempHome();
        Daily d = FoodTest.loaded(Gui.user());
        newMeal(d, "Breakfast");
        addFood(d, "Apple, raw, with skin", 1, "1");
        addFood(d, "Bread, white", 1, "2");
        return d;
    }

    @Test
    void aMealWithTwoFoodsGivesMealAndDayTotalsAndBars() throws Exception {
        Daily d = breakfast();
        // One meal row and two food rows.
        assertEquals(3, d.modelt.rows);
        // Food rows carry a leading space in their description.
        assertEquals(" Apple, raw, with skin", d.mealsTable.getValueAt(1, 1));
        // The meal row shows its total to one decimal: 94.64 + 133 = 227.64 shows as 227.6.
        assertEquals(227.6, d.mealsTable.getValueAt(0, 2));
        assertEquals(227.64, d.modelt.getCals(), 1e-9);
        // The apple's 13.8 × 1.82 = 25.116 g plus the bread's 24.5 g.
        assertEquals(25.116 + 24.5, d.modelt.getCarbs(), 1e-9);
        JProgressBar cal = Gui.field(d, "CalBar");
        // The bar holds whole kcal, so 227.64 becomes 227 against the 2000 kcal target, while its
        // text keeps the exact total.
        assertEquals(227, cal.getValue());
        assertEquals(2000, cal.getMaximum());
        assertEquals("227.64/2000.0", cal.getString());
        // Changes since the last save leave the save flag false.
        assertFalse(d.save);
    }

    @Test
    void addingAFoodWithoutAMealAsksForOneAndWithoutASelectedMealSaysSo() throws Exception {
        Gui.tempHome();
        Daily d = FoodTest.loaded(Gui.user());
        FoodTest.pick(d, "ftree", "Banana, raw");
        Gui.clickLater(Gui.field(d, "addFoodButton"), 1);
        // With no meal at all, the add first asks for a meal name and then adds the food to that
        // meal.
        assertEquals("Enter meal name:", Gui.answer("Meal name", JOptionPane.OK_OPTION, "Meal 1"));
        Gui.waitFor(() -> d.modelt.rows == 2);
        // Banana at 1 g: 89 kcal per 100 g gives 0.89, in one meal row and one food row.
        assertEquals(0.89, d.modelt.getCals(), 1e-9);

        Gui.edt(() -> d.mealsTable.clearSelection());
        Gui.clickLater(Gui.field(d, "addFoodButton"), 1);
        // Once meals exist but none is selected, the add is refused and no row appears.
        assertEquals("You must select a meal.", Gui.message());
        assertEquals(2, d.modelt.rows);
    }

    @Test
    void deletingAFoodAndThenItsMealFollowsInTheTotals() throws Exception {
        Daily d = breakfast();
        select(d.mealsTable, 1, 1);
        // Row 1 is the apple; deleting it leaves the meal and the bread, 133 kcal.
        Gui.click(Gui.field(d, "DeleteMealButton"), 1);
        assertEquals(2, d.modelt.rows);
        assertEquals(133, d.modelt.getCals(), 1e-9);
        assertEquals(133, Gui.<JProgressBar>field(d, "CalBar").getValue());

        select(d.mealsTable, 0, 1);
        Gui.edt(() -> Gui.<JMenuItem>field(d, "mealsDelete").doClick());
        // Deleting the meal row removes its food rows as well.
        assertEquals(0, d.modelt.rows);
        assertEquals(0, d.modelt.getParents());
        assertEquals(0, d.modelt.getCals());
    }

    @Test
    void aClickInTheFirstColumnClosesAndOpensAMeal() throws Exception {
        Daily d = breakfast();
        assertEquals("-", d.mealsTable.getValueAt(0, 0));
        select(d.mealsTable, 0, 0);
        // A click on the first column with its "-" collapses the meal to its own row and drops the
        // food rows from the model; a second click brings both foods back.
        Gui.click(d.mealsTable, 1);
        assertEquals(1, d.modelt.rows);
        assertEquals("+", d.mealsTable.getValueAt(0, 0));
        assertNull(d.modelt.getObjAt(1));
        Gui.click(d.mealsTable, 1);
        assertEquals(3, d.modelt.rows);
        assertEquals(227.64, d.modelt.getCals(), 1e-9);
    }

    @Test
    void renamingAMealAndEditingAnEatenFoodsUnitAndPortion() throws Exception {
        Daily d = breakfast();
        JMenuItem edit = Gui.field(d, "mealsEdit");
        select(d.mealsTable, 0, 1);
        Gui.later(edit::doClick);
        // The rename uses a plain input dialog, whose default title is Input.
        Gui.answer("Input", JOptionPane.OK_OPTION, "First breakfast");
        Gui.waitFor(() -> "First breakfast".equals(d.mealsTable.getValueAt(0, 1)));

        select(d.mealsTable, 1, 1);
        Gui.later(edit::doClick);
        // Editing a food row opens a dialog of its own, filled with the eaten food's values.
        EditMeal em = (EditMeal) Gui.window("dalveFen - Edit Food");
        assertEquals("Apple, raw, with skin", em.getDescriptionField().getText());
        assertEquals("94.64", Gui.<JTextField>field(em, "calField").getText());
        Gui.later(() -> {
            em.getPortionField().setText("half");
            Gui.<JButton>field(em, "saveBtn").doClick();
        });
        // A portion that is not a number is refused with a message, and the dialog stays open.
        assertEquals("The portion must be a number.", Gui.message());
        Gui.edt(() -> {
            em.getUnitBox().setSelectedIndex(2);
            em.getPortionField().setText("2");
            em.getDescriptionField().setText("Apple slices");
            Gui.<JButton>field(em, "saveBtn").doClick();
        });
        Gui.waitFor(() -> !em.isShowing());
        TTNode apple = d.modelt.getObjAt(1);
        assertEquals(" Apple slices", apple.description);
        // The unit index is stored as the food's type; unit 2 at portion 2 gives 113.36 kcal, plus
        // the bread's 133, and the bar takes the whole part 246.
        assertEquals(2, apple.getType());
        assertEquals(2, apple.getPortion());
        assertEquals(113.36 + 133, d.modelt.getCals(), 1e-9);
        assertEquals(246, Gui.<JProgressBar>field(d, "CalBar").getValue());
    }

    @Test
    void aSavedCustomMealIsAddedBackAsACopyOfItsOwn() throws Exception {
        Daily d = breakfast();
        select(d.mealsTable, 0, 1);
        Gui.later(() -> Gui.<JButton>field(d, "saveMealBtn").doClick());
        Gui.answer("Meal name", JOptionPane.OK_OPTION, "Usual breakfast");
        Gui.waitFor(() -> d.modelct.getParents() == 1);
        // The saved meal goes into the user's own custom model.
        assertSame(d.modelct, d.usr.getCustom());
        assertEquals(227.64, d.modelct.getCals(), 1e-9);

        JTable custom = d.mealscTable;
        select(custom, 0, 0);
        Gui.click(custom, 1);
        // Custom meals collapse and open with the same first-column click.
        assertEquals(1, d.modelct.rows, "the custom meal closes");
        Gui.click(custom, 1);
        assertEquals(3, d.modelct.rows, "and opens");
        select(custom, 0, 1);
        Gui.later(() -> Gui.<JButton>field(d, "addMealBtn").doClick());
        // The custom meal is added to the day under a new name, which doubles the day's total.
        Gui.answer("Meal name", JOptionPane.OK_OPTION, "Second breakfast");
        Gui.waitFor(() -> d.modelt.getParents() == 2);
        assertEquals(2 * 227.64, d.modelt.getCals(), 1e-9);

        TTNode copied = d.modelt.getObjAt(3);
        assertEquals("Second breakfast", copied.description);
        // Row 3 is the copy's meal row and row 4 its first food; deleting that food leaves the
        // saved custom meal at 227.64 kcal, so the copy has children of its own.
        d.modelt.deleteRow(4);
        assertNotSame(copied.getChildren(), d.modelct.getObjAt(0).getChildren());
        assertEquals(227.64, d.modelct.getCals(), 1e-9);
        assertEquals("Usual breakfast", d.modelct.getObjAt(0).description);

        Gui.edt(() -> Gui.<JButton>field(d, "DeletecMealButton").doClick());
        assertEquals(0, d.modelct.getParents());
    }

    @Test
    void eachDayKeepsItsMealsAndTheDateLabelGoesBackToToday() throws Exception {
        Daily d = breakfast();
        JLabel date = Gui.field(d, "DateLabel");
        // The same date format the program uses for the date label.
        String today = new SimpleDateFormat("dd MMMMM yyyy").format(Calendar.getInstance().getTime());
        Gui.click(Gui.field(d, "DateBtnRight"), 1);
        assertNotEquals(today, date.getText());
        assertEquals(0, d.modelt.rows);
        // Switching days puts that day's model in d.modelt, and the table shows it.
        assertSame(d.modelt, d.mealsTable.getModel());
        assertEquals(0, Gui.<JProgressBar>field(d, "CalBar").getValue());
        newMeal(d, "Tomorrow's lunch");

        Gui.click(Gui.field(d, "DateBtnLeft"), 1);
        Gui.click(Gui.field(d, "DateBtnLeft"), 1);
        assertEquals(0, d.modelt.rows, "yesterday is empty");
        // A click on the date label jumps straight back to today, whose meals and bar come back.
        Gui.click(date, 1);
        assertEquals(today, date.getText());
        assertEquals(227.64, d.modelt.getCals(), 1e-9);
        assertEquals(227, Gui.<JProgressBar>field(d, "CalBar").getValue());
        Gui.click(Gui.field(d, "DateBtnRight"), 1);
        // Tomorrow's meal was kept while other days were shown.
        assertEquals("Tomorrow's lunch", d.modelt.getObjAt(0).description);
    }

    @Test
    void aSavedProfileReadsBackWithItsMealsAndNoWindow() throws Exception {
        Daily d = breakfast();
        JMenuItem save = Gui.field(d, "saveMenu");
        Gui.later(save::doClick);
        // Saving needs the profiles folder under the home folder; without it the save fails,
        // naming the profile's file, first and last name joined by an underscore.
        assertEquals("Could not save Ann_Lee", Gui.message(), "no profiles folder yet");
        File f = new File(System.getProperty("user.home") + "/.dalveFen_profiles/Ann_Lee");
        new File(f.getParent()).mkdirs();
        // With the folder present the save opens no dialog, so edt can wait for it; it writes the
        // file and sets the save flag.
        Gui.edt(save::doClick);
        assertTrue(d.save);
        User back;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            back = (User) in.readObject();
        }
        String today = new SimpleDateFormat("dd MMMMM yyyy").format(Calendar.getInstance().getTime());
        // Days are stored under the formatted date, each a HashMap whose "model" entry is that
        // day's table model.
        TTModel m = (TTModel) ((HashMap) back.getDays().get(today)).get("model");
        assertEquals(3, m.rows);
        assertEquals(227.64, m.getCals(), 1e-9);
        assertEquals("Breakfast", m.getObjAt(0).description);
        // After reading back, food rows keep their link to the meal row object and to their food
        // node.
        assertSame(m.getObjAt(0), m.getObjAt(2).getParent());
        assertEquals("Bread, white", m.getObjAt(2).fn.toString());
        // The stored model has no table listeners, so none of the window's listeners go into the
        // profile file.
        assertEquals(0, m.getTableModelListeners().length);
    }
}
