/*
 * Edits a user's daily calorie target and macronutrient split, and derives the protein, fat and
 * carbohydrate targets in grams. The fields totalCals, the three percentages, the three gram
 * values and diettype mirror the form. triggerCalsChanged parses the form into them and recomputes
 * the grams on each key release in the four editable fields and on each diet type change. Done
 * checks that the calories parse and that the percentages are whole numbers totalling 100,
 * recomputes once more, and copies everything into the shared User. In edit mode setDiet gets
 * today's date and the dialog closes; for a new profile the profile is saved and the Daily window
 * opened, while Cancel exits the application.
 */
package dalvefen;

import java.awt.Frame;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;

/**
 * Sets a diet: a diet type that gives the protein/fat/carbohydrate split (or a split of the user's
 * own), the daily calories, and from them the targets in grams. For a new profile (edit false)
 * Done saves the profile and opens the main window; when editing it updates the user's targets.
 */
public class DietSetup extends javax.swing.JDialog {
    /** Protein, fat and carbohydrate percentages of the named diet types; the last type is the user's own. */
    private static final int[][] SPLITS = {{20, 30, 50}, {30, 30, 40}, {25, 15, 60}, {35, 45, 20}};
    /**
     * The user being set up. Its targets are written only by doneBtnActionPerformed; u.scals is
     * read to seed and show the calories.
     */
    User u;
    boolean edit;
    /**
     * Daily calories parsed from calsField as a double.
     */
    double totalCals;
    /**
     * Each macronutrient has a whole-number percentage (the fields ending in p), typed or taken
     * from SPLITS, and a gram target that triggerCalsChanged derives from it.
     */
    double protein;
    int proteinp;
    double fat;
    int fatp;
    double carbs;
    int carbsp;
    /**
     * Index into dietTypeBox: 0 to 3 select a row of SPLITS, and 4 is Own split, which unlocks the
     * percentage fields.
     */
    int diettype;

