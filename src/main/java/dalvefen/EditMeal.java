/*
 * A modal dialog that edits one eaten food, a TTNode whose fn is its FoodNode. The user picks one
 * of the food's units and types a portion, and updateVals turns the food's per-100 g values into
 * calories, carbohydrates, protein and fat in read-only fields. Pressing Enter in the portion
 * field, leaving that field, or choosing a unit each call updateVals. Save checks the portion,
 * recomputes once more, writes portion, unit index and the four values into the entry, sets save
 * and closes; Cancel closes with save still false.
 */
package dalvefen;

import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;

/** Edits one eaten food: its unit, portion and description, and so its values. */
public class EditMeal extends javax.swing.JDialog {
    /**
     * Stays false unless Save gets through. Because the dialog is modal, setVisible(true) returns
     * only after dispose, so a caller can read this flag then to learn whether the entry was
     * changed.
     */
    public boolean save = false;
    /**
     * The food row being edited. Save writes into this object in place, so the caller's own TTNode
     * changes.
     */
    private TTNode entry;

    public EditMeal(TTNode entry) {
        // No owner frame, and true makes the dialog modal.
        super((Frame) null, true);
        // Must be assigned before initComponents, which builds the unit list from entry.fn.
        this.entry = entry;
        initComponents();
        // Only the description is prefilled; the portion and value fields start empty. Save does
        // not copy the description back into entry; getDescriptionField exposes the field instead.
        descriptionField.setText(entry.description.trim());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        descriptionField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        portionField = new javax.swing.JTextField();
        unitBox = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        calField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        carbField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        protField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        fatField = new javax.swing.JTextField();
        cancelBtn = new javax.swing.JButton();
        saveBtn = new javax.swing.JButton();

        // Title, label and button texts are looked up by key in EditMeal's resource map from the
        // DalveFenApp application, so their wording lives in those resources rather than in this
        // code.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(dalvefen.DalveFenApp.class).getContext().getResourceMap(EditMeal.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        descriptionField.setName("descriptionField"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        portionField.setName("portionField"); // NOI18N
        // Enter in the portion field recomputes the values; the focus listener below covers
        // leaving the field without pressing Enter.
        portionField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateVals();
            }
        });
        portionField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                updateVals();
            }
        });

        // The combo lists the food's units in vector order. Its selected index therefore also
        // indexes unitgrams and unitcount in updateVals, and Save stores it as entry.type.
        // DefaultComboBoxModel selects the first unit when the list is not empty.
        unitBox.setModel(new DefaultComboBoxModel(entry.fn.getUnits()));
        unitBox.setName("unitBox"); // NOI18N
        // Choosing another unit recomputes at once for the portion already typed.
        unitBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateVals();
            }
        });

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        // The four value fields are output only: updateVals fills them and Save parses them back.
        calField.setEditable(false);
        calField.setName("calField"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        carbField.setEditable(false);
        carbField.setName("carbField"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        protField.setEditable(false);
        protField.setName("protField"); // NOI18N

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N
        fatField.setEditable(false);
        fatField.setName("fatField"); // NOI18N

        cancelBtn.setText(resourceMap.getString("cancelBtn.text")); // NOI18N
        cancelBtn.setName("cancelBtn"); // NOI18N
        // Closes without touching entry, so save stays false.
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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

        // Labels sit in a right-aligned column and the portion and value fields are fixed at 80
        // pixels wide. The description field and the unit box stretch, and the buttons line up at
        // the trailing edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel1)
                            .add(jLabel2)
                            .add(jLabel3)
                            .add(jLabel4))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(descriptionField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(portionField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .add(calField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .add(carbField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(jLabel5)
                                    .add(jLabel6))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(unitBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(protField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .add(fatField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))))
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
                    .add(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(portionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(unitBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(calField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(protField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(carbField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(fatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelBtn)
                    .add(saveBtn))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog first, so that setLocationRelativeTo(null) centres a window of its
        // final size on the screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Give callers the widgets themselves, so they can read them or preset them before showing the
     * dialog.
     */
    public javax.swing.JComboBox getUnitBox() {
        return unitBox;
    }

    public javax.swing.JTextField getPortionField() {
        return portionField;
    }

    public javax.swing.JTextField getDescriptionField() {
        return descriptionField;
    }

    /** Shows the values for the unit and portion now chosen, as the main window works them out. */
    public void updateVals() {
        // A portion that is not a number, or a unit weight or count that does not parse, throws
        // NumberFormatException in here. The value fields then keep whatever they showed before.
        try {
            // units, unitgrams and unitcount are parallel vectors, so the chosen index picks this
            // unit's gram weight and how many units that weight covers. Each element is parsed
            // from its string form.
            double unitgrams = new Double(entry.fn.getUnitgrams().elementAt(unitBox.getSelectedIndex()).toString());
            double unitcount = new Double(entry.fn.getUnitcount().elementAt(unitBox.getSelectedIndex()).toString());
            double port = new Double(portionField.getText());
            // Grams eaten divided by 100, because the food's values are per 100 g. A unit of 30 g
            // per 1 count with a portion of 2 gives (30 / 1) × 2 / 100 = 0.6, so a food with 250
            // kcal per 100 g shows 150.
            double divider = (unitgrams / unitcount) * port / 100;
            // The four values are each scaled by the same divider and passed through Utils.round
            // with 3.
            calField.setText(Double.toString(Utils.round(entry.fn.getEnergy() * divider, 3)));
            carbField.setText(Double.toString(Utils.round(entry.fn.getCarbs() * divider, 3)));
            protField.setText(Double.toString(Utils.round(entry.fn.getProteins() * divider, 3)));
            fatField.setText(Double.toString(Utils.round(entry.fn.getFats() * divider, 3)));
        } catch (NumberFormatException ex) {
            // the portion is checked on Save
        }
    }

    private void saveBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveBtnActionPerformed
        double portion;
        try {
            // The portion is parsed before anything is written, so an invalid portion stops Save
            // with entry unchanged.
            portion = Double.parseDouble(portionField.getText());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(null, "The portion must be a number.");
            return;
        }
        // Recomputes from the current portion and unit, so the stored values match them even if no
        // Enter, focus or unit event has fired since the last edit.
        updateVals();
        entry.portion = portion;
        // Stores the unit's index in fn's units, not its name.
        entry.type = unitBox.getSelectedIndex();
        // Values are read back from the fields as updateVals wrote them, so they carry its
        // rounding. The meal's own sums in TTNode.total are not recomputed here.
        entry.calories = Double.parseDouble(calField.getText());
        entry.carbohydrates = Double.parseDouble(carbField.getText());
        entry.proteins = Double.parseDouble(protField.getText());
        entry.fats = Double.parseDouble(fatField.getText());
        // Set only once every value has been written, just before the dialog closes.
        save = true;
        dispose();
    }//GEN-LAST:event_saveBtnActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField calField;
    private javax.swing.JButton cancelBtn;
    private javax.swing.JTextField carbField;
    private javax.swing.JTextField descriptionField;
    private javax.swing.JTextField fatField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JTextField portionField;
    private javax.swing.JTextField protField;
    private javax.swing.JButton saveBtn;
    private javax.swing.JComboBox unitBox;
    // End of variables declaration//GEN-END:variables
}
