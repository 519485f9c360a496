/*
 * Builds a dialog that creates one custom food or edits one, and on Save writes it into a FoodNode
 * tree. In new mode the constructor's rootnode is the parent: a fresh FoodNode made with nextID is
 * filled in and appended to it. In edit mode rootnode is the food itself: its name, four nutrient
 * values and second serving unit are loaded into the fields first, then overwritten in place. The
 * serving weight is typed in g, or in oz when units is 1, but it is always stored in grams,
 * converted through OUNCE both ways. A caller learns the outcome from cancel, which only a
 * successful save clears.
 */
package dalvefen;

import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;

/**
 * Makes a food of the user's own under the custom foods' root, or edits one: its name, its values
 * per 100 g, and a serving unit of its own beside g, weighed in g (units 0) or oz (units 1).
 */
public class CustomFood extends javax.swing.JDialog {
    /**
     * Grams in one avoirdupois ounce. Saving multiplies a typed oz weight by it to get grams, and
     * loading divides stored grams by it to show oz.
     */
    private static final double OUNCE = 28.349523125;
    /**
     * Starts true and is set false only at the end of saveBtnActionPerformed. The Cancel button
     * and closing the window both leave it true, so a caller reading it after the dialog has gone
     * can tell whether the tree was changed.
     */
    public boolean cancel = true;
    /**
     * Holds the parent the new food is added under when edit is false, and the food being edited
     * when edit is true; the constructor and saveBtnActionPerformed read it according to edit.
     */
    public FoodNode rootnode;
    /**
     * Passed to the FoodNode constructor for a new food; never read when editing.
     */
    private int nextID;
    private boolean edit;
    /**
     * A value of 1 means the serving weight is shown and typed in ounces, and any other value
     * means grams. It is read by the constructor, initComponents and saveBtnActionPerformed.
     */
    private int units;

