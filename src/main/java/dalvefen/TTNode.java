package dalvefen;

import java.io.Serializable;
import java.util.Vector;

/** A row of a meals table: a meal, or a food eaten in it with its values for the portion eaten. */
public class TTNode implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    public String description;
    public FoodNode fn;
    double calories;
    double carbohydrates;
    double proteins;
    double fats;
    double portion;
    int type;
    boolean expanded = false;
    private boolean parent;
    private TTNode meal;
    private Vector<TTNode> children = new Vector<TTNode>();

    public TTNode(String description, boolean parent) {
        this.description = description;
        this.parent = parent;
    }

    public TTNode(String description, double calories, double carbohydrates, double proteins, double fats, double portion, int type, FoodNode fn) {
        this(description, false);
        this.calories = calories;
        this.carbohydrates = carbohydrates;
        this.proteins = proteins;
        this.fats = fats;
        this.portion = portion;
        this.type = type;
        this.fn = fn;
    }

    public boolean isParent() {
        return parent;
    }

    /** The meal that this food was eaten in. */
    public TTNode getParent() {
        return meal;
    }

    Vector<TTNode> getChildren() {
        return children;
    }

    void add(TTNode food) {
        food.meal = this;
        children.add(food);
    }

    public int getType() {
        return type;
    }

    public double getPortion() {
        return portion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Makes a meal's values the sums of its foods' values. */
    public void total() {
        if (parent) {
            calories = carbohydrates = proteins = fats = 0;
            for (TTNode food : children) {
                calories += food.calories;
                carbohydrates += food.carbohydrates;
                proteins += food.proteins;
                fats += food.fats;
            }
        }
    }

    /** A copy of this row; a meal's copy holds copies of its foods. */
    @Override
    public TTNode clone() {
        try {
            TTNode copy = (TTNode) super.clone();
            copy.children = new Vector<TTNode>();
            for (TTNode food : children) {
                copy.add(food.clone());
            }
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }
}
