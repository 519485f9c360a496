/*
 * Collects a name, birth date, height, weight, gender, unit choice and four low/normal/high health
 * ratings in a modal dialog, checks them, works out a suggested daily calorie figure, and then
 * either builds a new User or updates an existing one. initComponents builds and lays out the
 * form. The done handler does all validation, turns height and weight into centimetres and
 * kilograms, computes age and calories, and hands off to DietSetup. The fields u and edit are
 * shared state: in edit mode a caller makes the dialog with edit true and supplies the User
 * through setUser before done is pressed; otherwise a fresh User is created. The units radio
 * listener rewrites the typed height and weight each time the unit choice flips, so the numbers
 * follow the unit labels.
 */
package dalvefen;

import java.awt.Frame;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;

/**
 * Keeps every widget in a field so that the handlers, and callers through the public ones, can
 * read the form.
 */
public class UserSetup extends javax.swing.JDialog {
    /**
     * User that the done handler builds or edits. In edit mode it must already be set, because the
     * edit branch writes straight into its fields.
     */
    User u;
    /**
     * Unit code stored on the User: 0 while jRadioButton1 (cm/kg) is chosen, 1 when jRadioButton2
     * (in/lb) is chosen. The done handler only ever moves it from 0 to 1.
     */
    int units = 0;
    /**
     * Gender code stored on the User, which also picks the calorie formula. It starts at 1 and is
     * set to 0 only when jRadioButton3 is selected at done time, so choosing jRadioButton4 leaves
     * it at 1.
     */
    int gender = 1;
    /**
     * Switches the done handler between updating u and creating a new User. It also skips the
     * duplicate-profile check and makes cancel close only this dialog instead of exiting the
     * application.
     */
    boolean edit = false;
    
    int oage = 0;
    double oweight = 0;
    double oheight = 0;

    /**
     * Returns the User from the last successful done, or whatever setUser supplied; in create mode
     * it is null until then.
     */
    public User getUser() {
        return u;
    }

    /**
     * In edit mode this must be called before done is pressed, since the edit branch assigns into
     * u's fields directly.
     */
    public void setUser(User u) {
        this.u = u;
    }

    public UserSetup() {
        this(false);
    }

