/*
 * Runs the main diary window of the diet tracker. The left side shows one day's meals, with
 * progress bars against the user's daily targets. The right side lets the user browse the bundled
 * food database, their own custom foods and saved custom meals. All persistent state hangs off the
 * User object usr: its days map is keyed by a "dd MMMMM yyyy" string, and each entry holds the
 * targets copied in when the day was first opened plus a TTModel of meals and foods. Selecting a
 * food fills the unit box and the read-only nutrient fields through the portion arithmetic in
 * updateVals, and the add button copies those field values into a child row of the selected meal.
 * Every edit clears the save flag, which customClose checks before offering to serialize the
 * profile, and the database tree is filled asynchronously by readFile, so the form starts with a
 * provisional model and swaps it once loading ends.
 */
package dalvefen;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.table.TableColumn;

/**
 * Keeps the tables, trees and bars in step with usr's data. Handlers often replace modelt, modelct
 * or cmodel with a new object, so each replacement has to be followed by rebinding the matching
 * component, because a JTable or JTree keeps showing whatever model it was last given.
 */
public class Daily extends javax.swing.JFrame {
    /**
     * Tree model over the food database root. readFile's event-queue task replaces it once food.db
     * is read, and searchFieldKeyReleased filters through it, so the search only covers the
     * database tree, not the custom foods.
     */
    public HideableTreeModel model;
    /**
     * Model of the custom food tree. It is rebuilt with a new HideableTreeModel whenever the
     * custom root changes (a new custom food, a restored profile) rather than edited in place.
     */
    public HideableTreeModel cmodel;
    /**
     * Database root. It is assigned only inside readFile's event-queue task, so until that task
     * runs it keeps the Java default of null.
     */
    public FoodNode root;
    /**
     * The profile being edited. Save serializes this whole object, so anything that must survive a
     * restart has to be reachable from it: days, targets, custom meals and the custom food root.
     */
    public User usr;
    /**
     * The meals of the day shown in DateLabel. Once a day is opened, this is the same object as
     * the "model" entry of that day's map, so edits made through the table land in usr's days
     * without any copying back.
     */
    TTModel modelt = new TTModel();
    /**
     * Custom meals table model. The User constructor and restoreMenu take it from usr.getCustom(),
     * or create a fresh one when that is null; saveMealBtnActionPerformed links a fresh one back
     * through usr.custom_m the first time a meal is stored.
     */
    TTModel modelct = new TTModel();
    TTModel modelcft = new TTModel();
    public int offset = 0;
    /**
     * Root of the custom food tree that initComponents wraps in cmodel. The Daily(User)
     * constructor replaces this default with the root stored on usr before the form is built.
     */
    FoodNode cfroot = new FoodNode("db", 1, 1);
    /**
     * True while nothing has changed since start-up or since the last successful save from the
     * menu. Editing handlers set it to false, and customClose prompts to save only in that case.
     */
    boolean save = true;
    /**
     * The date currently shown, starting at the moment of construction. The arrow buttons move it
     * by one day, and a click on DateLabel resets it to today.
     */
    GregorianCalendar calendar = new GregorianCalendar();