    public CustomFood(java.awt.Frame parent, boolean modal, FoodNode rootnode, int nextID, boolean edit, int units) {
        super(parent, modal);
        this.rootnode = rootnode;
        this.nextID = nextID;
        this.edit = edit;
        this.units = units;
        // initComponents reads units to label the weight field, so units must be assigned before
        // this call. The text fields it creates must also exist before the edit branch below fills
        // them.
        initComponents();
        if (edit) {
            // The name comes from the node's toString, and the four nutrient values are shown with
            // Double.toString exactly as stored.
            nameField.setText(rootnode.toString());
            calField.setText(Double.toString(rootnode.getEnergy()));
            carbField.setText(Double.toString(rootnode.getCarbs()));
            protField.setText(Double.toString(rootnode.getProteins()));
            fatField.setText(Double.toString(rootnode.getFats()));
            // Only a node with a second unit has a serving to show, because index 0 is the g unit
            // that save writes. A node holding only that unit leaves the unit and weight fields
            // empty.
            if (rootnode.getUnits().size() > 1) {
                // Grams per single serving unit are unitgrams divided by unitcount at index 1.
                // Nodes saved by this dialog have a count of 1.0, so 56.7 g gives 56.7, while 56.7
                // g for a count of 2 gives 28.35 g per unit. Both list entries are read through
                // toString and parsed, so each must print as a number.
                double grams = Double.parseDouble(rootnode.getUnitgrams().get(1).toString()) / Double.parseDouble(rootnode.getUnitcount().get(1).toString());
                unitField.setText(rootnode.getUnits().get(1).toString());
                // Converts the weight to the user's unit: 56.7 g with units 1 becomes 56.7 /
                // 28.349523125, about 2.0 oz. The result passes through Utils.round with 3 before
                // display.
                weightField.setText(Double.toString(Utils.round(units == 1 ? grams / OUNCE : grams, 3)));
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        calField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        carbField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        protField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        fatField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        unitField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        weightField = new javax.swing.JTextField();
        weightLabel = new javax.swing.JLabel();
        cancelBtn = new javax.swing.JButton();
        saveBtn = new javax.swing.JButton();

        // All captions, the title and the panel border's title and font are looked up by key in
        // the application's resource map for CustomFood, so their wording lives in the resources,
        // not in this code.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(dalvefen.DalveFenApp.class).getContext().getResourceMap(CustomFood.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        nameField.setName("nameField"); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jPanel1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jPanel1.border.titleFont"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        calField.setName("calField"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        carbField.setName("carbField"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        protField.setName("protField"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        fatField.setName("fatField"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Lays out four label-field pairs in two columns, calories and carbohydrates on the left
        // and protein and fat on the right. Each field is fixed at 80 px, and the labels are
        // right-aligned against their fields.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jLabel3))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(calField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .add(carbField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel4)
                    .add(jLabel5))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(protField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .add(fatField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Makes two rows, calories beside protein and carbohydrates beside fat, each aligned on
        // the text baseline.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(calField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(protField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(carbField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(fatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        unitField.setName("unitField"); // NOI18N

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        weightField.setName("weightField"); // NOI18N

        // The suffix is chosen from units in code rather than from the resource map, so it always
        // matches how saveBtnActionPerformed reads weightField.
        weightLabel.setText(units == 1 ? "oz" : "g");
        weightLabel.setName("weightLabel"); // NOI18N

        cancelBtn.setText(resourceMap.getString("cancelBtn.text")); // NOI18N
        cancelBtn.setName("cancelBtn"); // NOI18N
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Closes without touching the node or cancel, so nothing typed is kept.
                dispose();
            }
        });

        saveBtn.setText(resourceMap.getString("saveBtn.text")); // NOI18N
        saveBtn.setName("saveBtn"); // NOI18N
        saveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveBtnActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Stacks the name row, which stretches with the dialog, then the nutrient panel, then the
        // serving row (unit name, weight and suffix), with the two buttons right-aligned at the
        // bottom.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(nameField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel6)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(unitField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jLabel7)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(weightField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(weightLabel))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(cancelBtn)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(saveBtn)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(unitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7)
                    .add(weightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(weightLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelBtn)
                    .add(saveBtn))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its preferred layout first, so the centring over the parent uses the
        // final size.
        pack();
        setLocationRelativeTo(getParent());
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checks the name, then the five numbers, then the unit name. The first failure shows a
     * message and returns with the dialog still open and the node untouched; only after every
     * check passes is anything written.
     */
    private void saveBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveBtnActionPerformed
        String name = nameField.getText().trim();
        if (name.length() == 0) {
            JOptionPane.showMessageDialog(null, "Please give the food a name.");
            return;
        }
        double[] values = new double[5];
        // fields and names are parallel to values: values[i] is parsed from fields[i], and
        // names[i] labels its error. values[4] is the serving weight in the user's unit. Adding a
        // number field means extending all three arrays together.
        javax.swing.JTextField[] fields = {calField, carbField, protField, fatField, weightField};
        String[] names = {"Calories", "Carbohydrates", "Protein", "Fat", "Serving weight"};
        for (int i = 0; i < fields.length; i++) {
            try {
                // An empty or non-numeric entry, such as 12,5 with a comma, throws
                // NumberFormatException and stops the save.
                values[i] = Double.parseDouble(fields[i].getText());
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(null, names[i] + " must be a number.");
                return;
            }
        }
        String unit = unitField.getText().trim();
        if (unit.length() == 0) {
            JOptionPane.showMessageDialog(null, "Please name the serving unit.");
            return;
        }
        // Edit mode reuses rootnode. A new node is built from the name, nextID and 0, and is
        // attached to the tree only at the end.
        FoodNode food = edit ? rootnode : new FoodNode(name, nextID, 0);
        food.setUserObject(name);
        food.setValues(values[0], values[1], values[2], values[3]);
        // All three unit lists are cleared and rebuilt together so their indexes stay aligned. Any
        // units beyond two that the node held before are dropped.
        food.getUnits().clear();
        food.getUnitgrams().clear();
        food.getUnitcount().clear();
        // Index 0 is plain grams, 100 g for a count of 100, which is 1 g each. Index 1 is the
        // user's unit, with a count of 1.0 and its weight in grams. For example, typing 2 with
        // units 1 stores 2 * 28.349523125 = 56.69904625 g, while with units 0 it stores 2.
        food.getUnits().add("g");
        food.getUnitgrams().add(100.0);
        food.getUnitcount().add(100.0);
        food.getUnits().add(unit);
        food.getUnitgrams().add(units == 1 ? values[4] * OUNCE : values[4]);
        food.getUnitcount().add(1.0);
        // Only a new food is appended; an edited node is already in the tree.
        if (!edit) {
            rootnode.add(food);
        }
        // Cleared only here, after the node has been fully written.
        cancel = false;
        dispose();
    }//GEN-LAST:event_saveBtnActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField calField;
    private javax.swing.JButton cancelBtn;
    private javax.swing.JTextField carbField;
    private javax.swing.JTextField fatField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField protField;
    private javax.swing.JButton saveBtn;
    private javax.swing.JTextField unitField;
    private javax.swing.JTextField weightField;
    private javax.swing.JLabel weightLabel;
    // End of variables declaration//GEN-END:variables
}
