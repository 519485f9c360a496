package dalvefen;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A food group or a food of the database. Groups are numbered 1 to 35, foods above that; the
 * values are per 100 g, and each unit of units weighs unitgrams grams for unitcount of it.
 */
public class FoodNode extends DefaultMutableTreeNode {
    private static final long serialVersionUID = 1L;
    private int category;
    private int group;
    private double energy;
    private double carbs;
    private double proteins;
    private double fats;
    private Vector units = new Vector();
    private Vector unitgrams = new Vector();
    private Vector unitcount = new Vector();

    public FoodNode(String name, int category, int group) {
        super(name);
        this.category = category;
        this.group = group;
    }

    public int getCategory() {
        return category;
    }

    public double getEnergy() {
        return energy;
    }

    public double getCarbs() {
        return carbs;
    }

    public double getProteins() {
        return proteins;
    }

    public double getFats() {
        return fats;
    }

    public void setValues(double energy, double carbs, double proteins, double fats) {
        this.energy = energy;
        this.carbs = carbs;
        this.proteins = proteins;
        this.fats = fats;
    }

    /** A copy of the food, with units of its own, and without its parent or children. */
    @Override
    public Object clone() {
        FoodNode copy = (FoodNode) super.clone();
        copy.units = new Vector(units);
        copy.unitgrams = new Vector(unitgrams);
        copy.unitcount = new Vector(unitcount);
        return copy;
    }

    public Vector getUnits() {
        return units;
    }

    public Vector getUnitgrams() {
        return unitgrams;
    }

    public Vector getUnitcount() {
        return unitcount;
    }
}
