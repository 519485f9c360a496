/*
 * Drives the Custom Food dialog from the main window's Custom foods tab. granola() types a food's
 * values, trips both save checks and then saves; the tests pick the new food, weigh it in its own
 * unit, add it to a meal, edit it, cancel an edit and delete it. Both tests start from a fresh
 * temporary home, and the @AfterEach method disposes every window so no dialog is carried into the
 * next test.
 */
package dalvefen;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CustomFoodTest {
    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /**
     * Takes field names and texts in alternating pairs, so an odd count of arguments fails with an
     * index error; all fields are set in one event-thread task.
     */
    static void type(CustomFood cf, String... fieldsAndTexts) throws Exception {
        Gui.edt(() -> {
            for (int i = 0; i < fieldsAndTexts.length; i += 2) {
                Gui.<JTextField>field(cf, fieldsAndTexts[i]).setText(fieldsAndTexts[i + 1]);
            }
        });
    }

    static void save(CustomFood cf) {
        // Clicked later because a refused save shows a modal message that would block the event
        // thread; the caller then reads and closes it with Gui.message().
        Gui.later(() -> Gui.<JButton>field(cf, "saveBtn").doClick());
    }

    /** A user in in/lb makes Granola with a 2 oz bowl, on the Custom foods tab. */
    static Daily granola() throws Exception {
        Gui.tempHome();
        User u = Gui.user();
        u.units = 1;
        Daily d = FoodTest.loaded(u);
        Gui.edt(() -> Gui.<JTabbedPane>field(d, "jTabbedPane2").setSelectedIndex(1));
        Gui.later(() -> Gui.<JButton>field(d, "customfoodBTN").doClick());
        CustomFood cf = (CustomFood) Gui.window("dalveFen - Custom Food");
        // The energy values are per 100 g and the 2 is the bowl's weight in the user's ounces;
        // with the name still empty this first save only reports the missing name.
        type(cf, "calField", "471", "carbField", "64", "protField", "10", "fatField", "20", "unitField", "bowl", "weightField", "2");
        save(cf);
        assertEquals("Please give the food a name.", Gui.message());
        type(cf, "nameField", "Granola", "weightField", "two");
        save(cf);
        assertEquals("Serving weight must be a number.", Gui.message());
        type(cf, "weightField", "2");
        save(cf);
        // The dialog closing is the sign that the third save was accepted.
        Gui.waitFor(() -> !cf.isShowing());
        return d;
    }

    @Test
    void aNewCustomFoodIsShownWeighedAndAddedToAMeal() throws Exception {
        Daily d = granola();
        FoodNode root = d.usr.getCustomFoodRoot();
        FoodNode granola = (FoodNode) root.getChildAt(0);
        assertEquals("Granola", granola.toString());
        // The first custom food gets category 100, and the user's cfcount moves on to 101.
        assertEquals(100, granola.getCategory());
        assertEquals(101, d.usr.cfcount);
        // The tree shows the user's own custom food root object.
        assertSame(root, Gui.<JTree>field(d, "customFoodTT").getModel().getRoot());

        FoodTest.pick(d, "customFoodTT", "Granola");
        JComboBox units = Gui.field(d, "UnitBox");
        // Two units: the first, where a portion of 1 gives 4.71 kcal (471 / 100), and the bowl.
        assertEquals(2, units.getItemCount());
        assertEquals("4.71", Gui.<JTextField>field(d, "CalField").getText());
        Gui.edt(() -> units.setSelectedIndex(1));
        // 2 oz is about 56.7 g, and 4.71 kcal per gram times that gives 267.053 to three decimals.
        assertEquals("267.053", Gui.<JTextField>field(d, "CalField").getText(), "471 kcal per 100 g, a bowl of 2 oz");

        MealsTest.newMeal(d, "Snack");
        // One bowl goes into the new Snack meal, so the day's total is the bowl's 267.053 kcal and
        // the food row's description gets a leading space.
        Gui.click(Gui.field(d, "addFoodButton"), 1);
        assertEquals(267.053, d.modelt.getCals(), 1e-9);
        assertEquals(" Granola", d.modelt.getObjAt(1).description);
    }

    @Test
    void aCustomFoodIsEditedAndDeleted() throws Exception {
        Daily d = granola();
        FoodTest.pick(d, "customFoodTT", "Granola");
        Gui.later(() -> Gui.<JMenuItem>field(d, "foodEdit").doClick());
        CustomFood cf = (CustomFood) Gui.window("dalveFen - Custom Food");
        assertEquals("Granola", Gui.<JTextField>field(cf, "nameField").getText());
        // The stored serving weight comes back as a double, so 2 shows as "2.0".
        assertEquals("2.0", Gui.<JTextField>field(cf, "weightField").getText());
        type(cf, "nameField", "Granola, light", "calField", "400");
        save(cf);
        Gui.waitFor(() -> !cf.isShowing());
        FoodNode granola = (FoodNode) d.usr.getCustomFoodRoot().getChildAt(0);
        assertEquals("Granola, light", granola.toString());
        assertEquals(400, granola.getEnergy());
        // CalField already shows 4.0 for the still selected food, 400 / 100 per gram, without
        // picking it again.
        assertEquals("4.0", Gui.<JTextField>field(d, "CalField").getText());

        Gui.later(() -> Gui.<JMenuItem>field(d, "foodEdit").doClick());
        CustomFood cancelled = (CustomFood) Gui.window("dalveFen - Custom Food");
        type(cancelled, "calField", "1");
        // Cancel closes without saving: the typed energy of 1 never reaches the food, which keeps
        // 400.
        Gui.edt(() -> Gui.<JButton>field(cancelled, "cancelBtn").doClick());
        assertTrue(cancelled.cancel);
        assertEquals(400, granola.getEnergy());

        // Deleting opens no dialog, so it can run through edt and be checked at once.
        Gui.edt(() -> Gui.<JMenuItem>field(d, "foodDelete").doClick());
        assertEquals(0, d.usr.getCustomFoodRoot().getChildCount());
    }
}
