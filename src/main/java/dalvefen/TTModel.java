package dalvefen;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** The meals of a day, or the custom meals, shown as a tree in a table: a meal, then its foods while it is open. */
public class TTModel extends AbstractTableModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String[] columns = {"", "Description", "Calories", "Carbohydrates", "Protein", "Fat"};
    /** The rows showing now. */
    public int rows = 0;
    private Vector<TTNode> meals = new Vector<TTNode>();

    public int getRowCount() {
        return rows;
    }

    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    public Object getValueAt(int row, int column) {
        TTNode n = getObjAt(row);
        if (n == null) {
            return null;
        }
        switch (column) {
            case 0:
                return n.isParent() ? (n.expanded ? "-" : "+") : "";
            case 1:
                return n.description;
            case 2:
                return Utils.round(n.calories, 1);
            case 3:
                return Utils.round(n.carbohydrates, 1);
            case 4:
                return Utils.round(n.proteins, 1);
            default:
                return Utils.round(n.fats, 1);
        }
    }

    /** The meal or food on that row, or null where there is none. */
    public TTNode getObjAt(int row) {
        for (TTNode meal : meals) {
            if (row-- == 0) {
                return meal;
            }
            if (meal.expanded) {
                if (row < meal.getChildren().size()) {
                    return meal.getChildren().get(row);
                }
                row -= meal.getChildren().size();
            }
        }
        return null;
    }

    public void addParent(TTNode meal) {
        int before = rows;
        meals.add(meal);
        meal.total();
        changed(before, before);
    }

    public void addChild(TTNode meal, TTNode food) {
        int before = rows;
        int first = rowOf(meal) + shown(meal);
        meal.add(food);
        meal.expanded = true;
        meal.total();
        changed(first, before);
    }

    public int getParents() {
        return meals.size();
    }

    /** Opens or closes the meal on that row. */
    public void expand(int row, int column) {
        TTNode n = getObjAt(row);
        if (n != null && n.isParent()) {
            int before = rows;
            n.expanded = !n.expanded;
            changed(row + 1, before);
        }
    }

    /** Deletes a meal with its foods, or one food, whose meal's total follows. */
    public void deleteRow(int row) {
        TTNode n = getObjAt(row);
        if (n == null) {
            return;
        }
        int before = rows;
        if (n.isParent()) {
            meals.remove(n);
        } else {
            n.getParent().getChildren().remove(n);
            n.getParent().total();
        }
        changed(row, before);
    }

    public void total() {
        for (TTNode meal : meals) {
            meal.total();
        }
        changed(0, rows);
    }

    public double getCals() {
        return sum(meal -> meal.calories);
    }

    public double getCarbs() {
        return sum(meal -> meal.carbohydrates);
    }

    public double getProteins() {
        return sum(meal -> meal.proteins);
    }

    public double getFats() {
        return sum(meal -> meal.fats);
    }

    /** The day's sum of one of its meals' values. */
    private double sum(java.util.function.ToDoubleFunction<TTNode> value) {
        return meals.stream().mapToDouble(value).sum();
    }

    /** How many rows a meal shows: itself, and its foods while it is open. */
    private static int shown(TTNode meal) {
        return meal.expanded ? 1 + meal.getChildren().size() : 1;
    }

    private int rowOf(TTNode meal) {
        int row = 0;
        for (TTNode m : meals) {
            if (m == meal) {
                break;
            }
            row += shown(m);
        }
        return row;
    }

    /**
     * Counts the rows again and tells the tables of the rows inserted or deleted from first on, and
     * of the rest as updated, so that a table keeps its selection.
     */
    private void changed(int first, int before) {
        rows = 0;
        for (TTNode meal : meals) {
            rows += shown(meal);
        }
        if (rows > before) {
            fireTableRowsInserted(first, first + rows - before - 1);
        } else if (rows < before) {
            fireTableRowsDeleted(first, first + before - rows - 1);
        }
        if (rows > 0) {
            fireTableRowsUpdated(0, rows - 1);
        }
    }

    /** Saves the meals without the tables that listen to this model. */
    private Object writeReplace() {
        TTModel copy = new TTModel();
        copy.meals = meals;
        copy.rows = rows;
        return copy;
    }
}