    public DietSetup(User u, boolean edit) {
        // Has no owner frame and is modal, so setVisible blocks its caller until the dialog
        // closes.
        super((Frame) null, true);
        this.u = u;
        this.edit = edit;
        initComponents();
        // Only a new profile is seeded here, with calories from u.scals and the Balanced row of
        // SPLITS. In edit mode this block is skipped and the fields start empty.
        if (!edit) {
            totalCals = u.scals;
            proteinp = SPLITS[0][0];
            fatp = SPLITS[0][1];
            carbsp = SPLITS[0][2];
            diettype = 0;
            setForm();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        dietTypeBox = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        scalsField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        calsField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        proteinpField = new javax.swing.JTextField();
        proteinField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        fatpField = new javax.swing.JTextField();
        fatField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        carbspField = new javax.swing.JTextField();
        carbsField = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cancelBtn = new javax.swing.JButton();
        doneBtn = new javax.swing.JButton();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(dalvefen.DalveFenApp.class).getContext().getResourceMap(DietSetup.class);
        setTitle(resourceMap.getString("dalveFen - Diet Setup.title")); // NOI18N
        setName("dalveFen - Diet Setup"); // NOI18N
        setResizable(false);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // These names must follow SPLITS row for row, with Own split last at index SPLITS.length.
        // The percentages in the names are display text only; the numbers used come from SPLITS.
        dietTypeBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Balanced (20/30/50)", "High protein (30/30/40)", "Low fat (25/15/60)", "Low carbohydrate (35/45/20)", "Own split" }));
        dietTypeBox.setName("dietTypeBox"); // NOI18N
        dietTypeBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dietTypeBoxActionPerformed(evt);
            }
        });

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        // Read-only display of u.scals.
        scalsField.setEditable(false);
        scalsField.setName("scalsField"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        // A single listener is shared by calsField and the three percentage fields. Each key
        // release reparses all four and refreshes the grams, so the gram fields follow the user's
        // typing.
        java.awt.event.KeyAdapter changed = new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                triggerCalsChanged();
            }
        };
        calsField.setName("calsField"); // NOI18N
        calsField.addKeyListener(changed);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        proteinpField.setName("proteinpField"); // NOI18N
        proteinpField.addKeyListener(changed);

        // The three gram fields are read-only and are written only by setForm and
        // triggerCalsChanged.
        proteinField.setEditable(false);
        proteinField.setName("proteinField"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        fatpField.setName("fatpField"); // NOI18N
        fatpField.addKeyListener(changed);

        fatField.setEditable(false);
        fatField.setName("fatField"); // NOI18N

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        carbspField.setName("carbspField"); // NOI18N
        carbspField.addKeyListener(changed);

        carbsField.setEditable(false);
        carbsField.setName("carbsField"); // NOI18N

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        cancelBtn.setText(resourceMap.getString("cancelBtn.text")); // NOI18N
        cancelBtn.setName("cancelBtn"); // NOI18N
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelBtnActionPerformed(evt);
            }
        });

        doneBtn.setText(resourceMap.getString("doneBtn.text")); // NOI18N
        doneBtn.setName("doneBtn"); // NOI18N
        doneBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doneBtnActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Right-aligns all labels in one column, then places a percentage column under jLabel7 and
        // a gram column under jLabel8. Each field is 80 px wide, while the diet box stretches
        // across both.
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
                            .add(jLabel4)
                            .add(jLabel5)
                            .add(jLabel6))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(dietTypeBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel7)
                                    .add(scalsField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .add(calsField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .add(proteinpField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .add(fatpField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .add(carbspField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel8)
                                    .add(proteinField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .add(fatField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .add(carbsField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(cancelBtn)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(doneBtn)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(dietTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(scalsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(calsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(jLabel8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(proteinpField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(proteinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(fatpField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(fatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(carbspField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(carbsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelBtn)
                    .add(doneBtn))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
        // With a null argument the dialog is centred on the screen.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /** Shows the field values in the form. */
    public void setForm() {
        // Pushes the stored values into the fields without recomputing anything. Calories and
        // grams are shown with Double.toString, such as 2000.0, and percentages as integers, such
        // as 20.
        scalsField.setText(Integer.toString(u.scals));
        calsField.setText(Double.toString(totalCals));
        proteinpField.setText(Integer.toString(proteinp));
        fatpField.setText(Integer.toString(fatp));
        carbspField.setText(Integer.toString(carbsp));
        proteinField.setText(Double.toString(protein));
        fatField.setText(Double.toString(fat));
        carbsField.setText(Double.toString(carbs));
        dietTypeBox.setSelectedIndex(diettype);
    }

    public void updateFields() {
        // Only delegates to setForm.
        setForm();
    }

    /** Works the gram targets out again from the calories and the split in the form. */
    public void triggerCalsChanged() {
        // All four fields must parse before anything changes. A blank or half-typed entry such as
        // "-" returns early, leaving both the stored values and the gram fields as they were.
        // Whether the percentages total 100 is not checked here; that happens in
        // doneBtnActionPerformed.
        try {
            totalCals = Double.parseDouble(calsField.getText());
            proteinp = Integer.parseInt(proteinpField.getText());
            fatp = Integer.parseInt(fatpField.getText());
            carbsp = Integer.parseInt(carbspField.getText());
        } catch (NumberFormatException ex) {
            return;
        }
        // protein and carbohydrate give 4 kcal a gram, fat 9
        protein = Utils.round(totalCals * proteinp / 100 / 4, 1);
        // At 2000 kcal with 20/30/50 this gives 100 g protein, about 66.67 g fat and 250 g
        // carbohydrate, each then passed through Utils.round with 1. Because totalCals is a
        // double, each product is floating point, so 30 / 100 is never cut to 0 as in integer
        // arithmetic.
        fat = Utils.round(totalCals * fatp / 100 / 9, 1);
        carbs = Utils.round(totalCals * carbsp / 100 / 4, 1);
        proteinField.setText(Double.toString(protein));
        fatField.setText(Double.toString(fat));
        carbsField.setText(Double.toString(carbs));
    }

    private void dietTypeBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dietTypeBoxActionPerformed
        // Any index past the last SPLITS row is Own split.
        diettype = dietTypeBox.getSelectedIndex();
        boolean own = diettype >= SPLITS.length;
        // The preset types lock the percentage fields. Switching to Own split unlocks them and
        // keeps whatever numbers they held as a starting point.
        proteinpField.setEditable(own);
        fatpField.setEditable(own);
        carbspField.setEditable(own);
        if (!own) {
            proteinpField.setText(Integer.toString(SPLITS[diettype][0]));
            fatpField.setText(Integer.toString(SPLITS[diettype][1]));
            carbspField.setText(Integer.toString(SPLITS[diettype][2]));
        }
        // Recomputes the grams for the new split. At 2000 kcal, Low carbohydrate (35/45/20) gives
        // 175 g protein, 100 g fat and 100 g carbohydrate before rounding.
        triggerCalsChanged();
    }//GEN-LAST:event_dietTypeBoxActionPerformed

    private void cancelBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelBtnActionPerformed
        // When editing, closing simply discards the form.
        if (edit) {
            dispose();
        } else {
            // For a new profile nothing has been saved yet, and cancelling ends the whole
            // application through the framework's exit rather than only closing this dialog.
            DalveFenApp.getInstance().exit();
        }
    }//GEN-LAST:event_cancelBtnActionPerformed

    /**
     * Each check shows a message and returns, keeping the dialog open with the user untouched. The
     * user changes only after all checks pass.
     */
    private void doneBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_doneBtnActionPerformed
        try {
            // Parsed only as a check; triggerCalsChanged reads the field again below.
            Double.parseDouble(calsField.getText());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(null, "Daily calories must be a number.");
            return;
        }
        int sum;
        try {
            // Each percentage must parse as a whole number, so 20.5 is rejected here.
            sum = Integer.parseInt(proteinpField.getText()) + Integer.parseInt(fatpField.getText()) + Integer.parseInt(carbspField.getText());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(null, "The percentages must be whole numbers.");
            return;
        }
        // The total must be exactly 100: 25 + 30 + 40 is rejected with a message ending "not 95%."
        if (sum != 100) {
            JOptionPane.showMessageDialog(null, "Protein, fat and carbohydrate must add up to 100%, not " + sum + "%.");
            return;
        }
        // Runs after the checks so the copied values match the fields exactly. With every field
        // valid, it cannot return early.
        triggerCalsChanged();
        // All eight values go into the shared User object, so whoever holds that object sees the
        // new targets.
        u.totalCals = totalCals;
        u.protein = protein;
        u.proteinp = proteinp;
        u.fat = fat;
        u.fatp = fatp;
        u.carbs = carbs;
        u.carbsp = carbsp;
        u.diettype = diettype;
        if (edit) {
            // The pattern dd MMMMM yyyy gives a two-digit day, the full month name and the year,
            // in the default locale.
            u.setDiet(new SimpleDateFormat("dd MMMMM yyyy").format(Calendar.getInstance().getTime()));
            dispose();
        } else {
            // Creates the profile directory if it is missing. It is the same directory DalveFenApp
            // lists at startup to offer profiles.
            File profiles = new File(System.getProperty("user.home") + "/.dalveFen_profiles/");
            profiles.mkdirs();
            Daily daily = new Daily(u);
            // The file is named by u.getNames(), and that name is what the startup profile list
            // shows. The save happens before the window is shown.
            daily.Save(new File(profiles, u.getNames()));
            // This dialog is disposed of before the main window appears.
            dispose();
            daily.setVisible(true);
        }
    }//GEN-LAST:event_doneBtnActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelBtn;
    private javax.swing.JTextField calsField;
    private javax.swing.JTextField carbsField;
    private javax.swing.JTextField carbspField;
    private javax.swing.JComboBox dietTypeBox;
    private javax.swing.JButton doneBtn;
    private javax.swing.JTextField fatField;
    private javax.swing.JTextField fatpField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JTextField proteinField;
    private javax.swing.JTextField proteinpField;
    private javax.swing.JTextField scalsField;
    // End of variables declaration//GEN-END:variables
}
