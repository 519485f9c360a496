package dalvefen;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.tree.DefaultTreeModel;

/** A tree model over FoodNodes whose hidden nodes the tree does not list. */
public class HideableTreeModel extends DefaultTreeModel {
    private final Set<Object> hidden = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public HideableTreeModel(FoodNode root) {
        super(root);
    }

    /**
     * Shows the foods under node whose name holds text, case aside, and the groups that hold such
     * a food, and hides the rest; an empty text shows all.
     */
    public void setNodesVis(String text, Object node) {
        visible(text.toLowerCase(), (FoodNode) node);
        reload();
    }

    /** Marks node and what it holds visible or hidden, and returns whether node stays visible. */
    private boolean visible(String text, FoodNode node) {
        boolean visible;
        if (node.getCategory() > 35) {
            visible = node.toString().toLowerCase().contains(text);
        } else {
            visible = text.length() == 0;
            for (int i = 0; i < node.getChildCount(); i++) {
                visible |= visible(text, (FoodNode) node.getChildAt(i));
            }
        }
        if (visible) {
            hidden.remove(node);
        } else {
            hidden.add(node);
        }
        return visible;
    }

    @Override
    public Object getChild(Object parent, int index) {
        FoodNode node = (FoodNode) parent;
        for (int i = 0; i < node.getChildCount(); i++) {
            if (!hidden.contains(node.getChildAt(i)) && index-- == 0) {
                return node.getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public int getChildCount(Object parent) {
        FoodNode node = (FoodNode) parent;
        int count = 0;
        for (int i = 0; i < node.getChildCount(); i++) {
            if (!hidden.contains(node.getChildAt(i))) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        FoodNode node = (FoodNode) parent;
        int index = 0;
        for (int i = 0; i < node.getChildCount(); i++) {
            if (!hidden.contains(node.getChildAt(i))) {
                if (node.getChildAt(i) == child) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }
}