    /** Creates new form Daily */
    public Daily() {
        // Builds the same form and close hook as the User constructor, but keeps the field
        // defaults and assigns no profile.
        initComponents();
        // Routes the window's close box to customClose. initComponents sets DO_NOTHING_ON_CLOSE,
        // so Swing never closes the frame by itself, and choosing Cancel in the save prompt leaves
        // the window open.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                customClose();
            }
        });         
    }

    public Daily(User usr) {
        // Set first, because everything below and initComponents read targets and stored data from
        // this profile.
        this.usr = usr;
        // Day keys use a two-digit day, the full month name in the default locale and a four-digit
        // year. The date buttons, DateLabelMouseClicked and restoreMenu format dates with the same
        // pattern, and a different pattern would make stored days impossible to find.
        String date = new SimpleDateFormat("dd MMMMM yyyy").format(Calendar.getInstance().getTime());

            // The day map is a raw HashMap holding the target numbers and the meal model under
            // fixed string keys, so values are cast or parsed on the way out.
            HashMap day = (HashMap)usr.getDays().get(date);
            // A day opened for the first time takes a snapshot of the current targets, so later
            // changes to usr's targets leave days already stored unchanged.
            if(day == null) { // new day
                day = new HashMap();
                day.put("calories",usr.totalCals);
                day.put("fat",usr.fat);
                day.put("protein",usr.protein);
                day.put("carbs",usr.carbs);
                day.put("carbsp",usr.carbsp);
                day.put("fatp",usr.fatp);
                day.put("proteinp",usr.proteinp);
                // The new model is stored in the map and then read back at the end of this block,
                // so modelt and the day's "model" entry are the same object.
                modelt = new TTModel();
                day.put("model", modelt);
                this.usr.getDays().put(date, day);
            }
            // A profile with no custom meals yet gets an empty model, so the custom meals table
            // always has something to bind to.
            modelct = usr.getCustom();
            if(modelct == null) {
                modelct = new TTModel();
            }
            // Read before initComponents, which wraps cfroot in cmodel for the custom food tree.
            cfroot = usr.getCustomFoodRoot();
            modelt = (TTModel)day.get("model");
        // Order matters here. usr, modelt, modelct and cfroot must all be set before
        // initComponents, because it binds the tables and the custom tree to those fields and
        // sizes the bars from usr; setBars then fills the bars from the day's totals.
        initComponents();
        setBars();
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                customClose();
            }
        });        
    }

    /**
     * Exits the program, after asking about unsaved changes when save is false. Yes writes the
     * profile into the .dalveFen_profiles folder under the user's home, named by usr.getNames(),
     * and exits only if Save succeeds, so a failed write keeps the window open. No exits without
     * writing, while Cancel, or closing the prompt, returns with nothing done.
     */
    void customClose() {
        if(!save) {
                    JOptionPane pane = new JOptionPane("Save all changes?");
                    Object [] options = new String[] { "Yes", "No","Cancel"};
                    pane.setOptions(options);
                    // The prompt gets a new throwaway frame as its owner. createDialog returns a
                    // modal dialog, so setVisible blocks until the user answers or closes it.
                    JDialog dialog = pane.createDialog(new JFrame(), "Save changes");
                    dialog.setVisible(true);
                    // getValue returns the chosen option object, and something outside the options
                    // array when the dialog is closed. Matching it with equals turns it into index
                    // 0, 1 or 2, or leaves -1, which no case handles, so closing the prompt acts
                    // like Cancel.
                    Object obj = pane.getValue();
                    int result = -1;
                    for (int k = 0; k < options.length; k++) {
                        if (options[k].equals(obj)) {
                            result = k;
                        }
                    }
                    switch (result) {
                        // The break on a failed save skips the System.exit call that follows, so
                        // the user can try again or pick another choice.
                        case 0: if (!Save(new File(System.getProperty("user.home") + "/.dalveFen_profiles/" + usr.getNames()))) break;
                        System.exit(0);break;
                        case 1: System.exit(0);break;
                        case 2: break;
                    }
        } else System.exit(0);
    }    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component first; properties, listeners and layouts are attached afterwards
        // in the order below.
        mealsPopup = new javax.swing.JPopupMenu();
        mealsEdit = new javax.swing.JMenuItem();
        mealsDelete = new javax.swing.JMenuItem();
        foodPopup = new javax.swing.JPopupMenu();
        foodEdit = new javax.swing.JMenuItem();
        foodDelete = new javax.swing.JMenuItem();
        MainSplitPane = new javax.swing.JSplitPane();
        MealsPanel = new javax.swing.JPanel();
        MealTabs = new javax.swing.JTabbedPane();
        DailyPanel = new javax.swing.JPanel();
        NewMealButton = new javax.swing.JButton();
        DeleteMealButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        mealsTable = new javax.swing.JTable();
        MealCalorieGraphPanel = new javax.swing.JPanel();
        ProgressPanel = new javax.swing.JPanel();
        CalLabel = new javax.swing.JLabel();
        CarbLabel = new javax.swing.JLabel();
        ProtLabel = new javax.swing.JLabel();
        FatsLabel = new javax.swing.JLabel();
        CalBar = new javax.swing.JProgressBar();
        FatBar = new javax.swing.JProgressBar();
        ProtBar = new javax.swing.JProgressBar();
        CarbBar = new javax.swing.JProgressBar();
        DateBtnLeft = new javax.swing.JButton();
        DateLabel = new javax.swing.JLabel();
        DateBtnRight = new javax.swing.JButton();
        FoodsPanel = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        SunitLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        FatField = new javax.swing.JTextField();
        CaloriesLabel = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        CarbField = new javax.swing.JTextField();
        ProtField = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        CalField = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        addFoodButton = new javax.swing.JButton();
        UnitBox = new javax.swing.JComboBox();
        PortionField = new javax.swing.JTextField();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel5 = new javax.swing.JPanel();
        searchField = new javax.swing.JTextField();
        jScrollPane4 = new javax.swing.JScrollPane();
        // readFile only starts a background thread and returns at once, so root is normally still
        // null when this first tree model is built. The thread's event-queue task later replaces
        // model and sets it on ftree. Anything thrown here is printed and construction goes on.
        try {
            readFile();
            model = new HideableTreeModel(root);
            ftree = new javax.swing.JTree(model);
            ftree.setRootVisible(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        jPanel6 = new javax.swing.JPanel();
        customfoodBTN = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        // Wraps the custom food root picked by the constructor, or the field default when the
        // no-argument constructor is used.
        cmodel = new HideableTreeModel(cfroot);
        customFoodTT = new javax.swing.JTree(cmodel);
            customFoodTT.setRootVisible(false);
            // Leaves of the custom food tree get a dot icon when the image resource is found;
            // otherwise the tree keeps Swing's default renderer.
            javax.swing.ImageIcon leafIcon = createImageIcon("resources/dot.png");
            if (leafIcon != null) {
                javax.swing.tree.DefaultTreeCellRenderer renderer = new javax.swing.tree.DefaultTreeCellRenderer();
                renderer.setLeafIcon(leafIcon);
                customFoodTT.setCellRenderer(renderer);
            }
        jPanel7 = new javax.swing.JPanel();
        addMealBtn = new javax.swing.JButton();
        saveMealBtn = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        mealscTable = new javax.swing.JTable();
        DeletecMealButton = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        saveMenu = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        backupMenu = new javax.swing.JMenuItem();
        restoreMenu = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        exitMenu = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        aboutHlp = new javax.swing.JMenuItem();
        userManualHlp = new javax.swing.JMenuItem();

        mealsPopup.setName("mealsPopup"); // NOI18N

        // Texts, colours and fonts come from the application framework's resource map for Daily,
        // keyed by component name, so visible wording is changed in those resources rather than in
        // this method.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(dalvefen.DalveFenApp.class).getContext().getResourceMap(Daily.class);
        mealsEdit.setText(resourceMap.getString("mealsEdit.text")); // NOI18N
        mealsEdit.setName("mealsEdit"); // NOI18N
        mealsEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The menu item acts on the selected row of mealsTable, the table whose
                // right-click opens this popup.
                MealmealsEditActionPerformed(evt);
            }
        });
        mealsPopup.add(mealsEdit);

        // The menu item uses the resource key and component name "Delete"; DeleteMeal does the
        // actual work.
        mealsDelete.setText(resourceMap.getString("Delete.text")); // NOI18N
        mealsDelete.setName("Delete"); // NOI18N
        mealsDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mealsDeleteActionPerformed(evt);
            }
        });
        mealsPopup.add(mealsDelete);

        foodPopup.setName("foodPopup"); // NOI18N

        // The foodPopup items act on whatever is selected in customFoodTT, the only tree that
        // opens this popup.
        foodEdit.setText(resourceMap.getString("foodEdit.text")); // NOI18N
        foodEdit.setName("foodEdit"); // NOI18N
        foodEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                foodEditActionPerformed(evt);
            }
        });
        foodPopup.add(foodEdit);

        foodDelete.setText(resourceMap.getString("foodDelete.text")); // NOI18N
        foodDelete.setName("foodDelete"); // NOI18N
        foodDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                foodDeleteActionPerformed(evt);
            }
        });
        foodPopup.add(foodDelete);

        // Makes the close box do nothing by itself, so the window listener added in the
        // constructors and customClose decide whether the program ends.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N

        MainSplitPane.setBorder(null);
        // A divider position of 385 matches the preferred width given to MealsPanel in its layout
        // below, so the meals side opens at its designed width.
        MainSplitPane.setDividerLocation(385);
        MainSplitPane.setDividerSize(2);
        MainSplitPane.setContinuousLayout(true);
        MainSplitPane.setName("MainSplitPane"); // NOI18N

        MealsPanel.setName("MealsPanel"); // NOI18N

        MealTabs.setName("MealTabs"); // NOI18N

        DailyPanel.setName("DailyPanel"); // NOI18N

        NewMealButton.setText(resourceMap.getString("NewMealButton.text")); // NOI18N
        NewMealButton.setName("NewMealButton"); // NOI18N
        // The day's buttons use mouseClicked listeners rather than action listeners, so they
        // respond to mouse clicks only, not to keyboard activation of the button.
        NewMealButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                NewMealButtonMouseClicked(evt);
            }
        });

        DeleteMealButton.setText(resourceMap.getString("DeleteMealButton.text")); // NOI18N
        DeleteMealButton.setName("DeleteMealButton"); // NOI18N
        DeleteMealButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                DeleteMealButtonMouseClicked(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Binds the day's model. The width loops run once each: column 0, which
        // mealsTableMouseClicked uses to expand meals, becomes 2 wide and fixed, column 1 gets
        // 170, and column 5 gets 100, so the model needs at least six columns. The same block is
        // repeated after every later setModel on this table.
        mealsTable.setModel(modelt);
        TableColumn column = null;
        for (int i = 0; i < 1; i++) {
            column = mealsTable.getColumnModel().getColumn(i);
            column.setPreferredWidth(2);column.setResizable(false);
        }
        for (int i = 1; i < 2; i++) {
            column = mealsTable.getColumnModel().getColumn(i);
            column.setPreferredWidth(170);
        }

        column = mealsTable.getColumnModel().getColumn(5);
        column.setPreferredWidth(100);
        mealsTable.setBackground(resourceMap.getColor("mealsTable.background")); // NOI18N
        mealsTable.setFont(resourceMap.getFont("mealsTable.font")); // NOI18N
        mealsTable.setName("mealsTable"); // NOI18N
        mealsTable.setRowMargin(0);
        // Column reordering is switched off because the click handler tests column index 0 to
        // expand a meal, and that only works if the columns stay where the model put them.
        mealsTable.getTableHeader().setReorderingAllowed(false);
        // Left clicks expand or collapse meals, and right clicks open the edit/delete popup (see
        // mealsTableMouseClicked).
        mealsTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mealsTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(mealsTable);

        org.jdesktop.layout.GroupLayout DailyPanelLayout = new org.jdesktop.layout.GroupLayout(DailyPanel);
        DailyPanel.setLayout(DailyPanelLayout);
        DailyPanelLayout.setHorizontalGroup(
            DailyPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(DailyPanelLayout.createSequentialGroup()
                .add(NewMealButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 173, Short.MAX_VALUE)
                .add(DeleteMealButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 91, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
        );
        DailyPanelLayout.setVerticalGroup(
            DailyPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, DailyPanelLayout.createSequentialGroup()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(DailyPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(NewMealButton)
                    .add(DeleteMealButton)))
        );

        MealTabs.addTab(resourceMap.getString("DailyPanel.TabConstraints.tabTitle"), DailyPanel); // NOI18N

        MealCalorieGraphPanel.setName("MealCalorieGraphPanel"); // NOI18N

        org.jdesktop.layout.GroupLayout MealCalorieGraphPanelLayout = new org.jdesktop.layout.GroupLayout(MealCalorieGraphPanel);
        MealCalorieGraphPanel.setLayout(MealCalorieGraphPanelLayout);
        MealCalorieGraphPanelLayout.setHorizontalGroup(
            MealCalorieGraphPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 364, Short.MAX_VALUE)
        );
        MealCalorieGraphPanelLayout.setVerticalGroup(
            MealCalorieGraphPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 186, Short.MAX_VALUE)
        );

        // The second tab holds an empty panel that only has a layout size.
        MealTabs.addTab(resourceMap.getString("MealCalorieGraphPanel.TabConstraints.tabTitle"), MealCalorieGraphPanel); // NOI18N

        ProgressPanel.setName("ProgressPanel"); // NOI18N

        CalLabel.setText(resourceMap.getString("CalLabel.text")); // NOI18N
        CalLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        CalLabel.setName("CalLabel"); // NOI18N

        CarbLabel.setText(resourceMap.getString("CarbLabel.text")); // NOI18N
        CarbLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        CarbLabel.setName("CarbLabel"); // NOI18N

        ProtLabel.setText(resourceMap.getString("ProtLabel.text")); // NOI18N
        ProtLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        ProtLabel.setName("ProtLabel"); // NOI18N

        FatsLabel.setText(resourceMap.getString("FatsLabel.text")); // NOI18N
        FatsLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        FatsLabel.setName("FatsLabel"); // NOI18N

        // Bar maximums are the user's targets cast to int, which drops the fraction, so a target
        // of 1999.9 becomes a maximum of 1999. setBars sets these again every time, because the
        // targets can change while the window is open.
        CalBar.setMaximum((int)usr.totalCals);
        CalBar.setName("CalBar"); // NOI18N
        CalBar.setPreferredSize(new java.awt.Dimension(150, 2));
        // The bar texts set here from resources show only until the constructor calls setBars,
        // which replaces them with "total/target".
        CalBar.setString(resourceMap.getString("CalBar.string")); // NOI18N
        CalBar.setStringPainted(true);
        CalBar.setVerifyInputWhenFocusTarget(false);

        FatBar.setMaximum((int) usr.fat);
        FatBar.setName("FatBar"); // NOI18N
        FatBar.setPreferredSize(new java.awt.Dimension(150, 2));
        FatBar.setString(resourceMap.getString("FatBar.string")); // NOI18N
        FatBar.setStringPainted(true);

        ProtBar.setMaximum((int) usr.protein);
        ProtBar.setName("ProtBar"); // NOI18N
        ProtBar.setPreferredSize(new java.awt.Dimension(150, 2));
        ProtBar.setString(resourceMap.getString("ProtBar.string")); // NOI18N
        ProtBar.setStringPainted(true);

        CarbBar.setMaximum((int)usr.carbs);
        CarbBar.setName("CarbBar"); // NOI18N
        CarbBar.setPreferredSize(new java.awt.Dimension(150, 2));
        CarbBar.setString(resourceMap.getString("CarbBar.string")); // NOI18N
        CarbBar.setStringPainted(true);

        org.jdesktop.layout.GroupLayout ProgressPanelLayout = new org.jdesktop.layout.GroupLayout(ProgressPanel);
        ProgressPanel.setLayout(ProgressPanelLayout);
        ProgressPanelLayout.setHorizontalGroup(
            ProgressPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(ProgressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(ProgressPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, CalLabel)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, CarbLabel)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, ProtLabel)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, FatsLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(ProgressPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, CalBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 246, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, CarbBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 246, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, ProtBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 246, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, FatBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 246, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Forces the four bars to the same width, whatever their preferred sizes are.
        ProgressPanelLayout.linkSize(new java.awt.Component[] {CalBar, CarbBar, FatBar, ProtBar}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        ProgressPanelLayout.setVerticalGroup(
            ProgressPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, ProgressPanelLayout.createSequentialGroup()
                .add(20, 20, 20)
                .add(ProgressPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(ProgressPanelLayout.createSequentialGroup()
                        .add(CalBar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                        .add(7, 7, 7)
                        .add(CarbBar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(ProtBar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(FatBar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE))
                    .add(ProgressPanelLayout.createSequentialGroup()
                        .add(CalLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                        .add(7, 7, 7)
                        .add(CarbLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(ProtLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(FatsLabel)
                        .add(12, 12, 12)))
                .addContainerGap())
        );

        // The left date button still uses the resource key and component name "jButton6", so its
        // text lives under that key.
        DateBtnLeft.setText(resourceMap.getString("jButton6.text")); // NOI18N
        DateBtnLeft.setName("jButton6"); // NOI18N
        DateBtnLeft.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                DateBtnLeftMouseClicked(evt);
            }
        });

        DateLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Starts the label on today, using the same pattern as the day keys; calendar also starts
        // at today because it is created with the object.
        DateLabel.setText(new SimpleDateFormat("dd MMMMM yyyy").format(Calendar.getInstance().getTime()));
        DateLabel.setName("DateLabel"); // NOI18N
        // A click on the date label jumps back to today (see DateLabelMouseClicked).
        DateLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                DateLabelMouseClicked(evt);
            }
        });

        DateBtnRight.setText(resourceMap.getString("DateBtnRight.text")); // NOI18N
        DateBtnRight.setName("DateBtnRight"); // NOI18N
        DateBtnRight.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                DateBtnRightMouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout MealsPanelLayout = new org.jdesktop.layout.GroupLayout(MealsPanel);
        MealsPanel.setLayout(MealsPanelLayout);
        MealsPanelLayout.setHorizontalGroup(
            MealsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(MealsPanelLayout.createSequentialGroup()
                .add(DateBtnLeft, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 65, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(DateLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(DateBtnRight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(MealTabs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, ProgressPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        MealsPanelLayout.setVerticalGroup(
            MealsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(MealsPanelLayout.createSequentialGroup()
                .add(MealsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(DateBtnRight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(MealsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(DateBtnLeft, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(DateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(MealTabs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(ProgressPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // Gives the two arrow buttons and the date label one common height.
        MealsPanelLayout.linkSize(new java.awt.Component[] {DateBtnLeft, DateBtnRight, DateLabel}, org.jdesktop.layout.GroupLayout.VERTICAL);

        MainSplitPane.setLeftComponent(MealsPanel);

        FoodsPanel.setName("FoodsPanel"); // NOI18N

        jPanel9.setName("jPanel9"); // NOI18N

        SunitLabel.setName("SunitLabel"); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jPanel1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jPanel1.border.titleFont"))); // NOI18N
        jPanel1.setName("jPanel1"); // NOI18N

        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N
        jLabel18.setName("jLabel18"); // NOI18N

        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N
        jLabel21.setName("jLabel21"); // NOI18N

        // The four nutrient fields cannot be edited. They are written by updateVals and the
        // custom-tree handlers, and addFoodButtonMouseClicked parses them back as numbers, so
        // whatever they show is exactly what gets stored.
        FatField.setEditable(false);
        FatField.setText(resourceMap.getString("text")); // NOI18N
        FatField.setMinimumSize(new java.awt.Dimension(80, 20));
        FatField.setName(""); // NOI18N
        FatField.setPreferredSize(new java.awt.Dimension(80, 20));

        CaloriesLabel.setText(resourceMap.getString("CaloriesLabel.text")); // NOI18N
        CaloriesLabel.setName("CaloriesLabel"); // NOI18N

        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N
        jLabel20.setName("jLabel20"); // NOI18N

        CarbField.setEditable(false);
        CarbField.setText(resourceMap.getString("text")); // NOI18N
        CarbField.setMinimumSize(new java.awt.Dimension(80, 20));
        CarbField.setName(""); // NOI18N
        CarbField.setPreferredSize(new java.awt.Dimension(80, 20));

        ProtField.setEditable(false);
        ProtField.setText(resourceMap.getString("text")); // NOI18N
        ProtField.setMinimumSize(new java.awt.Dimension(80, 20));
        ProtField.setName(""); // NOI18N
        ProtField.setPreferredSize(new java.awt.Dimension(80, 20));

        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N

        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N
        jLabel19.setName("jLabel19"); // NOI18N

        // Unlike the other three nutrient fields, CalField also cannot take focus, and it gets no
        // text from resources, so it starts empty.
        CalField.setEditable(false);
        CalField.setFocusable(false);
        CalField.setMinimumSize(new java.awt.Dimension(80, 20));
        CalField.setName("CalField"); // NOI18N
        CalField.setPreferredSize(new java.awt.Dimension(80, 20));

        jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N
        jLabel22.setName("jLabel22"); // NOI18N

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel15)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(CarbField, 0, 0, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap(40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(CaloriesLabel))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(CalField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 65, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                        .add(jLabel21)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(ProtField, 0, 0, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(jLabel17)
                        .add(jPanel1Layout.createSequentialGroup()
                            .add(jLabel22)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(FatField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(jLabel18))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel20)
                    .add(jLabel19))
                .addContainerGap())
        );

        // Makes the four nutrient fields the same width; the link after the vertical group does
        // the same for their height.
        jPanel1Layout.linkSize(new java.awt.Component[] {CalField, CarbField, FatField, ProtField}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel15)
                    .add(jLabel18))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, CarbField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel21)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(ProtField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel20)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(CaloriesLabel)
                    .add(jLabel17))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(CalField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel22))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(FatField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel19)))
                .addContainerGap(32, Short.MAX_VALUE))
        );

        jPanel1Layout.linkSize(new java.awt.Component[] {CalField, CarbField, FatField, ProtField}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jPanel2.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jPanel2.border.titleFont"))); // NOI18N
        jPanel2.setName("jPanel2"); // NOI18N

        addFoodButton.setText(resourceMap.getString("addFoodButton.text")); // NOI18N
        addFoodButton.setName("addFoodButton"); // NOI18N
        addFoodButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                addFoodButtonMouseClicked(evt);
            }
        });

        // Choosing another unit re-runs updateVals, so the nutrient fields always match the unit
        // on show.
        UnitBox.setMinimumSize(new java.awt.Dimension(74, 20));
        UnitBox.setName("UnitBox"); // NOI18N
        UnitBox.setPreferredSize(new java.awt.Dimension(74, 20));
        UnitBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UnitBoxActionPerformed(evt);
            }
        });

        // Enter in the portion field and leaving the field both recompute the values, so a typed
        // portion takes effect even without pressing Enter.
        PortionField.setText(resourceMap.getString("text")); // NOI18N
        PortionField.setMinimumSize(new java.awt.Dimension(80, 20));
        PortionField.setName(""); // NOI18N
        PortionField.setPreferredSize(new java.awt.Dimension(80, 20));
        PortionField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PortionFieldActionPerformed(evt);
            }
        });
        PortionField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                PortionFieldFocusLost(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(addFoodButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                .add(26, 26, 26))
            .add(UnitBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 151, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(PortionField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
        );

        // Makes the portion field and the unit box the same width.
        jPanel2Layout.linkSize(new java.awt.Component[] {PortionField, UnitBox}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(PortionField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(UnitBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 34, Short.MAX_VALUE)
                .add(addFoodButton)
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap(387, Short.MAX_VALUE)
                .add(SunitLabel)
                .add(49, 49, 49))
            .add(jPanel9Layout.createSequentialGroup()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Makes the nutrients panel and the portion panel the same height, side by side.
        jPanel9Layout.linkSize(new java.awt.Component[] {jPanel1, jPanel2}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(SunitLabel))
            .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );

        jTabbedPane2.setName("jTabbedPane2"); // NOI18N

        jPanel5.setName("jPanel5"); // NOI18N

        searchField.setText(resourceMap.getString("searchField.text")); // NOI18N
        searchField.setName("searchField"); // NOI18N
        // Filtering is done on key release, so the field's text already includes the key just
        // typed.
        searchField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                searchFieldKeyReleased(evt);
            }
        });
        // A click clears the placeholder text, see searchFieldMouseClicked.
        searchField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                searchFieldMouseClicked(evt);
            }
        });

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        ftree.setName("ftree"); // NOI18N
        // Moving through the database tree with the keyboard refreshes units and values the same
        // way a mouse click does.
        ftree .addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                ftreeKeyReleased(evt);
            }
        });
        // A mouse click on the database tree loads the food's units and values.
        ftree.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                DisplayUnitsEvent(evt);
            }
        });
        jScrollPane4.setViewportView(ftree);

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(searchField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)
            .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(searchField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE))
        );

        jTabbedPane2.addTab(resourceMap.getString("jPanel5.TabConstraints.tabTitle"), jPanel5); // NOI18N

        jPanel6.setName("jPanel6"); // NOI18N

        customfoodBTN.setText(resourceMap.getString("customfoodBTN.text")); // NOI18N
        customfoodBTN.setName("customfoodBTN"); // NOI18N
        // Opens the dialog for a new custom food; customfoodBTNActionPerformed picks its ID and
        // stores the result.
        customfoodBTN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customfoodBTNActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        customFoodTT.setName("customFoodTT"); // NOI18N
        // Left clicks fill units and values for custom foods, and right clicks open the
        // edit/delete popup.
        customFoodTT .addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                customFoodTTMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(customFoodTT);

        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(customfoodBTN)
                .addContainerGap())
            .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(customfoodBTN))
        );

        jTabbedPane2.addTab(resourceMap.getString("jPanel6.TabConstraints.tabTitle"), jPanel6); // NOI18N

        jPanel7.setName("jPanel7"); // NOI18N

        addMealBtn.setText(resourceMap.getString("addMealBtn.text")); // NOI18N
        addMealBtn.setName("addMealBtn"); // NOI18N
        addMealBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addMealBtnActionPerformed(evt);
            }
        });

        saveMealBtn.setText(resourceMap.getString("saveMealBtn.text")); // NOI18N
        saveMealBtn.setName("saveMealBtn"); // NOI18N
        saveMealBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMealBtnActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Same column widths as mealsTable, so column 0 here is also the expand column.
        // restoreMenu switches off automatic column creation for this table so that these widths
        // survive a model swap.
        mealscTable.setModel(modelct);
        TableColumn ccolumn = null;
        for (int i = 0; i < 1; i++) {
            ccolumn = mealscTable.getColumnModel().getColumn(i);
            ccolumn.setPreferredWidth(2);ccolumn.setResizable(false);
        }
        for (int i = 1; i < 2; i++) {
            ccolumn = mealscTable.getColumnModel().getColumn(i);
            ccolumn.setPreferredWidth(170);
        }

        ccolumn = mealscTable.getColumnModel().getColumn(5);
        ccolumn.setPreferredWidth(100);
        mealscTable.setBackground(resourceMap.getColor("mealscTable.background")); // NOI18N
        mealscTable.setFont(resourceMap.getFont("mealscTable.font")); // NOI18N
        mealscTable.setName("mealscTable"); // NOI18N
        mealscTable.setRowMargin(0);
        mealscTable.getTableHeader().setReorderingAllowed(false);
        // Clicks in column 0 expand or collapse a saved meal (see mealscTableMouseClicked).
        mealscTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mealscTableMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(mealscTable);

        DeletecMealButton.setText(resourceMap.getString("DeletecMealButton.text")); // NOI18N
        DeletecMealButton.setName("DeletecMealButton"); // NOI18N
        DeletecMealButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DeletecMealButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(addMealBtn)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(saveMealBtn)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(DeletecMealButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 91, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(80, Short.MAX_VALUE))
            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(addMealBtn)
                    .add(saveMealBtn)
                    .add(DeletecMealButton))
                .addContainerGap())
        );

        jTabbedPane2.addTab(resourceMap.getString("jPanel7.TabConstraints.tabTitle"), jPanel7); // NOI18N

        org.jdesktop.layout.GroupLayout FoodsPanelLayout = new org.jdesktop.layout.GroupLayout(FoodsPanel);
        FoodsPanel.setLayout(FoodsPanelLayout);
        FoodsPanelLayout.setHorizontalGroup(
            FoodsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jTabbedPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
        );
        FoodsPanelLayout.setVerticalGroup(
            FoodsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, FoodsPanelLayout.createSequentialGroup()
                .add(jTabbedPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        MainSplitPane.setRightComponent(FoodsPanel);

        jMenuBar1.setName("jMenuBar1"); // NOI18N

        jMenu1.setText(resourceMap.getString("jMenu1.text")); // NOI18N
        jMenu1.setName("jMenu1"); // NOI18N

        saveMenu.setText(resourceMap.getString("saveMenu.text")); // NOI18N
        saveMenu.setName("saveMenu"); // NOI18N
        // Saves to the standard profile file and updates the save flag from the result.
        saveMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMenuActionPerformed(evt);
            }
        });
        jMenu1.add(saveMenu);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jMenu1.add(jSeparator2);

        backupMenu.setText(resourceMap.getString("backupMenu.text")); // NOI18N
        backupMenu.setName("backupMenu"); // NOI18N
        // Backup and restore work on a file the user picks, separate from the standard profile
        // location.
        backupMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backupMenuActionPerformed(evt);
            }
        });
        jMenu1.add(backupMenu);

        restoreMenu.setText(resourceMap.getString("restoreMenu.text")); // NOI18N
        restoreMenu.setName("restoreMenu"); // NOI18N
        restoreMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restoreMenuActionPerformed(evt);
            }
        });
        jMenu1.add(restoreMenu);

        jSeparator1.setName("jSeparator1"); // NOI18N
        jMenu1.add(jSeparator1);

        exitMenu.setText(resourceMap.getString("exitMenu.text")); // NOI18N
        exitMenu.setName("exitMenu"); // NOI18N
        exitMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuActionPerformed(evt);
            }
        });
        jMenu1.add(exitMenu);

        jMenuBar1.add(jMenu1);

        jMenu2.setText(resourceMap.getString("jMenu2.text")); // NOI18N
        jMenu2.setName("jMenu2"); // NOI18N

        jMenuItem1.setText(resourceMap.getString("jMenuItem1.text")); // NOI18N
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        // Opens the personal details dialog pre-filled from usr (see jMenuItem1ActionPerformed).
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem1);

        jMenuItem2.setText(resourceMap.getString("jMenuItem2.text")); // NOI18N
        jMenuItem2.setName("jMenuItem2"); // NOI18N
        // Opens the diet target dialog pre-filled from usr (see jMenuItem2ActionPerformed).
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem2);

        jMenuBar1.add(jMenu2);

        jMenu3.setText(resourceMap.getString("jMenu3.text")); // NOI18N
        jMenu3.setName("jMenu3"); // NOI18N

        aboutHlp.setText(resourceMap.getString("aboutHlp.text")); // NOI18N
        aboutHlp.setName("aboutHlp"); // NOI18N
        aboutHlp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutHlpActionPerformed(evt);
            }
        });
        jMenu3.add(aboutHlp);

        userManualHlp.setText(resourceMap.getString("userManualHlp.text")); // NOI18N
        userManualHlp.setName("userManualHlp"); // NOI18N
        userManualHlp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userManualHlpActionPerformed(evt);
            }
        });
        jMenu3.add(userManualHlp);

        jMenuBar1.add(jMenu3);

        setJMenuBar(jMenuBar1);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, MainSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 823, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, MainSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
        );

        // Centres the 823 by 460 window: on a 1920 by 1080 screen x = (1920 - 823) / 2 = 548 and y
        // = (1080 - 460) / 2 = 310 in integer division.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-823)/2, (screenSize.height-460)/2, 823, 460);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Recomputes the four nutrient fields for the selected food, the chosen unit and the typed
     * portion. The food comes from whichever tree is on screen, and the results are read back by
     * addFoodButtonMouseClicked when the food is added.
     */
    void updateVals() {
        FoodNode n = null;
        try {
            // Only the tree on the visible tab is showing, so the database tree wins whenever its
            // tab is open. A missing selection makes getSelectionPath() null; the resulting
            // exception is swallowed and n stays null.
            if (ftree.isShowing())
                n = (FoodNode) ftree.getSelectionPath().getLastPathComponent();
            else
                if(customFoodTT.isShowing()) {
                n = (FoodNode) customFoodTT.getSelectionPath().getLastPathComponent();                   
                }
        } catch (Exception ex) {
        }
        try {

            // Only nodes whose category is above 35 get values. Other nodes only print a console
            // line and leave the fields as they were.
            if (n != null && n.getCategory() > 35) {

            // The combo box index selects the matching entry in the node's unitgrams and unitcount
            // vectors, so those vectors must line up with getUnits(). An empty box gives index -1,
            // which throws and is caught below.
            double unitgrams = new Double(n.getUnitgrams().elementAt(UnitBox.getSelectedIndex()).toString());
            double unitcount = new Double(n.getUnitcount().elementAt(UnitBox.getSelectedIndex()).toString());
            double port = new Double(PortionField.getText());

            // Example: unitgrams 240, unitcount 1 and portion 2 give divider (240 / 1) * 2 / 100 =
            // 4.8, so a carbs value of 12.5 shows as 60.0.
            double divider = (unitgrams / unitcount) * port / 100;
                // Each value goes through Utils.round with 3 places, and a negative result is
                // shown as "0".
                CarbField.setText(Utils.round(n.getCarbs() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getCarbs() * divider, 3)).toString());

                FatField.setText(Utils.round(n.getFats() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getFats() * divider, 3)).toString());

                CalField.setText(Utils.round(n.getEnergy() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getEnergy() * divider, 3)).toString());

                ProtField.setText(Utils.round(n.getProteins() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getProteins() * divider, 3)).toString());
            } else  {
                System.out.println("food node is null or category is larger than 35");
            }
        } catch (Exception ex) {
            // A portion that is not a number throws NumberFormatException here. It is printed, and
            // the fields keep their previous values.
            ex.printStackTrace();
        }
    }
    /**
     * Filters the database tree model by the search text.
     */
    private void searchFieldKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_searchFieldKeyReleased
        String text = searchField.getText();
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter filters with any text, including an empty field.
            model.setNodesVis(text, model.getRoot());
        } else if (text.length() > 2) {
            model.setNodesVis(text, model.getRoot());
        }
    }//GEN-LAST:event_searchFieldKeyReleased

    /**
     * Mouse handler for the database tree. A missing selection ends up as n == null through the
     * swallowed exception, and then nothing happens.
     */
    private void DisplayUnitsEvent(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_DisplayUnitsEvent
        FoodNode n = null;
        try {
            n = (FoodNode) ftree.getSelectionPath().getLastPathComponent();
        } catch (Exception ex) {
        }
        if (n != null && n.getCategory() > 35) {
            // The portion is reset to one unit before the units are loaded, so a newly picked food
            // always starts with one of its first unit.
            PortionField.setText("1");
            // A new DefaultComboBoxModel built from a non-empty array selects its first item,
            // which gives updateVals a valid unit index.
            UnitBox.setModel(new DefaultComboBoxModel(n.getUnits()));
            updateVals();
        }
    }//GEN-LAST:event_DisplayUnitsEvent

    /**
     * Asks for a name and appends an empty meal to the day.
     */
    private void NewMealButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_NewMealButtonMouseClicked
        String meal_name = getMealName();
        if (meal_name != null) {
            // The flag is cleared only when a name was given; cancelling changes nothing.
            save = false;
            TTNode n = new TTNode(meal_name, true);
            modelt.addParent(n);
            // Setting the viewport view again is how these handlers make the scroll pane show the
            // changed table.
            jScrollPane1.setViewportView(mealsTable);
            if (mealsTable.getSelectedRowCount() < 1) {
            // makes the newly added meal selected
                mealsTable.getSelectionModel().setSelectionInterval(mealsTable.getRowCount() - 1, mealsTable.getRowCount() - 1);
            }
        }
    }//GEN-LAST:event_NewMealButtonMouseClicked

    /**
     * Shows a modal prompt with a default name and returns the text, or null when the user cancels
     * or enters nothing.
     */
    private String getMealName() {
        // The default counts the day's meals, for example "Meal 3" when there are already two.
        String defaultName = "Meal " + (modelt.getParents() + 1);
            JOptionPane question = new JOptionPane("Enter meal name:", JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
            question.setWantsInput(true);
            question.setInitialSelectionValue(defaultName);
            // createDialog returns a modal dialog, so the code continues only after it closes.
            JDialog dialog = question.createDialog(null, "Meal name");
            dialog.setVisible(true);
            // When no input was committed, for example after Cancel, getInputValue returns
            // JOptionPane's UNINITIALIZED_VALUE marker, whose text is "uninitializedValue"; the
            // check below turns it into null along with the empty string.
            String meal_name = (String) question.getInputValue();
            if(meal_name != null) {
                if(meal_name.equals("") || meal_name.compareToIgnoreCase("uninitializedValue")== 0) meal_name = null;
            }
            return meal_name;     
    }

    /**
     * Adds the selected food as a child row of the selected meal, creating and selecting a first
     * meal when the day has none.
     */
    private void addFoodButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_addFoodButtonMouseClicked
        // The start value "" records that no meal needed creating. getMealName can turn it into
        // null when the user cancels, and the error message below is shown only when the name is
        // not null, so a cancelled prompt stays silent.
        String meal_name = "";

        // only act when a food is selected
        if (ftree.getSelectionCount() >= 1 || customFoodTT.getSelectionCount() >= 1) {
            // if no meal exist, add it
            if (mealsTable.getRowCount() < 1 || modelt.getObjAt(0) == null) {
                meal_name = getMealName();

                // Only a real name creates the meal; row 0 is then selected so that the lookup of
                // the selected row below finds it.
                if (meal_name != null && !meal_name.equals("")) {
                    TTNode n = new TTNode(meal_name, true);
                    modelt.addParent(n);
                    jScrollPane1.setViewportView(mealsTable);
                    mealsTable.getSelectionModel().setSelectionInterval(0, 0);
                }
            }
            // If a table row is already selected, the food goes into that row's meal even when the
            // day was empty before; only a day without a selection and without a created meal
            // gives the error.
            int row = mealsTable.getSelectedRow();
            // if no meal is selected, display error
            if (row < 0) {
                if (meal_name != null)
                {
                    JOptionPane.showMessageDialog(null, "You must select a meal.");
                }
            } else // if there are no errors, add it to the respected location ( addParent or addChild )
            {

                // m can be a meal or a food row; the check on isParent() below sends food rows to
                // their parent meal.
                TTNode m = modelt.getObjAt(row);
                if (m != null) {
                    FoodNode fn = null;
                    // The row stores the result of clone() on the tree node, not the node shown in
                    // the tree. The visible tree is chosen the same way updateVals chooses it, so
                    // the fields and the stored node describe the same food.
                    if (ftree.isShowing() && ftree.getSelectionPath() != null) {
                    fn = (FoodNode) ((FoodNode) ftree.getSelectionPath().getLastPathComponent()).clone();
                } else if(customFoodTT.isShowing() && customFoodTT.getSelectionPath() != null) {
                    fn = (FoodNode) ((FoodNode) customFoodTT.getSelectionPath().getLastPathComponent()).clone();
                    }

                    // Nodes with category 35 or below are ignored, so clicking one of them and
                    // pressing Add does nothing.
                    if (fn != null  && fn.getCategory() > 35) {
                            // Food descriptions start with a space; MealmealsEditActionPerformed
                            // keeps that prefix when it renames food rows.
                            String d = " " + fn.toString();
                            // The numbers are parsed from the nutrient and portion fields, so they
                            // reflect the last updateVals run for this food, unit and portion.
                            double calories = new Double(CalField.getText());
                            double proteins = new Double(ProtField.getText());
                            double fats = new Double(FatField.getText());
                            double carbohydrates = new Double(CarbField.getText());
                            double portion = new Double(PortionField.getText());
                            // Keeps the unit index and the food node together with the values, so
                            // EditMeal can later recompute the row for another portion or unit.
                            TTNode child = new TTNode(d, calories, carbohydrates, proteins, fats, portion, UnitBox.getSelectedIndex(), fn);
                            if (m.isParent()) {
                                modelt.addChild(m, child);
                            } else {
                                modelt.addChild(m.getParent(), child);
                            }
                            save = false;
                            // Bars are refreshed from the model's totals right after the food is
                            // added.
                            setBars();
                            jScrollPane1.setViewportView(mealsTable);
                    }
                }
            }
        }
    }//GEN-LAST:event_addFoodButtonMouseClicked

    /**
     * Left button: a click in column 0 of a meal row expands or collapses it. Right button: opens
     * the meals popup at the pointer; the selection used by the popup actions is whatever row was
     * selected before.
     */
    private void mealsTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mealsTableMouseClicked
        if (evt.getButton() == MouseEvent.BUTTON1) {
            int column = mealsTable.getSelectedColumn();
            int row = mealsTable.getSelectedRow();
            if (column == 0) {
                TTNode n = modelt.getObjAt(row);
                if (n != null && n.isParent()) {
                    // Clicks in column 0 of a food row are ignored because only parent rows
                    // expand.
                    modelt.expand(row,column);
                    jScrollPane1.setViewportView(mealsTable);
                }
            }
        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            mealsPopup.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_mealsTableMouseClicked

    private void DeleteMealButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_DeleteMealButtonMouseClicked
        DeleteMeal();
    }//GEN-LAST:event_DeleteMealButtonMouseClicked

    /**
     * Removes the selected row, a whole meal or a single food, through modelt.deleteRow. The save
     * flag is cleared even when nothing is selected.
     */
    private void DeleteMeal() {
        save = false;
        int row = mealsTable.getSelectedRow();
        if (row > -1) {
            TTNode m = modelt.getObjAt(row);
            if (m != null) {
                modelt.deleteRow(row);
                // The revalidate and viewport reset show the shorter table; setBars then
                // recomputes the bars from the reduced totals.
                mealsTable.revalidate();
                jScrollPane1.setViewportView(mealsTable);
                setBars();
            }
            // Runs for any selected row, even when getObjAt found no node, so the view always
            // resyncs with the model.
            modelt.fireTableDataChanged();
        }
    }

    /**
     * Redraws the four bars from modelt's totals against usr's targets. Maximum and value are both
     * cast to int, so for a total of 1523.456 against a target of 2000, CalBar gets value 1523 of
     * maximum 2000. The text shows Utils.round of the total with 2 places, a slash and the target.
     */
    private void setBars() {
        // Maximums are set again on every call, because the diet and user dialogs can replace usr
        // and its targets.
        CalBar.setMaximum((int) usr.totalCals);
        CalBar.setValue((int) modelt.getCals());
        CalBar.setString(Utils.round(modelt.getCals(),2) + "/" + usr.totalCals);
        ProtBar.setMaximum((int) usr.protein);
        ProtBar.setValue((int) modelt.getProteins());
        ProtBar.setString(Utils.round(modelt.getProteins(),2) + "/" + usr.protein);
        FatBar.setMaximum((int) usr.fat);
        FatBar.setValue((int) modelt.getFats());
        FatBar.setString(Utils.round(modelt.getFats(),2) + "/" + usr.fat);
        CarbBar.setMaximum((int) usr.carbs);
        CarbBar.setValue((int) modelt.getCarbs());
        CarbBar.setString(Utils.round(modelt.getCarbs(),2) + "/" + usr.carbs);
    }

    /**
     * A new unit choice recomputes the values for the current portion.
     */
    private void UnitBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_UnitBoxActionPerformed
        updateVals();
    }//GEN-LAST:event_UnitBoxActionPerformed

    /**
     * Enter in the portion field recomputes the values.
     */
    private void PortionFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PortionFieldActionPerformed
        updateVals();
    }//GEN-LAST:event_PortionFieldActionPerformed

    /**
     * Leaving the portion field recomputes the values, so the fields are current before a click on
     * Add.
     */
    private void PortionFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_PortionFieldFocusLost
        updateVals();
    }//GEN-LAST:event_PortionFieldFocusLost

    /**
     * Keyboard counterpart of DisplayUnitsEvent: after arrow keys move the selection, the units
     * and values follow it.
     */
    private void ftreeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_ftreeKeyReleased
        FoodNode n = null;
        try {
            n = (FoodNode) ftree.getSelectionPath().getLastPathComponent();
        } catch (Exception ex) {
        }
        if (n != null && n.getCategory() > 35) {
            PortionField.setText("1");
            UnitBox.setModel(new DefaultComboBoxModel(n.getUnits()));
            updateVals();
        }
    }//GEN-LAST:event_ftreeKeyReleased

    /**
     * Clears the field only when its text is the placeholder "search", ignoring case; any other
     * text stays, so a real search is not wiped by a click.
     */
    private void searchFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_searchFieldMouseClicked
        if(searchField.getText().toLowerCase().equals("search")) searchField.setText("");
    }//GEN-LAST:event_searchFieldMouseClicked

    /**
     * Unlike mealsTableMouseClicked, this does not check the mouse button, so any click in column
     * 0 of a saved meal toggles it.
     */
    private void mealscTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mealscTableMouseClicked
        // expand the clicked custom meal

        int column = mealscTable.getSelectedColumn();
        int row = mealscTable.getSelectedRow();
        if (column == 0) {
            TTNode n = modelct.getObjAt(row);
            if (n != null && n.isParent()) {
                modelct.expand(row,column);
                jScrollPane2.setViewportView(mealscTable);
            }
        }

    }//GEN-LAST:event_mealscTableMouseClicked

    /**
     * Copies the selected meal of the day into the custom meals table under a new name.
     */
    private void saveMealBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveMealBtnActionPerformed
        int row = mealsTable.getSelectedRow();
        if (row > -1) {
            TTNode m = modelt.getObjAt(row).clone();
            // Only meal rows are stored; a selected food row does nothing.
            if (m != null && m.isParent()) {
                save = false;
                // clone the selected meal and save it to the custom meals table
                // the following will get the name of the meal
                String meal_name = getMealName();

                if (meal_name != null && !meal_name.equals("")) {
                    // The rename applies to the object returned by clone(), not to the row still
                    // in modelt.
                    m.description = meal_name;
                    modelct.addParent(m);
                    jScrollPane2.setViewportView(mealscTable);
                }
                // Links modelct to the profile the first time it is needed, so saved meals are
                // serialized with usr. This runs even when naming was cancelled.
                if(usr.custom_m == null) usr.custom_m = modelct;
            }
        }
    }//GEN-LAST:event_saveMealBtnActionPerformed

    /**
     * Removes the selected custom meal row; the save flag is cleared only when a node was found at
     * that row.
     */
    private void DeletecMealButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DeletecMealButtonActionPerformed
        int row = mealscTable.getSelectedRow();
        if (row > -1) {
            TTNode m = modelct.getObjAt(row);
            if (m != null) {
                save = false;
                modelct.deleteRow(row);
                mealscTable.revalidate();
                jScrollPane2.setViewportView(mealscTable);
            }
            modelct.fireTableDataChanged();
        }
    }//GEN-LAST:event_DeletecMealButtonActionPerformed

    /**
     * A failed save leaves save false, so closing still prompts; a successful one marks the
     * profile unchanged.
     */
    private void saveMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveMenuActionPerformed
        save = Save(new File(System.getProperty("user.home") + "/.dalveFen_profiles/" + usr.getNames()));
    }//GEN-LAST:event_saveMenuActionPerformed

    /**
     * Exit from the menu goes through the same unsaved-changes check as the close box.
     */
    private void exitMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuActionPerformed
        customClose();
    }//GEN-LAST:event_exitMenuActionPerformed

    /** Writes the profile to f; false, after telling the user, when it could not. */
    public boolean Save(File f) {
        try {
            FileOutputStream file = new FileOutputStream(f);
            OutputStream buffer = new BufferedOutputStream(file);
            ObjectOutput output = new ObjectOutputStream(buffer);
            // Writes the whole usr object graph, with days, day models, custom meals and custom
            // foods, so every class reachable from it must be Serializable. Closing the
            // ObjectOutputStream flushes the buffer and closes the file underneath.
            output.writeObject(usr);
            output.close();
            return true;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Could not save " + f.getName());
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces usr with the profile read from f. On any failure the user is told, and usr keeps
     * its previous value, so callers keep working with the old profile.
     */
    public void Load(File f) {
        // try-with-resources closes the file stream whether reading succeeds or throws.
        try (FileInputStream file = new FileInputStream(f)) {
            InputStream buffer = new BufferedInputStream(file);
            ObjectInput input = new ObjectInputStream(buffer);
            usr = (User) input.readObject();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Could not load " + f.getName());
        }
    }

    /**
     * Moves the shown day forward by one and binds that day's meals. Calendar.add rolls the month
     * and year over as needed, and the key is formatted exactly like the constructor's.
     */
    private void DateBtnRightMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_DateBtnRightMouseClicked
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = calendar.getTime();
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMMMM yyyy");
        String formattedDate = fmt.format(tomorrow);
        DateLabel.setText(formattedDate);
        HashMap day = (HashMap) usr.getDays().get(formattedDate);
        // A missing day, or a stored day whose model has zero rows, is replaced by a fresh day
        // holding the current targets, so an empty stored day never keeps old targets.
        if (day == null || ((TTModel) day.get("model")).rows == 0) {
            day = new HashMap();
            day.put("calories", usr.totalCals);
            day.put("fat", usr.fat);
            day.put("protein", usr.protein);
            day.put("carbs", usr.carbs);
            day.put("carbsp", usr.carbsp);
            day.put("fatp", usr.fatp);
            day.put("proteinp", usr.proteinp);
            modelt = new TTModel();
            day.put("model", modelt);
            this.usr.getDays().put(formattedDate, day);
        } else {
        // The stored calories are parsed from their string form, which works whatever Number type
        // was stored; when they are not zero, usr.getDiet is called with the day's key.
        double tcals = new Double(day.get("calories").toString());
        if (tcals != 0) {
            usr.getDiet(formattedDate);
        }
        }
        // Both branches end here, so modelt is always the model stored in the day's map.
        modelt = (TTModel) day.get("model");

    // setModel makes mealsTable rebuild its columns from the new model (automatic column creation
    // is on for this table), so the widths below have to be set again each time.
    mealsTable.setModel(modelt);
    TableColumn column = null;
    for (int i = 0; i < 1; i++) {
        column = mealsTable.getColumnModel().getColumn(i);
        column.setPreferredWidth(2);column.setResizable(false);
    }
    for (int i = 1; i < 2; i++) {
        column = mealsTable.getColumnModel().getColumn(i);
        column.setPreferredWidth(170);
    }

    column = mealsTable.getColumnModel().getColumn(5);
    column.setPreferredWidth(100);
    // The bars switch to the new day's totals.
    setBars();
    jScrollPane1.setViewportView(mealsTable);

    

}//GEN-LAST:event_DateBtnRightMouseClicked

    /**
     * Mirror of DateBtnRightMouseClicked, one day back: the same empty-day replacement, getDiet
     * call, rebinding and width block.
     */
    private void DateBtnLeftMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_DateBtnLeftMouseClicked
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date yesterday = calendar.getTime();
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMMMM yyyy");
        String formattedDate = fmt.format(yesterday);
        DateLabel.setText(formattedDate);
        HashMap day = (HashMap) usr.getDays().get(formattedDate);
        // The same rule as going forward: a day with no rows is rebuilt with the current targets.
        if(day == null || ((TTModel)day.get("model")).rows == 0) {
            day = new HashMap();
            day.put("calories",usr.totalCals);
            day.put("fat",usr.fat);
            day.put("protein",usr.protein);
            day.put("carbs",usr.carbs);
            day.put("carbsp",usr.carbsp);
            day.put("fatp",usr.fatp);
            day.put("proteinp",usr.proteinp);
            modelt = new TTModel();
            day.put("model", modelt);
            this.usr.getDays().put(formattedDate, day);
        } else {
            double tcals = new Double(day.get("calories").toString());
            if(tcals != 0) {
                usr.getDiet(formattedDate);
            }
        }
        modelt = (TTModel) day.get("model");

    // Rebinding resets the column widths, so the width block follows.
    mealsTable.setModel(modelt);
    TableColumn column = null;
    for (int i = 0; i < 1; i++) {
        column = mealsTable.getColumnModel().getColumn(i);
        column.setPreferredWidth(2);column.setResizable(false);
    }
    for (int i = 1; i < 2; i++) {
        column = mealsTable.getColumnModel().getColumn(i);
        column.setPreferredWidth(170);
    }

    column = mealsTable.getColumnModel().getColumn(5);
    column.setPreferredWidth(100);
    setBars();
    jScrollPane1.setViewportView(mealsTable);

}//GEN-LAST:event_DateBtnLeftMouseClicked

    /**
     * Replaces the current profile with one read from a chosen file, then rebinds the custom
     * meals, the custom food tree and today's meals.
     */
    private void restoreMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_restoreMenuActionPerformed
        // The flag is cleared before the file dialog opens, so even cancelling the dialog marks
        // the profile as changed.
        save = false;
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        int sel = fc.showOpenDialog(null);
        if (sel != JFileChooser.APPROVE_OPTION) return;
        File selFile = fc.getSelectedFile();
        // Today's key is computed before loading and used to find today's day in the restored
        // profile.
        String date = new SimpleDateFormat("dd MMMMM yyyy").format(Calendar.getInstance().getTime());
        Load(selFile);
            // Reads from usr whether or not Load succeeded; after a failure this rebinds the
            // previous profile's data.
            modelct = usr.getCustom();
            if(modelct == null) {
                modelct = new TTModel();
            }
            mealscTable.setAutoCreateColumnsFromModel(false); // keep the columns initComponents sized
            mealscTable.setModel(modelct);
            // The custom food tree gets a new model over the restored profile's root.
            cmodel = new HideableTreeModel(usr.getCustomFoodRoot());
            customFoodTT.setModel(cmodel);

            HashMap day = (HashMap)usr.getDays().get(date);
            // If the restored profile has no entry for today, modelt is not replaced here;
            // DateLabelMouseClicked at the end creates and binds the day.
            if(day != null) {
            modelt = (TTModel)day.get("model");
            mealsTable.setModel(modelt);
        TableColumn column = null;
        for (int i = 0; i < 1; i++) {
            column = mealsTable.getColumnModel().getColumn(i);
            column.setPreferredWidth(2);column.setResizable(false);
        }
        for (int i = 1; i < 2; i++) {
            column = mealsTable.getColumnModel().getColumn(i);
            column.setPreferredWidth(170);
        }

        column = mealsTable.getColumnModel().getColumn(5);
        column.setPreferredWidth(100);
            setBars();
            }
        DateLabelMouseClicked(null); // today of the restored profile, as its start shows it
    }//GEN-LAST:event_restoreMenuActionPerformed

    /**
     * Writes the profile to a chosen file without touching the save flag, so a backup does not
     * count as saving the standard profile.
     */
    private void backupMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backupMenuActionPerformed
        JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
        int sel = fc.showSaveDialog(null);
        if (sel != JFileChooser.APPROVE_OPTION) return;
        File selFile = fc.getSelectedFile();
        Save(selFile);     
    }//GEN-LAST:event_backupMenuActionPerformed

    /**
     * Opens the diet target dialog pre-filled with usr's values, then takes the profile back from
     * ds.u once setVisible returns. New targets affect the bars and days opened later; days
     * already stored keep the targets they were created with.
     */
    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        save = false;
        DietSetup ds = new DietSetup(usr,true);
        ds.protein = usr.protein;
        ds.proteinp = usr.proteinp;
        ds.totalCals = usr.totalCals;
        ds.fat = usr.fat;
        ds.fatp = usr.fatp;
        ds.carbs = usr.carbs;
        ds.carbsp = usr.carbsp;
        ds.diettype = usr.diettype;
        // updateFields is called after the values are copied in, so the dialog shows the profile's
        // numbers rather than its own defaults.
        ds.updateFields();
        ds.setVisible(true);
        usr = ds.u;
        setBars();
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    /**
     * Opens the personal details dialog pre-filled from usr in edit mode, then takes the profile
     * back from us.u and refreshes the bars.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        save = false;
        UserSetup us = new UserSetup(true);
        us.fNameField.setText(usr.firstName);
        us.lNameField.setText(usr.lastName);
        // The birth day, month and the combo boxes below are set by index, so the stored ints must
        // be valid positions in those boxes.
        us.dayField.setSelectedIndex(usr.bday);
        us.monthField.setSelectedIndex(usr.bmonth);
        us.yearField.setText(new Integer(usr.byear).toString());
        us.height.setText(new Double(usr.height).toString());
        us.weight.setText(new Double(usr.weight).toString());
        us.metabolismRateBox.setSelectedIndex(usr.metabolism);
        us.bloodPressureBox.setSelectedIndex(usr.bPressure);
        us.activityLevelBox.setSelectedIndex(usr.activity);
        us.bloodSugarBox.setSelectedIndex(usr.bSugar);
        // units == 1 selects the second radio button; any other value leaves the dialog's default.
        // The gender check that follows is a separate if statement, not an else branch.
        if(usr.units == 1) {
            us.jRadioButton2.setSelected(true);
            us.jRadioButton1.setSelected(false);
        } if(usr.gender == 0){
            // gender 0 selects the third radio button; any other value selects the fourth.
            us.jRadioButton3.setSelected(true);
            us.jRadioButton4.setSelected(false);
        } else {
            us.jRadioButton3.setSelected(false);
            us.jRadioButton4.setSelected(true);
        }
        // The old age, the edit flag and the profile itself are handed over, so the dialog works
        // on the existing profile instead of creating a new one.
        us.oage = usr.age;
        us.edit = true;
        us.u = usr;
        us.setVisible(true);
        usr = us.u;
        setBars();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * Copies the selected custom meal into the day under a new name, then recomputes the totals
     * and redraws the bars.
     */
    private void addMealBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addMealBtnActionPerformed
        int row = mealscTable.getSelectedRow();
        if (row > -1) {
            // The day receives the object returned by clone(), not the row of the custom table,
            // and only meal rows qualify.
            TTNode m = modelct.getObjAt(row).clone();
            if (m != null && m.isParent()) {
                String meal_name = getMealName();
                if (meal_name != null && !meal_name.equals("")) {
                    m.description = meal_name;
                    modelt.addParent(m);
                    save = false;
                    // The totals are recomputed before setBars, which reads them.
                    modelt.total();
                    setBars();
                    jScrollPane1.setViewportView(mealsTable);
                }
            }
        }
    }//GEN-LAST:event_addMealBtnActionPerformed

    /**
     * Handles Edit from the meals popup: renames a meal, renames a food row that has no stored
     * food node, or opens EditMeal to change a food's portion and unit.
     */
    private void MealmealsEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MealmealsEditActionPerformed
        int row = mealsTable.getSelectedRow();
        if (row > -1) {
            TTNode m = modelt.getObjAt(row);
            if (m != null) {
                if (m.isParent()) {
                    // A meal is renamed through a plain input dialog; Cancel or empty input keeps
                    // the old name.
                    String meal_name = JOptionPane.showInputDialog(null, "Enter new meal name:");
                    if (meal_name != null && !meal_name.equals("")) {
                        m.description = meal_name;
                    }
                } else {
                    // Food rows without a food node cannot be recomputed, so only their name can
                    // change, with the leading space kept.
                    if(m.fn == null) {
                        String meal_name = JOptionPane.showInputDialog(null, "This entry is from older version of dalveFen. You can only rename it!");
                        if (meal_name != null && !meal_name.equals("")) {
                        m.description = " "+ meal_name;
                        }
                    } else {
                    // The save flag is cleared only on this path, even if the dialog is then
                    // cancelled; the two rename paths above leave it unchanged.
                    save = false;
                    // edit portion sizes etc
                    EditMeal em = new EditMeal(m);
                    // The dialog starts from the row's stored unit index and portion, and
                    // updateVals fills its fields before it is shown.
                    em.getUnitBox().setSelectedIndex(m.getType());
                    em.getPortionField().setText(new Double(m.getPortion()).toString());
                    em.updateVals();
                    em.setVisible(true);
                    // When the dialog reports a save, the description is taken from it with the
                    // leading space, then the meal's total and the day's total are recomputed, in
                    // that order, before setBars reads them.
                    if (em.save) {
                        m.setDescription(" " + em.getDescriptionField().getText());
                        m.getParent().total();
                        modelt.total();
                        setBars();
                    }
                    }
                }
            }
            // Runs whenever a row is selected, so renames also appear in the table.
            modelt.fireTableDataChanged();
        }
    }//GEN-LAST:event_MealmealsEditActionPerformed

    /**
     * Shows today and binds today's meals. evt is never read, which is why restoreMenu can call
     * this with null.
     */
    private void DateLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_DateLabelMouseClicked
        String today = new SimpleDateFormat("dd MMMMM yyyy").format(Calendar.getInstance().getTime());
        DateLabel.setText(today);
        // Only year, month and day are reset; the hour and minute left in calendar do not matter,
        // because keys and navigation use only the date.
        calendar.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));
        HashMap day = (HashMap) usr.getDays().get(today);
        // Same rule as the arrow buttons: a missing or empty day is replaced with the current
        // targets.
        if (day == null || ((TTModel) day.get("model")).rows == 0) {
            day = new HashMap();
            day.put("calories", usr.totalCals);
            day.put("fat", usr.fat);
            day.put("protein", usr.protein);
            day.put("carbs", usr.carbs);
            day.put("carbsp", usr.carbsp);
            day.put("fatp", usr.fatp);
            day.put("proteinp", usr.proteinp);
            modelt = new TTModel();
            day.put("model", modelt);
            this.usr.getDays().put(today, day);
        } else {
            double tcals = new Double(day.get("calories").toString());
            if (tcals != 0) {
            usr.getDiet(today);
            }
        }
        modelt = (TTModel) day.get("model");
        // setModel rebuilds the columns, so the width block runs again.
        mealsTable.setModel(modelt);
        TableColumn column = null;
        for (int i = 0; i < 1; i++) {
            column = mealsTable.getColumnModel().getColumn(i);
            column.setPreferredWidth(2);
            column.setResizable(false);
        }
        for (int i = 1; i < 2; i++) {
            column = mealsTable.getColumnModel().getColumn(i);
            column.setPreferredWidth(170);
        }

        column = mealsTable.getColumnModel().getColumn(5);
        column.setPreferredWidth(100);
        setBars();
        jScrollPane1.setViewportView(mealsTable);
    }//GEN-LAST:event_DateLabelMouseClicked

    /**
     * Shows the about box centred on the application's main frame, through the application
     * framework.
     */
    private void aboutHlpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutHlpActionPerformed
        JFrame mainFrame = DalveFenApp.getApplication().getMainFrame();
        DalveFenAboutBox aboutBox = new DalveFenAboutBox(mainFrame);
        aboutBox.setLocationRelativeTo(mainFrame);
        DalveFenApp.getApplication().show(aboutBox);
}//GEN-LAST:event_aboutHlpActionPerformed

    /**
     * Creates a custom food with the next ID and, if the dialog is confirmed, rebuilds the custom
     * tree from the dialog's returned root.
     */
    private void customfoodBTNActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customfoodBTNActionPerformed
        int nextID = usr.cfcount;
        // Custom food IDs never start below 100: a count of 7 is raised to 100 and used as 100,
        // while a count of 104 is used as it is. The counter is advanced only when the dialog is
        // confirmed.
        if(nextID < 100) {
            usr.cfcount = 100;
            nextID = 100;
        }
        FoodNode custom_root = (FoodNode)cmodel.getRoot();
        // A model without a root gets a new root node, so the dialog always has a tree to add to.
        if(custom_root == null) custom_root = new FoodNode("db",0,0);
        save = false;
        CustomFood custom_food = new CustomFood(this, true, custom_root,nextID,false,usr.units);
        custom_food.setVisible(true);
        // On confirmation the returned root replaces both the tree's model and the root stored on
        // usr, so the new food is saved with the profile.
        if(!custom_food.cancel) {
            custom_root = custom_food.rootnode;
            cmodel = new HideableTreeModel(custom_root);
            customFoodTT.setModel(cmodel);
            usr.setCustomFoodRoot(custom_root);
            usr.cfcount++;
        }

    }//GEN-LAST:event_customfoodBTNActionPerformed

    /**
     * Left button: loads the food's units and values the way updateVals does, but without the
     * category check, so any selected node is tried; exceptions are swallowed and the fields may
     * stay as they were. Right button: opens the edit/delete popup.
     */
    private void customFoodTTMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_customFoodTTMouseClicked
        if(evt.getButton() == MouseEvent.BUTTON1) {
        FoodNode n = null;
        try {
            n = (FoodNode) customFoodTT.getSelectionPath().getLastPathComponent();
        } catch (Exception ex) {
        }
        try {
            if(n!= null) {
            PortionField.setText("1");
            UnitBox.setModel(new DefaultComboBoxModel(n.getUnits()));
            double unitgrams = new Double(n.getUnitgrams().elementAt(UnitBox.getSelectedIndex()).toString());
            double unitcount = new Double(n.getUnitcount().elementAt(UnitBox.getSelectedIndex()).toString());
            double port = new Double(PortionField.getText());

            // The same formula as updateVals: for example unitgrams 30, unitcount 1 and portion 1
            // give a divider of 0.3.
            double divider = (unitgrams / unitcount) * port / 100;
                CarbField.setText(Utils.round(n.getCarbs() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getCarbs() * divider, 3)).toString());

                FatField.setText(Utils.round(n.getFats() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getFats() * divider, 3)).toString());

                CalField.setText(Utils.round(n.getEnergy() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getEnergy() * divider, 3)).toString());

                ProtField.setText(Utils.round(n.getProteins() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getProteins() * divider, 3)).toString());
            } 
        } catch (Exception ex) {
        }

        }
        
        else if(evt.getButton() == MouseEvent.BUTTON3) foodPopup.show(evt.getComponent(),evt.getX(), evt.getY());
    }//GEN-LAST:event_customFoodTTMouseClicked

    /**
     * Popup counterpart of the Delete Meal button.
     */
    private void mealsDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mealsDeleteActionPerformed
        DeleteMeal();
}//GEN-LAST:event_mealsDeleteActionPerformed

    private void foodDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_foodDeleteActionPerformed
        DeleteFood();
    }//GEN-LAST:event_foodDeleteActionPerformed

    private void foodEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_foodEditActionPerformed
        EditFood();
    }//GEN-LAST:event_foodEditActionPerformed

    private void userManualHlpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userManualHlpActionPerformed
        // Opens the user manual through Utils.openURL.
        Utils.openURL("http://docs.example/manual.html");
    }//GEN-LAST:event_userManualHlpActionPerformed

    /**
     * Removes the selected custom food from the custom tree's root node and repaints the tree;
     * with no selection only the repaint happens. The save flag is cleared in both cases.
     */
    private void DeleteFood() {
        save = false;
        FoodNode fn = customFoodTT.getSelectionPath() == null ? null : (FoodNode)customFoodTT.getSelectionPath().getLastPathComponent();
        if(fn != null) {
        FoodNode froot = (FoodNode)customFoodTT.getModel().getRoot();
            // Calls remove on the root node, so the selected node is expected to be one of the
            // root's children.
            froot.remove(fn);
            customFoodTT.revalidate();
            jScrollPane3.setViewportView(customFoodTT);
        }
         // updateUI makes the tree redraw against its changed structure, because no model event is
         // fired for the removal.
         customFoodTT.updateUI();
    }

    /**
     * Reads the serialized food database from the classpath on a new thread, so the window can
     * appear while the read is in progress.
     */
    public void readFile() {
        Thread readThread = new Thread () {
     public void run() {
        try {
            // A leading slash looks food.db up from the classpath root rather than from this
            // class's package.
            InputStream file = this.getClass().getResourceAsStream("/food.db");
            // ProgressMonitorInputStream shows a progress dialog when the read takes noticeable
            // time.
            ProgressMonitorInputStream progressIn = new ProgressMonitorInputStream(null, "Loading Food Database...", file);
            ObjectInput input = new ObjectInputStream(progressIn);
            // The whole database tree is read as a single FoodNode object; it is final so that the
            // event-queue task below can use it.
            final FoodNode db = (FoodNode) input.readObject();
            // root, model and the tree are the event thread's, and the tree may still be in the
            // making: set them there, after it
            java.awt.EventQueue.invokeLater(new Runnable() {
                // Runs on the event thread, so root, model and ftree are never changed from the
                // loading thread.
                public void run() {
                    root = db;
                    model = new HideableTreeModel(root);
                    ftree.setModel(model);
                }
            });
            // The stream is closed only when reading succeeds; errors are printed, and the tree
            // keeps its first model.
            file.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
     }
        };
        readThread.start();
    }

    /**
     * Opens CustomFood in edit mode on the selected custom food; if it is confirmed, redraws the
     * tree and recomputes the fields for the selection, as in customFoodTTMouseClicked.
     */
    private void EditFood() {
        if (customFoodTT.getSelectionPath() == null) return;
        FoodNode nodeToEdit = (FoodNode)customFoodTT.getSelectionPath().getLastPathComponent();
        save = false;
        // Passes ID 0 and the edit flag true, so the dialog changes the given node instead of
        // adding a new food.
        CustomFood custom_food = new CustomFood(this, true, nodeToEdit,0, true,usr.units);
        custom_food.setVisible(true);
        if(!custom_food.cancel) { 
            // The returned node is assigned only to the local variable; the tree keeps its model
            // and is only revalidated and redrawn.
            nodeToEdit = custom_food.rootnode;
            customFoodTT.revalidate();
            jScrollPane3.setViewportView(customFoodTT);
            try {
            FoodNode n = null;
            // The fields are recomputed from the selection, reset to a portion of 1 with the first
            // unit, so they match the edited food.
            n = (FoodNode) customFoodTT.getSelectionPath().getLastPathComponent();
            if(n!= null) {
            PortionField.setText("1");
            UnitBox.setModel(new DefaultComboBoxModel(n.getUnits()));
            double unitgrams = new Double(n.getUnitgrams().elementAt(UnitBox.getSelectedIndex()).toString());
            double unitcount = new Double(n.getUnitcount().elementAt(UnitBox.getSelectedIndex()).toString());
            double port = new Double(PortionField.getText());

            double divider = (unitgrams / unitcount) * port / 100;
                CarbField.setText(Utils.round(n.getCarbs() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getCarbs() * divider, 3)).toString());

                FatField.setText(Utils.round(n.getFats() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getFats() * divider, 3)).toString());

                CalField.setText(Utils.round(n.getEnergy() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getEnergy() * divider, 3)).toString());

                ProtField.setText(Utils.round(n.getProteins() * divider, 3) < 0 ? "0" : new Double(Utils.round(n.getProteins() * divider, 3)).toString());
            }
        } catch (Exception ex) {
        }

        }
        // updateUI runs whether the dialog was confirmed or cancelled.
        customFoodTT.updateUI();
        
    }

    /* Returns an ImageIcon, or null if the path was invalid. */
    protected javax.swing.ImageIcon createImageIcon(String path) {
        // A relative path resolves against this class's package, so "resources/dot.png" is looked
        // up under dalvefen/resources.
        java.net.URL imgURL = getClass().getResource(path);
        if (imgURL != null) {
            return new javax.swing.ImageIcon(imgURL);
        } else {
            return null;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton DateBtnLeft;
    private javax.swing.JButton DateBtnRight;
    private javax.swing.JLabel DateLabel;
    private javax.swing.JButton DeleteMealButton;
    private javax.swing.JButton DeletecMealButton;
    private javax.swing.JPanel DailyPanel;
    private javax.swing.JProgressBar CalBar;
    private javax.swing.JLabel CalLabel;
    private javax.swing.JTextField CalField;
    private javax.swing.JProgressBar CarbBar;
    private javax.swing.JLabel CarbLabel;
    private javax.swing.JTextField CarbField;
    private javax.swing.JLabel CaloriesLabel;
    private javax.swing.JSplitPane MainSplitPane;
    private javax.swing.JButton NewMealButton;
    private javax.swing.JProgressBar ProtBar;
    private javax.swing.JLabel ProtLabel;
    private javax.swing.JProgressBar FatBar;
    private javax.swing.JLabel FatsLabel;
    private javax.swing.JTextField FatField;
    private javax.swing.JTextField ProtField;
    private javax.swing.JPanel MealCalorieGraphPanel;
    private javax.swing.JTabbedPane MealTabs;
    private javax.swing.JPanel MealsPanel;
    private javax.swing.JLabel SunitLabel;
    private javax.swing.JComboBox UnitBox;
    private javax.swing.JButton addFoodButton;
    private javax.swing.JButton addMealBtn;
    private javax.swing.JMenuItem aboutHlp;
    private javax.swing.JMenuItem backupMenu;
    private javax.swing.JPanel FoodsPanel;
    private javax.swing.JPanel ProgressPanel;
    private javax.swing.JTextField PortionField;
    private javax.swing.JButton customfoodBTN;
    /**
     * Custom food tree; its model is replaced through setModel whenever the custom root changes.
     */
    private javax.swing.JTree customFoodTT;
    private javax.swing.JMenuItem exitMenu;
    private javax.swing.JMenuItem foodDelete;
    private javax.swing.JMenuItem foodEdit;
    private javax.swing.JPopupMenu foodPopup;
    /**
     * Database tree, created inside the try block of initComponents and re-pointed by readFile.
     */
    private javax.swing.JTree ftree;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JTabbedPane jTabbedPane2;
    private javax.swing.JMenuItem mealsDelete;
    private javax.swing.JMenuItem mealsEdit;
    private javax.swing.JPopupMenu mealsPopup;
    /**
     * Public, like mealscTable below, so other classes in the program can reach the tables
     * directly.
     */
    public javax.swing.JTable mealsTable;
    public javax.swing.JTable mealscTable;
    private javax.swing.JMenuItem restoreMenu;
    private javax.swing.JButton saveMealBtn;
    private javax.swing.JMenuItem saveMenu;
    private javax.swing.JTextField searchField;
    private javax.swing.JMenuItem userManualHlp;
    // End of variables declaration//GEN-END:variables
}