    /** Edit mode must be known here, where the done button gets its text. */
    public UserSetup(boolean edit) {
        // A null Frame gives the dialog no owner, and true makes it modal, so setVisible(true)
        // blocks the caller until the dialog is disposed.
        super((Frame) null, true);
        this.edit = edit;
        initComponents();
        if (edit) {
            doneBtn.setText("Edit");
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Each button group makes its two radio buttons exclusive. The gender pair starts with
        // neither button selected, which the done handler reports as a missing Gender.
        unitsButtonGroup = new javax.swing.ButtonGroup();
        sexButtonGroup = new javax.swing.ButtonGroup();
        jPanel9 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        fNameField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        lNameField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        passwordFieldOne = new javax.swing.JPasswordField();
        passwordFieldTwo = new javax.swing.JPasswordField();
        jPanel2 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        bloodPressureBox = new javax.swing.JComboBox<>();
        jLabel12 = new javax.swing.JLabel();
        metabolismRateBox = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        height = new javax.swing.JTextField();
        heightLabel = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jPanel11 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        weight = new javax.swing.JTextField();
        weightLabel = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        bloodSugarBox = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        activityLevelBox = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        jRadioButton3 = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();
        jLabel5 = new javax.swing.JLabel();
        monthField = new javax.swing.JComboBox<>();
        dayField = new javax.swing.JComboBox<>();
        yearField = new javax.swing.JTextField();
        doneBtn = new javax.swing.JButton();
        jToggleButton1 = new javax.swing.JToggleButton();

        jPanel9.setName("jPanel9"); // NOI18N

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );

        // Titles, label texts, field texts and border fonts come from the application's resource
        // map for this class, so most visible strings live in the resource file rather than here.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(dalvefen.DalveFenApp.class).getContext().getResourceMap(UserSetup.class);
        setTitle(resourceMap.getString("dalveFen - User Setup.title")); // NOI18N
        setName("dalveFen - User Setup"); // NOI18N
        // The window cannot be resized, and pack() at the end sizes it from the preferred sizes in
        // the layout groups, so the fixed widths below decide its width.
        setResizable(false);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jPanel1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jPanel1.border.titleFont"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        fNameField.setText(resourceMap.getString("fNameField.text")); // NOI18N
        fNameField.setName("fNameField"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        lNameField.setText(resourceMap.getString("lNameField.text")); // NOI18N
        lNameField.setName("lNameField"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        // Both password fields are disabled, and no handler in this class reads them.
        passwordFieldOne.setText(resourceMap.getString("passwordFieldOne.text")); // NOI18N
        passwordFieldOne.setEnabled(false);
        passwordFieldOne.setName("passwordFieldOne"); // NOI18N

        passwordFieldTwo.setText(resourceMap.getString("passwordFieldTwo.text")); // NOI18N
        passwordFieldTwo.setEnabled(false);
        passwordFieldTwo.setName("passwordFieldTwo"); // NOI18N

        // The first-name field is fixed at 92 pixels and the last-name field grows. The two
        // password rows stretch beneath them, and all rows line up against one column of
        // right-aligned labels.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(fNameField, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lNameField, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE))
                    .add(passwordFieldTwo, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                    .add(passwordFieldOne, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(fNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(passwordFieldOne, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(passwordFieldTwo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jPanel2.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jPanel2.border.titleFont"))); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N

        jPanel10.setName("jPanel10"); // NOI18N

        jPanel6.setName("jPanel6"); // NOI18N

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N
        jLabel10.setName("jLabel10"); // NOI18N

        // Each of the four rating boxes lists low, normal and high, so the index stored by the
        // done handler is 0, 1 or 2. Every box starts on normal.
        bloodPressureBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "low", "normal", "high" }));
        bloodPressureBox.setSelectedIndex(1);
        bloodPressureBox.setName("bloodPressureBox"); // NOI18N

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N

        metabolismRateBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "low", "normal", "high" }));
        metabolismRateBox.setSelectedIndex(1);
        metabolismRateBox.setName("metabolismRateBox"); // NOI18N

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel12)
                    .add(jLabel10))
                .add(9, 9, 9)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(metabolismRateBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(bloodPressureBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(bloodPressureBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(metabolismRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(11, Short.MAX_VALUE))
        );

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        height.setText(resourceMap.getString("height.text")); // NOI18N
        height.setName("height"); // NOI18N

        heightLabel.setText(resourceMap.getString("heightLabel.text")); // NOI18N
        heightLabel.setName("heightLabel"); // NOI18N

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N

        // jRadioButton1 starts selected, which matches units = 0. Only this button has the item
        // listener, but deselecting it also fires an item event, so choosing jRadioButton2 runs
        // the same conversion handler.
        unitsButtonGroup.add(jRadioButton1);
        jRadioButton1.setSelected(true);
        jRadioButton1.setText(resourceMap.getString("jRadioButton1.text")); // NOI18N
        jRadioButton1.setName("jRadioButton1"); // NOI18N
        jRadioButton1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButton1ItemStateChanged(evt);
            }
        });

        unitsButtonGroup.add(jRadioButton2);
        jRadioButton2.setText(resourceMap.getString("jRadioButton2.text")); // NOI18N
        jRadioButton2.setName("jRadioButton2"); // NOI18N

        // Left column of the details panel: the height row, the units row, and below them the
        // blood pressure and metabolism sub-panel.
        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel10Layout.createSequentialGroup()
                        .add(jLabel6)
                        .add(33, 33, 33)
                        .add(height, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(heightLabel))
                    .add(jPanel10Layout.createSequentialGroup()
                        .add(jLabel7)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jRadioButton1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jRadioButton2))
                    .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jPanel10Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(height, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(heightLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(jRadioButton1)
                    .add(jRadioButton2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel11.setName("jPanel11"); // NOI18N

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N

        weight.setText(resourceMap.getString("weight.text")); // NOI18N
        weight.setName("weight"); // NOI18N

        weightLabel.setText(resourceMap.getString("weightLabel.text")); // NOI18N
        weightLabel.setName("weightLabel"); // NOI18N

        jPanel7.setName("jPanel7"); // NOI18N

        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N
        jLabel11.setName("jLabel11"); // NOI18N

        bloodSugarBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "low", "normal", "high" }));
        bloodSugarBox.setSelectedIndex(1);
        bloodSugarBox.setName("bloodSugarBox"); // NOI18N

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N
        jLabel13.setName("jLabel13"); // NOI18N

        activityLevelBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "low", "normal", "high" }));
        activityLevelBox.setSelectedIndex(1);
        activityLevelBox.setName("activityLevelBox"); // NOI18N
        activityLevelBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                activityLevelBoxActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(jLabel11))
                .add(24, 24, 24)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(bloodSugarBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(activityLevelBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(bloodSugarBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel13)
                    .add(activityLevelBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(11, Short.MAX_VALUE))
        );

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N

        sexButtonGroup.add(jRadioButton3);
        jRadioButton3.setText(resourceMap.getString("jRadioButton3.text")); // NOI18N
        jRadioButton3.setName("jRadioButton3"); // NOI18N

        sexButtonGroup.add(jRadioButton4);
        jRadioButton4.setText(resourceMap.getString("jRadioButton4.text")); // NOI18N
        jRadioButton4.setName("jRadioButton4"); // NOI18N

        // Right column of the details panel: the weight row, the gender row, and below them the
        // blood sugar and activity sub-panel.
        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .add(jLabel9)
                .add(29, 29, 29)
                .add(weight, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(weightLabel))
            .add(jPanel11Layout.createSequentialGroup()
                .add(jLabel8)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jRadioButton3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jRadioButton4)
                .add(12, 12, 12))
            .add(jPanel11Layout.createSequentialGroup()
                .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(weight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(weightLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(jRadioButton3)
                    .add(jRadioButton4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        // Index 0 of both the month list and the day list is a placeholder. A real month's index
        // is therefore its calendar number, with January at 1, and a day's index equals its day of
        // the month; the done handler relies on both.
        monthField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Month", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" }));
        monthField.setName("monthField"); // NOI18N

        dayField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Day", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        dayField.setName("dayField"); // NOI18N

        // The click listener clears this field only while it still shows the placeholder word.
        yearField.setText(resourceMap.getString("yearField.text")); // NOI18N
        yearField.setName("yearField"); // NOI18N
        yearField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                yearFieldMouseClicked(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(monthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(dayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(yearField, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(monthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(yearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        // Uses a mouse-click listener, not an action listener, so the handler runs on a click but
        // not on keyboard activation.
        doneBtn.setText(resourceMap.getString("doneBtn.text")); // NOI18N
        doneBtn.setName("doneBtn"); // NOI18N
        doneBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                doneBtnMouseClicked(evt);
            }
        });

        // This toggle button works as cancel; its action handler closes the dialog or exits,
        // depending on edit.
        jToggleButton1.setText(resourceMap.getString("jToggleButton1.text")); // NOI18N
        jToggleButton1.setName("jToggleButton1"); // NOI18N
        jToggleButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButton1ActionPerformed(evt);
            }
        });

        // Top level: the name panel, then the details panel, then the cancel and done buttons
        // aligned to the right beneath them. The details panel asks for at least 370 pixels of
        // width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jToggleButton1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(doneBtn))
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(doneBtn)
                    .add(jToggleButton1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the window to its laid-out preferred size. This must come after every group is
        // set, or the dialog would open at the wrong size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void yearFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_yearFieldMouseClicked
        // compareTo returning 0 means the text is exactly Year. A year the user has already typed
        // is kept, and the field is cleared only when the placeholder is still there.
        if (yearField.getText().compareTo("Year") == 0) {
            yearField.setText("");
        }
    }//GEN-LAST:event_yearFieldMouseClicked

    /**
     * Cancel: in edit mode only this dialog closes and the User keeps its fields. Otherwise the
     * application's exit is invoked, so leaving first-time setup ends the program.
     */
    private void jToggleButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButton1ActionPerformed
        if (edit) {
            dispose();
        } else {
            DalveFenApp.getInstance().exit();
        }
    }//GEN-LAST:event_jToggleButton1ActionPerformed

    /**
     * Checks happen in stages: bad name characters, then (new users only) an existing profile with
     * the same name, then missing fields. Any failure shows a message and leaves the dialog open.
     * Weight and height are converted as they are read. Only when every check passes does it
     * compute age and calories and branch on edit.
     */
    private void doneBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_doneBtnMouseClicked
        // errorb marks any missing item. errorb2 marks a problem with weight, height or year,
        // whose names collect in w_h. nameerror skips everything after the name checks.
        boolean errorb = false;
        boolean errorb2 = false;
        boolean nameerror = false;

        double weightD = 0;
        double heightD = 0;
        int month;
        int day;
        int year = 0;
        String w_h = "";

        // Any of these characters in either name rejects the form. The loop breaks at the first
        // match in list order, so only one offending character is reported even when several are
        // present.
        String[] badchars = {"/", "?", ">", "<", "\\", "]", "}", "[", "{", "~", "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "\'", "\"", ";", ":", "|", "`"};

        String error = "Please fill in the following boxes:\n";
        String fname = fNameField.getText();
        String lname = lNameField.getText();
        int metabolism, blood_pressure, blood_sugar, activityLv;
        for (int i = 0; i < badchars.length; i++) {
            if (fname.contains(badchars[i]) || lname.contains(badchars[i])) {
                JOptionPane.showMessageDialog(null, "Invalid character in your name: " + badchars[i]);
                nameerror = true;
                break;
            }
        }

        // New users only: a path under the home directory's .dalveFen_profiles folder is built from
        // the names, with spaces turned into underscores. For example, first name "A B" and last
        // name "C" give A_B_C. If that path exists, the name counts as taken. Edit mode skips
        // this, so keeping one's own name is not a clash.
        if (!edit) {
            File test = new File(System.getProperty("user.home") + "/.dalveFen_profiles/"
                    + fname.replaceAll(" ", "_") + "_" + lname.replaceAll(" ", "_"));
            if (test.exists()) {
                JOptionPane.showMessageDialog(null, "User with your name already exists!");
                nameerror = true;
            }
        }

        // Every later check runs only when both name checks passed; otherwise the user has already
        // seen a message.
        if (!nameerror) {
            if (weight.getText().length() != 0) {
                // An empty field is reported as missing instead of parsed. Text that is not a
                // number is reported the same way, as a bad year is.
                try {
                    weightD = new Double(weight.getText()).doubleValue();
                } catch (NumberFormatException e) {
                    errorb2 = true;
                    w_h = "Weight\n";
                }
                // Imperial input is multiplied by 0.45359237; for example, 150 lb becomes
                // 68.0388555 kg before Utils.round.
                if (jRadioButton2.isSelected()) {
                    weightD = Utils.round(weightD * 0.45359237, 1);
                } else {
                    // Metric input goes to pounds, through Utils.round and back, so the stored
                    // kilograms come from a rounded pound value. For example, 70 kg is 154.3236
                    // lb; if that rounds to 154.3, it becomes 69.9893 kg before the last round.
                    weightD = Utils.round(Utils.round(weightD / 0.45359237, 1) * 0.45359237, 1);
                }
            } else {
                errorb2 = true;
                w_h = "Weight\n";
            }

            if (height.getText().length() != 0) {
                try {
                    heightD = new Double(height.getText()).doubleValue();
                } catch (NumberFormatException e) {
                    errorb2 = true;
                    w_h = w_h + "Height\n";
                }
                // Height works the same way with 2.54 cm per inch: 70 in gives 177.8 cm. In
                // metric, 180 cm is 70.866 in; if that rounds to 70.9, it returns as 180.086 cm
                // before the last round.
                if (jRadioButton2.isSelected()) {
                    heightD = Utils.round(heightD * 2.54, 1);
                } else {
                    heightD = Utils.round(Utils.round(heightD / 2.54, 1) * 2.54, 1);
                }
            } else {
                errorb2 = true;
                w_h = w_h + "Height\n";
            }

            // The indices are read before validation. A 0 here is the placeholder, and the checks
            // below report it.
            month = monthField.getSelectedIndex();
            day = dayField.getSelectedIndex();
            // A year that fails to parse is caught and reported as Year, the same as an empty one.
            // Any integer is accepted; there is no range check.
            try {
                if (yearField.getText().length() != 0) {
                    year = new Integer(yearField.getText()).intValue();
                } else {
                    errorb2 = true;
                    w_h = w_h + "Year\n";
                }
            } catch (Exception e) {
                errorb2 = true;
                w_h = w_h + "Year\n";
            }
            // Each rating is kept as its list index: 0 low, 1 normal, 2 high.
            metabolism = metabolismRateBox.getSelectedIndex();
            blood_pressure = bloodPressureBox.getSelectedIndex();
            blood_sugar = bloodSugarBox.getSelectedIndex();
            activityLv = activityLevelBox.getSelectedIndex();

            // error lists the missing items in a fixed order: first name, last name, then whatever
            // w_h holds (weight, height, year), month, day, and gender. Gender comes last and has
            // no newline.
            if (fname.length() == 0) {
                error += "First Name\n";
                errorb = true;
            }
            if (lname.length() == 0) {
                error += "Last Name\n";
                errorb = true;
            }
            if (errorb2) {
                error += w_h;
                errorb = true;
            }
            if (monthField.getSelectedIndex() == 0) {
                error += "Month\n";
                errorb = true;
            }
            // A day that the month lacks in that year, such as 31 April, counts as missing too.
            if (dayField.getSelectedIndex() == 0
                    || day > new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)) {
                error += "Day\n";
                errorb = true;
            }
            if (!jRadioButton3.isSelected() && !jRadioButton4.isSelected()) {
                errorb = true;
                error += "Gender";
            }
            // A single message lists every missing item. The dialog stays open so the user can fix
            // them and press done again.
            if (errorb == true) {
                JOptionPane.showMessageDialog(null, error);
            } else {
                // Age is the difference in years, minus one when this year's birthday is still
                // ahead. The birthday is moved forward by that difference and compared with now;
                // for example, a difference of 30 becomes 29 if the moved birthday lies after the
                // current moment.
                Calendar now = Calendar.getInstance();
                Calendar bd = Calendar.getInstance();
                // month index 1 is January, Calendar months start at 0
                bd.set(year, month - 1, day);
                int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
                bd.add(Calendar.YEAR, age);
                if (now.before(bd)) {
                    age--;
                }
                // gender and units are fields, so the values chosen here are the ones passed to
                // the User below.
                if (jRadioButton3.isSelected()) {
                    gender = 0;
                }
                if (jRadioButton2.isSelected()) {
                    units = 1;
                }

                int cals = 0;
                // Harris-Benedict equation
                if (gender == 0) {
                    // Formula for gender 0. For example, 70 kg, 175 cm and age 30 give 66.473 +
                    // 962.57 + 875.5775 - 202.65 = 1701.9705, which the int cast cuts to 1701.
                    cals = (int) (66.473 + 13.751 * weightD + 5.0033 * heightD - 6.755 * age);
                } else {
                    // Formula for gender 1. The same inputs give 655.0955 + 669.438 + 323.68 -
                    // 140.268 = 1507.9455, cut to 1507.
                    cals = (int) (655.0955 + 9.5634 * weightD + 1.8496 * heightD - 4.6756 * age);
                }

                // The base figure is scaled by the activity index (0 by 1.2, 1 by 1.5, 2 by 1.8)
                // and truncated again. For example, 1701 at normal activity becomes 2551, and 1507
                // at low activity becomes 1808.
                switch (activityLv) {
                    case 0:
                        cals = (int) (cals * 1.2);
                        break;
                    case 1:
                        cals = (int) (cals * 1.5);
                        break;
                    case 2:
                        cals = (int) (cals * 1.8);
                        break;
                }

                // Edit mode overwrites every profile field of the existing User in place, with
                // height and weight already in cm and kg and month stored as its list index.
                if (edit) {
                    u.firstName = fname;
                    u.lastName = lname;
                    u.height = heightD;
                    u.weight = weightD;
                    u.bPressure = blood_pressure;
                    u.bSugar = blood_sugar;
                    u.metabolism = metabolism;
                    u.activity = activityLv;
                    u.bday = day;
                    u.bmonth = month;
                    u.byear = year;
                    u.gender = gender;
                    u.units = units;

                    // The prompt appears only when the new figure differs from the stored
                    // suggestion scals. When they are equal, the diet values are left untouched.
                    if (u.scals != cals) {
                        //warn about currently suggested caloric level changing
                        JOptionPane pane = new JOptionPane("Your suggested calories have changed with the new information!\nWould you like to start using your new suggested calories?");
                        // Because the options are custom, getValue returns the chosen option
                        // object; the loop below maps it back to its index. Closing the window
                        // matches no option, so result stays -1, no case runs, scals stays
                        // unchanged, and only the final dispose happens.
                        Object[] options = new String[]{"Open Diet Setup", "Yes", "No"};
                        pane.setOptions(options);
                        // The dialog gets the option panes' shared frame as its parent, so no
                        // frame is left behind. The modal dialog from createDialog makes
                        // setVisible(true) block until a button is pressed or the window is closed.
                        JDialog dialog = pane.createDialog(null, "WARNING");
                        dialog.setVisible(true);
                        Object obj = pane.getValue();
                        int result = -1;
                        for (int k = 0; k < options.length; k++) {
                            if (options[k].equals(obj)) {
                                result = k;
                            }
                        }
                        switch (result) {
                            case 0: //open diet setup now
                                u.scals = cals;
                                // Stores the new suggestion and opens a DietSetup loaded with the
                                // user's current diet values, keeping the old totalCals. This
                                // dialog is disposed before the diet setup is shown.
                                DietSetup ds = new DietSetup(u, true);
                                ds.protein = u.protein;
                                ds.proteinp = u.proteinp;
                                ds.totalCals = u.totalCals;
                                ds.fat = u.fat;
                                ds.fatp = u.fatp;
                                ds.carbs = u.carbs;
                                ds.carbsp = u.carbsp;
                                ds.diettype = u.diettype;
                                ds.setForm();
                                ds.triggerCalsChanged();
                                dispose();
                                ds.setVisible(true);
                                break;
                            case 1: //use new changed settings
                                u.scals = cals;
                                // Loaded the same way, but totalCals is the new figure. This
                                // DietSetup is never shown; setForm and triggerCalsChanged run on
                                // it, and then its resulting values are copied back into u.
                                DietSetup d = new DietSetup(u, true);
                                d.protein = u.protein;
                                d.proteinp = u.proteinp;
                                d.totalCals = cals;
                                d.fatp = u.fatp;
                                d.fat = u.fat;
                                d.carbsp = u.carbsp;
                                d.carbs = u.carbs;
                                d.diettype = u.diettype;
                                d.setForm();
                                d.triggerCalsChanged();
                                u.protein = d.protein;
                                u.proteinp = d.proteinp;
                                u.totalCals = d.totalCals;
                                u.fat = d.fat;
                                u.fatp = d.fatp;
                                u.carbs = d.carbs;
                                u.carbsp = d.carbsp;
                                u.diettype = d.diettype;
                                // setDiet receives the current date formatted as day, full month
                                // name and four-digit year.
                                u.setDiet(new SimpleDateFormat("dd MMMMM yyyy").format(Calendar.getInstance().getTime()));
                                dispose();
                                break;
                            case 2: //keep old diet settings, but use new calculated. Original calories will be lost
                                // Afterwards totalCals keeps its old value while scals takes the
                                // new one, so the two can differ.
                                u.scals = cals;
                                dispose();
                                break;
                        }
                    }
                    // Reached after every edit outcome, including an unchanged calorie figure and
                    // a closed prompt, so the edit dialog always closes once the values are
                    // accepted.
                    dispose();
                } else {
                    // The new User gets every validated value in the constructor's order: day and
                    // month as list indices, with month 1 for January, and height and weight in cm
                    // and kg.
                    u = new User(fname, lname, heightD, weightD, blood_pressure,
                            blood_sugar, metabolism, activityLv, day, month, year,
                            gender, units);
                    u.scals = cals;
                    // Passes false as the second argument, where the edit branch passes true. This
                    // dialog is disposed before DietSetup is shown, so the setup continues there.
                    DietSetup ds = new DietSetup(u, false);
                    dispose();
                    ds.setVisible(true);
                }
            }
        }
    }//GEN-LAST:event_doneBtnMouseClicked

    /**
     * When jRadioButton1 becomes selected, the typed values are read as imperial and turned into
     * metric; when it becomes deselected, the metric values are divided by the same factors to
     * give imperial. The labels switch between cm/kg and in/lb to match.
     */
    private void jRadioButton1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButton1ItemStateChanged
        double wD = 0;
        double hD = 0;
        // An empty field stays 0 and is skipped below; so does non-numeric text, which is left as
        // typed for done to report, while the labels still follow the unit.
        if (weight.getText().length() > 0) {
            try {
                wD = new Double(weight.getText()).doubleValue();
            } catch (NumberFormatException e) {
            }
        }
        if (height.getText().length() > 0) {
            try {
                hD = new Double(height.getText()).doubleValue();
            } catch (NumberFormatException e) {
            }
        }
        if (jRadioButton1.isSelected() == true) {
            heightLabel.setText("cm");
            weightLabel.setText("kg");
            // For example, 150 in the weight field becomes 68.0388555 before Utils.round, and 70
            // in the height field becomes 177.8. Zeros are left alone, since they would convert to
            // zero anyway.
            if (wD != 0) {
                wD = wD * 0.45359237;
                weight.setText(new Double(Utils.round(wD, 1)).toString());
            }
            if (hD != 0) {
                hD = hD * 2.54;
                height.setText(new Double(Utils.round(hD, 1)).toString());
            }
        } else {
            heightLabel.setText("in");
            weightLabel.setText("lb");
            // The reverse direction: 68 kg divided by 0.45359237 is 149.9143 before rounding, and
            // 180 cm divided by 2.54 is 70.866. Because each flip rounds, flipping back and forth
            // can move the typed values slightly.
            if (wD != 0) {
                wD = wD / 0.45359237;
                weight.setText(new Double(Utils.round(wD, 1)).toString());
            }
            if (hD != 0) {
                hD = hD / 2.54;
                height.setText(new Double(Utils.round(hD, 1)).toString());
            }
        }
    }//GEN-LAST:event_jRadioButton1ItemStateChanged

    private void activityLevelBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_activityLevelBoxActionPerformed
    }//GEN-LAST:event_activityLevelBoxActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Shows the dialog on the Swing event thread as a standalone window. edit is false and
        // there is no owner, so cancel exits the application.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new UserSetup().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JComboBox activityLevelBox;
    /**
     * The input widgets are public so other classes can read or fill them; the layout-only labels
     * and panels stay private.
     */
    public javax.swing.JComboBox bloodPressureBox;
    public javax.swing.JComboBox bloodSugarBox;
    public javax.swing.JComboBox dayField;
    private javax.swing.JButton doneBtn;
    public javax.swing.JTextField fNameField;
    public javax.swing.JTextField height;
    private javax.swing.JLabel heightLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    public javax.swing.JRadioButton jRadioButton1;
    public javax.swing.JRadioButton jRadioButton2;
    public javax.swing.JRadioButton jRadioButton3;
    public javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JToggleButton jToggleButton1;
    public javax.swing.JTextField lNameField;
    public javax.swing.JComboBox metabolismRateBox;
    public javax.swing.JComboBox monthField;
    private javax.swing.JPasswordField passwordFieldOne;
    private javax.swing.JPasswordField passwordFieldTwo;
    private javax.swing.ButtonGroup sexButtonGroup;
    private javax.swing.ButtonGroup unitsButtonGroup;
    public javax.swing.JTextField weight;
    private javax.swing.JLabel weightLabel;
    public javax.swing.JTextField yearField;
    // End of variables declaration//GEN-END:variables
}
