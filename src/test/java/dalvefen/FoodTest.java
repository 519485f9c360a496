/*
 * Reads the bundled food database and checks the food tree: search filtering, and the energy and
 * carbohydrate that a portion in grams or in a household unit gives. food() and pick() find a node
 * by its shown name, then select and click it as a user does; the meal and custom food tests use
 * them too.
 */
package dalvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ObjectInputStream;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FoodTest {
    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    static FoodNode food(FoodNode root, String name) {
        // Walks the whole tree, root included, and returns the first node whose name matches
        // exactly; null when none does.
        for (java.util.Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            FoodNode n = (FoodNode) e.nextElement();
            if (n.toString().equals(name)) {
                return n;
            }
        }
        return null;
    }

    /** The main window once its food tree has loaded. */
    static Daily loaded(User u) throws Exception {
        Daily d = Gui.daily(u);
        JTree ftree = Gui.field(d, "ftree");
        // The food tree's root is null until the food list has loaded, so nothing may be picked
        // before this wait.
        Gui.waitFor(() -> ftree.getModel().getRoot() != null);
        return d;
    }

    /** Selects a food in a tree and clicks it, as a user picks it. */
    static void pick(Daily d, String treeName, String name) throws Exception {
        JTree tree = Gui.field(d, treeName);
        FoodNode n = food((FoodNode) tree.getModel().getRoot(), name);
        // The click handler reads the selection, so the path is set first; a name not in the tree
        // leaves n null and fails here.
        Gui.edt(() -> tree.setSelectionPath(new TreePath(n.getPath())));
        Gui.click(tree, 1);
    }

    @Test
    void foodDbHoldsGroupsAndFoodsWithTheirValues() throws Exception {
        FoodNode root;
        // food.db is a serialized FoodNode tree on the classpath.
        try (ObjectInputStream in = new ObjectInputStream(getClass().getResourceAsStream("/food.db"))) {
            root = (FoodNode) in.readObject();
        }
        assertTrue(root.getChildCount() >= 5);
        FoodNode apple = food(root, "Apple, raw, with skin");
        assertEquals(52, apple.getEnergy());
        assertEquals(13.8, apple.getCarbs());
        // Foods carry categories above 35, their groups 35 or less.
        assertTrue(apple.getCategory() > 35);
        assertTrue(((FoodNode) apple.getParent()).getCategory() <= 35);
        assertEquals("medium apple", apple.getUnits().get(1));
        // Unit 1 of an apple is a medium apple of 182 g.
        assertEquals(182.0, apple.getUnitgrams().get(1));
    }

    @Test
    void searchShowsMatchingFoodsAndTheirGroupsAndEmptyShowsAll() throws Exception {
        Gui.tempHome();
        Daily d = loaded(Gui.user());
        JTextField search = Gui.field(d, "searchField");
        TreeModel m = Gui.<JTree>field(d, "ftree").getModel();
        Object root = m.getRoot();
        int groups = m.getChildCount(root);

        Gui.edt(() -> search.setText("APP"));
        // The search runs on key release, not on setText.
        Gui.keyReleased(search, 'P');
        // Three letters, matched regardless of case, leave only the Fruit group with its three
        // Apple foods.
        assertEquals(1, m.getChildCount(root));
        Object fruit = m.getChild(root, 0);
        assertEquals("Fruit", fruit.toString());
        assertEquals(3, m.getChildCount(fruit));
        for (int i = 0; i < 3; i++) {
            assertTrue(m.getChild(fruit, i).toString().startsWith("Apple"));
        }
        assertEquals(2, m.getIndexOfChild(fruit, m.getChild(fruit, 2)));

        Gui.edt(() -> search.setText("ap"));
        Gui.keyReleased(search, 'P');
        // The tree still shows the APP result, since two letters start no new search.
        assertEquals(1, m.getChildCount(root), "two letters do not search yet");

        Gui.edt(() -> search.setText(""));
        // Clearing the text and releasing Enter brings every group back, and the same Fruit object
        // again reports all seven of its foods.
        Gui.keyReleased(search, java.awt.event.KeyEvent.VK_ENTER);
        assertEquals(groups, m.getChildCount(root));
        assertEquals(7, m.getChildCount(fruit));
    }

    @Test
    void aPortionInAHouseholdUnitGivesItsValues() throws Exception {
        Gui.tempHome();
        Daily d = loaded(Gui.user());
        pick(d, "ftree", "Apple, raw, with skin");
        JComboBox units = Gui.field(d, "UnitBox");
        JTextField portion = Gui.field(d, "PortionField");
        JTextField cal = Gui.field(d, "CalField");
        assertEquals("1", portion.getText());
        // Unit 0 at a portion of 1 is one gram: 52 kcal per 100 g gives 0.52.
        assertEquals("0.52", cal.getText());

        Gui.edt(() -> units.setSelectedIndex(1));
        // The medium apple: 182 g × 0.52 = 94.64.
        assertEquals("94.64", cal.getText());
        Gui.edt(() -> {
            portion.setText("2");
            // postActionEvent fires the field's action listeners, as Enter would, so the shown
            // values follow the new portion.
            portion.postActionEvent();
        });
        assertEquals("189.28", cal.getText());
        // Two apples: 189.28 kcal and 13.8 × 3.64 = 50.232 g carbohydrate.
        assertEquals("50.232", Gui.<JTextField>field(d, "CarbField").getText());
    }
}
